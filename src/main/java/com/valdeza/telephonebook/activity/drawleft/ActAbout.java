/*
 * Fills the about screen with a toolbar titled from a string resource with an up arrow, a logo
 * view painted in its default colour, and the installed app version. Two rows open the user
 * agreement and the privacy statement. A banner ad is requested into the ad container under a
 * position id and released under that same id in onDestroy. The container is shown when the ad
 * loads and hidden when it closes or errors.
 */
package com.valdeza.telephonebook.activity.drawleft;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.nz.base.AbstractActivity;
import com.nz.base.ad.AdCallback;
import com.nz.base.ad.BannerAdHelper;
import com.nz.base.policy.ProtocolAgreement;
import com.valdeza.nzbaselibrary.i.ActionBarUtils;
import com.valdeza.nzbaselibrary.i.Logger;
import com.valdeza.nzbaselibrary.logo.LogoView;
import com.valdeza.telephonebook.R;

public class ActAbout extends AbstractActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_about);

        Toolbar toolbar = findViewById(R.id.tbToolBar);
        setSupportActionBar(toolbar);

        ActionBarUtils.setTitle(getSupportActionBar(), getResources().getString(R.string.about));
        ActionBarUtils.setHomeAsUp(getSupportActionBar(), true);

        LogoView logoView = findViewById(R.id.lvLogoView);
        logoView.setPaintColor(LogoView.defaultColor);

        // clickListener is a field initialised at construction, so it already exists when these
        // rows receive it in onCreate.
        findViewById(R.id.llUserAgreement).setOnClickListener(clickListener);
        findViewById(R.id.llPrivacyStatement).setOnClickListener(clickListener);

        showAppVersion();

        // The position id passed here has to match the one released in onDestroy.
        BannerAdHelper.showBannerAd(this, findViewById(R.id.adContainer),
                "YOUR_ABOUT_AD_POS_ID", new AdCallback() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                findViewById(R.id.adContainer).setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                findViewById(R.id.adContainer).setVisibility(View.GONE);
            }

            @Override
            public void onAdError() {
                super.onAdClosed();
                findViewById(R.id.adContainer).setVisibility(View.GONE);
            }
        });
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dispatches on the clicked view's id; any other id falls through and does nothing.
            switch (v.getId()) {
                case R.id.llPrivacyStatement:
                    ProtocolAgreement.openPrivacyStatement(ActAbout.this);
                    break;
                case R.id.llUserAgreement:
                    ProtocolAgreement.openUserAgreement(ActAbout.this);
                    break;
            }
        }
    };

    /**
     * Reads the versionName of this package from the PackageManager; on any exception it logs and
     * leaves the version text as the layout set it.
     */
    private void showAppVersion() {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);
            String versionName = packageInfo.versionName;

            TextView tvVersion = findViewById(R.id.tvVersion);
            tvVersion.setText(versionName);
        } catch (Exception e) {
            Logger.error("ActAbout", "apply version throw " + e.toString());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BannerAdHelper.releaseAd("YOUR_ABOUT_AD_POS_ID");
    }
}
