package com.brilevia.batteryleasing.bean.common;

/**
 * FUNCTION:登录及个人信息
 */
public class LoginBean {

    private LoginData data;

    public LoginData getData() {
        return data;
    }

    public void setData(LoginData data) {
        this.data = data;
    }

    public static class LoginData {

        private String token;
        private String user_id;
        private String mobile;
        private String nickname;
        private String head_pic;
        private String renzheng;
        private int yajin;
        private String user_money;
        private String pay_points;
        private String zhuan;
        private String zhifubao;
        private String weixin;
        private DianchiBean dianchi;
        private JijiuBean jijiu;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHead_pic() {
            return head_pic;
        }

        public void setHead_pic(String head_pic) {
            this.head_pic = head_pic;
        }

        public String getRenzheng() {
            return renzheng;
        }

        public void setRenzheng(String renzheng) {
            this.renzheng = renzheng;
        }

        public int getYajin() {
            return yajin;
        }

        public void setYajin(int yajin) {
            this.yajin = yajin;
        }

        public String getUser_money() {
            return user_money;
        }

        public void setUser_money(String user_money) {
            this.user_money = user_money;
        }

        public String getPay_points() {
            return pay_points;
        }

        public void setPay_points(String pay_points) {
            this.pay_points = pay_points;
        }

        public String getZhuan() {
            return zhuan;
        }

        public void setZhuan(String zhuan) {
            this.zhuan = zhuan;
        }

        public String getZhifubao() {
            return zhifubao;
        }

        public void setZhifubao(String zhifubao) {
            this.zhifubao = zhifubao;
        }

        public String getWeixin() {
            return weixin;
        }

        public void setWeixin(String weixin) {
            this.weixin = weixin;
        }

        public DianchiBean getDianchi() {
            return dianchi;
        }

        public void setDianchi(DianchiBean dianchi) {
            this.dianchi = dianchi;
        }

        public JijiuBean getJijiu() {
            return jijiu;
        }

        public void setJijiu(JijiuBean jijiu) {
            this.jijiu = jijiu;
        }

        public static class DianchiBean {

            private String wang_id;
            private int ifzulin;
            private int xuzu;
            private DaojishiBean daojishi;

            public String getWang_id() {
                return wang_id;
            }

            public void setWang_id(String wang_id) {
                this.wang_id = wang_id;
            }

            public int getIfzulin() {
                return ifzulin;
            }

            public void setIfzulin(int ifzulin) {
                this.ifzulin = ifzulin;
            }

            public int getXuzu() {
                return xuzu;
            }

            public void setXuzu(int xuzu) {
                this.xuzu = xuzu;
            }

            public DaojishiBean getDaojishi() {
                return daojishi;
            }

            public void setDaojishi(DaojishiBean daojishi) {
                this.daojishi = daojishi;
            }

            public static class DaojishiBean {

                private String order_id;
                private String type;
                private String time;

                public String getOrder_id() {
                    return order_id;
                }

                public void setOrder_id(String order_id) {
                    this.order_id = order_id;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public String getTime() {
                    return time;
                }

                public void setTime(String time) {
                    this.time = time;
                }
            }
        }

        public static class JijiuBean {

            private String order_id;
            private String zhuangtai;

            public String getOrder_id() {
                return order_id;
            }

            public void setOrder_id(String order_id) {
                this.order_id = order_id;
            }

            public String getZhuangtai() {
                return zhuangtai;
            }

            public void setZhuangtai(String zhuangtai) {
                this.zhuangtai = zhuangtai;
            }
        }
    }
}
