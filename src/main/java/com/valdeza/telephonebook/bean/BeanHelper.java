/*
 * Decides whether a contact has a usable picture and loads a contact's or call-history record's
 * picture into an ImageView with Glide. The source is chosen by photo type: a raw resource id, a
 * local path string, or otherwise a parsed Uri. A missing path clears the image. The class holds
 * no state.
 */
package com.valdeza.telephonebook.bean;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.valdeza.telephonebook.bean.database.ContacterEntity;

public class BeanHelper {

    /**
     * A raw type is always valid. A local-URI type needs a non-empty path. Any other type only
     * needs a non-null path, so type 3 with path "" returns true.
     */
    public boolean haveValidImage(Context context, ContacterEntity entity) {
        boolean result = false;
        int type = entity.getPhotoType();
        if (type == ContacterEntity.TYPE_PHOTO_RAW) {
            result = true;
        } else if (type == ContacterEntity.TYPE_PHOTO_LOCAL_URI) {
            result = !TextUtils.isEmpty(entity.getPhotoPath());
        } else {
            result = entity.getPhotoPath() != null;
        }
        return result;
    }


    public void loadImageWithContacterEntity(Context context, ImageView imageView, ContacterEntity contacter) {

        int type = contacter.getPhotoType();
        if (type == ContacterEntity.TYPE_PHOTO_RAW) {
            // Glide receives the int photo id as an Android resource id.
            Glide.with(context)
                    .load(contacter.getPhotoId())
                    .into(imageView);
        } else if (type == ContacterEntity.TYPE_PHOTO_LOCAL_URI) {
            if (contacter.getPhotoPath() != null) {
                Glide.with(context)
                        .load(contacter.getPhotoPath())
                        .into(imageView);
            } else {
                // Clearing the drawable removes whatever image the view showed before.
                imageView.setImageDrawable(null);
            }
        } else {
            // Every type other than raw or local URI takes this branch, including URL type 3 and
            // the unset default 0.
            if (contacter.getPhotoPath() != null) {
                Glide.with(context)
                        .load(Uri.parse(contacter.getPhotoPath()))
                        .into(imageView);
            } else {
                imageView.setImageDrawable(null);
            }
        }

    }

    /**
     * Same dispatch as loadImageWithContacterEntity, but reading a CallHistoryBean; it is compared
     * against ContacterEntity's photo type constants.
     */
    public void loadImageWithContacterHistoryBean(Context context, ImageView imageView, CallHistoryBean contacter) {

        int type = contacter.getPhotoType();
        if (type == ContacterEntity.TYPE_PHOTO_RAW) {
            Glide.with(context)
                    .load(contacter.getPhotoId())
                    .into(imageView);
        } else if (type == ContacterEntity.TYPE_PHOTO_LOCAL_URI) {
            if (contacter.getPhotoPath() != null) {
                Glide.with(context)
                        .load(contacter.getPhotoPath())
                        .into(imageView);
            } else {
                imageView.setImageDrawable(null);
            }
        } else {
            if (contacter.getPhotoPath() != null) {
                Glide.with(context)
                        .load(Uri.parse(contacter.getPhotoPath()))
                        .into(imageView);
            } else {
                imageView.setImageDrawable(null);
            }
        }

    }


}
