package com.valdeza.nzbaselibrary.util;

import android.content.Intent;

/**
 * Call intents under the names the dial pad and the call history use; both are
 * PhoneIntents.call.
 */
public class PhoneUtils {

    public static Intent toDialUri(String phone) {
        return PhoneIntents.call(phone);
    }

    public static Intent getCallUri(String phone) {
        return PhoneIntents.call(phone);
    }
}
