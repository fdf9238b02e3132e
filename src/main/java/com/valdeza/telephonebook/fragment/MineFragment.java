/*
 * Shows the "mine" tab: a menu of rows that open the share, about, feedback and settings screens
 * or start an update check through XiaomiUpdateAgent, plus a banner ad. refreshAd is called from
 * onCreateView, onRetry and setUserVisibleHint; it only shows a banner once mineView exists and
 * the tab is visible. setUserVisibleHint can arrive before the view is inflated, and in that case
 * the null check on mineView makes it do nothing. The banner is released by id in onDestroy.
 */
package com.valdeza.telephonebook.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nz.base.ad.AdCallback;
import com.nz.base.ad.BannerAdHelper;
import com.valdeza.nzbaselibrary.fragment.BaseFragment;
import com.valdeza.nzbaselibrary.logo.LogoView;
import com.valdeza.nzbaselibrary.f.ExceptionReporter;
import com.valdeza.nzbaselibrary.util.ActivityUtils;
import com.valdeza.nzbaselibrary.i.Logger;
import com.valdeza.nzbaselibrary.i.ToastUtils;
import com.valdeza.telephonebook.R;
import com.valdeza.telephonebook.activity.drawleft.ActAbout;
import com.valdeza.telephonebook.activity.drawleft.ActFeedBack;
import com.valdeza.telephonebook.activity.drawleft.ActSettings;
import com.valdeza.telephonebook.activity.drawleft.ActShare;
import com.xiaomi.market.sdk.UpdateResponse;
import com.xiaomi.market.sdk.XiaomiUpdateAgent;
import com.xiaomi.market.sdk.XiaomiUpdateListener;

public class MineFragment extends BaseFragment {

    private View mineView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Stored in a field because refreshAd, called later from onRetry and setUserVisibleHint,
        // looks up the ad container in it.
        mineView = inflater.inflate(R.layout.frag_main_mine, container, false);
        onInit();
        onInitView(mineView);
        onBindView(mineView);

        // Runs after onBindView, so the layout is complete before the banner is placed.
        refreshAd();

        return mineView;
    }

    @Override
    public void onRetry() {
        super.onRetry();

        // Gives the banner another chance when the screen comes back; the cooldown check stops it
        // from reloading too often.
        refreshAd();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        //显示广告
        refreshAd();
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
    }


    @Override
    protected void onInit() {
        super.onInit();
    }


    @Override
    protected void onInitView(@NonNull View view) {
        super.onInitView(view);
    }

    @Override
    protected void onBindView(@NonNull View view) {
        super.onBindView(view);
        LogoView ivHead = view.findViewById(R.id.ivHead);
        ivHead.setPaintColor(LogoView.defaultColor);

        view.findViewById(R.id.llShare).setOnClickListener(menuClickListener);
        view.findViewById(R.id.llAbout).setOnClickListener(menuClickListener);
        view.findViewById(R.id.llFeedBack).setOnClickListener(menuClickListener);
        view.findViewById(R.id.llCheckUpdate).setOnClickListener(menuClickListener);
        view.findViewById(R.id.llSettings).setOnClickListener(menuClickListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the same ad id as refreshAd, so the banner loaded there is the one released.
        BannerAdHelper.releaseAd("YOUR_MINE_AD_ID");
    }

    /**
     * 更多 banner广告展示
     */
    private void refreshAd() {
        if (getActivity() == null) return;

        // Unlike the dial panel, there is no cancelled flag here, so a banner that was closed or
        // failed can be shown again on a later refresh once the cooldown passes.
        if (mineView != null && getUserVisibleHint()) {
            final ViewGroup adContainer = mineView.findViewById(R.id.adContainer);

            if (BannerAdHelper.isCooldownPassed(adContainer)) { // 检查冷却时间
                // 显示广告
                BannerAdHelper.showBannerAd(getActivity(), adContainer, "YOUR_MINE_AD_ID", new AdCallback() {
                    @Override
                    public void onAdShown() {
                        super.onAdShown();
                        adContainer.setVisibility(View.VISIBLE);
                        // Stores the show time on the container, the same view that
                        // isCooldownPassed is given.
                        adContainer.setTag(System.currentTimeMillis()); // 更新广告时间
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        adContainer.setVisibility(View.GONE); // 隐藏广告
                    }

                    //加载失败
                    @Override
                    public void onAdFailed() {
                        super.onAdClosed();
                        adContainer.setVisibility(View.GONE); // 隐藏广告
                    }
                });
            }
        }
    }

    /**
     * One listener shared by all five rows, which tells them apart by view id; ids not handled in
     * the switch do nothing.
     */
    private View.OnClickListener menuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = null;
            switch (v.getId()) {
                case R.id.llShare:
                    intent = new Intent(getActivity(), ActShare.class);
                    ActivityUtils.startActivity(getActivity(), intent);
                    break;
                case R.id.llAbout:
                    intent = new Intent(getActivity(), ActAbout.class);
                    ActivityUtils.startActivity(getActivity(), intent);
                    break;
                case R.id.llFeedBack:
                    intent = new Intent(getActivity(), ActFeedBack.class);
                    ActivityUtils.startActivity(getActivity(), intent);
                    break;
                case R.id.llCheckUpdate:
                    // Asks for the result through the listener branch, so this fragment shows the
                    // outcome itself.
                    checkUpdate(true);
                    break;
                case R.id.llSettings:
                    intent = new Intent(getActivity(), ActSettings.class);
                    ActivityUtils.startActivity(getActivity(), intent);
                    break;
            }
        }
    };

    /**
     * With showDialog false, the agent is left to show its own popup and no listener is
     * registered.
     */
    private void checkUpdate(boolean showDialog) {
        Logger.debug("FragMainMine", "update apk-->");
        if (showDialog) {
            // The callback is registered before XiaomiUpdateAgent.update(getActivity()), so it is
            // in place when a status comes back. This branch is the only path with a callback.
            XiaomiUpdateAgent.setUpdateAutoPopup(false);
            XiaomiUpdateAgent.setUpdateListener(new XiaomiUpdateListener() {
                @Override
                public void onUpdateReturned(int updateStatus, UpdateResponse updateResponse) {
                    Logger.debug("FragMainMine", "onUpdateReturned-->updateStatus:" + updateStatus + ",updateResponse:" + updateResponse);
                    // Statuses 1 to 5 all show the same no-update toast. Status 0 calls arrange(),
                    // and any exception there shows that toast and is reported. Other values do
                    // nothing.
                    switch (updateStatus) {
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                            ToastUtils.showRes(R.string.no_update);
                            break;
                        case 0:
                            try {
                                XiaomiUpdateAgent.arrange();
                            } catch (Exception e) {
                                ToastUtils.showRes(R.string.no_update);
                                ExceptionReporter.getInstance().reportException(getActivity(), e);
                            }
                            break;
                    }//end of switch
                }
            });
            XiaomiUpdateAgent.update(getActivity());
        } else {
            XiaomiUpdateAgent.setUpdateAutoPopup(true);
            XiaomiUpdateAgent.update(getActivity());
        }
    }


}
