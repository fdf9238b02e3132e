/*
 * Shows call log entries as RecyclerView rows, placed after any header rows. getItemViewType gives
 * each header position a type of 8000 plus its index and gives every other row type 1.
 * onCreateViewHolder turns a header type back into an index into headers, and for type 1 it
 * inflates a call row. onBindViewHolder fills a call row from its CallHistoryBean: it picks the
 * label and colour by call type, falls back to the phone number when there is no name, and loads
 * the photo through BeanHelper. A tap on the edit area dispatches event 1 with the row's current
 * position.
 */
package com.valdeza.telephonebook.dialer;

import android.content.Context;
import android.graphics.Color;
import android.provider.CallLog;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nz.base.ad.AdAwareAdapter;
import com.valdeza.nzbaselibrary.adapter.base.BaseRecyclerAdapter;
import com.valdeza.nzbaselibrary.i.Logger;
import com.valdeza.nzbaselibrary.i.TimeUtils;
import com.valdeza.telephonebook.R;
import com.valdeza.telephonebook.bean.BeanHelper;
import com.valdeza.telephonebook.bean.CallHistoryBean;

import java.util.List;

public class CallHistoryAdapter extends AdAwareAdapter<CallHistoryBean> {
    /**
     * Starts at 0, and the constructor replaces it with the black colour resource. Missed calls
     * use highlightColor instead.
     */
    private int defaultColor=0;
    private int highlightColor=Color.RED;
    private BeanHelper beanHelper;
    public CallHistoryAdapter(Context context, List<CallHistoryBean> list) {
        super(context, list);
        defaultColor=context.getResources().getColor(R.color.black);
        beanHelper=new BeanHelper();
    }

    @Override
    protected boolean isItemLongClickable(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only call rows respond to long clicks. Header rows never do.
        return getItemViewType(position) == 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position<getHeaderCount()){
            // For example, header 2 gets type 8002, and onCreateViewHolder maps that back to
            // headers.get(2).
            return position+8000;
        }
        return 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Logger.info("FragMainCallHistoryAdap","viewType:"+viewType);
        if (viewType>=8000){
            return new BaseRecyclerAdapter.HeaderHolder(headers.get(viewType-8000));
        }
        View view= LayoutInflater.from(context).inflate(R.layout.rv_frag_main_call_incoming_history, parent, false);
        return new CallHistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof CallHistoryViewHolder){
            final CallHistoryViewHolder viewHolder=(CallHistoryViewHolder)holder;
            CallHistoryBean bean=getItem(position);
            viewHolder.phoneView.setText(bean.getPhone());
            // Both text colours are set in both branches because a recycled holder would otherwise
            // keep the red from an earlier missed-call row.
            if (bean.getCallType()== CallLog.Calls.MISSED_TYPE){
                viewHolder.nameView.setTextColor(highlightColor);
                viewHolder.callTypeView.setTextColor(highlightColor);
            }else {
                viewHolder.nameView.setTextColor(defaultColor);
                viewHolder.callTypeView.setTextColor(defaultColor);
            }
            if (bean.getCallType()==CallLog.Calls.MISSED_TYPE){
                viewHolder.callTypeView.setText(context.getString(R.string.call_missing));
            }else if (bean.getCallType()==CallLog.Calls.OUTGOING_TYPE){
                viewHolder.callTypeView.setText(context.getString(R.string.call_out_coming));
            }else {
                viewHolder.callTypeView.setText(context.getString(R.string.call_in_coming));
            }

            // A null or empty name shows the phone number instead, so that row shows the number in
            // both fields.
            if (TextUtils.isEmpty(bean.getName())){
                viewHolder.nameView.setText(bean.getPhone());
            }else {
                viewHolder.nameView.setText(bean.getName());
            }
            viewHolder.nameView.requestLayout();
            // Month/day with 24-hour time; the year is left out.
            viewHolder.dateView.setText(TimeUtils.formatTime(bean.getDate(),"MM/dd HH:mm:ss"));
            viewHolder.durationView.setText(TimeUtils.formatDuration(bean.getDuration()));
            // The duration text is filled in but the view is hidden on every bind, so it never
            // shows.
            viewHolder.durationView.setVisibility(View.GONE);
            beanHelper.loadImageWithContacterHistoryBean(context,viewHolder.photo,bean);
            // The position is read through getLayoutPosition when the click happens, not captured
            // at bind time, so it stays correct after rows are inserted or removed.
            viewHolder.editLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dispatchEvent(1,viewHolder.getLayoutPosition());
                }
            });

        }
    }

    static class CallHistoryViewHolder extends RecyclerView.ViewHolder {
        private View editLayout;
        private ImageView photo;
        private TextView nameView,callTypeView,durationView,phoneView,dateView;

        public CallHistoryViewHolder(View view) {
            super(view);
            editLayout=view.findViewById(R.id.llEdit);
            photo=view.findViewById(R.id.ivPhoto);
            nameView=view.findViewById(R.id.tvName);
            callTypeView=view.findViewById(R.id.tvCallType);
            durationView=view.findViewById(R.id.tvDuration);
            phoneView=view.findViewById(R.id.tvPhone);
            dateView=view.findViewById(R.id.tvDate);
        }
    }
}
