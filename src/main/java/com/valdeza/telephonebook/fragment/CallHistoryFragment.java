/*
 * Shows the call log in a recycler list inside a load-state view, asking for READ_CALL_LOG first.
 * Once permission is granted, CallHistoryLoader delivers beans to the adapter, and loadAd then
 * adds a banner header. A tap asks for CALL_PHONE and dials the number; a long tap, or adapter
 * event 1, opens the edit screen with a ContacterEntity copy. EventBus events trigger reloads.
 * Request code 11 links requestCallLogPermission to onRequestPermissionsResult. cancelledByUser
 * stops further ad attempts after the banner is closed or fails.
 */
package com.valdeza.telephonebook.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nz.base.ad.BannerAdHelper;
import com.nz.base.ad.AdCallback;
import com.valdeza.loadstate.LoadStateView;
import com.valdeza.loadstate.tips.NoPermissionView;
import com.valdeza.nzbaselibrary.adapter.base.BaseRecyclerAdapter;
import com.valdeza.nzbaselibrary.h.EventHandler;
import com.valdeza.nzbaselibrary.g.ListResultCallback;
import com.valdeza.nzbaselibrary.util.ActivityUtils;
import com.valdeza.nzbaselibrary.i.ListUtils;
import com.valdeza.nzbaselibrary.i.Logger;
import com.valdeza.nzbaselibrary.util.PhoneUtils;
import com.valdeza.telephonebook.R;
import com.valdeza.telephonebook.activity.ActEditContacter;
import com.valdeza.telephonebook.dialer.CallHistoryAdapter;
import com.valdeza.telephonebook.bean.CallHistoryBean;
import com.valdeza.telephonebook.bean.database.ContacterEntity;
import com.valdeza.telephonebook.bean.eventbus.ContacterChangedEvent;
import com.valdeza.telephonebook.bean.eventbus.HistoryHideStateChangedEvent;
import com.valdeza.telephonebook.bean.eventbus.ReadCallLogGrantedEvent;
import com.valdeza.telephonebook.loader.CallHistoryLoader;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CallHistoryFragment extends BasePopupFragment {
    private LoadStateView loadStateView;
    private CallHistoryAdapter adapter;
    private RecyclerView recyclerView;
    private CallHistoryLoader historyLoader;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.frag_loadstate_recycler_view, container, false);
        loadStateView = root.findViewById(R.id.lvLoadStateView);
        loadStateView.getNoPermissionTipView().setCallBack(new NoPermissionView.PermissionCallback() {
            @Override
            public void onRootClick() {
                // Tapping the no-permission tip hides every state view and retries the permission
                // request after 500 ms.
                Logger.debug("FragMainCallHistory", "retry->");
                loadStateView.hideAllViews();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestCallLogPermission();
                    }
                }, 500);

            }

            @Override
            public boolean onConfigClick() {
                return false;
            }
        });
        // set listener
        recyclerView = root.findViewById(R.id.rvRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The adapter starts with no data; loadCallHistory fills it.
        adapter = new CallHistoryAdapter(getActivity(), null);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View itemView, int pos) {
                Logger.debug("FragMainCallHistory", "onItemClick:" + pos);
                // Reads through the fragment's own typed adapter field rather than the callback's
                // adapter parameter, so it gets a CallHistoryBean.
                CallHistoryBean contacter = CallHistoryFragment.this.adapter.getItem(pos);
                dialContacter(contacter);
            }
        });
        adapter.setChangeListener(new EventHandler() {
            @Override
            public void onEvent(int event, int position, Object... data) {
                // 1: edit item
                if (event == 1) {
                    // Other event codes are ignored.
                    openEditContacter(CallHistoryFragment.this.adapter.getItem(position));
                }
            }
        });
        adapter.setOnItemLongClickListener(new BaseRecyclerAdapter.ItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseRecyclerAdapter adapter, View itemView, int pos) {
                // Returns true to report the long click as handled.
                openEditContacter(CallHistoryFragment.this.adapter.getItem(pos));
                return true;
            }
        });
        recyclerView.setAdapter(adapter);
        // check permisson
        requestCallLogPermission();
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the banner registered under the same id that loadAd uses.
        BannerAdHelper.releaseAd("YOUR_BANNER_AD_ID");
    }

    /**
     * The edit screen takes a serializable ContacterEntity under "IT_BEAN", so the call-history
     * fields are copied into a new entity. namePinyin is not copied and stays "#". infoColor
     * passes through the setter's coercion. A null bean does nothing.
     */
    public void openEditContacter(CallHistoryBean con) {
        // start change contacter information
        if(con != null) {
            ContacterEntity entity = new ContacterEntity();
            entity.setInfoColor(con.getInfoColor());
            entity.setPhotoPath(con.getPhotoPath());
            entity.setName(con.getName());
            entity.setPhone(con.getPhone());
            entity.setStatus(con.getStatus());
            entity.setPhotoId(con.getPhotoId());
            entity.setPhotoType(con.getPhotoType());
            entity.setID(con.getID());
            Intent intent = new Intent(getActivity(), ActEditContacter.class);
            intent.putExtra("IT_BEAN", entity);
            ActivityUtils.startActivitySafely(getActivity(), intent);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReadCallLogGranted(ReadCallLogGrantedEvent event) {
        Logger.debug("FragMainCallHistory", "onReadCallLogGranted->changed");
        // Reloads only when the list is still empty, so a grant event does not reload rows already
        // shown.
        if (adapter != null && adapter.isEmpty()) {
            requestCallLogPermission();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHistoryHideStateChanged(HistoryHideStateChangedEvent event) {
        // A hide-state change always goes through the permission check before reloading.
        requestCallLogPermission();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContacterChanged(ContacterChangedEvent event) {
        // Reloads directly without checking permission; loadCallHistory guards only against a
        // missing activity or missing views.
        loadCallHistory();
    }

    @Override
    public void onRetry() {
        super.onRetry();
        Logger.debug("FragMainCallHistory", "onActivityResume getUserVisibleHint --->" + getUserVisibleHint());
        if (adapter != null) {
            // onRetry reloads only when permission is already granted and never prompts.
            int hasPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CALL_LOG);
            if (hasPermission == PackageManager.PERMISSION_GRANTED) {
                loadCallHistory();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Every visibility change tries the ad; loadAd returns early unless the fragment is
        // visible.
        loadAd();
    }

    private void loadAd() {
        if (getActivity() == null) return;
        if (cancelledByUser) {
            Logger.info("FragMainCallHistory", "isCancleByUser true");
            return;
        }
        // A banner is only added when the list has items and the fragment is visible to the user.
        if(adapter == null || adapter.isEmpty() || !getUserVisibleHint()) return;

        View adBanner = null;
        // The first header is reused as the banner, so repeated calls do not stack more headers.
        if (!ListUtils.isEmpty(adapter.getHeaders())) {
            adBanner = adapter.getHeaders().get(0);
        }
        if (adBanner == null) {
            adBanner = LayoutInflater.from(getActivity()).inflate(R.layout.rv_ad_banner, null);
            adapter.addHeader(adBanner);

        }

        Logger.info("FragMainCallHistory", "showAd:" + adBanner);
        final ViewGroup adContainer = adBanner.findViewById(R.id.adContainer);
        final View bottomLine = adBanner.findViewById(R.id.vBottomLine);

        // onAdShown stores the show time as the container's tag.
        if (!BannerAdHelper.isCooldownPassed(adContainer)) {
            return;
        }

        BannerAdHelper.showBannerAd(getActivity(), adContainer, "YOUR_BANNER_AD_ID", new AdCallback() {
            @Override
            public void onAdShown() {
                super.onAdShown();
                // 展示Ad时记录Ad时间
                adContainer.setVisibility(View.VISIBLE);
                bottomLine.setVisibility(View.VISIBLE);
                adContainer.setTag(System.currentTimeMillis());
            }
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                adContainer.setVisibility(View.GONE);
                bottomLine.setVisibility(View.GONE);
                // After a close, cancelledByUser makes loadAd return early for the rest of this
                // instance's life.
                cancelledByUser = true;
            }

            @Override
            public void onAdFailed() {
                super.onAdClosed();
                // A failure hides the banner the same way a close does and also stops further
                // attempts.
                adContainer.setVisibility(View.GONE);
                bottomLine.setVisibility(View.GONE);
                cancelledByUser = true;
            }


        }, bottomLine);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 11 is the code requestCallLogPermission uses. An empty result, as when the dialog is
        // dismissed, counts as denial and shows the no-permission tip naming the permission.
        if (requestCode == 11) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadCallHistory();
            } else {
                // no permission.
                loadStateView.showNoPermission(getString(R.string.permission_name_read_call_log));
            }
        }
    }

    private void requestCallLogPermission() {
        Logger.debug("FragMainCallHistory", "requestDataPermission->");
        int hasPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CALL_LOG);
        // When permission is already held, the history loads at once; otherwise the answer arrives
        // in onRequestPermissionsResult.
        if (hasPermission == PackageManager.PERMISSION_GRANTED) {
            loadCallHistory();
            return;
        }
        String[] perms = new String[]{Manifest.permission.READ_CALL_LOG};
        requestPermissions(perms, 11);
    }


    private void loadCallHistory() {
        if (getActivity() == null) return;
        if (adapter == null || loadStateView == null) return;
        // The loader is created once and reused on later reloads.
        if (historyLoader == null) {
            historyLoader = new CallHistoryLoader(getActivity());
        }
        historyLoader.load(new CallHistoryLoader.CallHistoryCallback() {
            @Override
            public void onLoadComplete(@NonNull List<CallHistoryBean> callHistoryBeans) {
                // An empty result shows the no-data state but still calls setData, which replaces
                // the old rows. loadAd then returns at adapter.isEmpty, so no banner is added. A
                // non-empty result hides the state view, fills the list and lets loadAd add the
                // banner.
                if (callHistoryBeans.size() == 0) {
                    loadStateView.showNoData();
                } else {
                    loadStateView.hideState();
                }
                adapter.setData(callHistoryBeans);
                loadAd();
            }
        });
    }


    private void dialContacter(final CallHistoryBean con) {
        if(con == null) return;
        String permissionHint = getString(R.string.permissions_need_call);
        // Request code 12 goes through the base class helper. A grant starts the intent that
        // PhoneUtils.getCallUri builds from the number; a denial shows the bottom popup anchored
        // on the list.
        requestPermission(12, permissionHint, new ListResultCallback() {
                    @Override
                    public void onGranted(int requestCode, List<String> grantedPermissions) {
                        ActivityUtils.startActivitySafely(getActivity(), PhoneUtils.getCallUri(con.getPhone()));
                    }

                    @Override
                    public void onDenied(int requestCode, List<String> deniedPermissions) {
                        showPopup(recyclerView);
                    }
                }, Manifest.permission.CALL_PHONE);
    }
}
