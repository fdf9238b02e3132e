/*
 * Reads the device call log asynchronously and turns each row into a CallHistoryBean for a
 * callback. load stores the callback and starts a query on token 110001. AsyncQueryHandler then
 * calls onQueryComplete on the thread that created the loader, and that method walks the cursor.
 * Each number is looked up in ContacterStorage, and a stored contact's name, photo and status
 * replace the call log's cached name. An optional preference collapses consecutive calls from the
 * same number.
 */
package com.valdeza.telephonebook.loader;

import android.content.AsyncQueryHandler;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.support.annotation.NonNull;

import com.valdeza.nzbaselibrary.i.Logger;
import com.valdeza.nzbaselibrary.i.WeakRefUtils;
import com.valdeza.telephonebook.application.AppApplication;
import com.valdeza.telephonebook.bean.CallHistoryBean;
import com.valdeza.telephonebook.bean.database.ContacterEntity;
import com.valdeza.telephonebook.storage.database.ContacterStorage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

//真实通话记录加载
public class CallHistoryLoader extends AsyncQueryHandler {

	private static final Uri callLogUri = CallLog.Calls.CONTENT_URI;
	/**
	 * Only these six columns are requested. The row reader looks each one up by name and falls
	 * back to an empty string or zero if it is absent.
	 */
	private static final String[] projection = {
			CallLog.Calls.NUMBER,
			CallLog.Calls.CACHED_NAME,
			CallLog.Calls.TYPE,
			CallLog.Calls.DATE,
			CallLog.Calls.DURATION,
			CallLog.Calls.IS_READ,
	};

	/**
	 * Held weakly so a pending query does not keep the context alive. If the context is cleared
	 * before the result arrives, nothing is delivered.
	 */
	private WeakReference<Context> contextRef;
	private CallHistoryCallback callback;

	public CallHistoryLoader(@NonNull Context context) {
		super(context.getContentResolver());
		this.contextRef = new WeakReference<Context>(context);
	}

	/**
	 * Each call replaces the stored callback, so only the latest caller is notified, even for a
	 * query started earlier.
	 */
	public void load(CallHistoryCallback callback) {
		this.callback = callback;
		startQuery(110001, null, callLogUri, projection, null, null, CallLog.Calls.DEFAULT_SORT_ORDER);
	}

	/**
	 * Uses the same token as load, so it has effect only while that query is still pending.
	 */
	public void cancel() {
		cancelOperation(110001);
	}

	@Override
	protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
		super.onQueryComplete(token, cookie, cursor);

		Context context = WeakRefUtils.get(contextRef);
		if (context == null) {
			// No further code reads the cursor on this path, so it is closed here and the callback
			// is skipped.
			if (cursor != null) cursor.close();
			return;
		}

		Logger.debug("CallHistoryLoader" , "onLoad-------------->");

		ContacterStorage storage = new ContacterStorage(context);

		List<CallHistoryBean> historyList = new ArrayList<>();
        //从SharedPrefrence中拿去“隐藏重复”标志
        boolean hideRepeats = AppApplication.getInstance().getPreferences().getBoolean("HISTORY_HIDE_FLAG", true);
        // The preference defaults to true when unset. A null cursor skips the loop, and the
        // callback gets an empty list.
        if (cursor != null) {
			//当通话记录有重复时，是否本地隐藏显示
            int maxRead = hideRepeats ? 200 : 100;
            // maxRead caps beans added, not rows read: 200 when repeats are hidden and 100
            // otherwise. last holds the previous row's number whether or not that row was added,
            // so only adjacent repeats are hidden; for numbers A, A, B, A the list gets A, B, A.
            String last = "";
            int read = 0;
            // moveToNext runs before the cap check, so the loop ends at the last row or once read
            // reaches maxRead.
            while (cursor.moveToNext() && read < maxRead) {
                try {

                    int numberColumn = cursor.getColumnIndex(CallLog.Calls.NUMBER);
                    // A present column may still hold SQL NULL, in which case getString returns
                    // null.
                    String number = numberColumn == -1 ? "" : cursor.getString(numberColumn);

                    int nameColumn = cursor.getColumnIndex(CallLog.Calls.CACHED_NAME);
                    String name = nameColumn == -1 ? "" : cursor.getString(nameColumn);

                    int typeColumn = cursor.getColumnIndex(CallLog.Calls.TYPE);
                    int type = typeColumn == -1 ? 0 : cursor.getInt(typeColumn);

                    int dateColumn = cursor.getColumnIndex(CallLog.Calls.DATE);
                    long date = dateColumn == -1 ? 0 : cursor.getLong(dateColumn);

                    int durationColumn = cursor.getColumnIndex(CallLog.Calls.DURATION);
                    long duration = durationColumn == -1 ? 0 : cursor.getLong(durationColumn);

                    int isReadColumn = cursor.getColumnIndex(CallLog.Calls.IS_READ);
                    int isRead = isReadColumn == -1 ? 0 : cursor.getInt(isReadColumn);

                    CallHistoryBean bean = new CallHistoryBean();

                    // Only the first stored contact with an exactly equal phone string is used.
                    List<ContacterEntity> entities = storage.findByPhone(number);
                    ContacterEntity entity = null;
                    if (entities != null && entities.size() > 0) {
                        entity = entities.get(0);
                    }
                    // A stored contact supplies name, color, photo, status and ID. Otherwise only
                    // the call log's cached name is set, and those fields are left unset.
                    if (entity != null) {
						//调用有缓存的联系人数据
                        bean.setInfoColor(entity.getInfoColor());
                        bean.setPhotoPath(entity.getPhotoPath());
                        bean.setName(entity.getName());
                        bean.setStatus(entity.getStatus());
                        bean.setPhotoId(entity.getPhotoId());
                        bean.setPhotoType(entity.getPhotoType());
                        bean.setID(entity.getID());
                        bean.setPhone(number);
                        bean.setDate(date);
                        bean.setDuration(duration);
                        bean.setCallType(type);
                        bean.setIsRead(isRead);
                    }
                    else {
						//调用真实联系人数据
                        bean.setName(name);
                        bean.setPhone(number);
                        bean.setDate(date);
                        bean.setDuration(duration);
                        bean.setCallType(type);
                        bean.setIsRead(isRead);
                    }
                    // A null number never matches because last != null is checked first, so the
                    // row after a null number is kept.
                    if (hideRepeats && last != null && last.equals(number)) {
                    } else {
                        historyList.add(bean);
                        read++;
                    }
                    last = number;
                }
                catch (Exception e) {
                    // A failing row is logged and skipped. Neither read nor last is updated for
                    // it, so the next comparison uses the last row read successfully.
                    Logger.error("CallHistoryLoader", "exception;" + e);
                }
            }
            cursor.close();
		}

		// The list passed on is never null, though it may be empty.
		if (callback != null)
			callback.onLoadComplete(historyList);
	}

	/**
	 * Receives the built list on the thread that ran onQueryComplete.
	 */
	public interface CallHistoryCallback {
		void onLoadComplete(@NonNull List<CallHistoryBean> result);
	}
}
