/*
 * Declares a RecyclerView adapter whose rows inflate the huodong_fragment layout and cache the
 * title, map, image, time, place, people and money views in HuoDongViewHolder. It declares one
 * string list per shown field, but binding writes nothing to the views and getItemCount reports 0,
 * so a RecyclerView using it shows no rows.
 */
package com.beldedex.wenhuayun.wenhuayun.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldedex.wenhuayun.wenhuayun.R;

import java.util.List;

public class HongDong_YC_recyclerAdapter extends RecyclerView.Adapter<HongDong_YC_recyclerAdapter.HuoDongViewHolder>{

    private Context context;
    private LayoutInflater inflater;
    private List<String> YCimglist;
    private List<String> maplist;
    private List<String> timelist;
    private List<String> placelist;
    private List<String> peoplelist;
    private List<String> moneylist;
    private List<String> titlelist;
    private static final String TAG = "HongDong_YC_recyclerAdapter";


    @Override
    public HuoDongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false leaves attaching to RecyclerView, while the parent still supplies the
        // layout params for the root view.
        View view = inflater.inflate(R.layout.huodong_fragment, parent, false);
        HuoDongViewHolder holder = new HuoDongViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(HuoDongViewHolder holder, int position) {

    }

    /**
     * RecyclerView asks for this count before creating holders, so with 0 neither
     * onCreateViewHolder nor onBindViewHolder runs.
     */
    @Override
    public int getItemCount() {
        return 0;
    }

    /**
     * Each view is looked up once per inflated row, so binding does not repeat findViewById.
     */
    class HuoDongViewHolder extends RecyclerView.ViewHolder{

        TextView maptext;
        ImageView train_img;
        TextView timetext;
        TextView placetext;
        TextView peopletext;
        TextView moneytext;

        TextView titletext;

        public HuoDongViewHolder(View itemView) {
            super(itemView);
            maptext = (TextView)itemView.findViewById(R.id.tv1);
            train_img = (ImageView) itemView.findViewById(R.id.train_img);
            timetext = (TextView)itemView.findViewById(R.id.textView2);
            placetext = (TextView)itemView.findViewById(R.id.textView3);
            peopletext = (TextView)itemView.findViewById(R.id.textView4);
            moneytext = (TextView)itemView.findViewById(R.id.textView6);
            titletext = (TextView)itemView.findViewById(R.id.textView1);
        }
    }
}
