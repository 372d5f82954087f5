package com.brilevia.batteryleasing.bean;

public class BaseNetBean {

    private String ret;
    private String data;
    private String message;

    public BaseNetBean(String ret, String data, String message) {
        this.ret = ret;
        this.data = data;
        this.message = message;
    }
}
