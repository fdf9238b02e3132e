/*
 * Tests the call history page and CallHistoryLoader against a provider that is registered under
 * the call log's authority and serves the static rows list. With HISTORY_HIDE_FLAG unset, adjacent
 * calls from one number fold into a single row and 200 rows are kept. With the flag set to false,
 * repeats stay and 100 rows are kept. Missed calls get a marked colour, saved contacts show by
 * name, and a denied read permission shows a message that a later grant clears.
 */
package com.valdeza.telephonebook;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.CallLog.Calls;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.valdeza.nzbaselibrary.i.TimeUtils;
import com.valdeza.telephonebook.activity.ActMain;
import com.valdeza.telephonebook.application.AppApplication;
import com.valdeza.telephonebook.bean.CallHistoryBean;
import com.valdeza.telephonebook.bean.database.ContacterEntity;
import com.valdeza.telephonebook.bean.eventbus.HistoryHideStateChangedEvent;
import com.valdeza.telephonebook.fragment.CallHistoryFragment;
import com.valdeza.telephonebook.loader.CallHistoryLoader;
import com.valdeza.telephonebook.storage.database.ContacterStorage;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class CallHistoryTest extends AppTestCase {

    /**
     * The list is static because Robolectric builds the provider itself. It is cleared at each
     * registration, so one test's calls never reach the next.
     */
    static final List<Object[]> rows = new ArrayList<>();

    public static class CallLogProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the projection, selection and sort order and returns every row in list order;
         * the columns match the arrays built in call().
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{Calls.NUMBER, Calls.CACHED_NAME,
                    Calls.TYPE, Calls.DATE, Calls.DURATION, Calls.IS_READ});
            for (Object[] row : rows) cursor.addRow(row);
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUpCallLog() {
        registerCallLog();
    }

    /** Puts an empty stand-in for the phone's call log in place; call() adds its rows. */
    static void registerCallLog() {
        rows.clear();
        ProviderInfo info = new ProviderInfo();
        info.authority = Calls.CONTENT_URI.getAuthority();
        // Registering under that authority routes the app's Calls.CONTENT_URI queries to
        // CallLogProvider.
        Robolectric.buildContentProvider(CallLogProvider.class).create(info);
    }

    static void call(String number, int type) {
        // Only number and type vary between rows: there is no cached name, the date is 1000, the
        // duration is 60 and the call is marked read.
        rows.add(new Object[]{number, null, type, 1000L, 60L, 1});
    }

    static String mark(View row, int id) {
        TextView text = row.findViewById(id);
        // Adds an asterisk when the text colour equals 0xffff0000, which is how the expected
        // strings mark missed calls.
        return text.getText() + (text.getCurrentTextColor() == 0xffff0000 ? "*" : "");
    }

    static String rowText(RecyclerView list) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            text.append(mark(row, R.id.tvName)).append('/').append(mark(row, R.id.tvCallType)).append(';');
        }
        return text.toString();
    }

    @Test
    public void historyFoldsRepeatsMarksMissedAndNamesContacts() throws Exception {
        ContacterEntity ann = new ContacterEntity();
        ann.setName("Ann");
        ann.setPhone("555");
        new ContacterStorage(RuntimeEnvironment.getApplication()).save(ann);
        call("555", Calls.INCOMING_TYPE);
        call("555", Calls.INCOMING_TYPE);
        call("777", Calls.MISSED_TYPE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALL_LOG);
        ActMain activity = startAgreed();
        RecyclerView list = page(activity, CallHistoryFragment.class).getView().findViewById(R.id.rvRecyclerView);
        // The two adjacent 555 calls fold into one row under the saved contact's name, while 777
        // has no contact and stays a number.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("Ann/Incoming;777*/Missed*;", rowText(list));

        AppApplication.getInstance().getPreferences().edit().putBoolean("HISTORY_HIDE_FLAG", false).commit();
        // The event makes the page reload under the changed flag, which unfolds the two 555 calls.
        EventBus.getDefault().post(new HistoryHideStateChangedEvent());
        waitFor(() -> list.getChildCount() == 3);
        assertEquals("Ann/Incoming;Ann/Incoming;777*/Missed*;", rowText(list));
    }

    @Test
    public void deniedShowsNoPermissionThenGrantFillsHistory() throws Exception {
        call("555", Calls.OUTGOING_TYPE);
        ActMain activity = startAgreed();
        CallHistoryFragment history = page(activity, CallHistoryFragment.class);
        String[] perms = {Manifest.permission.READ_CALL_LOG};
        history.onRequestPermissionsResult(11, perms, new int[]{PackageManager.PERMISSION_DENIED});
        waitFor(() -> screenText(history.getView()).contains("No permission to read the call log."));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(perms);
        // The grant arrives through the activity with another request code, yet the page still
        // reloads and drops the message.
        activity.onRequestPermissionsResult(1, perms, new int[]{PackageManager.PERMISSION_GRANTED});
        RecyclerView list = history.getView().findViewById(R.id.rvRecyclerView);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("555/Outgoing;", rowText(list));
        assertFalse(screenText(history.getView()).contains("No permission"));
        // As on recreation: the hidden state stays hidden.
        SparseArray<Parcelable> saved = new SparseArray<>();
        history.getView().saveHierarchyState(saved);
        history.getView().restoreHierarchyState(saved);
        assertFalse(screenText(history.getView()).contains("No permission"));
    }

    static List<CallHistoryBean> load() throws Exception {
        List<List<CallHistoryBean>> result = new ArrayList<>();
        // load answers through a callback, so results are collected in a list and waitFor waits
        // for one delivery.
        new CallHistoryLoader(RuntimeEnvironment.getApplication()).load(result::add);
        waitFor(() -> result.size() == 1);
        return result.get(0);
    }

    @Test
    public void loaderCapsKeptRowsSkipsFailingRowsAndFoldsOnlyNeighbours() throws Exception {
        for (String number : new String[]{"A", "A", "B", "A"}) call(number, Calls.INCOMING_TYPE);
        StringBuilder kept = new StringBuilder();
        for (CallHistoryBean bean : load()) kept.append(bean.getPhone());
        // Only neighbours fold: A,A,B,A becomes A,B,A.
        assertEquals("ABA", kept.toString());

        rows.clear();
        // A string in the date column makes this row fail to read; the loader skips it and goes
        // on.
        rows.add(new Object[]{"x", null, 1, "not a date", 0L, 1});
        // i / 2 repeats each number twice in a row: n0,n0,n1,n1 and so on up to n249.
        for (int i = 0; i < 500; i++) call("n" + i / 2, Calls.INCOMING_TYPE);
        List<CallHistoryBean> capped = load();
        // Folding leaves 250 rows and the cap keeps 200; the first kept row is n0, so the failed
        // row is not among them.
        assertEquals(200, capped.size());
        assertEquals("n0", capped.get(0).getPhone());
        AppApplication.getInstance().getPreferences().edit().putBoolean("HISTORY_HIDE_FLAG", false).commit();
        assertEquals(100, load().size());
    }

    @Test
    public void formatDurationDropsZeroHoursAndMinutes() {
        // Input is in milliseconds and partial seconds are dropped: 5999 ms is 5 s, shown as "05".
        assertEquals("05", TimeUtils.formatDuration(5999));
        assertEquals("10:00", TimeUtils.formatDuration(600000));
        // 3725000 ms is 1 h 2 min 5 s; once hours show, zero minutes stay, as 3605000 giving
        // "01:00:05" shows.
        assertEquals("01:02:05", TimeUtils.formatDuration(3725000));
        assertEquals("12:34:56", TimeUtils.formatDuration(45296000));
        assertEquals("01:00:05", TimeUtils.formatDuration(3605000));
    }
}
