/*
 * Loads a Mimo banner ad into a container and forwards the SDK's events to an AdCallback. Each
 * request recycles any worker stored under the same ad id, hides the container and the given
 * views, and asks AdShowPolicy for permission. Only then is a worker created, told to load and
 * show, and kept in a static map by weak reference. Failures, whether reported by the SDK or
 * thrown, reach the caller as a dismissal.
 */
package com.nz.base.ad;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.valdeza.nzbaselibrary.i.Logger;
import com.valdeza.nzbaselibrary.i.WeakRefUtils;
import com.xiaomi.ad.common.pojo.AdType;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Banner广告帮助类
 */
public class BannerAdHelper {

    private static Map<String, WeakReference<IAdWorker>> adWorkers = new HashMap<>();

    /**
     * Treats a Long in the container's tag as epoch milliseconds and passes only once 180000 ms
     * have elapsed; a null container or a tag that is not a Long passes. Example: a tag set 100 s
     * ago gives 100000 < 180000, so the result is false.
     */
    public static boolean isCooldownPassed(ViewGroup container) {
        boolean result = true;
        if (container != null) {
            Object tagObj = container.getTag();
            if (tagObj instanceof Long) {
                long tag = (long) tagObj;
                if (System.currentTimeMillis() - tag < 180000L) {
                    result = false;
                } else {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * Removes the entry before recycling, so a second call for the same id does nothing. A worker
     * that has already been collected is skipped, and errors from recycle are logged, not thrown.
     */
    public static void releaseAd(@NonNull final String adId) {
        WeakReference<IAdWorker> workerWeakReference = adWorkers.remove(adId);
        IAdWorker worker = WeakRefUtils.get(workerWeakReference);
        if (worker != null) {
            try {
                worker.recycle();
            } catch (Exception e) {
                Logger.error("NzAd", "releaseAd:" + e);
            }
        }
    }

    public static void showBannerAd(final Context context, final ViewGroup container, @NonNull final String adId, @NonNull final AdCallback callback, View... viewsToHide) {
        if (context == null) {
            Logger.info("NzAd", "context is null...");
            return;
        }
        if (container == null) {
            Logger.info("NzAd", "container is null...");
            return;
        }
        // Recycles the previous worker for this id, so a repeated request does not leave two
        // workers filling the same container.
        releaseAd(adId);

        // Nothing here makes the container or the views visible again, so they stay hidden when
        // the policy refuses.
        container.setVisibility(View.GONE);
        if (viewsToHide != null) {
            for (int i = 0; i < viewsToHide.length; i++) {
                View view = viewsToHide[i];
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
            }
        }
        boolean shouldShowAd = AdShowPolicy.getInstance().shouldShowAd(adId);
        if (!shouldShowAd) {
            Logger.info("NzAd", "should not show ad...");
            callback.onAdNotShown();
            return;
        }

        // Treats the container losing its last child as a dismissal, even if the SDK does not call
        // onAdDismissed.
        container.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                if (container.getChildCount() == 0) {
                    Logger.info("NzAd", "onAdDismissed container.getChildCount() == 0");
                    callback.onAdDismissed();
                }
            }
        });
        try {
            IAdWorker worker = AdWorkerFactory.getAdWorker(context, container, new MimoAdListener() {
                @Override
                public void onAdPresent() {
                    Logger.info("NzAd", "onAdPresent");
                    callback.onAdPresent();
                }

                @Override
                public void onAdClick() {
                    Logger.info("NzAd", "onAdClick");
                    callback.onAdClick();
                }

                @Override
                public void onAdDismissed() {
                    Logger.info("NzAd", "onAdDismissed");
                    callback.onAdDismissed();
                }

                @Override
                public void onAdFailed(String message) {
                    Logger.info("NzAd", "onAdFailed:" + message);
                    callback.onAdDismissed();
                }

                @Override
                public void onAdLoaded(int count) {
                    Logger.info("NzAd", "onAdLoaded");
                    callback.onAdLoaded();
                    // Counting on load means that, under AdShowPolicy's limit of one, any later
                    // request with a non-null id is refused until resetShowCount runs.
                    AdShowPolicy.getInstance().incrementShowCount();
                }

                @Override
                public void onStimulateSuccess() {
                    Logger.info("NzAd", "onStimulateSuccess");
                }
            }, AdType.AD_BANNER);
            if (worker != null) {
                worker.loadAndShow(adId);
                // The map holds only a weak reference, so it does not keep the worker alive, and
                // releaseAd may later find it already gone.
                adWorkers.put(adId, new WeakReference<IAdWorker>(worker));
            }
        } catch (Exception e) {
            Logger.error("NzAd", "showBannerAd.Exception:" + e);
            // Reported like an SDK failure, so the caller does not wait on a callback.
            callback.onAdDismissed();
        }
    }
}
