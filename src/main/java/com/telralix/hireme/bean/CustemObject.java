/*
 * Serializable holder for one public string, initially empty, which toString returns unchanged.
 */
package com.telralix.hireme.bean;

import java.io.Serializable;

public class CustemObject implements Serializable {
    private static final long serialVersionUID = 6L;

    public String data = "";

    @Override
    public String toString() {
        return data;
    }
}
