/*
 * Models a response tree as mutable beans. A top-level int status and message wrap a PointData,
 * which holds a tel string and a list of ShujuBean entries, and each ShujuBean carries its own
 * list of DainchiBean entries. Every field is reached through a plain getter and setter pair that
 * stores or returns the reference as is. The lists handed out are therefore the bean's own lists,
 * and they stay null until set. The two innermost types override toString, so printing a ShujuBean
 * also prints each nested DainchiBean.
 */
package com.brilevia.batteryleasing.bean.home;

import java.util.List;

public class PointBean {

    /**
     * Kept as an int, so a bean whose status was never set reads 0 rather than null.
     */
    private int status;
    private String message;
    /**
     * Stays null until setData is called, and getData hands it back without any null check.
     */
    private PointData data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public PointData getData() {
        return data;
    }

    public void setData(PointData data) {
        this.data = data;
    }

    /**
     * Declared static, so it can be created on its own without an enclosing PointBean instance.
     */
    public static class PointData {
        private String tel;
        private List<ShujuBean> shuju;

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        /**
         * Returns the stored list itself, so adding to or removing from the result changes this
         * bean's contents directly.
         */
        public List<ShujuBean> getShuju() {
            return shuju;
        }

        public void setShuju(List<ShujuBean> shuju) {
            this.shuju = shuju;
        }

        /**
         * One entry of the shuju list; jingdu and weidu are doubles and dcnum is an int, while
         * every other scalar field is a string.
         */
        public static class ShujuBean {

            private String id;
            private String user_id;
            private String name;
            private String miaoshu;
            private String mentou;
            private String jieshaotu;
            private String dizhi;
            /**
             * Primitive doubles default to 0.0, so an entry whose jingdu and weidu were never set
             * reads 0.0 for both rather than null.
             */
            private double jingdu;
            private double weidu;
            private String city;
            private String is_show;
            /**
             * Stored independently of dainchi; nothing in this class keeps it equal to that list's
             * size.
             */
            private int dcnum;
            private List<DainchiBean> dainchi;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getMiaoshu() {
                return miaoshu;
            }

            public void setMiaoshu(String miaoshu) {
                this.miaoshu = miaoshu;
            }

            public String getMentou() {
                return mentou;
            }

            public void setMentou(String mentou) {
                this.mentou = mentou;
            }

            public String getJieshaotu() {
                return jieshaotu;
            }

            public void setJieshaotu(String jieshaotu) {
                this.jieshaotu = jieshaotu;
            }

            public String getDizhi() {
                return dizhi;
            }

            public void setDizhi(String dizhi) {
                this.dizhi = dizhi;
            }

            public double getJingdu() {
                return jingdu;
            }

            public void setJingdu(double jingdu) {
                this.jingdu = jingdu;
            }

            public double getWeidu() {
                return weidu;
            }

            public void setWeidu(double weidu) {
                this.weidu = weidu;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getIs_show() {
                return is_show;
            }

            public void setIs_show(String is_show) {
                this.is_show = is_show;
            }

            public int getDcnum() {
                return dcnum;
            }

            public void setDcnum(int dcnum) {
                this.dcnum = dcnum;
            }

            public List<DainchiBean> getDainchi() {
                return dainchi;
            }

            public void setDainchi(List<DainchiBean> dainchi) {
                this.dainchi = dainchi;
            }

            @Override
            public String toString() {
                // Builds a brace-wrapped dump that quotes every value, the doubles included. For
                // id "7", jingdu 116.5 and dcnum 3 it yields {id='7', ..., jingdu='116.5', ...,
                // dcnum=3, dainchi=[{...}]}. The list prints through List.toString as [ ... ], or
                // as null when unset, and unset string fields print as 'null'.
                return "{" +
                        "id='" + id + '\'' +
                        ", user_id='" + user_id + '\'' +
                        ", name='" + name + '\'' +
                        ", miaoshu='" + miaoshu + '\'' +
                        ", mentou='" + mentou + '\'' +
                        ", jieshaotu='" + jieshaotu + '\'' +
                        ", dizhi='" + dizhi + '\'' +
                        ", jingdu='" + jingdu + '\'' +
                        ", weidu='" + weidu + '\'' +
                        ", city='" + city + '\'' +
                        ", is_show='" + is_show + '\'' +
                        ", dcnum=" + dcnum +
                        ", dainchi=" + dainchi +
                        '}';
            }

            /**
             * Static nested entry of the dainchi list; all six fields are strings, so numzong and
             * num1 stay as text and must be parsed before any arithmetic.
             */
            public static class DainchiBean {

                private String id;
                private String wang_id;
                private String dian_id;
                private String numzong;
                private String num1;
                private String mandian;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getWang_id() {
                    return wang_id;
                }

                public void setWang_id(String wang_id) {
                    this.wang_id = wang_id;
                }

                public String getDian_id() {
                    return dian_id;
                }

                public void setDian_id(String dian_id) {
                    this.dian_id = dian_id;
                }

                public String getNumzong() {
                    return numzong;
                }

                public void setNumzong(String numzong) {
                    this.numzong = numzong;
                }

                public String getNum1() {
                    return num1;
                }

                public void setNum1(String num1) {
                    this.num1 = num1;
                }

                public String getMandian() {
                    return mandian;
                }

                public void setMandian(String mandian) {
                    this.mandian = mandian;
                }

                @Override
                public String toString() {
                    // Uses the same quoted format as the ShujuBean dump, and this text is what
                    // appears inside the brackets of a printed dainchi list.
                    return "{" +
                            "id='" + id + '\'' +
                            ", wang_id='" + wang_id + '\'' +
                            ", dian_id='" + dian_id + '\'' +
                            ", numzong='" + numzong + '\'' +
                            ", num1='" + num1 + '\'' +
                            ", mandian='" + mandian + '\'' +
                            '}';
                }
            }
        }
    }
}
