/*
 * Carries a list of entries, each with five strings: bank_name, bank_card, money, pay_time and
 * zhuangtai. The class only stores and returns them, so any number parsing or status lookup
 * belongs to the caller.
 */
package com.brilevia.batteryleasing.bean.mine;

import java.util.List;

/**
 * FUNCTION:提现明细
 */
public class WithdrawDetailBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String bank_name;
        /**
         * Returned exactly as stored; this class does no masking of the card text.
         */
        private String bank_card;
        private String money;
        private String pay_time;
        /**
         * Raw status text with no values defined here, so compare it with equals against whatever
         * codes the caller expects.
         */
        private String zhuangtai;

        public String getBank_name() {
            return bank_name;
        }

        public void setBank_name(String bank_name) {
            this.bank_name = bank_name;
        }

        public String getBank_card() {
            return bank_card;
        }

        public void setBank_card(String bank_card) {
            this.bank_card = bank_card;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getPay_time() {
            return pay_time;
        }

        public void setPay_time(String pay_time) {
            this.pay_time = pay_time;
        }

        public String getZhuangtai() {
            return zhuangtai;
        }

        public void setZhuangtai(String zhuangtai) {
            this.zhuangtai = zhuangtai;
        }
    }
}
