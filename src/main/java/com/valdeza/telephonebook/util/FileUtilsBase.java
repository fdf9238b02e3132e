package com.valdeza.telephonebook.util;

import android.content.Context;

import com.valdeza.nzbaselibrary.storage.StoragePaths;
import com.valdeza.telephonebook.application.AppApplication;

import java.io.File;
import java.util.Random;

public class FileUtilsBase extends StoragePaths {
    public static final class PhotoFiles {
        /**
         * Needs AppApplication.onCreate to have run, or getInstance() is null. Creates the photos
         * folder under internal files on first use.
         */
        public static String getPhotoDirectory() {
            Context context = AppApplication.getInstance().getApplicationContext();
            File directory = new File(context.getFilesDir(), "photos");
            if (!directory.exists()) {
                directory.mkdirs();
            }
            return directory.getAbsolutePath();
        }

        /**
         * Appends 0–9999 to the millisecond time with no separator, so 1234 and 56 give "123456".
         */
        public static String newPhotoFileName() {
            return "" + System.currentTimeMillis() + new Random().nextInt(10000);
        }

    }
}
