/*
 * Base bean carrying an ad flag and the time an ad was added; these default to false and 0.
 */
package com.valdeza.telephonebook.bean;

public class AbstractBean {

    protected boolean isAd = false;
    protected long adAddedTime = 0;

    public boolean isAd() {
        return isAd;
    }

    public void setAd(boolean ad) {
        isAd = ad;
    }

    public long getAdAddedTime() {
        return adAddedTime;
    }

    public void setAdAddedTime(long adAddedTime) {
        this.adAddedTime = adAddedTime;
    }
}
