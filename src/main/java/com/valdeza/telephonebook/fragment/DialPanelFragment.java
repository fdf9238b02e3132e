/*
 * Runs the dial-pad tab: keypad presses build a number in phoneText, and each change to that
 * number filters the recent-call list shown below it, where a banner ad sits in the list's first
 * header. Any edit to the number goes through refreshDeleteState, which shows or hides the number
 * row and calls loadCallHistory with the typed digits. Each finished load calls refreshAd, because
 * the banner is only added once the adapter holds items and the tab is visible. Reading the call
 * log needs READ_CALL_LOG, and dialling needs CALL_PHONE, each checked just before use. Key-tone
 * sound is started in onInit, stopped when the tab is hidden, and released in onDestroy.
 */
package com.valdeza.telephonebook.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nz.base.ad.AdCallback;
import com.nz.base.ad.BannerAdHelper;
import com.valdeza.nzbaselibrary.adapter.base.BaseRecyclerAdapter;
import com.valdeza.nzbaselibrary.h.EventHandler;
import com.valdeza.nzbaselibrary.g.ListResultCallback;
import com.valdeza.nzbaselibrary.util.ActivityUtils;
import com.valdeza.nzbaselibrary.i.ListUtils;
import com.valdeza.nzbaselibrary.i.Logger;
import com.valdeza.nzbaselibrary.util.PhoneUtils;
import com.valdeza.nzbaselibrary.i.UiUtils;
import com.valdeza.telephonebook.R;
import com.valdeza.telephonebook.activity.ActEditContacter;
import com.valdeza.telephonebook.dialer.CallHistoryAdapter;
import com.valdeza.telephonebook.bean.CallHistoryBean;
import com.valdeza.telephonebook.bean.MainDialPanelBean;
import com.valdeza.telephonebook.bean.database.ContacterEntity;
import com.valdeza.telephonebook.bean.eventbus.ContacterChangedEvent;
import com.valdeza.telephonebook.bean.eventbus.HistoryHideStateChangedEvent;
import com.valdeza.telephonebook.loader.CallHistoryLoader;
import com.valdeza.telephonebook.loader.DialPanelLoader;
import com.valdeza.telephonebook.voice.DialKeyboardVoiceManager;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 * 主拨号盘 带广告banner
 */

public class DialPanelFragment extends BasePopupFragment {
    private LinearLayout rootLayout;
    /**
     * Supplies the keypad items; it is created in onInit, which must run before onInitView reads
     * from it.
     */
    private DialPanelLoader panelProvider;
    private RelativeLayout numberContainer;
    private TextView phoneText;
    private View deleteButton;

