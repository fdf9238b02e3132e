package com.nz.base.http;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * Response header: the status flag CommonResponse compares and the message shown on errors.
 */
public class BaseResponseBean implements Serializable {

    @Expose
    public String flag;

    @Expose
    public String msg;

    public String getFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "BaseResponseBean{" +
                "flag='" + flag + '\'' +
                ", msg='" + msg + '\'' +
                '}';
    }
}
