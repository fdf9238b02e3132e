/*
 * Opens the image gallery limited to one selection; the result comes back to the activity with
 * request code 188.
 */
package com.nz.base;

import android.app.Activity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;

/**
 * @Package: com.nz.base
 * @ClassName: PhotoPicker
 * @Description: 打开相册
 */
public class PhotoPicker {


    public static void openImagePicker(Activity activity) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .forResult(188);
    }


}