    /**
     * Recent-call list; a global-layout check hides it when it is laid out shorter than 140dp.
     */
    private RecyclerView historyList;
    private CallHistoryAdapter historyAdapter;
    /**
     * Created on the first permitted load and then reused; it is cancelled before each new load.
     */
    private CallHistoryLoader historyLoader;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order matters: onInit creates panelProvider, onInitView fetches the views, and
        // onBindView then uses phoneText and deleteButton, which would still be null if it ran
        // earlier.
        View view = inflater.inflate(R.layout.frag_dial_panel_v3, container, false);
        onInit();
        onInitView(view);
        onBindView(view);
        return view;
    }

    @Override
    public void onRetry() {
        super.onRetry();

        Logger.debug("FragMainDialPanelV3", "onActivityResume getUserVisibleHint --->" + getUserVisibleHint());

        // historyAdapter is null until onInitView has run, so this skips the refresh before the
        // view exists; the permission check stops a load that would not be allowed.
        if (null != historyAdapter && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CALL_LOG)
                == PackageManager.PERMISSION_GRANTED) {
            // Reloads history filtered by whatever number is currently typed, not the full list.
            refreshDeleteState();//重新刷新 最近通话数据
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContacterChanged(ContacterChangedEvent event) {//重新刷新 最近通话数据
        if (null != phoneText) {
            // Keeps the current typed number as the filter, so edits to contacts show up without
            // clearing the search.
            loadCallHistory(phoneText.getText().toString());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHistoryHideStateChanged(HistoryHideStateChangedEvent event) {//重新刷新 最近通话数据

        // Loads the unfiltered list (empty keyword) if permission is held; otherwise it requests
        // READ_CALL_LOG again.
        requestDataPermission();
    }

    /**
     * 切换fragment时 会调用
     * 广告 banner显示时机
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // refreshAd itself checks getUserVisibleHint, so calling it for both true and false only
        // shows a banner when the tab becomes visible.
        super.setUserVisibleHint(isVisibleToUser);

        if (!isVisibleToUser) {//切换fragment ，关闭声音
            DialKeyboardVoiceManager.getInstance().stop();
        }
        //显示广告
        refreshAd();
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        DialKeyboardVoiceManager.getInstance().stop();//关闭声音
    }

    @Override
    protected void onInit() {
        super.onInit();
        panelProvider = new DialPanelLoader();
        // Prepares the player that plays the key tones from the keypad click handler.
        DialKeyboardVoiceManager.getInstance().ensurePlayer();//开启按键 声音模式
    }

    @Override
    protected void onInitView(@NonNull View view) {
        super.onInitView(view);
        rootLayout = view.findViewById(R.id.llRoot);
        numberContainer = view.findViewById(R.id.rlNumberContainer);
        phoneText = view.findViewById(R.id.tvPhone);

        deleteButton = view.findViewById(R.id.vDelete);
        deleteButton.setOnClickListener(deleteClickListener);
        deleteButton.setOnLongClickListener(deleteLongClickListener);

        // Starts with an empty number, so the number row is hidden until the first digit is
        // pressed.
        numberContainer.setVisibility(View.GONE);
        phoneText.setText("");
        // Only indexes 1 to 15 are bound to the fifteen key views, so the list must hold at least
        // 16 items or get() throws; item 0 is never shown here. For example, vNumber1 shows
        // list.get(1).
        List<MainDialPanelBean> list = panelProvider.getDialPanelItems();
        bindNumberButton(view.findViewById(R.id.vNumber1), list.get(1));
        bindNumberButton(view.findViewById(R.id.vNumber2), list.get(2));
        bindNumberButton(view.findViewById(R.id.vNumber3), list.get(3));
        bindNumberButton(view.findViewById(R.id.vNumber4), list.get(4));
        bindNumberButton(view.findViewById(R.id.vNumber5), list.get(5));
        bindNumberButton(view.findViewById(R.id.vNumber6), list.get(6));
        bindNumberButton(view.findViewById(R.id.vNumber7), list.get(7));
        bindNumberButton(view.findViewById(R.id.vNumber8), list.get(8));
        bindNumberButton(view.findViewById(R.id.vNumber9), list.get(9));
        bindNumberButton(view.findViewById(R.id.vNumber10), list.get(10));
        bindNumberButton(view.findViewById(R.id.vNumber11), list.get(11));
        bindNumberButton(view.findViewById(R.id.vNumber12), list.get(12));
        bindNumberButton(view.findViewById(R.id.vNumber13), list.get(13));
        bindNumberButton(view.findViewById(R.id.vNumber14), list.get(14));
        bindNumberButton(view.findViewById(R.id.vNumber15), list.get(15));

        //最近拨打列表
        historyList = view.findViewById(R.id.rvRecyclerView);
        historyList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Starts with no data; loadCallHistory fills it later through setData.
        historyAdapter = new CallHistoryAdapter(getActivity(), null);
        historyAdapter.setOnItemClickListener(new BaseRecyclerAdapter.ItemClickListener() {

            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View v, int position) {
                CallHistoryBean bean = historyAdapter.getItem(position);
                callHistoryNumber(bean);
            }
        });

        historyAdapter.setChangeListener(new EventHandler() {
            @Override
            public void onEvent(int whatEvent, int position, Object... objects) {
                // Only event code 1 opens the contact editor; other codes from the adapter are
                // ignored.
                if (whatEvent == 1) {
                    CallHistoryBean bean = historyAdapter.getItem(position);
                    openContacterEditor(bean);
                }
            }
        });

        historyAdapter.setOnItemLongClickListener(new BaseRecyclerAdapter.ItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseRecyclerAdapter adapter, View v, int position) {
                CallHistoryBean bean = historyAdapter.getItem(position);
                openContacterEditor(bean);
                // Returning true consumes the long press, so the normal item click, which dials,
                // does not fire as well.
                return true;
            }
        });

        historyList.setAdapter(historyAdapter);
        // Loads the full list at once if READ_CALL_LOG is already granted, otherwise it asks for
        // it.
        requestDataPermission();

        historyList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removes itself first, so the height check runs once, on the first layout pass.
                historyList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int minHeight = UiUtils.dp2px(getActivity(), 140.0F);
                Logger.debug("FragMainDialPanelV3", "rvRecyclerView.getHeight:" + historyList.getHeight() + ",minHeight:" + minHeight);
                if (historyList.getHeight() < minHeight) {
                    // INVISIBLE rather than GONE keeps the space, so the layout does not collapse
                    // around a list too short to be useful.
                    historyList.setVisibility(View.INVISIBLE);
                } else {
                    historyList.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * Request code 11 is the one this fragment uses for READ_CALL_LOG; code 12 is used for
     * CALL_PHONE.
     */
    private void requestDataPermission() {
        Logger.debug("FragMainDialPanelV3", "requestDataPermission->");
        if (getActivity() != null && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CALL_LOG)
                == PackageManager.PERMISSION_GRANTED) {
            loadCallHistory("");
        } else {
            requestPermissions(new String[]{Manifest.permission.READ_CALL_LOG}, 11);
        }
    }

    /**
     * Filters by substring: with keyWord "13", phones "138…" and "0213…" stay and "0571…" is
     * dropped. An empty keyWord keeps every entry.
     */
    private void loadCallHistory(final String keyWord) {

        // Skips the load when the fragment is detached or the view has not been built, since the
        // callback writes into historyAdapter.
        if (getActivity() == null || null == historyAdapter) {
            return;
        }

        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CALL_LOG)
                == PackageManager.PERMISSION_GRANTED) {

            if (null == historyLoader) {
                historyLoader = new CallHistoryLoader(getActivity());
            } else {
                // Cancelling the running load stops an older, differently filtered result from
                // arriving after a newer one.
                historyLoader.cancel();
            }
            historyLoader.load(new CallHistoryLoader.CallHistoryCallback() {
                @Override
                public void onLoadComplete(@NonNull List<CallHistoryBean> result) {
                    // Drops the result when the host activity is finishing, so the adapter is not
                    // updated on a closing screen.
                    if (ActivityUtils.isFinishing(getActivity())) return;

                    if (!ListUtils.isEmpty(result) && !TextUtils.isEmpty(keyWord)) {
                        // Walks backwards so that removing index i does not shift items that have
                        // not been checked yet.
                        for (int i = result.size() - 1; i >= 0; i--) {//过滤
                            if (!result.get(i).getPhone().contains(keyWord)) {
                                result.remove(i);
                            }
                        }
                    }

                    historyAdapter.setData(result);
                    // Called after the data is set because refreshAd only adds the banner when the
                    // adapter is not empty.
                    refreshAd();
                }
            });
        }

    }

    /**
     * Dialling needs CALL_PHONE, so the number is only opened in the dialer after
     * requestPermission reports it granted.
     */
    private void callHistoryNumber(final CallHistoryBean history) {
        if (null == history) return;

        requestPermission(12, getString(R.string.permissions_need_call), new ListResultCallback() {
            @Override
            public void onGranted(int requestCode, List<String> permissions) {
                ActivityUtils.startActivity(getActivity(), PhoneUtils.toDialUri(history.getPhone()));
            }

            @Override
            public void onDenied(int requestCode, List<String> permissions) {
                // On denial the popup is anchored to the history list; callNumber anchors its
                // popup to rootLayout instead.
                showPopup(historyList);
            }
        }, Manifest.permission.CALL_PHONE);
    }

    /**
     * 直接进入 联系人 编辑 UI
     *
     * @param bean
     */
    public void openContacterEditor(CallHistoryBean bean) {
        if (null != bean) {
            // Copies the call-history fields into a new ContacterEntity, which is passed to
            // ActEditContacter under the "IT_BEAN" extra.
            ContacterEntity contacter = new ContacterEntity();
            contacter.setInfoColor(bean.getInfoColor());
            contacter.setPhotoPath(bean.getPhotoPath());
            contacter.setName(bean.getName());
            contacter.setPhone(bean.getPhone());
            contacter.setStatus(bean.getStatus());
            contacter.setPhotoId(bean.getPhotoId());
            contacter.setPhotoType(bean.getPhotoType());
            contacter.setID(bean.getID());
            Intent intent = new Intent(getActivity(), ActEditContacter.class);
            intent.putExtra("IT_BEAN", contacter);
            ActivityUtils.startActivity(getActivity(), intent);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        DialKeyboardVoiceManager.getInstance().execute();//释放按键声音
        // Frees the banner loaded under the same ad id used in refreshAd.
        BannerAdHelper.releaseAd("YOUR_DIAL_PANEL_AD_ID");
    }

    @Override
    protected void onBindView(@NonNull View view) {
        // Starting with an empty number makes refreshDeleteState hide the number row and load the
        // whole unfiltered history.
        phoneText.setText("");
        refreshDeleteState();
    }

    /**
     * 最近拨打 列表第一个位置 显示 ad banner
     */
    private void refreshAd() {
        // Guards run in order: detached fragment, then the inherited cancelledByUser flag, which
        // stops any further banner once an ad has been closed or has failed.
        if (getActivity() == null) return;

        if (cancelledByUser) {
            Logger.info("FragMainDialPanelV3", "isCancleByUser true");
            return;
        }

        if (null != historyAdapter && !historyAdapter.isEmpty() && getUserVisibleHint()) {
            View headerView = null;
            // Reuses the existing first header, so repeated refreshes do not stack a new banner
            // row each time.
            if (!ListUtils.isEmpty(historyAdapter.getHeaders())) {//有添加的 头部了，就不用再添加视图了
                headerView = historyAdapter.getHeaders().get(0);
            }
            if (null == headerView) {//还没有添加到 开开头部，就执行添加 处理
                headerView = LayoutInflater.from(getActivity()).inflate(R.layout.rv_ad_banner, null);
                historyAdapter.addHeader(headerView);
            }
            Logger.info("FragMainDialPanelV3", "showAd:" + headerView);

            final ViewGroup adContainer = headerView.findViewById(R.id.adContainer);
            final View bottomLine = headerView.findViewById(R.id.vBottomLine);

            // The cooldown check is given the same adContainer whose tag onAdShown sets to the
            // show time.
            if (BannerAdHelper.isCooldownPassed(adContainer)) { // 检查冷却时间
                // 显示广告
                BannerAdHelper.showBannerAd(getActivity(), adContainer, "YOUR_DIAL_PANEL_AD_ID", new AdCallback() {
                    @Override
                    public void onAdShown() {
                        super.onAdShown();
                        adContainer.setVisibility(View.VISIBLE);
                        bottomLine.setVisibility(View.VISIBLE);
                        adContainer.setTag(System.currentTimeMillis()); // 更新广告时间
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        adContainer.setVisibility(View.GONE); // 隐藏广告
                        bottomLine.setVisibility(View.GONE);
                        // Setting this flag makes every later refreshAd call return early.
                        cancelledByUser = true; // 标记用户已取消广告
                    }

                    //加载失败
                    @Override
                    public void onAdFailed() {
                        super.onAdClosed();
                        adContainer.setVisibility(View.GONE); // 隐藏广告
                        bottomLine.setVisibility(View.GONE);
                        cancelledByUser = true; // 标记用户已取消广告
                    }
                }, bottomLine);
            }
        }
    }

    /**
     * Single place that syncs the UI with the typed number: an empty number hides the delete
     * button and number row, any other number shows them, and in both cases history is reloaded
     * using the number as the filter.
     */
    private void refreshDeleteState() {
        String number = phoneText.getText().toString();
        if (TextUtils.isEmpty(number)) {
            deleteButton.setVisibility(View.GONE);
            numberContainer.setVisibility(View.GONE);
        } else {
            deleteButton.setVisibility(View.VISIBLE);
            numberContainer.setVisibility(View.VISIBLE);
        }
        loadCallHistory(number);//通话记录搜索
    }

    private View.OnClickListener deleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.vDelete) {
                String number = phoneText.getText().toString();
                if (!TextUtils.isEmpty(number)) {
                    // Drops the last character, e.g. "1234" becomes "123"; an empty number is left
                    // as it is.
                    number = number.substring(0, number.length() - 1);
                    phoneText.setText(number);
                }
                refreshDeleteState();
            }
        }
    };

    private View.OnLongClickListener deleteLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // Clears the whole number at once; returning true keeps the single-tap delete from
            // also running.
            phoneText.setText("");
            refreshDeleteState();
            return true;
        }
    };

    /**
     * A key with neither a number nor an icon is hidden completely; a key with an icon is shown as
     * the dial button, and any other key shows its number and sub-text.
     */
    private void bindNumberButton(View view, final MainDialPanelBean panel) {
        LinearLayout llNumberContent = view.findViewById(R.id.llNumberContent);
        ImageView ivIcon = view.findViewById(R.id.ivIcon);
        LinearLayout llDial = view.findViewById(R.id.llDial);
        LinearLayout llNumber = view.findViewById(R.id.llNumber);
        TextView tvNumber = view.findViewById(R.id.tvNumber);
        TextView tvSubNumber = view.findViewById(R.id.tvSubNumber);
        if (TextUtils.isEmpty(panel.getNumber()) && panel.getIcon() == 0) {
            llNumberContent.setVisibility(View.GONE);
            ivIcon.setVisibility(View.GONE);
            llDial.setVisibility(View.GONE);
        } else {
            llNumberContent.setVisibility(View.VISIBLE);
            if (panel.getIcon() != 0) {
                llNumber.setVisibility(View.GONE);
                ivIcon.setVisibility(View.VISIBLE);
                llDial.setVisibility(View.VISIBLE);
                ivIcon.setImageResource(panel.getIcon());
            } else {
                llNumber.setVisibility(View.VISIBLE);
                ivIcon.setVisibility(View.GONE);
                llDial.setVisibility(View.GONE);
                tvNumber.setText(panel.getNumber());
                tvSubNumber.setText(panel.getSubNumber());
            }

            // Compares against the literal text "null"; INVISIBLE keeps the sub-text's space so
            // the keys stay aligned.
            if ("null".equals(panel.getSubNumber())) {
                tvSubNumber.setVisibility(View.INVISIBLE);
            } else {
                tvSubNumber.setVisibility(View.VISIBLE);
            }
        }

        // The listener is set on every key, but hidden keys have llNumberContent set to GONE and
        // so cannot be tapped.
        llNumberContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keys with a number append it, refresh the filtered history and play that key's
                // tone; a key with an icon then dials the whole current number.
                if (!TextUtils.isEmpty(panel.getNumber())) {
                    String number = phoneText.getText() + panel.getNumber();
                    phoneText.setText(number);
                    refreshDeleteState();
                    DialKeyboardVoiceManager.getInstance().play(panel.getNumber());//按键声音 播放
                }
                if (panel.getIcon() != 0) {
                    callNumber(phoneText.getText().toString());
                }
            }
        });
    }


    /**
     * Uses the same CALL_PHONE flow and request code 12 as callHistoryNumber, but dials the typed
     * number.
     */
    private void callNumber(final String number) {
        requestPermission(12, getString(R.string.permissions_need_call), new ListResultCallback() {
            @Override
            public void onGranted(int requestCode, List<String> permissions) {
                ActivityUtils.startActivity(getActivity(), PhoneUtils.toDialUri(number));
            }

            @Override
            public void onDenied(int requestCode, List<String> permissions) {
                showPopup(rootLayout);
            }
        }, Manifest.permission.CALL_PHONE);
    }

}
