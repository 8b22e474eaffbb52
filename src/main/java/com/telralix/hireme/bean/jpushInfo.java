package com.telralix.hireme.bean;

/** Extras of a push message. */
public class jpushInfo {
    private String message;
    private String type;

    public String getMessage() { return message; }
    public String getType() { return type; }
}
