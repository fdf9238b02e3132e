/*
 * Holds the absolute path of the external storage root, resolved once when the class loads.
 */
package com.valdeza.nzbaselibrary.storage;

import android.os.Environment;

public class StoragePaths {

    //获取外部存储路径
    public static final String externalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();
}
