/*
 * Empty EventBus message; CallHistoryFragment reloads the call history when it arrives.
 */
package com.valdeza.telephonebook.bean.eventbus;

public class ContacterChangedEvent {
    //联系人资料发生变化后，通知
}
