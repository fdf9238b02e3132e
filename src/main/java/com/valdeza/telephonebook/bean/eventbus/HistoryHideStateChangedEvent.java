/*
 * Empty EventBus message; CallHistoryFragment rechecks the call-log permission and then reloads.
 */
package com.valdeza.telephonebook.bean.eventbus;

public class HistoryHideStateChangedEvent {
    //切换某个通话记录的隐藏或者显示状态，通过该消息通知更改.
}
