package com.nz.base.http;

import java.io.Serializable;

/**
 * 纯消息,无额外数据
 */
public class ResponseNoData implements Serializable {

}
