/*
 * Binds contacts as quick-dial cards, with group title rows and header rows mixed in.
 * getItemViewType returns 8000 plus the index for a header position, 2 for an entity flagged as a
 * group, and 1 for a contact. onCreateViewHolder uses those types to choose the header holder, the
 * group layout or the contact card. On a contact card, the entity's stored info colour decides
 * whether the name and phone text is white or black. A long press on the card flips that colour,
 * refreshes the row and reports event 1. Card taps go to itemClickListener, and the menu view
 * dispatches event 0.
 */
package com.valdeza.telephonebook.dialer;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nz.base.ad.AdAwareAdapter;
import com.valdeza.nzbaselibrary.adapter.base.BaseRecyclerAdapter;
import com.valdeza.nzbaselibrary.i.Logger;
import com.valdeza.nzbaselibrary.i.UiUtils;
import com.valdeza.telephonebook.R;
import com.valdeza.telephonebook.bean.BeanHelper;
import com.valdeza.telephonebook.bean.database.ContacterEntity;

import java.util.List;

public class QuickDialAdapter extends AdAwareAdapter<ContacterEntity> {
    private BeanHelper beanHelper;
    /**
     * Half the screen width, for two columns. itemHeight is 4/3 of that: a 1080-pixel-wide screen
     * gives 540 by 720 cards.
     */
    private int columnWidth=0;
    private int itemHeight=0;
    public QuickDialAdapter(Context context) {
        this(context,null);
    }
    public QuickDialAdapter(Context context, List<ContacterEntity> list) {
        super(context, list);
        columnWidth= UiUtils.getScreenWidth(this.context)/2;
        itemHeight=columnWidth*4/3;
        beanHelper=new BeanHelper();
    }

    @Override
    public int getItemViewType(int position) {
        if (position<getHeaderCount()){
            return position+8000;
        }
        ContacterEntity bean=getItem(position);
        if (bean.isGroup()){
            return 2;
        }
        return 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType==2){
            View view= LayoutInflater.from(context).inflate(R.layout.rv_frag_main_quick_dial_group, viewGroup, false);
            return new QuickDialGroupViewHolder(view);
        }
        if (viewType>=8000){
            return new BaseRecyclerAdapter.HeaderHolder(headers.get(viewType-8000));
        }
        View view= LayoutInflater.from(context).inflate(R.layout.rv_frag_main_quick_dial, viewGroup, false);
        return new QuickDialViewHolder(view);
    }

    @Override
    protected boolean isItemClickable(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Group and header rows are never clickable or long-clickable; only contact cards are.
        return getItemViewType(position) == 1;
    }

    @Override
    protected boolean isItemLongClickable(@NonNull RecyclerView.ViewHolder holder, int position) {
        return getItemViewType(position)==1;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder baseHolder, final int position) {
        super.onBindViewHolder(baseHolder, position);
        final ContacterEntity entity=getItem(position);
        if (baseHolder instanceof QuickDialViewHolder){
            final QuickDialViewHolder holder=(QuickDialViewHolder)baseHolder;
            RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams)holder.photo.getLayoutParams();
            // The photo height is forced on every bind, so every card keeps the same 3:4 shape
            // whatever image loads.
            layoutParams.height=itemHeight;
            holder.photo.setLayoutParams(layoutParams);
            beanHelper.loadImageWithContacterEntity(context,holder.photo,entity);
            holder.nameView.setText(entity.getName());
            holder.phoneView.setText(entity.getPhone());
            // A new listener is made per bind. It reads the entity captured for this bind and
            // reports the holder's current layout position.
            View.OnLongClickListener longClickListener=new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Flips the stored value between INFO_COLOR_WHITE and INFO_COLOR_BLACK. Any
                    // other value becomes INFO_COLOR_BLACK when a valid photo exists, otherwise
                    // INFO_COLOR_WHITE.
                    if (entity.getInfoColor()==ContacterEntity.INFO_COLOR_WHITE){
                        entity.setInfoColor(ContacterEntity.INFO_COLOR_BLACK);
                    }else if (entity.getInfoColor()==ContacterEntity.INFO_COLOR_BLACK){
                        entity.setInfoColor(ContacterEntity.INFO_COLOR_WHITE);
                    }else {
                        if (beanHelper.haveValidImage(context,entity)){
                            entity.setInfoColor(ContacterEntity.INFO_COLOR_BLACK);
                        }else {
                            entity.setInfoColor(ContacterEntity.INFO_COLOR_WHITE);
                        }
                    }
                    notifyItemChanged(baseHolder.getLayoutPosition());
                    dispatchEvent(1,baseHolder.getLayoutPosition());
                    // Returning true consumes the long press.
                    return true;
                }
            };

            Logger.debug("FragQuickDialAdapter","bean.getInfoColor()-->"+entity.getInfoColor());
            if (entity.getInfoColor()==ContacterEntity.INFO_COLOR_NONE){
                // text color follows whether a photo is shown; without one, long click is disabled
                if (beanHelper.haveValidImage(context,entity)){
                    holder.nameView.setTextColor(Color.WHITE);
                    holder.phoneView.setTextColor(Color.WHITE);
                }else {
                    holder.nameView.setTextColor(Color.BLACK);
                    holder.phoneView.setTextColor(Color.BLACK);
                    // With no stored colour and no photo, long press is switched off. Passing null
                    // below also clears any listener a recycled holder kept from an earlier row.
                    longClickListener=null;
                }
            }else if (entity.getInfoColor()==ContacterEntity.INFO_COLOR_WHITE){
                holder.nameView.setTextColor(Color.WHITE);
                holder.phoneView.setTextColor(Color.WHITE);
            }else {
                holder.nameView.setTextColor(Color.BLACK);
                holder.phoneView.setTextColor(Color.BLACK);
            }
            holder.infoLayout.setOnLongClickListener(longClickListener);
            holder.infoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no listener registered, taps on the card are ignored.
                    if (itemClickListener!=null){
                        itemClickListener.onItemClick(QuickDialAdapter.this,view,baseHolder.getLayoutPosition());
                    }
                }
            });
            holder.menuView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dispatchEvent(0,baseHolder.getLayoutPosition());
                }
            });
        }else if (baseHolder instanceof QuickDialGroupViewHolder){
            // Group rows only show the name. They get no photo, colours or listeners.
            QuickDialGroupViewHolder holder=(QuickDialGroupViewHolder)baseHolder;
            holder.nameView.setText(entity.getName());
        }
    }

    static class QuickDialViewHolder extends RecyclerView.ViewHolder {
        private View menuView;
        private ImageView photo;
        private LinearLayout infoLayout;
        private TextView nameView,phoneView;

        public QuickDialViewHolder(View view) {
            super(view);
            menuView=view.findViewById(R.id.mvMenuView);
            photo=view.findViewById(R.id.ivPhoto);
            infoLayout=view.findViewById(R.id.llInfo);
            nameView=view.findViewById(R.id.tvName);
            phoneView=view.findViewById(R.id.tvPhone);
        }
    }
    static class QuickDialGroupViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        public QuickDialGroupViewHolder(View view) {
            super(view);
            nameView=view.findViewById(R.id.tvName);
        }
    }
}
