package com.valdeza.telephonebook.bean.eventbus;

/**
 * 读通话记录的权限被允许后，继续进行一下其他的加载流程.
 */
public class ReadCallLogGrantedEvent {


}
