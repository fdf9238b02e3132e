/*
 * Checks that after the agreement CrashHandler becomes the default uncaught-exception handler. One
 * crash must then be written under SP_CRASH_LOG with its cause chain, reported once through the
 * MobclickAgent log tag, and handed on to the handler it chained to.
 */
package com.valdeza.telephonebook;

import android.preference.PreferenceManager;

import com.valdeza.nzbaselibrary.f.CrashHandler;
import com.valdeza.telephonebook.activity.ActMain;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class CrashHandlerTest extends AppTestCase {

    @Test
    public void crashIsSavedReportedAndPassedOn() throws Exception {
        ActMain activity = Robolectric.buildActivity(ActMain.class).setup().get();
        activity.findViewById(R.id.btAgree).performClick();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertSame(CrashHandler.getInstance(), handler);
        List<Throwable> passedOn = new ArrayList<>();
        Field chained = CrashHandler.class.getDeclaredField("defaultHandler");
        chained.setAccessible(true);
        // Swapping the private chained handler for a list-collecting lambda lets the test see
        // exactly what is passed on.
        chained.set(handler, (Thread.UncaughtExceptionHandler) (t, e) -> passedOn.add(e));

        IllegalStateException crash = new IllegalStateException("boom", new RuntimeException("root"));
        // The handler is called directly on the current thread, so no thread dies and its effects
        // can be checked right after.
        handler.uncaughtException(Thread.currentThread(), crash);

        String saved = PreferenceManager.getDefaultSharedPreferences(activity).getString("SP_CRASH_LOG", "");
        assertTrue(saved.contains("STACK_TRACE=java.lang.IllegalStateException: boom"));
        // The saved trace includes the cause, so both messages appear.
        assertTrue(saved.contains("java.lang.RuntimeException: root"));
        int reports = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) {
            if (item.msg.startsWith("reportError ") && item.msg.contains("boom")) reports++;
        }
        assertEquals(1, reports);
        assertEquals(1, passedOn.size());
        assertSame(crash, passedOn.get(0));
    }
}
