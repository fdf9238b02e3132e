/*
 * Shows saved contacts in a two-column quick-dial grid with group rows, a side group index and an
 * ad banner header, and dials a contact after a confirm popup and a call permission check.
 * onCreateView wires the grid, the adapter listeners and the index, then loadContacters runs a
 * ContacterLoader on AppExecutor. The loader callback fills the adapter, switches the empty-state
 * view, rebuilds the group index list and calls showAd. A ContacterChangedEvent reloads the list.
 * A tap goes through showDialConfirm to callContacter, while a long press or an edit event opens
 * ActEditContacter.
 */
package com.valdeza.telephonebook.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.nz.base.ad.AdCallback;
import com.nz.base.ad.BannerAdHelper;
import com.valdeza.loadstate.LoadStateView;
import com.valdeza.nzbaselibrary.adapter.base.BaseRecyclerAdapter;
import com.valdeza.nzbaselibrary.g.ListResultCallback;
import com.valdeza.nzbaselibrary.g.ValueCallback;
import com.valdeza.nzbaselibrary.h.EventHandler;
import com.valdeza.nzbaselibrary.task.AppExecutor;
import com.valdeza.nzbaselibrary.util.ActivityUtils;
import com.valdeza.nzbaselibrary.i.ListUtils;
import com.valdeza.nzbaselibrary.i.Logger;
import com.valdeza.nzbaselibrary.util.PhoneIntents;
import com.valdeza.nzbaselibrary.view.groupindex.GroupIndexView;
import com.valdeza.nzbaselibrary.view.groupindex.OnGroupIndexListener;
import com.valdeza.telephonebook.R;
import com.valdeza.telephonebook.activity.ActEditContacter;
import com.valdeza.telephonebook.dialer.QuickDialAdapter;
import com.valdeza.telephonebook.bean.database.ContacterEntity;
import com.valdeza.telephonebook.bean.eventbus.ContacterChangedEvent;
import com.valdeza.telephonebook.loader.ContacterLoader;
import com.valdeza.telephonebook.storage.database.ContacterStorage;
import com.valdeza.telephonebook.view.DialConfirmPopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 快捷拨号
 */
