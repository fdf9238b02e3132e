/*
 * Generic RecyclerView adapter base that places header views ahead of a data list and wires item
 * click and long-click listeners. Positions count headers first: getItemCount adds the header
 * count to the data size, and getItem subtracts it again to reach the data index. Subclasses
 * supply the view holders and decide which rows are clickable. Change notifications go out through
 * an optional EventHandler via dispatchEvent.
 */
package com.valdeza.nzbaselibrary.adapter.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valdeza.nzbaselibrary.h.EventHandler;
import com.valdeza.nzbaselibrary.i.ListUtils;
import com.valdeza.nzbaselibrary.i.Logger;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<D> extends RecyclerView.Adapter {
    /**
     * Backing list. The constructor or setData may replace it, and ensureData swaps a null list
     * for an empty one.
     */
    protected List<D> data = new ArrayList<>();
    protected Context context;
    protected EventHandler changeListener;
    protected ItemClickListener itemClickListener;
    protected ItemLongClickListener itemLongClickListener;
    protected List<View> headers = new ArrayList<>();
    public BaseRecyclerAdapter(Context context, List<D> data) {
        this.context = context;
        this.data = data;
        ensureData();
    }

    @Override
    public int getItemCount() {
        // Repeats the null check because setData can store a null list after construction.
        ensureData();
        return getHeaderCount()+data.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (itemClickListener != null&&isItemClickable(holder,position)) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is read at click time, so the reported position tracks
                    // later moves. It is a raw position that still includes headers, not a data
                    // index.
                    itemClickListener.onItemClick(BaseRecyclerAdapter.this, v, holder.getLayoutPosition());
                }
            });
        }
        if (itemLongClickListener != null && isItemLongClickable(holder,position)) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                        return itemLongClickListener.onItemLongClick(BaseRecyclerAdapter.this, v, holder.getLayoutPosition());
                    }
            });
        }
    }

    public D getItem(int position) {

        Logger.debug("BaseRecyclerAdapter","position:"+position+",getHeaderCount:"+headers.size());

        // Example: with 2 headers, position 2 maps to data index 0, while position 1 gives -1 and
        // returns null.
        int index = position-getHeaderCount() ;
        return isValidPosition(index)?data.get(index):null;
    }

    private boolean isValidPosition(int position) {
        return data != null && position >= 0 && position < data.size();
    }

    protected void dispatchEvent(int event, int arg1, Object... data) {
        if (changeListener != null) {
            changeListener.onEvent(event, arg1, data);
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes when rows before it are inserted or
        // removed.
        return position;
    }


    public boolean isEmpty() {
        return ListUtils.isEmpty(data);
    }

    public void setData(List<D> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    private void ensureData() {
        if (data == null) {
            data = new ArrayList<>();
        }
    }

    public void setChangeListener(EventHandler changeListener) {
        this.changeListener = changeListener;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemLongClickListener(ItemLongClickListener listener) {
        itemLongClickListener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(BaseRecyclerAdapter adapter, View view, int position);
    }

    public interface ItemLongClickListener {
        boolean onItemLongClick(BaseRecyclerAdapter adapter, View view, int position);
    }

    // region 头部的方法

    /**
     * 添加头部view
     */
    public void addHeader(View view){
        if (view != null) {
            // Each added header shifts every data row down by one position.
            headers.add(view);
            notifyDataSetChanged();
        }
    }

    public int getHeaderCount(){
        return headers.size();
    }

    public List<View> getHeaders(){
        return headers;
    }

    /**
     * Defaults to true. A subclass can return false for rows that should not receive the click
     * listener.
     */
    protected boolean isItemClickable(@NonNull RecyclerView.ViewHolder holder,int position){
       return true;
    }

    /**
     * Long clicks are off by default, so a long-click listener has no effect until a subclass
     * returns true here.
     */
    protected boolean isItemLongClickable(@NonNull RecyclerView.ViewHolder holder,int position){
        return false;
    }

    protected static class HeaderHolder extends RecyclerView.ViewHolder{

        public HeaderHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
    // endregion
}
