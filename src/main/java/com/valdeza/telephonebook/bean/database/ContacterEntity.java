/*
 * Serializable contact record holding id, phone, name, photo fields, an info color, a status, a
 * pinyin sort key and a group flag. It inherits the ad fields from AbstractBean. The info color is
 * kept to three constants: both the getter and the setter turn any other value into
 * INFO_COLOR_NONE and log it. The photo type constants select how BeanHelper loads the picture.
 * CallHistoryFragment passes an instance to the edit screen as an Intent extra.
 */
package com.valdeza.telephonebook.bean.database;

import android.text.TextUtils;

import com.valdeza.nzbaselibrary.i.Logger;
import com.valdeza.telephonebook.bean.AbstractBean;

import java.io.Serializable;

public class ContacterEntity extends AbstractBean implements Serializable {
    /**
     * Changing this id makes earlier serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    /**
     * These are the only accepted info colors; any other int is treated as INFO_COLOR_NONE (11).
     */
    public static final int INFO_COLOR_NONE = 11;
    public static final int INFO_COLOR_WHITE = 22;
    public static final int INFO_COLOR_BLACK = 33;
    private String ID;
    private String phone;
    private String name;
    private String photoPath;
    private int infoColor = INFO_COLOR_NONE;
    private int status;
    private int photoId;
    private int photoType;
    private String namePinyin = "#"; // 默认是以#开头
    private boolean isGroup;
    private static final String TAG = "ContacterEntity";
    public ContacterEntity() {
        super();
    }

    /**
     * This constructor assigns fields directly and skips the setters' checks. An invalid infoColor
     * is kept until getInfoColor repairs it. An empty namePinyin stays "", whereas
     * setNamePinyin("") would store "#".
     */
    public ContacterEntity(String ID, String phone, String name, String photoPath,
                           int infoColor, int status, int photoId, int photoType,
                           String namePinyin) {
        super();
        this.ID = ID;
        this.phone = phone;
        this.name = name;
        this.photoPath = photoPath;
        this.infoColor = infoColor;
        this.status = status;
        this.photoId = photoId;
        this.photoType = photoType;
        this.namePinyin = namePinyin;
    }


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


    /**
     * The getter also writes back a repaired value, so a stored 5 becomes 11 in the field. It logs
     * on every call.
     */
    public int getInfoColor() {
        if (infoColor != INFO_COLOR_BLACK && infoColor != INFO_COLOR_WHITE && infoColor != INFO_COLOR_NONE) {
            infoColor = INFO_COLOR_NONE;
        }
        Logger.info(TAG, "getInfoColor:" + infoColor);
        return infoColor;
    }

    /**
     * An out-of-range argument is coerced before storing; for example 0 is stored as 11.
     */
    public void setInfoColor(int infoColor) {
        if (infoColor != INFO_COLOR_BLACK && infoColor != INFO_COLOR_WHITE && infoColor != INFO_COLOR_NONE) {
            infoColor = INFO_COLOR_NONE;
        }
        Logger.info(TAG, "setInfoColor:" + infoColor);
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

    public String getNamePinyin() {
        return namePinyin;
    }

    public void setNamePinyin(String namePinyin) {
        // Null or empty input is stored as "#".
        this.namePinyin = TextUtils.isEmpty(namePinyin) ? "#" : namePinyin;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public void setGroup(boolean group) {
        isGroup = group;
    }

    @Override
    public String toString() {
        return "ContacterEntity{" +
                "ID='" + ID + '\'' +
                ", phone='" + phone + '\'' +
                ", name='" + name + '\'' +
                ", photoPath='" + photoPath + '\'' +
                ", infoColor=" + infoColor +
                ", status=" + status +
                ", photoId=" + photoId +
                ", photoType=" + photoType +
                ", namePinyin='" + namePinyin + '\'' +
                ", isGroup=" + isGroup +
                '}';
    }


    /**
     * These static accessors return the photo type constants declared below.
     */
    public static int getTypePhotoRaw() {
        return TYPE_PHOTO_RAW;
    }
    public static int getTypePhotoLocalUri() {
        return TYPE_PHOTO_LOCAL_URI;
    }
    public static int getTypePhotoUrl() {
        return TYPE_PHOTO_URL;
    }
    /**
     * BeanHelper loads type 1 as a resource id and type 2 as a path string; any other type,
     * including 3, is loaded as a parsed Uri.
     */
    public static final int TYPE_PHOTO_RAW = 1;
    public static final int TYPE_PHOTO_LOCAL_URI = 2;
    public static final int TYPE_PHOTO_URL = 3;
}
