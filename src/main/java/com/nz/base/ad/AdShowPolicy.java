/*
 * Process-wide singleton that decides whether an ad slot may show. An in-memory show counter
 * allows one show until reset, and three listed slots are held back further until the stored open
 * count exceeds 3.
 */
package com.nz.base.ad;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.valdeza.telephonebook.application.AppApplication;

/**
 * 广告展示策略类
 */
public class AdShowPolicy {

    private static class SingletonHolder {
        private static AdShowPolicy INSTANCE = new AdShowPolicy();
    }

    public static AdShowPolicy getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Kept only in memory, so it starts at 0 in each process and is shared by all slots.
     */
    private int showCount = 0;

    /**
     * A null id skips every check and returns true. Example: with OPEN_COUNT 4 and showCount 0, a
     * listed slot gets true; with OPEN_COUNT 3 it gets false whatever the count.
     */
    public boolean shouldShowAd(String adId) {
        if (adId == null) {
            return true;
        }
        switch (adId) {
            case "YOUR_AD_POSITION_ID_1":
            case "YOUR_AD_POSITION_ID_2":
            case "YOUR_AD_POSITION_ID_3":
                // 这些广告位只有开屏次数大于3次才展示
                return isOpenCountExceeded();
            default:
                return isUnderLimit();
        }
    }

    private boolean isOpenCountExceeded() {
        Context context = AppApplication.getInstance().getApplicationContext();
        SharedPreferences pf = PreferenceManager.getDefaultSharedPreferences(context);
        int openCount = pf.getInt("OPEN_COUNT", 0);
        //前3次开屏不展示广告，以后按频控
        if (openCount > 3) {
            return isUnderLimit();
        }else {
            return false;
        }
    }

    public void incrementShowCount() {
        showCount++;
    }

    public boolean isUnderLimit() {
        return showCount < 1;
    }

    public void resetShowCount() {
        showCount = 0;
    }

}
