package com.valdeza.telephonebook;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nz.base.ad.AdShowPolicy;
import com.valdeza.telephonebook.activity.ActMain;
import com.valdeza.telephonebook.storage.database.DatabaseManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the Robolectric tests: each test gets a fresh application from the manifest, and the
 * app's process-wide singletons, which outlive one test in Robolectric, start empty.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    @After
    public void resetProcessState() throws Exception {
        setStatic(DatabaseManager.class, "instance", null);
        setStatic(EventBus.class, "defaultInstance", null);
        ((List<?>) getStatic(com.nz.base.policy.ProtocolAgreement.class, "pendingCallbacks")).clear();
        ((java.util.Map<?, ?>) getStatic(com.nz.base.ad.BannerAdHelper.class, "adWorkers")).clear();
        AdShowPolicy.getInstance().resetShowCount();
    }

    /** Starts the launcher as after an earlier agreement, with its four pages laid out. */
    public static ActMain startAgreed() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("PROTOCOL_AGREED", true).commit();
        ActMain activity = Robolectric.buildActivity(ActMain.class).setup().get();
        ViewGroup pager = activity.findViewById(R.id.vpViewPager);
        waitFor(() -> pager.getChildCount() == 4);
        return activity;
    }

    /** The page of the given type in the launcher's pager. */
    public static <T extends Fragment> T page(ActMain activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        throw new AssertionError("no page " + type);
    }

    /** Runs the main looper, frame by frame, until the condition holds; loaders answer from worker threads. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(16, TimeUnit.MILLISECONDS);
            if (condition.call()) return;
            Thread.sleep(10);
        }
        fail("condition not met in time");
    }

    /** The text a person sees in the tree: every shown TextView, one per line. */
    public static String screenText(View view) {
        StringBuilder builder = new StringBuilder();
        collectText(view, builder);
        return builder.toString();
    }

    private static void collectText(View view, StringBuilder builder) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            builder.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), builder);
            }
        }
    }

    private static Object getStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
