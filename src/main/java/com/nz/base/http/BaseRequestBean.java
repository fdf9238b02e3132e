package com.nz.base.http;

import java.io.Serializable;

/**
 * Request header object carried as CommonRequest.base; it has no fields yet.
 */
public class BaseRequestBean implements Serializable {

}
