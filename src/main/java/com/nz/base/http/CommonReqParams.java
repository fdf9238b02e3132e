/*
 * Wraps a map of request parameters, plus the base block inherited from CommonRequest, and turns
 * the whole object into JSON through JsonUtils.
 */
package com.nz.base.http;

import com.google.gson.annotations.Expose;
import com.nz.base.thirdparty.json.JsonUtils;

import java.io.Serializable;
import java.util.Map;

/**
 * 普通请求参数对象
 */
public class CommonReqParams extends CommonRequest implements Serializable {

    @Expose
    public Map<String,Object> param;
    public CommonReqParams(){
        super();
    }
    public CommonReqParams( Map<String,Object>  param) {
        this.param = param;
    }

    /**
     * Nulls are written out, so a missing base or param shows up as a JSON null instead of being
     * left out.
     */
    public String toJson(){
        return JsonUtils.toJson(this);
    }
}
