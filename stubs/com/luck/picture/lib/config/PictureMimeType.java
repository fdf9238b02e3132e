// Stand-in for the PictureSelector library (not served for this build): the mime types to pick.
package com.luck.picture.lib.config;

public class PictureMimeType {
    public static String ofImage() {
        return "image/*";
    }
}
