/*
 * Feeds a RecyclerView with rows built from the huodong_fragment layout. onCreateViewHolder
 * inflates one row view and wraps it in a HuoDongViewHolder, which finds the row's text and image
 * views once so that later binding need not search the view tree again.
 */
package com.beldedex.wenhuayun.wenhuayun.my;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldedex.wenhuayun.wenhuayun.R;

import java.util.List;

public class HongDong_YC_recyclerAdapter extends RecyclerView.Adapter<HongDong_YC_recyclerAdapter.HuoDongViewHolder> {

    private Context context;
    private LayoutInflater inflater;

    /**
     * One string list per row field, named to match the holder's views.
     */
    private List<String>  titlelist;
    private List<String>  timelist;
    private List<String>  placelist;
    private List<String>  peoplelist;
    private List<String>  YCimglist;
    private List<String>  moneylist;
    private List<String>  maplist;

    private static final String TAG = "HongDong_YC_recyclerAdapter";

    @Override
    public HongDong_YC_recyclerAdapter.HuoDongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, but parent is still
        // passed so the root's layout params resolve against it.
        View view = inflater.inflate(R.layout.huodong_fragment, parent, false);               //找布局
        HuoDongViewHolder holder = new HuoDongViewHolder(view);                               //用ViewHolder圈出布局创建的组件，持有它们的引用
        return holder;
    }

    @Override
    public void onBindViewHolder(HongDong_YC_recyclerAdapter.HuoDongViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // RecyclerView asks for exactly this many rows, so with 0 neither onCreateViewHolder nor
        // onBindViewHolder runs.
        return 0;
    }

    class HuoDongViewHolder extends RecyclerView.ViewHolder {           //定义存储RecyclerView中组件引用的类

        TextView titletext;
        TextView timetext;
        TextView placetext;
        TextView peopletext;
        ImageView train_img;
        TextView moneytext;
        TextView maptext;


        /**
         * The view ids do not follow field names: maptext is tv1 and titletext is textView1.
         */
        public HuoDongViewHolder(View itemView) {
            super(itemView);
            maptext=(TextView) itemView.findViewById(R.id.tv1);
            train_img=(ImageView)itemView.findViewById(R.id.train_img);
            timetext=(TextView)itemView.findViewById(R.id.textView2);
            placetext=(TextView)itemView.findViewById(R.id.textView3);
            peopletext=(TextView)itemView.findViewById(R.id.textView4);
            moneytext=(TextView)itemView.findViewById(R.id.textView6);
            titletext=(TextView)itemView.findViewById(R.id.textView1);
        }
    }
}
