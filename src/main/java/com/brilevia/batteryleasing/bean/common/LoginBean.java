/*
 * Read-only holder for the login response: data wraps the user's fields plus two nested objects,
 * dianchi (which holds daojishi) and jijiu.
 */
package com.brilevia.batteryleasing.bean.common;

/**
 * FUNCTION:登录及个人信息
 */
public class LoginBean {

    /**
     * Null when nothing assigns it, so callers of getData must check it before reading user
     * fields.
     */
    private LoginData data;

    public LoginData getData() {
        return data;
    }

    public static class LoginData {

        private String token;
        private String user_id;
        private String mobile;
        private String nickname;
        private String head_pic;
        private String renzheng;
        /**
         * yajin is the only int in LoginData and reads 0 when unset; every other scalar here is a
         * String, so any arithmetic needs parsing first.
         */
        private int yajin;
        private String user_money;
        private String pay_points;
        private String zhuan;
        private String zhifubao;
        private String weixin;
        /**
         * dianchi and jijiu stay null when unset, so chains such as
         * getDianchi().getDaojishi().getTime() need a check at each step.
         */
        private DianchiBean dianchi;
        private JijiuBean jijiu;

        public String getToken() {
            return token;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getMobile() {
            return mobile;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHead_pic() {
            return head_pic;
        }

        public String getRenzheng() {
            return renzheng;
        }

        public int getYajin() {
            return yajin;
        }

        public String getUser_money() {
            return user_money;
        }

        public String getPay_points() {
            return pay_points;
        }

        public String getZhuan() {
            return zhuan;
        }

        public String getZhifubao() {
            return zhifubao;
        }

        public String getWeixin() {
            return weixin;
        }

        public DianchiBean getDianchi() {
            return dianchi;
        }

        public JijiuBean getJijiu() {
            return jijiu;
        }

        /**
         * Three levels down from LoginBean: data, then dianchi, then this object.
         */
        public static class DianchiBean {

            private String wang_id;
            /**
             * ifzulin and xuzu are ints and default to 0 when unset, so 0 cannot be told apart
             * from absent.
             */
            private int ifzulin;
            private int xuzu;
            private DaojishiBean daojishi;

            public String getWang_id() {
                return wang_id;
            }

            public int getIfzulin() {
                return ifzulin;
            }

            public int getXuzu() {
                return xuzu;
            }

            public DaojishiBean getDaojishi() {
                return daojishi;
            }

            /**
             * Reached only through dianchi; order_id, type and time are all held as Strings.
             */
            public static class DaojishiBean {

                private String order_id;
                private String type;
                private String time;

                public String getOrder_id() {
                    return order_id;
                }

                public String getType() {
                    return type;
                }

                public String getTime() {
                    return time;
                }
            }
        }

        /**
         * Both fields are Strings, so status checks here compare text, not numbers.
         */
        public static class JijiuBean {

            private String order_id;
            private String zhuangtai;

            public String getOrder_id() {
                return order_id;
            }

            public String getZhuangtai() {
                return zhuangtai;
            }
        }
    }
}
