/*
 * Tests ActMain's first start, when the user agreement shows before anything else. Agreeing hides
 * it, stores PROTOCOL_AGREED and an OPEN_COUNT of 1, lets the deferred third-party setup log
 * onSdkInitSuccess and lays out the four pager pages. Declining finishes the activity and leaves
 * the setup waiting.
 */
package com.valdeza.telephonebook;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.View;

import com.nz.base.policy.ProtocolAgreement;
import com.valdeza.telephonebook.activity.ActMain;
import com.valdeza.telephonebook.fragment.CallHistoryFragment;
import com.valdeza.telephonebook.fragment.DialPanelFragment;
import com.valdeza.telephonebook.fragment.MainDialFragment;
import com.valdeza.telephonebook.fragment.MineFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Starts the app as Android does (the manifest's application, then the launcher activity) and
 * prints what the screen shows: README's start command runs this class alone.
 */
public class AppStartTest extends AppTestCase {

    @Test
    public void firstRunShowsAgreementThenTheFourPages() throws Exception {
        ActMain activity = Robolectric.buildActivity(ActMain.class).setup().get();
        View content = activity.findViewById(android.R.id.content);
        System.out.println("== first start ==\n" + screenText(content));
        // These checks run before any click, so they show that the agreement comes first and that
        // the setup has not run yet.
        assertTrue(screenText(content).contains("User Agreement"));
        assertTrue(ProtocolAgreement.isAgreementNeeded(activity));
        assertFalse(logged("onSdkInitSuccess"));

        activity.findViewById(R.id.btAgree).performClick();
        android.view.ViewGroup pager = activity.findViewById(R.id.vpViewPager);
        // Pages appear only after queued work runs, so waitFor idles the main looper in 16 ms
        // steps, for up to 10 s, until the pager holds four children.
        waitFor(() -> pager.getChildCount() == 4);
        System.out.println("== after agreeing ==\n" + screenText(content));

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        assertTrue(preferences.getBoolean("PROTOCOL_AGREED", false));
        assertEquals(1, preferences.getInt("OPEN_COUNT", 0));
        // the third-party setup that waited for the agreement: ad stand-in and error reporter
        assertTrue(logged("onSdkInitSuccess"));
        List<Class<?>> pages = new ArrayList<>();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            pages.add(fragment.getClass());
        }
        // Pages are checked by class rather than by position, so the order in which the fragment
        // manager lists them does not matter.
        assertTrue(pages.contains(MainDialFragment.class) && pages.contains(DialPanelFragment.class)
                && pages.contains(CallHistoryFragment.class) && pages.contains(MineFragment.class));
        assertEquals(View.GONE, activity.findViewById(R.id.llAgreement).getVisibility());
    }

    @Test
    public void decliningClosesTheAppAndKeepsTheSetupWaiting() {
        ActMain activity = Robolectric.buildActivity(ActMain.class).setup().get();
        activity.findViewById(R.id.btDisagree).performClick();
        assertTrue(activity.isFinishing());
        // Finishing does not count as an answer: the agreement is still needed on the next start,
        // and the deferred setup never logged its success.
        assertTrue(ProtocolAgreement.isAgreementNeeded(activity));
        assertFalse(logged("onSdkInitSuccess"));
    }

    /**
     * Scans every log message Robolectric captured in this test for the text as a substring.
     */
    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.contains(text)) return true;
        }
        return false;
    }
}
