/*
 * Drives the quick-dial page of ActMain: the preset contacts grouped by letter, click-to-call
 * through a confirm popup and the CALL_PHONE permission, and a long press that toggles a tile's
 * text colour and saves it. Each test starts the app through startAgreed. The helpers then find
 * the list, a tile by name, and the latest popup. The first test depends on order: a denied
 * permission result must leave no call started, and the same click path places the call once the
 * permission is granted.
 */
package com.valdeza.telephonebook;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valdeza.telephonebook.activity.ActMain;
import com.valdeza.telephonebook.bean.database.ContacterEntity;
import com.valdeza.telephonebook.fragment.MainDialFragment;
import com.valdeza.telephonebook.storage.database.ContacterStorage;
import com.valdeza.telephonebook.view.NoPermissionPopupWindow;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// A tall screen, so every row of the list is laid out and shown.
@Config(qualifiers = "h2000dp")
public class QuickDialTest extends AppTestCase {

    /**
     * Polls until "Mum", one of the presets, is on screen, so no test reads the list before its
     * rows are bound.
     */
    static ViewGroup quickDialList(ActMain activity) throws Exception {
        ViewGroup list = page(activity, MainDialFragment.class).getView().findViewById(R.id.rvRecyclerView);
        waitFor(() -> screenText(list).contains("Mum"));
        return list;
    }

    /**
     * Matches a child whose text starts with the name plus a newline, so a group letter row or a
     * longer name never matches. Throws AssertionError when no tile fits.
     */
    static View tile(ViewGroup list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (screenText(list.getChildAt(i)).startsWith(name + "\n")) return list.getChildAt(i);
        }
        throw new AssertionError("no tile " + name);
    }

    /**
     * Reads Robolectric's most recently created popup afresh on every call, so after a new popup
     * opens it returns that one.
     */
    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void presetsShowGroupedAndAConfirmedTileCallsOrAsksForPermission() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActMain activity = startAgreed();
        ViewGroup list = quickDialList(activity);
        // 李四 sits under L and 张三 under Z, so Chinese names sort by the pinyin initial of their
        // first character. Each tile reads as name, then number.
        assertTrue(screenText(list).contains("D\nDad\n13800000003\nL\n李四\n13800000001\nM\nMum\n13800000002\nZ\n张三\n13800000000\n"));

        tile(list, "张三").performClick();
        assertTrue(screenText(popup().getContentView()).contains("Call 张三 (13800000000)?"));
        popup().getContentView().findViewById(R.id.btConfirm).performClick();
        // Without the permission, confirming starts something, but never an ACTION_CALL.
        assertNotEquals(Intent.ACTION_CALL, shadowOf(activity).getNextStartedActivity().getAction());
        // Delivers a denied CALL_PHONE result under request code 12. The fragment answers with a
        // showing NoPermissionPopupWindow and starts nothing.
        page(activity, MainDialFragment.class).onRequestPermissionsResult(12,
                new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(popup() instanceof NoPermissionPopupWindow && popup().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // With the permission granted, the same click and confirm place ACTION_CALL with a tel:
        // URI built from the tile's number.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        tile(list, "张三").performClick();
        popup().getContentView().findViewById(R.id.btConfirm).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000000", call.getDataString());
    }

    @Test
    public void longPressOnATileFlipsItsTextColourAndStoresIt() throws Exception {
        ActMain activity = startAgreed();
        ViewGroup list = quickDialList(activity);
        ContacterStorage storage = new ContacterStorage(activity);
        // The first long press flips Mum from white to black. The tile is looked up again on every
        // poll rather than kept, so a rebound row is still found.
        tile(list, "Mum").findViewById(R.id.llInfo).performLongClick();
        waitFor(() -> ((TextView) tile(list, "Mum").findViewById(R.id.tvName)).getCurrentTextColor() == Color.BLACK);
        // 13800000002 is Mum's preset number; findByPhone returns a list, and its first entry
        // holds the saved colour.
        assertEquals(ContacterEntity.INFO_COLOR_BLACK, storage.findByPhone("13800000002").get(0).getInfoColor());

        // A second long press flips the colour back to white and saves that too.
        tile(list, "Mum").findViewById(R.id.llInfo).performLongClick();
        waitFor(() -> ((TextView) tile(list, "Mum").findViewById(R.id.tvName)).getCurrentTextColor() == Color.WHITE);
        assertEquals(ContacterEntity.INFO_COLOR_WHITE, storage.findByPhone("13800000002").get(0).getInfoColor());
    }
}
