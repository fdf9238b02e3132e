/*
 * Opens the system share chooser with a plain-text message and closes itself at once, with no
 * layout of its own. The message text is chosen by testing the lowercased device brand for one
 * substring. Any failure shows a toast and is passed to the exception reporter.
 */
package com.valdeza.telephonebook.activity.drawleft;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.valdeza.nzbaselibrary.activity.BaseActivity;
import com.valdeza.nzbaselibrary.f.ExceptionReporter;
import com.valdeza.nzbaselibrary.i.Logger;
import com.valdeza.nzbaselibrary.i.ToastUtils;
import com.valdeza.telephonebook.R;

public class ActShare extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        openShare();

        // finish runs right after startActivity, so this screen does not stay behind the chooser.
        finish();
    }

    private void openShare() {
        try {
            Logger.debug("ActShare", "openShare:" + Build.BRAND);
            String text;
            if (Build.BRAND.toLowerCase().contains("xiaomi")) {
                text = getString(R.string.share_content);
            } else {
                text = getString(R.string.share_content_hw);
            }
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, text);
            startActivity(Intent.createChooser(intent, getString(R.string.share)));
        } catch (Exception e) {
            ToastUtils.show(getString(R.string.share_failed));
            ExceptionReporter.getInstance().reportException(this, e);
        }
    }
}
