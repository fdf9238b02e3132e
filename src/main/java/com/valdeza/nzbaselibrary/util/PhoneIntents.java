package com.valdeza.nzbaselibrary.util;

import android.content.Intent;
import android.net.Uri;

/**
 * Intents for the phone.
 */
public class PhoneIntents {

    /**
     * Calls the number at once (ACTION_CALL), so the CALL_PHONE permission must be granted
     * before it is started.
     */
    public static Intent call(String phone) {
        return new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", phone, null));
    }
}
