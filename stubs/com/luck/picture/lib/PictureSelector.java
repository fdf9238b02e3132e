// Stand-in for the PictureSelector library (not served for this build): opens the system picker
// for result; the chosen item comes back as the result intent's data uri.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

public class PictureSelector {
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public Request openGallery(String mimeType) {
        return new Request(mimeType);
    }

    public class Request {
        private final String mimeType;
        private int maxSelectNum = 1;

        Request(String mimeType) {
            this.mimeType = mimeType;
        }

        public Request maxSelectNum(int maxSelectNum) {
            this.maxSelectNum = maxSelectNum;
            return this;
        }

        public void forResult(int requestCode) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType(mimeType);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectNum > 1);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
