/*
 * Hosts the app's four main pages behind a first-run agreement. onCreate registers on the
 * EventBus, then either shows the agreement panel or goes straight to showPages. Agreeing records
 * consent and calls showPages; disagreeing closes the activity. showPages counts the start, builds
 * the pager and wires the tab clicks and page changes. pagerAdapter stays null until then, which
 * onResume checks. The activity also passes a granted READ_CALL_LOG permission and text size
 * changes on through the EventBus.
 */
package com.valdeza.telephonebook.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.nz.base.policy.ProtocolAgreement;
import com.nz.base.policy.TextScalePolicy;
import com.valdeza.nzbaselibrary.activity.BaseActivity;
import com.valdeza.nzbaselibrary.fragment.BaseFragment;
import com.valdeza.nzbaselibrary.i.UiUtils;
import com.valdeza.nzbaselibrary.text.OnSpanClickListener;
import com.valdeza.telephonebook.R;
import com.valdeza.telephonebook.bean.eventbus.ReadCallLogGrantedEvent;
import com.valdeza.telephonebook.bean.eventbus.TextSizeScaleChangedEvent;
import com.valdeza.telephonebook.fragment.CallHistoryFragment;
import com.valdeza.telephonebook.fragment.DialPanelFragment;
import com.valdeza.telephonebook.fragment.MainDialFragment;
import com.valdeza.telephonebook.fragment.MineFragment;
import com.valdeza.telephonebook.pager.PagerFragmentAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Launcher: the agreement on first run, then quick dial, dial pad, call history and mine in a pager
 * with a tab for each.
 */
public class ActMain extends BaseActivity {

    private ViewPager viewPager;
    private PagerFragmentAdapter pagerAdapter;
    private TextView[] tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_main);
        viewPager = findViewById(R.id.vpViewPager);
        tabs = new TextView[]{findViewById(R.id.tvTabQuickDial), findViewById(R.id.tvTabDialPanel),
                findViewById(R.id.tvTabCallHistory), findViewById(R.id.tvTabMine)};
        // Registration comes before either branch, so text size events arrive even while the
        // agreement is shown; onDestroy unregisters.
        EventBus.getDefault().register(this);

        if (ProtocolAgreement.isAgreementNeeded(this)) {
            showAgreement();
        } else {
            showPages();
        }
    }

    private void showAgreement() {
        final View agreementView = findViewById(R.id.llAgreement);
        agreementView.setVisibility(View.VISIBLE);
        TextView agreementText = findViewById(R.id.tvAgreement);
        // The agreement HTML gets clickable links that open the clicked url through
        // ProtocolAgreement. The LinkMovementMethod set below is what lets taps reach those spans.
        agreementText.setText(UiUtils.makeLinksClickable(Html.fromHtml(getString(R.string.main_agreement_text)),
                new OnSpanClickListener() {
                    @Override
                    public void onSpanClick(String url) {
                        ProtocolAgreement.openDocument(ActMain.this, url);
                    }
                }));
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        findViewById(R.id.btAgree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Consent is stored first, then the panel hides and the pages are built in this
                // same activity without a restart.
                ProtocolAgreement.markAgreed(ActMain.this);
                agreementView.setVisibility(View.GONE);
                showPages();
            }
        });
        findViewById(R.id.btDisagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Counts this start in OPEN_COUNT, which ProtocolAgreement and AdShowPolicy read, and fills the
     * pager.
     */
    private void showPages() {
        // Read then written back one higher, so the first counted start stores 1. It is counted
        // only once the pages are shown, never while the agreement is pending.
        int openCount = PreferenceManager.getDefaultSharedPreferences(this).getInt("OPEN_COUNT", 0);
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("OPEN_COUNT", openCount + 1).apply();

        findViewById(R.id.llPages).setVisibility(View.VISIBLE);
        pagerAdapter = new PagerFragmentAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(new MainDialFragment());
        pagerAdapter.addFragment(new DialPanelFragment());
        pagerAdapter.addFragment(new CallHistoryFragment());
        pagerAdapter.addFragment(new MineFragment());
        // A limit of getCount() - 1, here 3, keeps all four pages alive so swiping never tears one
        // down.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount() - 1);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The page's tab is highlighted and the page gets onLazyLoad. The cast needs every
                // page added above to be a BaseFragment.
                selectTab(position);
                ((BaseFragment) pagerAdapter.getItem(position)).onLazyLoad();
            }
        });
        // Tab i opens page i, so the tabs array must stay in the same order as the addFragment
        // calls.
        for (int i = 0; i < tabs.length; i++) {
            final int position = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
        }
        // Highlights the first tab for the first page. onLazyLoad is not called for it here.
        selectTab(0);
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == position);
            // The selected tab turns logo_tree and the others black.
            tabs[i].setTextColor(getResources().getColor(i == position ? R.color.logo_tree : R.color.black));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Before the agreement there is no adapter and nothing is done. Afterwards every page gets
        // onRetry on each resume, whichever page is showing.
        if (pagerAdapter == null) return;
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            ((BaseFragment) pagerAdapter.getItem(i)).onRetry();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The pages ask for READ_CALL_LOG; once granted, the call history loads.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (Manifest.permission.READ_CALL_LOG.equals(permissions[i])
                    && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                EventBus.getDefault().post(new ReadCallLogGrantedEvent());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTextSizeScaleChanged(TextSizeScaleChangedEvent event) {
        // Runs on the main thread because it touches views. Only the pages are rescaled, not the
        // agreement panel.
        TextScalePolicy.apply(findViewById(R.id.llPages));
    }
}
