package com.valdeza.telephonebook.bean;

import com.valdeza.telephonebook.bean.database.ContacterEntity;

/**
 * One call log row: a contact's fields and the call's. ID and the photo and colour fields are
 * filled only when a stored contact has the number; otherwise name is the call log's cached name.
 */
public class CallHistoryBean extends ContacterEntity {
    /**
     * Call time in milliseconds.
     */
    private long date;
    /**
     * Call length in seconds.
     */
    private long duration;
    /**
     * A CallLog.Calls type, e.g. MISSED_TYPE.
     */
    private int callType;
    private int isRead;

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getCallType() {
        return callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }
}
