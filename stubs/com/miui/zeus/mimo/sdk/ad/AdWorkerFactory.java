// Stand-in for the Xiaomi Mimo ad SDK (an ad service that cannot be had here): its worker puts one
// plain placeholder view in the container and reports it loaded and shown; recycle takes it out.
package com.miui.zeus.mimo.sdk.ad;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.xiaomi.ad.common.pojo.AdType;

public class AdWorkerFactory {

    public static IAdWorker getAdWorker(final Context context, final ViewGroup container, final MimoAdListener listener, AdType adType) {
        return new IAdWorker() {
            private TextView placeholder;

            @Override
            public void loadAndShow(String adId) {
                Log.i("AdWorker", "loadAndShow " + adId);
                placeholder = new TextView(context);
                placeholder.setText("Ad");
                placeholder.setTextColor(Color.DKGRAY);
                placeholder.setBackgroundColor(Color.LTGRAY);
                placeholder.setGravity(Gravity.CENTER);
                container.addView(placeholder, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                listener.onAdLoaded(1);
                listener.onAdPresent();
            }

            @Override
            public void recycle() {
                if (placeholder != null) {
                    container.removeView(placeholder);
                    placeholder = null;
                }
            }
        };
    }
}
