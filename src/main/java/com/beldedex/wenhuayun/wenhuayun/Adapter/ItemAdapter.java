/*
 * Feeds a RecyclerView and reads the GridLayoutManager's current span count to pick the layout of
 * each row. Every item reports that span count as its view type, so holders built for one column
 * count are pooled apart from those built for the other. Clicks go to an optional listener, which
 * gets the holder's current adapter position.
 */
package com.beldedex.wenhuayun.wenhuayun.Adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.beldedex.wenhuayun.wenhuayun.R;
import com.beldedex.wenhuayun.wenhuayun.bean.WonderfulBean;

import java.util.ArrayList;

/**
 * Rows of the review list: thumbnail and title. Works on the caller's own list. One column lays a
 * row out side by side, two columns stack the title under the picture.
 */
public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ViewHolder> {
    Context context;
    ArrayList<WonderfulBean.ActivityBean> activity;
    GridLayoutManager gridLayoutManager;
    /**
     * Stays null until setOnItemClickListener is called; clicks do nothing while it is null.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener;

    public ItemAdapter(Context context, ArrayList<WonderfulBean.ActivityBean> activity, GridLayoutManager gridLayoutManager) {
        this.context = context;
        this.activity = activity;
        this.gridLayoutManager = gridLayoutManager;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position returns the same type, the span count: 1 with one column, 2 with two. The
        // orientation chosen in onCreateViewHolder therefore matches the layout in effect when the
        // holder was made.
        return gridLayoutManager.getSpanCount();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.wonderful_item, parent, false);
        // Type 1 puts the picture and the title side by side; any other span count stacks them.
        view.setOrientation(viewType == 1 ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        WonderfulBean.ActivityBean item = activity.get(position);
        Glide.with(context).load(item.thumb_url).into(holder.iv_img);
        holder.tv_title.setText(item.title);
        // A new listener is attached on every bind, so a recycled row never keeps the listener of
        // its earlier item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is read when the click happens, not taken from the bind, so it
                    // stays right after rows above it are inserted or removed. It can be
                    // NO_POSITION while a change is pending.
                    mOnItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return activity.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_img;
        TextView tv_title;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(int position);
    }
}
