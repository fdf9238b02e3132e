package com.valdeza.telephonebook.bean;

/**
 * One call log row. ID and the photo and colour fields are filled only when a stored contact
 * has the number; otherwise name is the call log's cached name.
 */
public class CallHistoryBean extends AbstractBean {
    private String ID;
    private String phone;
    private String name;
    private String photoPath;
    private int infoColor;
    private int status;
    private int photoId;
    private int photoType;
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

    public String getID() {
        return ID;
    }

    public void setID(String iD) {
        ID = iD;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public int getInfoColor() {
        return infoColor;
    }

    public void setInfoColor(int infoColor) {
        this.infoColor = infoColor;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPhotoId() {
        return photoId;
    }

    public void setPhotoId(int photoId) {
        this.photoId = photoId;
    }

    public int getPhotoType() {
        return photoType;
    }

    public void setPhotoType(int photoType) {
        this.photoType = photoType;
    }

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
