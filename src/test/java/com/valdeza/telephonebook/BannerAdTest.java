/*
 * Tests the banner on the Mine page and the AdShowPolicy rules behind it. The first test follows
 * one banner through being shown, released and held back by a cooldown, which is read from a Long
 * time kept in the container's tag; loads are counted through loadAndShow log lines. The second
 * test checks which position IDs may show, given OPEN_COUNT and the shared show count.
 */
package com.valdeza.telephonebook;

import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nz.base.ad.AdShowPolicy;
import com.nz.base.ad.BannerAdHelper;
import com.valdeza.telephonebook.activity.ActMain;
import com.valdeza.telephonebook.fragment.MineFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class BannerAdTest extends AppTestCase {

    @Test
    public void mineBannerShowsClosesAndWaitsForCooldown() throws Exception {
        ActMain activity = startAgreed();
        AdShowPolicy.getInstance().resetShowCount(); // the quick dial page took the one allowed ad
        activity.findViewById(R.id.tvTabMine).performClick();
        // A condition that is already true still idles the main looper for one 16 ms frame, which
        // lets the tab switch and the ad load run.
        waitFor(() -> true);
        MineFragment mine = page(activity, MineFragment.class);
        ViewGroup ad = mine.getView().findViewById(R.id.adContainer);
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertTrue(screenText(ad).contains("Ad"));
        // The tag records when the banner was shown, and the cooldown check on retry reads it.
        assertTrue(ad.getTag() instanceof Long);

        BannerAdHelper.releaseAd("YOUR_MINE_AD_ID");
        assertEquals(0, ad.getChildCount());
        assertEquals(View.GONE, ad.getVisibility());

        AdShowPolicy.getInstance().resetShowCount();
        int asked = loads();
        mine.onRetry();
        // The show count was reset, so only the fresh tag keeps onRetry from asking for another
        // load.
        assertEquals(asked, loads());
        assertEquals(View.GONE, ad.getVisibility());

        // Back-dating the tag by 180001 ms moves it past the cooldown, so the same retry now loads
        // and shows the banner.
        ad.setTag(System.currentTimeMillis() - 180001L);
        mine.onRetry();
        assertEquals(asked + 1, loads());
        assertEquals(View.VISIBLE, ad.getVisibility());
    }

    @Test
    public void showRules() {
        // A tag that is not a Long counts as no earlier showing, so the cooldown is passed.
        assertTrue(BannerAdHelper.isCooldownPassed(tagged("shown")));
        AdShowPolicy policy = AdShowPolicy.getInstance();
        assertTrue(policy.shouldShowAd("YOUR_MINE_AD_ID"));
        assertFalse(policy.shouldShowAd("YOUR_AD_POSITION_ID_1"));
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("OPEN_COUNT", 3).commit();
        for (int i = 1; i <= 3; i++) assertFalse(policy.shouldShowAd("YOUR_AD_POSITION_ID_" + i));
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("OPEN_COUNT", 4).commit();
        for (int i = 1; i <= 3; i++) assertTrue(policy.shouldShowAd("YOUR_AD_POSITION_ID_" + i));
        policy.incrementShowCount();
        assertFalse(policy.shouldShowAd("YOUR_MINE_AD_ID"));
        assertFalse(policy.shouldShowAd("YOUR_AD_POSITION_ID_2"));
        // A null position ID is allowed even after the show count has been raised.
        assertTrue(policy.shouldShowAd(null));
        policy.resetShowCount();
        assertTrue(policy.shouldShowAd("YOUR_MINE_AD_ID"));
    }

    private static FrameLayout tagged(Object tag) {
        FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());
        container.setTag(tag);
        return container;
    }

    private static int loads() {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.equals("loadAndShow YOUR_MINE_AD_ID")) count++;
        }
        return count;
    }
}
