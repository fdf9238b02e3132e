/*
 * Shows the settings screen as a list built from saved preferences and lets the user change three
 * of them through bottom popups. loadSettings rebuilds the whole list each time from the
 * application's SharedPreferences: an ad row, then rows with ids 1 (dial keyboard sound), 2
 * (history hiding) and 3 (text size). Clicking a row picks its popup by id. A choice writes the
 * preference and rebuilds the list; for history hiding and text size it also posts an EventBus
 * event. The sound and history popups share one MenuPopupWindow, so each show resets its items,
 * message and listener.
 */
package com.valdeza.telephonebook.activity.drawleft;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;

import com.nz.base.ad.BannerAdHelper;
import com.nz.base.policy.RecyclerRefresher;
import com.valdeza.loadstate.LoadStateManager;
import com.valdeza.loadstate.LoadStateView;
import com.valdeza.nzbaselibrary.activity.BaseActivity;
import com.valdeza.nzbaselibrary.adapter.base.BaseRecyclerAdapter;
import com.valdeza.nzbaselibrary.g.ValueCallback;
import com.valdeza.nzbaselibrary.i.ActionBarUtils;
import com.valdeza.nzbaselibrary.util.ActivityUtils;
import com.valdeza.nzbaselibrary.task.HandlerUtil;
import com.valdeza.telephonebook.R;
import com.valdeza.telephonebook.application.AppApplication;
import com.valdeza.telephonebook.bean.SettingsBean;
import com.valdeza.telephonebook.bean.eventbus.HistoryHideStateChangedEvent;
import com.valdeza.telephonebook.bean.eventbus.TextSizeScaleChangedEvent;
import com.valdeza.telephonebook.settings.SettingsAdapter;
import com.valdeza.telephonebook.view.MenuPopupWindow;
import com.valdeza.telephonebook.view.TextSizeScalePopupWindow;
import com.valdeza.telephonebook.voice.DialKeyboardVoiceManager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ActSettings extends BaseActivity {

    private LoadStateView loadStateView;
    private RecyclerView recyclerView;
    private SettingsAdapter adapter;

    private MenuPopupWindow optionPopup;
    private TextSizeScalePopupWindow textSizePopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_simple_recyclerview);

        Toolbar toolbar = findViewById(R.id.tbToolBar);
        setSupportActionBar(toolbar);
        ActionBarUtils.setTitleAndHomeAsUp(getSupportActionBar(), getString(R.string.settings), true);

        loadStateView = findViewById(R.id.lvLoadStateView);
        loadStateView.getLoadingView().setBackgroundColor(Color.parseColor("#44000000"));
        recyclerView = findViewById(R.id.rvRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Created with no data; the rows come from loadSettings at the end of onCreate.
        adapter = new SettingsAdapter(this, null);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                // Rows are matched by id, not position. A row whose id is none of 1, 2 or 3, such
                // as the ad row, which is given no id, does nothing when clicked.
                SettingsBean item = ActSettings.this.adapter.getItem(position);
                if (item.getId() == 1) {
                    showKeyboardVoiceDialog();
                } else if (item.getId() == 2) {
                    showHistoryHideDialog();
                } else if (item.getId() == 3) {
                    showTextSizeDialog();
                }
            }
        });
        recyclerView.setAdapter(adapter);

        loadSettings();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Popups are dismissed and dropped here so none stays attached to the window after the
        // activity is gone.
        if (optionPopup != null) {
            optionPopup.dismiss();
            optionPopup = null;
        }

        if (textSizePopup != null) {
            textSizePopup.dismiss();
            textSizePopup = null;
        }

        loadStateView.hideState();

        BannerAdHelper.releaseAd("YOUR_SETTINGS_AD_POS_ID");
    }

    /**
     * Every row is rebuilt from preferences, so calling this after any save is enough to show the
     * new value. Row order is fixed as ad, sound, history, text size.
     */
    private void loadSettings() {
        List<SettingsBean> settingsList = new ArrayList<>();

        // ad
        SettingsBean adSettingsBean = new SettingsBean();
        adSettingsBean.setAd(true);
        settingsList.add(adSettingsBean);

        // voice type
        SettingsBean voiceSettings = buildVoiceTypeSettings();
        settingsList.add(voiceSettings);

        // history hide
        SettingsBean historyHideSettings = buildHistoryHideSettings();
        settingsList.add(historyHideSettings);

        // text size
        SettingsBean textSizeSettings = buildTextSizeSettings();
        settingsList.add(textSizeSettings);

        adapter.setData(settingsList);
        loadStateView.hideState();
    }

    private void showHistoryHideDialog() {
        if (optionPopup == null) {
            optionPopup = new MenuPopupWindow(this);
        }

        // Position 0 is "yes" and maps to true, so the item order here must match the isYes test
        // below.
        String[] items = {getString(R.string.yes), getString(R.string.no)};
        optionPopup.setItems(items);
        // The message is set here and cleared in showKeyboardVoiceDialog, since both reuse
        // optionPopup.
        optionPopup.setMessage(getString(R.string.history_hide_message));
        optionPopup.setOnMenuItemClickListener(new MenuPopupWindow.MenuItemListener() {
            @Override
            public void onItemClick(String item, int position) {
                boolean isYes = (position == 0);
                AppApplication.getInstance()
                        .getPreferences()
                        .edit()
                        .putBoolean("HISTORY_HIDE_FLAG", isYes)
                        .apply();

                loadSettings();
                // Posted after the list refresh. The event is created with no arguments; the new
                // state lives only in HISTORY_HIDE_FLAG.
                EventBus.getDefault().post(new HistoryHideStateChangedEvent());
            }

            @Override
            public void onCancel() {
            }
        });
        optionPopup.showAtLocation((View) findViewById(R.id.llRoot), Gravity.BOTTOM, 0, 0);
    }

    private SettingsBean buildHistoryHideSettings() {
        SettingsBean bean = new SettingsBean();
        bean.setId(2);
        bean.setName(getString(R.string.history_hide_flag));
        // An unset flag defaults to true, so a fresh install shows "yes".
        boolean hidden = AppApplication.getInstance()
                .getPreferences()
                .getBoolean("HISTORY_HIDE_FLAG", true);
        if (hidden) {
            bean.setValue(getString(R.string.yes));
        } else {
            bean.setValue(getString(R.string.no));
        }
        return bean;
    }

    private SettingsBean buildTextSizeSettings() {
        SettingsBean bean = new SettingsBean();
        bean.setId(3);
        float scale = AppApplication.getInstance()
                .getPreferences()
                .getFloat("TEXT_SIZE_SCALE", 1f);
        // Compares exactly against 0.8, 1, 1.4 and 1.8; any other stored value, for example 1.2,
        // is labelled normal.
        String name;
        if (scale == 0.8f) {
            name = getString(R.string.small);
        } else if (scale == 1f) {
            name = getString(R.string.normal);
        } else if (scale == 1.4f) {
            name = getString(R.string.big);
        } else if (scale == 1.8f) {
            name = getString(R.string.super_big);
        } else {
            name = getString(R.string.normal);
        }
        bean.setName(getString(R.string.font_size));
        bean.setValue(name);
        return bean;
    }

    private void showTextSizeDialog() {
        if (textSizePopup == null) {
            textSizePopup = new TextSizeScalePopupWindow(this);
        }

        textSizePopup.setOnScaleChangedListener(new ValueCallback<Float>() {
            @Override
            public void accept(Float scale) {
                // apply writes to disk asynchronously but updates the in-memory preferences at
                // once, so the getFloat just below already returns the new scale.
                AppApplication.getInstance()
                        .getPreferences()
                        .edit()
                        .putFloat("TEXT_SIZE_SCALE", scale)
                        .apply();
                loadSettings();
                // apply to global loading view
                LoadStateManager.setGlobalTextScale(
                        AppApplication.getInstance()
                                .getPreferences()
                                .getFloat("TEXT_SIZE_SCALE", 1f)
                );

                // Redraws the rows already on screen, then posts the event for other screens.
                RecyclerRefresher.refresh(recyclerView);
                EventBus.getDefault().post(new TextSizeScaleChangedEvent());
            }
        });

        textSizePopup.showAtLocation((View) findViewById(R.id.llRoot), Gravity.BOTTOM, 0, 0);
    }

    private void showKeyboardVoiceDialog() {
        if (optionPopup == null) {
            optionPopup = new MenuPopupWindow(this);
        }

        final String[] items;
        // The voice option is offered only when the manager reports voice support, so the list has
        // either three or two items.
        if (DialKeyboardVoiceManager.getInstance().isVoiceSupported()) {
            items = new String[]{getString(R.string.none), getString(R.string.voice), getString(R.string.tone)};
        } else {
            items = new String[]{getString(R.string.none), getString(R.string.tone)};
        }
        optionPopup.setItems(items);
        optionPopup.setMessage(null);
        optionPopup.setOnMenuItemClickListener(new MenuPopupWindow.MenuItemListener() {
            @Override
            public void onItemClick(String item, int position) {
                // The popup can call back after the activity is destroyed; in that case nothing is
                // saved.
                if (ActivityUtils.isDestroyed(ActSettings.this)) {
                    return;
                }

                // Maps by label text rather than position, because tone sits at position 2 or 1
                // depending on the list. "none" gives 3, "voice" gives 1, and anything else, that
                // is "tone", gives 2. These codes match buildVoiceTypeSettings.
                int soundType = 2;
                if (getString(R.string.none).equals(item)) {
                    soundType = 3;
                } else if (getString(R.string.voice).equals(item)) {
                    soundType = 1;
                }
                AppApplication.getInstance()
                        .getPreferences()
                        .edit()
                        .putInt("PHONE_KEY_BOARD_PLAY_TYPE", soundType)
                        .apply();
                // Both calls come after the new type is saved, in this order.
                DialKeyboardVoiceManager.getInstance().execute();
                DialKeyboardVoiceManager.getInstance().ensurePlayer();

                loadStateView.hideAllViews();
                // The list is rebuilt after 1000 ms, and the rebuild is skipped if the activity
                // has been destroyed by then.
                HandlerUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (ActivityUtils.isDestroyed(ActSettings.this)) {
                            return;
                        }
                        loadSettings();
                    }
                }, 1000L);
            }

            @Override
            public void onCancel() {

            }
        });

        optionPopup.showAtLocation((View) findViewById(R.id.llRoot), Gravity.BOTTOM, 0, 0);
    }

    private SettingsBean buildVoiceTypeSettings() {
        SettingsBean bean = new SettingsBean();
        bean.setId(1);
        bean.setName(getString(R.string.dial_keyboard_voice_type));
        // An unset value defaults to 2, shown as tone. 1 is voice, 3 is none, and any other code
        // also shows tone.
        int type = AppApplication.getInstance()
                .getPreferences()
                .getInt("PHONE_KEY_BOARD_PLAY_TYPE", 2);
        switch (type) {
            case 1:
                bean.setValue(getString(R.string.voice));
                break;
            case 3:
                bean.setValue(getString(R.string.none));
                break;
            default:
                bean.setValue(getString(R.string.tone));
                break;
        }
        return bean;
    }
}
