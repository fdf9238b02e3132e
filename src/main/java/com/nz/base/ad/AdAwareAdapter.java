/*
 * Recycler adapter base whose items report themselves as ads or content, so subclasses can inflate
 * a separate layout for each view type.
 */
package com.nz.base.ad;

import android.content.Context;

import com.valdeza.nzbaselibrary.adapter.base.BaseRecyclerAdapter;
import com.valdeza.telephonebook.bean.AbstractBean;

import java.util.List;

public abstract class AdAwareAdapter<D extends AbstractBean> extends BaseRecyclerAdapter<D> {
    //是否开启广告
    protected boolean adEnabled = false;

    public AdAwareAdapter(Context context, List<D> list) {
        super(context, list);
    }


    /**
     * Calls isAd on the item at every position, so each position must hold a non-null bean.
     */
    @Override
    public int getItemViewType(int position) {
        if (getItem(position).isAd()) {//广告类型
            return 0;
        }
        return 1;//内容类型
    }
}
