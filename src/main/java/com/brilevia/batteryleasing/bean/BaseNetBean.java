/*
 * Holds three string fields, status, data and message, which only the constructor sets and no
 * accessor exposes.
 */
package com.brilevia.batteryleasing.bean;

public class BaseNetBean {

    private String status;
    private String data;
    private String message;

    public BaseNetBean(String status, String data, String message) {
        this.status = status;
        this.data = data;
        this.message = message;
    }
}
