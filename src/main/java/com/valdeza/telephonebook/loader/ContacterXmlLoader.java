/*
 * Parses preset contacts from a string array resource. Each contact's raw photo resource is copied
 * into a new file in the photo directory, and that file's path is stored on the entity.
 */
package com.valdeza.telephonebook.loader;

import android.content.Context;

import com.valdeza.nzbaselibrary.i.FileUtils;
import com.valdeza.nzbaselibrary.i.Logger;
import com.valdeza.telephonebook.bean.database.ContacterEntity;
import com.valdeza.telephonebook.util.FileUtilsBase.PhotoFiles;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ContacterXmlLoader {

	public ContacterXmlLoader() {
	}

	public List<ContacterEntity> loadFromStringArray(Context context, int stringArrayID) {

		// Returns null only for a null context. An ID of 0 gives an empty list.
		if (context == null) return null;

		List<ContacterEntity> list = new ArrayList<>();
		if (stringArrayID != 0) {
			try {
				String[] contacters = context.getResources().getStringArray(stringArrayID);
				for (String s : contacters) {
					// Each entry is expected as name:phone:rawResourceName. For example,
					// "Ann:123:ann" yields name Ann, phone 123 and the raw resource named ann. An
					// entry with fewer than three parts throws.
					String[] ss = s.split(":");
					ContacterEntity entity = new ContacterEntity();
					entity.setName(ss[0]);
					entity.setPhone(ss[1]);
					entity.setPhotoType(ContacterEntity.TYPE_PHOTO_LOCAL_URI);
					int resourceID = context.getResources().getIdentifier(ss[2], "raw", context.getPackageName());
					entity.setPhotoId(resourceID);
					File photoFile = new File(PhotoFiles.getPhotoDirectory(), PhotoFiles.newPhotoFileName());
					FileUtils.copyStream(context.getResources().openRawResource(resourceID), photoFile);
					entity.setPhotoPath(photoFile.getAbsolutePath());

					list.add(entity);					
				}
			} catch (Exception e){
                // Any failure ends the whole loop, and entries parsed before it stay in the
                // returned list.
                Logger.error("ContacterXmlLoader", "load" + e.toString());
            }
		}
		return list;
	}
}
