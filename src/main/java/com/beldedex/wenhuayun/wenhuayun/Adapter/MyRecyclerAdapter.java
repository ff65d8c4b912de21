/*
 * Binds two parallel lists, titles and image URLs, to RecyclerView rows and routes row clicks to
 * caller-set listeners. onCreateViewHolder makes the adapter itself each row's click listener and
 * adds a long-click handler. onBindViewHolder stores the row title as the view's tag. onClick
 * later hands that tag to the String-based listener, while the int-based one gets the position
 * from the parent RecyclerView.
 */
package com.beldedex.wenhuayun.wenhuayun.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.beldedex.wenhuayun.wenhuayun.R;

import java.util.List;

public class MyRecyclerAdapter extends  RecyclerView.Adapter<MyRecyclerAdapter.MyyViewHolder> implements View.OnClickListener {


    private static final String TAG = "MyRecyclerAdapter";
    private List<String> namelist; //标题
    private List<String> imglist;  //图片
    private LayoutInflater inflate;
    private Context context;


    /**
     * Receives the row title read from the view tag.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
//监听系列
    private OnItemLongClickListener mOnItemLongClickListener; //长
    /**
     * The two setOnItemClickListener overloads fill different fields; onClick below calls both.
     */
    private OnItemClickListener OnItemClickListener;//响应
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        OnItemClickListener = onItemClickListener;
    }
    /**
     * This setter only stores the long-click listener that onCreateViewHolder's handler calls.
     */
    public void OnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        mOnItemLongClickListener = onItemLongClickListener;
    }






    public MyRecyclerAdapter(Context context, List<String> namelist, List<String> imglist) {
        this.context=context;
        this.namelist=namelist;
        this.imglist=imglist;
        this.inflate=LayoutInflater.from(context); //用于加载列表项布局
    }

    /**
     * Item-view clicks land here and pass the view's tag, the row's title, to the String-based
     * listener and the row's position to the position-based one, each when it is set.
     */
    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v,(String) v.getTag());

        }
        if (OnItemClickListener != null) {
            // The item view's parent is the RecyclerView. The position can be NO_POSITION (-1)
            // while an adapter change is not yet laid out.
            OnItemClickListener.onItemClick(v, ((RecyclerView) v.getParent()).getChildAdapterPosition(v));
        }
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public MyyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //创建ViewHolder先导入布局   然后创建ViewHolder对象, 此处要进行加载布局
        View view=inflate.inflate(R.layout.recyclerview_itew,parent,false);
        final MyyViewHolder myyViewHolder = new MyyViewHolder(view);
        view.setOnClickListener(this);
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the long press unconsumed, so releasing the finger can
                // still fire the normal click.
                if (mOnItemLongClickListener == null) {
                    return false;
                }
                // The holder's current adapter position is read at press time, so it stays right
                // after inserts or removals above it.
                mOnItemLongClickListener.onItemLongClick(v, myyViewHolder.getAdapterPosition());
                return true;
            }
        });
        return myyViewHolder;
    }

    @Override
    public void onBindViewHolder(MyyViewHolder holder, int position) {
        //加载数据到recyclerview列表项中,下面是赋值的操作
        Glide.with(context).load(imglist.get(position)).into(holder.imageView);

        holder.textView.setText(namelist.get(position));  //将数据加载到holder中
        // onClick passes this tag to the String-based listener, so it must be reset on every bind
        // of a recycled view.
        holder.itemView.setTag(namelist.get(position));

        Log.d(TAG, "onBindViewHolder11110" + imglist);
        Log.d(TAG, "onBindViewHolder7894560" + namelist);
    }
    @Override
    public int getItemCount() { //返回总条数
        // The size comes from imglist alone, so namelist must be at least as long or
        // onBindViewHolder throws on the missing title.
        return imglist.size();
    }

    class MyyViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView; //展示图片的控件
        TextView textView; //展示文字的控件
        public MyyViewHolder(View itemView) {
            super(itemView);
            imageView= itemView.findViewById(R.id.recycleview_item_image);
            textView=itemView.findViewById(R.id.recycleview_item_text);
            // The image has its own click listener that shows a toast. Because the image is
            // clickable, it takes taps on itself before the row view does.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(context,"您点击了recycleview的item",Toast.LENGTH_SHORT).show();
                }
            });
        }


    }
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    public static interface OnRecyclerViewItemClickListener {
        void onItemClick(View view , String data);
    }
}
