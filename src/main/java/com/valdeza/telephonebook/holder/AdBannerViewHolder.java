/*
 * Holds the views of the banner ad row: the container an ad is placed into and the divider below
 * it. Both are looked up once and are public, so adapters can switch their visibility directly.
 */
package com.valdeza.telephonebook.holder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.valdeza.telephonebook.R;

public class AdBannerViewHolder extends RecyclerView.ViewHolder {
    public FrameLayout adContainer;
    public View bottomLine;

    public AdBannerViewHolder(@NonNull View itemView) {
        super(itemView);
        adContainer=itemView.findViewById(R.id.adContainer);
        bottomLine=itemView.findViewById(R.id.vBottomLine);
    }
}
