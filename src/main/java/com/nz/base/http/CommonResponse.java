/*
 * Generic response envelope made of a typed data payload and a base block whose flag decides the
 * outcome. The two status checks compare that flag with fixed codes and return false when base is
 * absent. JsonCallback relies on this to route a parsed body.
 */
package com.nz.base.http;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * api response
 */
public class CommonResponse<T> implements Serializable {
    /**
     * Flags are compared as exact strings, so any other value, even one with extra spaces, counts
     * as neither ok nor no-data.
     */
    public static final String STATUS_OK = "0000000";
    public static final String STATUS_NO_DATA = "-0000001";

    public boolean isResponseOk() {
        return base != null && STATUS_OK.equals(base.getFlag());
    }

    public boolean isResponseNoData() {
        return base != null && STATUS_NO_DATA.equals(base.getFlag());
    }

    @Expose
    public T data;

    @Expose
    public BaseResponseBean base;


    public BaseResponseBean getBase() {
        return base;
    }

    public void setBase(BaseResponseBean base) {
        this.base = base;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "CommonResponse{" +
                "data=" + data +
                ", base=" + base +
                '}';
    }
}
