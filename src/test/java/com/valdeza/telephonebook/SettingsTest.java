/*
 * Drives the settings screen's four rows. Each choice is made from a popup, then checked both in
 * the app preferences and in the row's shown value. startSettings stores the list in a field that
 * row, openPopup and chooseMenu all read, so it must run before them. The text size test also
 * records sizes on an earlier ActMain and checks that they grow by the chosen scale.
 */
package com.valdeza.telephonebook;

import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nz.base.widget.NZTextView;
import com.valdeza.telephonebook.activity.ActMain;
import com.valdeza.telephonebook.activity.drawleft.ActSettings;
import com.valdeza.telephonebook.application.AppApplication;
import com.valdeza.telephonebook.fragment.MineFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTestCase {

    /**
     * Set by startSettings; it stays null until then, and the row helpers would fail on it.
     */
    private RecyclerView list;

    /**
     * Searches only the children laid out at the moment and skips rows without a tvName. It
     * returns the view with the given id from the row whose name matches, or throws
     * AssertionError.
     */
    private TextView row(String name, int id) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView tvName = row.findViewById(R.id.tvName);
            if (tvName != null && name.equals(tvName.getText().toString())) return row.findViewById(id);
        }
        throw new AssertionError("no row " + name);
    }

    private View openPopup(String rowName) {
        ((View) row(rowName, R.id.tvName).getParent()).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    private void chooseMenu(String rowName, String item) {
        // The options are the children of llMenuContent, each matched by the text of its own
        // tvName.
        ViewGroup menu = openPopup(rowName).findViewById(R.id.llMenuContent);
        for (int i = 0; i < menu.getChildCount(); i++) {
            View option = menu.getChildAt(i);
            if (item.equals(((TextView) option.findViewById(R.id.tvName)).getText().toString())) {
                option.performClick();
                return;
            }
        }
        throw new AssertionError("no option " + item);
    }

    private ActSettings startSettings() throws Exception {
        ActSettings settings = Robolectric.buildActivity(ActSettings.class).setup().get();
        list = settings.findViewById(R.id.rvRecyclerView);
        // Polls until all four rows are laid out, since the helpers search only existing children.
        waitFor(() -> list.getChildCount() == 4);
        return settings;
    }

    @Test
    public void keySoundAndHistoryHidingAreStoredAndShown() throws Exception {
        startSettings();
        SharedPreferences preferences = AppApplication.getInstance().getPreferences();
        assertEquals("Tone", row("Key sound", R.id.tvValue).getText().toString());
        chooseMenu("Key sound", "None");
        // Choosing None stores 3. The default 2 differs from 3, so a missing key fails the check.
        assertEquals(3, preferences.getInt("PHONE_KEY_BOARD_PLAY_TYPE", 2));
        // The shown value may change after the click, so the test polls for it.
        waitFor(() -> "None".equals(row("Key sound", R.id.tvValue).getText().toString()));

        assertEquals("Yes", row("Hide repeated calls", R.id.tvValue).getText().toString());
        chooseMenu("Hide repeated calls", "No");
        // The default true means a missing key fails this check too.
        assertFalse(preferences.getBoolean("HISTORY_HIDE_FLAG", true));
        waitFor(() -> "No".equals(row("Hide repeated calls", R.id.tvValue).getText().toString()));
    }

    /**
     * Searches depth first and returns the first NZTextView found, or null when the tree has none.
     */
    private static NZTextView firstScalable(View view) {
        if (view instanceof NZTextView) return (NZTextView) view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            NZTextView found = firstScalable(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void superBigTextSizeIsStoredShownAndRescalesScreens() throws Exception {
        ActMain main = startAgreed();
        // The sizes are taken before settings open, so they are the normal-scale values.
        NZTextView pageText = firstScalable(page(main, MineFragment.class).getView());
        float pageSize = pageText.getTextSize();
        TextView tab = main.findViewById(R.id.tvTabMine);
        float tabSize = tab.getTextSize();
        startSettings();
        float rowSize = row("Text size", R.id.tvName).getTextSize();
        assertEquals("Normal", row("Text size", R.id.tvValue).getText().toString());

        // Extra big stores 1.8 under TEXT_SIZE_SCALE, and the row then shows "Extra big".
        openPopup("Text size").findViewById(R.id.rbSuperBig).performClick();
        assertEquals(1.8f, AppApplication.getInstance().getPreferences().getFloat("TEXT_SIZE_SCALE", 1f), 0f);
        waitFor(() -> "Extra big".equals(row("Text size", R.id.tvValue).getText().toString()));
        // Each size must be 1.8 times its earlier value within half a pixel; for example, 20 px
        // should become 36 px.
        assertEquals(rowSize * 1.8f, row("Text size", R.id.tvName).getTextSize(), 0.5f);
        assertEquals(pageSize * 1.8f, pageText.getTextSize(), 0.5f);
        // The tab and page of the ActMain started earlier rescale as well, so the setting reaches
        // screens already shown.
        assertEquals(tabSize * 1.8f, tab.getTextSize(), 0.5f);
    }
}
