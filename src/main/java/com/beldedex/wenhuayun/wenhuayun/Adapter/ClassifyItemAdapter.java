/*
 * Backs a ListView: getCount and getItem read the list on every call. getView inflates
 * classify_item only when no recycled row is offered and caches its five child views in a
 * ViewHolder kept as the row's tag. It then fills every field from the item at that position and
 * loads the picture through Glide.
 */
package com.beldedex.wenhuayun.wenhuayun.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.beldedex.wenhuayun.wenhuayun.R;
import com.beldedex.wenhuayun.wenhuayun.bean.ClassifyLIstBean;

import java.util.ArrayList;

/**
 * Rows of an item list: image, title, time and address, and the user's comment on a row that has
 * one. Works on the caller's own list, which the caller appends to or clears before
 * notifyDataSetChanged.
 */
public class ClassifyItemAdapter extends BaseAdapter {
    Context context;
    ArrayList<ClassifyLIstBean.ActivityBean> activity;

    public ClassifyItemAdapter(Context context, ArrayList<ClassifyLIstBean.ActivityBean> activity) {
        this.context = context;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when rows before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A row is inflated only when there is none to recycle; a recycled row gives back its
        // holder from the tag, so no findViewById call runs again.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.classify_item, null);
            viewHolder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            viewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ClassifyLIstBean.ActivityBean item = activity.get(position);
        // Glide ties the load to this ImageView, so on a recycled row the new request takes over
        // from the one made for the earlier item.
        Glide.with(context).load(item.img).into(viewHolder.iv_img);
        viewHolder.tv_title.setText(item.title);
        viewHolder.tv_time.setText(item.time);
        viewHolder.tv_address.setText(item.address);
        viewHolder.tv_content.setText(item.content);
        // Visibility is set on every bind, both ways, because a recycled row may still show the
        // previous item's state; only a null content hides the line.
        viewHolder.tv_content.setVisibility(item.content == null ? View.GONE : View.VISIBLE);
        return convertView;
    }

    /**
     * Child views of one inflated row, looked up once and stored in the row's tag.
     */
    public class ViewHolder {
        ImageView iv_img;
        TextView tv_title;
        TextView tv_time;
        TextView tv_address;
        TextView tv_content;
    }
}
