package com.nz.base.ad;

/**
 * Banner ad callback. BannerAdHelper reports through onAdLoaded, onAdPresent, onAdClick,
 * onAdDismissed and onAdNotShown; callers override the hooks those forward to. Every method is
 * empty unless it forwards.
 */
public class AdCallback {

    public void onAdLoaded() {
    }

    /**
     * The ad is on screen.
     */
    public void onAdPresent() {
        onAdShown();
    }

    public void onAdClick() {
        onAdClicked();
    }

    /**
     * The ad went away, closed by the user, failed or its container emptied.
     */
    public void onAdDismissed() {
        onAdClosed();
        onAdHidden();
    }

    /**
     * The show policy declined the ad, so nothing was loaded.
     */
    public void onAdNotShown() {
    }

    public void onAdShown() {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdHidden() {
    }

    public void onAdError() {
    }

    public void onAdFailed() {
    }

    public void onAdReleased() {
    }
}
