/*
 * Holds the base block that every request subclass, such as CommonReqParams, carries next to its
 * own fields.
 */
package com.nz.base.http;

import com.google.gson.annotations.Expose;

/**
 * 公共请求
 */
public class CommonRequest {

    @Expose
    public BaseRequestBean base;
}