public class MainDialFragment extends BasePopupFragment {
    /**
     * Anchor for the confirm popup and the permission-denied popup, and the container the group
     * index view is attached to.
     */
    private RelativeLayout rootLayout;
    private RecyclerView contacterList;
    private QuickDialAdapter contacterAdapter;
    /**
     * Created on the first tap and reused for later taps; dismissed and cleared in onDestroy.
     */
    private DialConfirmPopupWindow confirmPopup;
    private LoadStateView loadStateView;
    private GroupIndexView groupIndexView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_main_quick_dial, container, false);
        rootLayout = view.findViewById(R.id.rlRoot);
        loadStateView = view.findViewById(R.id.lvLoadStateView);
        contacterList = view.findViewById(R.id.rvRecyclerView);
        groupIndexView = view.findViewById(R.id.cvGroupIndexView);
        groupIndexView.setContainer(rootLayout);

        // Two spans per row for the span lookup below. The lookup reads contacterAdapter, which is
        // assigned a few lines later but before the adapter is attached and any layout runs.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 类型为1的条目占半行，其余占整行
                if (contacterAdapter.getItemViewType(position) == 1) {
                    return 1;
                }
                return 2;
            }
        });
        contacterList.setLayoutManager(layoutManager);
        contacterAdapter = new QuickDialAdapter(getActivity());
        contacterAdapter.setOnItemClickListener(new BaseRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View v, int position) {
                Logger.debug("FragMainDial", "onItemClick:" + position);
                // The clicked entity goes to the confirm popup; that popup's confirm button is the
                // only path to callContacter.
                ContacterEntity contacter = contacterAdapter.getItem(position);
                showDialConfirm(contacter);
            }
        });

        contacterAdapter.setChangeListener(new EventHandler() {
            @Override
            public void onEvent(int eventType, int position, Object... obj) {
                // position is the adapter position of the item that changed. Event type 1
                // saves the edited entity; any other type opens the editor.
                ContacterEntity contacter = contacterAdapter.getItem(position);
                if (eventType == 1) {
                    // Writes the adapter's entity to storage directly; this handler does not
                    // reload the list itself.
                    new ContacterStorage(getActivity()).update(contacter);
                } else {  //编辑
                    Intent intent = new Intent(getActivity(), ActEditContacter.class);
                    // The editor receives the entity under the IT_BEAN extra, so ContacterEntity
                    // must be a type an Intent can carry.
                    intent.putExtra("IT_BEAN", contacter);
                    ActivityUtils.startActivity(getActivity(), intent);
                }
            }
        });
        contacterAdapter.setOnItemLongClickListener(new BaseRecyclerAdapter.ItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseRecyclerAdapter adapter, View view, int pos) {
                ContacterEntity contacter = contacterAdapter.getItem(pos);
                //编辑
                Intent intent = new Intent(getActivity(), ActEditContacter.class);
                intent.putExtra("IT_BEAN", contacter);
                ActivityUtils.startActivity(getActivity(), intent);
                return true;
            }
        });
        groupIndexView.setOnGroupIndexListener(new OnGroupIndexListener() {
            @Override
            public void onGroupSelected(String groupName) {
                // Scans every row for a group row whose name matches the index letter, ignoring
                // case. The loop does not stop at a match, so if several rows match, the scroll
                // ends on the last one. Example: selecting "b" with a group row "B" at position 7
                // scrolls to 7.
                if (contacterAdapter.isEmpty()) return;
                for (int i = 0; i < contacterAdapter.getItemCount(); i++) {
                    ContacterEntity entity = contacterAdapter.getItem(i);
                    if (entity != null && entity.isGroup() && entity.getName().equalsIgnoreCase(groupName)) {
                        layoutManager.scrollToPosition(i);
                    }
                }
            }
        });
        contacterList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Walks back from the first visible row to the nearest group row at or above it
                // and highlights that group, so the index follows scrolling. Example: first
                // visible 9 with group rows at 3 and 8 marks row 8's name. If no group row is
                // found down to 0, the index is left as it was.
                int firstVisible = layoutManager.findFirstVisibleItemPosition();
                Logger.debug("FragMainDial", "firstVisible:" + firstVisible);
                if (firstVisible == RecyclerView.NO_POSITION) return;

                for (int i = firstVisible; i >= 0; i--) {
                    ContacterEntity entity = contacterAdapter.getItem(i);
                    if (entity != null && entity.isGroup()) {
                        groupIndexView.setGroupIndex(entity.getName());
                        break;
                    }
                }
            }
        });
        // The adapter is attached before the first load so the loader callback has a list to fill;
        // a load starts each time the view is created.
        contacterList.setAdapter(contacterAdapter);

        //加载联系人
        loadContacters();
        return view;
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // A retry also re-attempts the banner; showAd's own checks decide whether anything is
        // shown.
        showAd();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // May run before onCreateView, when contacterAdapter is still null; showAd returns early
        // in that case.
        showAd();
    }

    /**
     * Proceeds only when the fragment is attached, cancelledByUser (a base-class field) is false,
     * the list holds data and the page is visible. The banner lives in the adapter's first header,
     * which is inflated and added only when no header exists yet.
     */
    private void showAd() {
        if (getActivity() == null) return;
        if (cancelledByUser) {// 不需要广告
            Logger.info("FragMainDial", "isCancleByUser true");
            return;
        }
        if (contacterAdapter == null) return;
        if (contacterAdapter.isEmpty()) return;
        if (!getUserVisibleHint()) return;//不可见时，不再重新加载广告

        // Header 0 is treated as the banner, so repeated calls reuse it instead of stacking new
        // banner headers.
        View headerView = ListUtils.isEmpty(contacterAdapter.getHeaders())
                ? null : contacterAdapter.getHeaders().get(0);
        if (headerView == null) {
            headerView = LayoutInflater.from(getActivity()).inflate(R.layout.rv_ad_banner, null);
            contacterAdapter.addHeader(headerView);
        }

        Logger.info("FragMainDial", "showAd:" + headerView);

        final ViewGroup adContainer = headerView.findViewById(R.id.adContainer);
        final View bottomLine = headerView.findViewById(R.id.vBottomLine);

        // The cooldown check is given adContainer, the same view whose tag onAdShown sets to the
        // show time in milliseconds.
        if (BannerAdHelper.isCooldownPassed(adContainer)) {
            String adUnitId = "YOUR_AD_UNIT_ID";
            BannerAdHelper.showBannerAd(getActivity(), adContainer, adUnitId, new AdCallback() {
                @Override
                public void onAdShown() {
                    super.onAdShown();
                    // 广告展示成功后设置可见并记录时间戳
                    adContainer.setVisibility(View.VISIBLE);
                    bottomLine.setVisibility(View.VISIBLE);
                    // 记录广告展示时间戳
                    adContainer.setTag(System.currentTimeMillis());
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // 广告关闭后恢复隐藏
                    adContainer.setVisibility(View.GONE);
                    bottomLine.setVisibility(View.GONE);
                    // Closing the ad sets cancelledByUser, so later showAd calls return early.
                    cancelledByUser = true;
                }

                @Override
                public void onAdFailed() {
                    super.onAdClosed();
                    // A failed ad hides the slot and sets cancelledByUser as well, so a failure
                    // stops further attempts just like a close.
                    adContainer.setVisibility(View.GONE);
                    bottomLine.setVisibility(View.GONE);
                    cancelledByUser = true;
                }
            }, bottomLine);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the popup window from outliving the fragment; the ad is released
        // under the same unit id that showAd uses.
        if (confirmPopup != null) {
            confirmPopup.dismiss();
            confirmPopup = null;
        }

        BannerAdHelper.releaseAd("YOUR_AD_UNIT_ID");
    }

    /**
     * Runs on the main thread; each change event triggers a full reload through loadContacters.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContacterChanged(ContacterChangedEvent changedEvent) {
        Logger.debug("FragMainDial", "onContacterChanged->changed");
        loadContacters();
    }

    /**
     * A new loader is built for each call and run on AppExecutor; its callback updates the list,
     * the empty state, the banner and the index.
     */
    private void loadContacters() {
        ContacterLoader contacterLoader = new ContacterLoader(getActivity());
        contacterLoader.setCallback(new ValueCallback<List<ContacterEntity>>() {
            @Override
            public void accept(List<ContacterEntity> beans) {
                // Drops the result if the activity is finishing, because the views updated below
                // may no longer be usable.
                if (ActivityUtils.isFinishing(getActivity()))
                    return;
                // A null or empty list shows an add prompt that opens the editor without an
                // IT_BEAN extra; otherwise the state view is hidden.
                if (ListUtils.isEmpty(beans)) {
                    loadStateView.showAddDataView(R.drawable.ic_add_data, getString(R.string.add_contacts), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityUtils.startActivity(getActivity(), new Intent(getActivity(), ActEditContacter.class));
                        }
                    });
                } else {
                    loadStateView.hideState();
                }
                // setData receives the list even when it is empty, so old rows are cleared. showAd
                // runs afterwards because it does nothing while the adapter is empty.
                contacterAdapter.setData(beans);

                showAd();
                // Group names are collected in list order from rows flagged as groups, so the
                // index follows the section order; an empty list gives an empty index.
                List<String> groups = new ArrayList<>();
                if (!ListUtils.isEmpty(beans)) {
                    for (int i = 0; i < beans.size(); i++) {
                        ContacterEntity entity = beans.get(i);
                        if (entity.isGroup()) {
                            groups.add(entity.getName());
                        }
                    }
                }

                groupIndexView.setGroupList(groups);
            }
        });
        AppExecutor.getInstance().execute(contacterLoader);
    }

    @Override
    public void register(Object obj) {
        // The argument is ignored; this fragment itself is always what gets registered.
        super.register(this);
    }

    @Override
    public void unregister(Object obj) {
        // Likewise always unregisters this fragment, whatever is passed in.
        super.unregister(this);
    }

    //调用联系人电话
    private void callContacter(final ContacterEntity contacter) {
        if (contacter == null) return;

        // Request code 12 tags the CALL_PHONE request. On grant, the contact's number is dialed
        // directly via PhoneIntents.call; on denial, the base popup is shown over rootLayout.
        requestPermission(12, getString(R.string.permissions_need_call), new ListResultCallback() {
            @Override
            public void onGranted(int requestCode, List<String> result) {
                ActivityUtils.startActivity(getActivity(), PhoneIntents.call(contacter.getPhone()));
            }

            @Override
            public void onDenied(int requestCode, List<String> result) {
                showPopup(rootLayout);
            }
        }, Manifest.permission.CALL_PHONE);
    }

    //拨打电话确认
    private void showDialConfirm(final ContacterEntity contacter) {
        // Nothing is shown while the activity is finishing.
        if (ActivityUtils.isFinishing(getActivity())) {
            return;
        }
        if (confirmPopup == null) {
            confirmPopup = new DialConfirmPopupWindow(getActivity());
        }
        String info = getString(R.string.dial_to_confirm, contacter.getName(), contacter.getPhone());
        confirmPopup.setContacter(contacter);
        confirmPopup.setInfo(info);
        confirmPopup.showAtLocation(rootLayout,
                Gravity.BOTTOM, 0, 0);
        // The listener is replaced on every tap, so confirm always dials the most recent contact
        // and not one captured by an earlier tap.
        confirmPopup.setOnConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callContacter(contacter);
            }
        });
    }

}
