/*
 * Collects free-text feedback and an optional contact, and submits them together as one analytics
 * event. The commit button starts disabled, and a text watcher on the feedback field enables it
 * only while that field holds non-blank text; the contact field never affects it. Submitting hides
 * the keyboard, sends the event, shows a thank-you toast and finishes the screen. A banner ad is
 * shown in the ad container and released in onDestroy under the same position id.
 */
package com.valdeza.telephonebook.activity.drawleft;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.nz.base.AbstractActivity;
import com.nz.base.ad.AdCallback;
import com.nz.base.ad.BannerAdHelper;
import com.umeng.analytics.MobclickAgent;
import com.valdeza.nzbaselibrary.i.ActionBarUtils;
import com.valdeza.nzbaselibrary.i.ToastUtils;
import com.valdeza.nzbaselibrary.i.UiUtils;
import com.valdeza.telephonebook.R;

import java.util.HashMap;
import java.util.Map;

public class ActFeedBack extends AbstractActivity {

    private EditText etFeedBack;
    private EditText etContact;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_feed_back);

        Toolbar toolbar = findViewById(R.id.tbToolBar);
        setSupportActionBar(toolbar);
        ActionBarUtils.setTitleAndHomeAsUp(getSupportActionBar(), getString(R.string.feedback), true);

        etFeedBack = findViewById(R.id.etFeedBack);
        etContact = findViewById(R.id.etContact);
        final Button button = findViewById(R.id.btCommit);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiUtils.hideKeyboard(ActFeedBack.this, ActFeedBack.this.getCurrentFocus());
                submitFeedback();
            }
        });
        // Stays disabled until the watcher below sees feedback text, so an empty form cannot be
        // submitted.
        button.setEnabled(false);
        etFeedBack.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Because the text is trimmed, whitespace-only input such as "   " keeps the
                // button disabled.
                if (s == null || TextUtils.isEmpty(s.toString().trim())) {
                    button.setEnabled(false);
                } else {
                    button.setEnabled(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });

        BannerAdHelper.showBannerAd(this, findViewById(R.id.adContainer),
                "YOUR_FEEDBACK_AD_POS_ID", new AdCallback(){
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

    /**
     * Both fields are trimmed and joined with "--" into the single "feedback" value. For example,
     * feedback "slow" with contact "123" gives "slow--123", and an empty contact gives "slow--".
     * The activity closes right after posting the event, without checking any result.
     */
    private void submitFeedback() {
        final String content = etFeedBack.getText().toString().trim();
        final String contact = etContact.getText().toString().trim();

        Map<String, Object> map = new HashMap<>();
        map.put("feedback", content + "--" + contact);
        MobclickAgent.onEventObject(this, "action_feedback", map);

        ToastUtils.showRes(R.string.thank_feedback);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BannerAdHelper.releaseAd("YOUR_FEEDBACK_AD_POS_ID");
    }
}
