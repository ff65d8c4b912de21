/*
 * Turns three parallel string lists into RecyclerView rows, each showing an image that Glide loads
 * from a URL string, plus a title and a time. The constructor keeps the caller's lists, so a row's
 * position picks the same index in all three lists. Only the image list sets the row count.
 * Optional click and long-click callbacks are stored through setters and attached to each row
 * during binding, and they report the row's current layout position.
 */
package com.beldedex.wenhuayun.wenhuayun.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.beldedex.wenhuayun.wenhuayun.R;

import java.util.List;

public class Home_RM_recyclerAdapter extends RecyclerView.Adapter<Home_RM_recyclerAdapter.RMViewHolder>{

    private Context context;
    private LayoutInflater inflater;
    private List<String> RMimglist;
    private List<String> titlelist;
    private List<String> timelist;
    private static final String TAG = "MyRecyclerAdapter";

    //定义点击monClick接口以及设置
    private OnItemClickListener mOnItemClickListener;

    /**
     * This is read in onBindViewHolder, so only rows bound after this call get the click callback.
     */
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener){
        this.mOnItemClickListener = mOnItemClickListener;
    }

    //定义长按monClick接口以及设置
    private OnItemLongClickListener mOnItemLongClickListener;

    /**
     * Like the click setter, this only reaches rows bound after the call.
     */
    public void setOnItemLongClickListener(OnItemLongClickListener LlongClickListener){
        this.mOnItemLongClickListener = LlongClickListener;
    }

    @Override
    public RMViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.home_rm_recyclerviewitem, parent, false);
        RMViewHolder holder = new RMViewHolder(view);
        return  holder;
    }

    @Override
    public void onBindViewHolder(final RMViewHolder holder, int position) {

        Glide.with(context).load(RMimglist.get(position)).into(holder.imageView);

        holder.textView.setText(titlelist.get(position));
        holder.textView2.setText(timelist.get(position));


        // A view holds one OnClickListener, so this replaces the Toast listener set up in
        // RMViewHolder. If no callback is registered, the Toast stays.
        if (mOnItemClickListener != null){
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                // The position is read at click time rather than taken from the bind call, so it
                // stays correct when items move without being rebound.
                @Override
                public void onClick(View v) {
                    // 1、getLayoutPosition()
                    int position = holder.getLayoutPosition();
                    // 2、实现对应的监听，获得position。mOnItemClickListener在我们实现MyAdapter时，setting
                    mOnItemClickListener.onItemClick(holder.itemView,position);
                }
            });
        }
        // 注册长按监听
        if (mOnItemLongClickListener !=null){
            // This is registered on the whole row, while the click is on the image only. Both
            // callbacks still receive itemView.
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // 1、getLayoutPosition()
                    int position = holder.getLayoutPosition();
                    // 2、实现对应的监听，获得position。mOnItemLongClickListener在我们实现MyAdapter时，setting
                    mOnItemLongClickListener.onItemLongClick(holder.itemView,position);
                    // Returning true marks the long press as consumed, so no ordinary click
                    // follows it.
                    return true;
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // titlelist and timelist must be at least as long as this list. For example, with 5 images
        // and 4 titles, binding row 4 throws IndexOutOfBoundsException.
        return RMimglist.size();
    }

    public Home_RM_recyclerAdapter(Context context, List<String> titledatas, List<String> RMimgdatas,List<String>timelist){
        this.context = context;
        this.titlelist = titledatas;
        this.RMimglist = RMimgdatas;
        this.timelist = timelist;
        this.inflater = LayoutInflater.from(context);
    }


    /**
     * This is a non-static inner class so its Toast can use the adapter's context. It looks up the
     * three item views once per inflated row.
     */
    class RMViewHolder extends RecyclerView.ViewHolder{

        ImageView imageView;
        TextView textView;
        TextView textView2;

        public RMViewHolder (View view){
            super(view);
            imageView = (ImageView)view.findViewById(R.id.RM_recycleview_img);
            textView = (TextView)view.findViewById(R.id.RM_recycleview_text);
            textView2 = (TextView)view.findViewById(R.id.RM_recycleview_time);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(context,"您点击了recycleview的item",Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Both callbacks get the row's itemView and its layout position at the moment of the event.
     */
    public interface OnItemClickListener {
        void onItemClick(View view,int positon);
    }
    public interface OnItemLongClickListener {
        void onItemLongClick(View view,int positon);
    }
}
