/*
 * Holds back work until the user accepts the agreements, with acceptance recorded in the default
 * shared preferences. Callers pass a callback to requestAgreement, and it runs at once when no
 * agreement is needed. Otherwise it waits in a static list until markAgreed stores the flag and
 * calls every waiting callback with true. openDocument maps a path keyword to one of two asset
 * pages shown in a web view activity.
 */
package com.nz.base.policy;

import android.content.Context;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;

import com.valdeza.nzbaselibrary.g.ValueCallback;
import com.valdeza.nzbaselibrary.util.ActivityLauncher;
import com.valdeza.telephonebook.R;
import com.valdeza.telephonebook.activity.common.SimpleWebViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * before user accept agreements we should not go very far
 */
public class ProtocolAgreement {
    /**
     * The list is static and unsynchronized. Waiting callbacks stay referenced until markAgreed
     * clears it, and nothing here calls them with false.
     */
    private static List<ValueCallback<Boolean>> pendingCallbacks = new ArrayList<>();

    public static void requestAgreement(Context context
            , @NonNull ValueCallback<Boolean> callback) {
        if (isAgreementNeeded(context)) {
            pendingCallbacks.add(callback);
        } else {
            callback.accept(true);
        }
    }

    public static boolean isAgreementNeeded(Context context) {
        if (context != null) {
            boolean agreed = PreferenceManager.getDefaultSharedPreferences(context)
                    .getBoolean("PROTOCOL_AGREED", false);
            // Agreement is needed only when the flag is unset and OPEN_COUNT is 0. A nonzero
            // stored open count skips the prompt even if the flag was never written, and a null
            // context also means no agreement is needed.
            return !agreed && PreferenceManager.getDefaultSharedPreferences(context)
                    .getInt("OPEN_COUNT", 0) == 0;
        }
        return false;
    }

    public static void markAgreed(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit().putBoolean("PROTOCOL_AGREED", true).apply();

        // Callbacks run in reverse order of registration before the list is cleared. Because
        // apply() updates the in-memory preferences at once, a callback that calls
        // requestAgreement here runs immediately instead of being queued.
        for (int i = pendingCallbacks.size() - 1; i >= 0; i--) {
            ValueCallback<Boolean> callback = pendingCallbacks.get(i);
            if (callback != null) {
                callback.accept(true);
            }
        }
        pendingCallbacks.clear();
    }

    public static void openDocument(Context context
            , String path) {
        // Matching ignores case, and any other path, including null, opens nothing.
        if ("user_agreement".equalsIgnoreCase(path)) {
            openUserAgreement(context);
        } else if ("privacy_statement".equalsIgnoreCase(path)) {
            openPrivacyStatement(context);
        }
    }

    public static void openUserAgreement(Context context) {
        ActivityLauncher.start(context, SimpleWebViewActivity
                .newIntent(context, "file:///android_asset/user_agreement.html"
                        , context.getResources().getString(R.string.user_agreement)));
    }

    public static void openPrivacyStatement(Context context) {
        ActivityLauncher.start(context, SimpleWebViewActivity
                .newIntent(context, "file:///android_asset/privacy_statement.html"
                        , context.getResources().getString(R.string.privacy_statement)));
    }
}
