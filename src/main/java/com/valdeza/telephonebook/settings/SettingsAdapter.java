/*
 * Shows settings rows and banner ad rows in one RecyclerView. This class does not override
 * getItemViewType, so the view type comes from AdAwareAdapter: 0 gives an ad row and any other
 * value gives a name/value row with an arrow. Binding a settings row fills its name and value and
 * recolours the arrow. Binding an ad row asks BannerAdHelper to show a banner in the row's
 * container. The callbacks then show the container and divider, or collapse them with GONE so the
 * row takes no space.
 */
package com.valdeza.telephonebook.settings;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nz.base.ad.AdAwareAdapter;
import com.nz.base.ad.AdCallback;
import com.nz.base.ad.BannerAdHelper;
import com.valdeza.nzbaselibrary.view.icon.ArrowView;
import com.valdeza.telephonebook.R;
import com.valdeza.telephonebook.holder.AdBannerViewHolder;
import com.valdeza.telephonebook.bean.SettingsBean;

import java.util.List;

public class SettingsAdapter extends AdAwareAdapter<SettingsBean> {
    public SettingsAdapter(Context context, List<SettingsBean> list) {
        super(context, list);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0){
            View view= LayoutInflater.from(context).inflate(R.layout.rv_ad_banner, parent, false);
            return new AdBannerViewHolder(view);
        }else {
            View view= LayoutInflater.from(context).inflate(R.layout.rv_settings_name_value_select, parent, false);
            return new SettingsViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The bean is fetched for every row, including ad rows, where it is not used.
        SettingsBean bean = getItem(position);
        if (holder instanceof SettingsViewHolder){
            SettingsViewHolder viewHolder=(SettingsViewHolder)holder;
            viewHolder.nameView.setText(bean.getName());
            viewHolder.valueView.setText(bean.getValue());
            // Set on each bind, so it overrides ArrowView's built-in gray.
            viewHolder.arrowView.setPaintColor(context.getResources().getColor(R.color.black_light_444444));
        }else if (holder instanceof AdBannerViewHolder){
            final AdBannerViewHolder adViewHolder=(AdBannerViewHolder)holder;
            BannerAdHelper.showBannerAd(context, adViewHolder.adContainer, "YOUR_SETTINGS_AD_POS_ID", new AdCallback() {
                @Override
                public void onAdShown() {
                    adViewHolder.adContainer.setVisibility(View.VISIBLE);
                    adViewHolder.bottomLine.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdHidden() {
                    adViewHolder.adContainer.setVisibility(View.GONE);
                    adViewHolder.bottomLine.setVisibility(View.GONE);
                }
                @Override
                public void onAdReleased() {
                    // super.onAdHidden runs AdCallback's own version, not the override above, so
                    // the two views are hidden here as well.
                    super.onAdHidden();
                    adViewHolder.adContainer.setVisibility(View.GONE);
                    adViewHolder.bottomLine.setVisibility(View.GONE);
                }

                @Override
                public void onAdClicked() {

                }
            }, adViewHolder.bottomLine);
        }
    }

    static class SettingsViewHolder extends RecyclerView.ViewHolder{
        private TextView nameView;
        private TextView valueView;
        private ArrowView arrowView;
        public SettingsViewHolder(View view) {
            super(view);
            nameView=view.findViewById(R.id.tvName);
            valueView=view.findViewById(R.id.tvValue);
            arrowView=view.findViewById(R.id.cvArrowView);
        }
    }
}
