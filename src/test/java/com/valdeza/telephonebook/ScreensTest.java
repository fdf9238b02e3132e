/*
 * Checks the screens behind the mine page's rows (about, feedback and share) plus the update
 * check, the tip pager, a loading view and the web page screen. open starts ActMain, clicks a row,
 * and asserts that the started intent names the expected activity. It then builds that activity
 * from the same intent, so extras arrive as the app sent them. Feedback is checked through the log
 * line the analytics call writes and through the latest toast.
 */
package com.valdeza.telephonebook;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.valdeza.loadstate.loading.LoadingNumberGrowthView;
import com.valdeza.telephonebook.activity.ActMain;
import com.valdeza.telephonebook.activity.common.SimpleWebViewActivity;
import com.valdeza.telephonebook.activity.drawleft.ActAbout;
import com.valdeza.telephonebook.activity.drawleft.ActFeedBack;
import com.valdeza.telephonebook.activity.drawleft.ActShare;
import com.valdeza.telephonebook.activity.drawleft.ActTip;
import com.valdeza.telephonebook.fragment.MineFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScreensTest extends AppTestCase {

    @Test
    public void aboutShowsVersionAndOpensUserAgreement() throws Exception {
        ActAbout about = open(R.id.llAbout, ActAbout.class);
        // The version text is read straight from the about screen's label.
        assertEquals("1.0.300", ((TextView) about.findViewById(R.id.tvVersion)).getText().toString());
        about.findViewById(R.id.llUserAgreement).performClick();
        Intent web = shadowOf(about).getNextStartedActivity();
        assertEquals(SimpleWebViewActivity.class.getName(), web.getComponent().getClassName());
        // The web screen takes its URL and title from the IT_URL and IT_TITLE extras.
        assertEquals("file:///android_asset/user_agreement.html", web.getStringExtra("IT_URL"));
        assertEquals("User Agreement", web.getStringExtra("IT_TITLE"));
    }

    @Test
    public void feedbackIsLoggedThankedAndClosed() throws Exception {
        ActFeedBack feedback = open(R.id.llFeedBack, ActFeedBack.class);
        EditText text = feedback.findViewById(R.id.etFeedBack);
        // Text of spaces only leaves commit disabled, so the enable check works on trimmed text.
        text.setText("   ");
        assertFalse(feedback.findViewById(R.id.btCommit).isEnabled());
        text.setText(" slow search ");
        assertTrue(feedback.findViewById(R.id.btCommit).isEnabled());
        ((EditText) feedback.findViewById(R.id.etContact)).setText("a@b");
        // performClick returns true only when a click listener is attached.
        assertTrue(feedback.findViewById(R.id.btCommit).performClick());
        boolean logged = false;
        // MobclickAgent.onEventObject writes each event as an info log under this tag. The map
        // prints as feedback=slow search--a@b, which shows the text trimmed and joined to the
        // contact with "--".
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) {
            logged |= item.msg.contains("action_feedback {feedback=slow search--a@b}");
        }
        assertTrue(logged);
        assertEquals("Thank you for your feedback", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void shareOpensChooserWithTextAndFinishes() throws Exception {
        ActShare share = open(R.id.llShare, ActShare.class);
        // The chooser is started as soon as the share screen is set up, before any click. The send
        // intent inside it carries the share_content_hw string as its text.
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(share.getString(R.string.share_content_hw), send.getStringExtra(Intent.EXTRA_TEXT));
        // The share screen closes itself right after starting the chooser.
        assertTrue(share.isFinishing());
    }

    @Test
    public void updateCheckSaysNoUpdate() throws Exception {
        // Clicking the check-update row on the mine page ends in the no_update toast.
        mine(startAgreed()).findViewById(R.id.llCheckUpdate).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_update),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tipHasTwoPages() {
        // setup runs the create, start and resume steps, so the pager's adapter is in place before
        // it is read.
        ActTip tip = Robolectric.buildActivity(ActTip.class).setup().get();
        assertEquals(2, ((ViewPager) tip.findViewById(R.id.vpViewPager)).getAdapter().getCount());
    }

    @Test
    public void numberGrowthLoadingDrawsInASmallView() {
        LoadingNumberGrowthView view = new LoadingNumberGrowthView(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 40, 40);
        view.draw(new Canvas(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void webPageClosesWithoutUrlAndLoadsGivenUrl() {
        // An empty URL makes the web screen finish during setup.
        Intent empty = SimpleWebViewActivity.newIntent(RuntimeEnvironment.getApplication(), "", "T");
        assertTrue(Robolectric.buildActivity(SimpleWebViewActivity.class, empty).setup().get().isFinishing());
        String url = "file:///android_asset/privacy_statement.html";
        Intent intent = SimpleWebViewActivity.newIntent(RuntimeEnvironment.getApplication(), url, "Privacy");
        SimpleWebViewActivity page = Robolectric.buildActivity(SimpleWebViewActivity.class, intent).setup().get();
        assertFalse(page.isFinishing());
        // The shadow WebView records the last loaded URL. The action bar title comes from the
        // title extra.
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.wvWebView)).getLastLoadedUrl());
        assertEquals("Privacy", page.getSupportActionBar().getTitle().toString());
    }

    /**
     * Returns the root view of the MineFragment page, where the row ids used by these tests live.
     */
    private static android.view.View mine(ActMain activity) {
        return page(activity, MineFragment.class).getView();
    }

    /** Clicks a row of the mine page and starts the screen it asks for. */
    private static <T extends Activity> T open(int row, Class<T> type) throws Exception {
        ActMain activity = startAgreed();
        mine(activity).findViewById(row).performClick();
        // Reads the intent that the row click queued on the main activity.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The target activity is built from the app's own intent and fully set up, ready for the
        // caller to drive.
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
