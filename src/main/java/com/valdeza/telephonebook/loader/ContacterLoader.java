/*
 * Builds the sectioned contact list for display and hands it to deliver. It reads every stored
 * contact and, when the table is empty, first seeds the database from the string_array_contacter
 * array resource. Contacts are then bucketed by the uppercased first character of
 * StringUtils.spaced(name). The result is a flat list in which each group is preceded by a header
 * entity, with letters in alphabetical order and the '#' group last.
 */
package com.valdeza.telephonebook.loader;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.nz.base.policy.StringUtils;
import com.valdeza.nzbaselibrary.i.ListUtils;
import com.valdeza.nzbaselibrary.i.WeakRefUtils;
import com.valdeza.nzbaselibrary.task.MainThreadTask;
import com.valdeza.telephonebook.bean.database.ContacterEntity;
import com.valdeza.telephonebook.storage.database.ContacterStorage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ContacterLoader extends MainThreadTask<List<ContacterEntity>> {

	protected WeakReference<Context> contextRef;

	public ContacterLoader(Context context) {
		contextRef = new WeakReference<>(context);
	}

	@Override
	public void run() {

		Context context = WeakRefUtils.get(contextRef);
		// A cleared context delivers null rather than an empty list.
		if (context == null) {
			deliver(null);
			return;
		}

		ContacterStorage storage = new ContacterStorage(context);
		List<ContacterEntity> contacters = storage.getAll();
		boolean retry = false;

		//如果没有通讯录数据，则从预设数据导入。
		if (contacters == null || contacters.size() == 0) {
			ContacterXmlLoader xmlLoader = new ContacterXmlLoader();
			Resources resources = context.getResources();
			int stringArrayID = resources.getIdentifier("string_array_contacter", "array", context.getPackageName());
			if (stringArrayID != -1) {
				contacters = xmlLoader.loadFromStringArray(context, stringArrayID);
				storage.saveAll(contacters);
				// The table is read again after saveAll so the list holds the rows as stored, with
				// the IDs saveAll assigned.
				retry = true;
			}
		}

		//从预设数据导入后，再次从数据库查询。
		if (retry) contacters = storage.getAll();

		//分组排序
		Map<String, List<ContacterEntity>> sortMap = new TreeMap<>();
		// '#' is created up front so the non-letter branch can always add to it. The key loop
		// skips it, and it is appended last.
		sortMap.put("#", new ArrayList<ContacterEntity>());

		if (contacters != null) {
			for (int i = 0; i < contacters.size(); i++) {
				ContacterEntity entity = contacters.get(i);
				String group = "";
				if (!TextUtils.isEmpty(entity.getName())) {
					String s = StringUtils.spaced(entity.getName());
					if (s != null && s.length() > 0) { group = String.valueOf(s.charAt(0)).toUpperCase(); }
				}

				// Names that are empty, or whose first character is not A to Z after uppercasing,
				// go to '#'.
				if (TextUtils.isEmpty(group) || !"ABCDEFGHIJKLMNOPQRSTUVWXYZ".contains(group)) {
					List<ContacterEntity> list = sortMap.get("#");
					if (list != null) {
						list.add(entity);
					}
				}
				else {
					List<ContacterEntity> list = sortMap.get(group);
					if (list == null) {
						list = new ArrayList<>();
						list.add(entity);
						sortMap.put(group, list);
					}
					else {
						list.add(entity);
					}
				}
			}			
		}

		List<ContacterEntity> data = new ArrayList<>();

		// TreeMap iterates keys in sorted order, so groups come out A to Z. Within a group,
		// contacts keep the order getAll returned. For example, keys A and C give an A header, the
		// A contacts, a C header, then the C contacts.
		for (String key : sortMap.keySet()) {
			if ("#".equals(key)) continue;
			List<ContacterEntity> cs = sortMap.get(key);
			if (!ListUtils.isEmpty(cs)) {
				ContacterEntity entity = new ContacterEntity();
				entity.setGroup(true);
				entity.setName(key);
				data.add(entity);
				data.addAll(cs);
			}
		}

		List<ContacterEntity> cs = sortMap.get("#");
		if (!ListUtils.isEmpty(cs)) {
			ContacterEntity entity = new ContacterEntity();
			entity.setGroup(true);
			entity.setName("#");
			data.add(entity);
			data.addAll(cs);
		}

		deliver(data);
	}
}
