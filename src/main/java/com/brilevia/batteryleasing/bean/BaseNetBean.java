package com.brilevia.batteryleasing.bean;

public class BaseNetBean {

    private String status;
    private String data;
    private String message;

    public BaseNetBean(String ret, String data, String message) {
        this.status = ret;
        this.data = data;
        this.message = message;
    }
}
