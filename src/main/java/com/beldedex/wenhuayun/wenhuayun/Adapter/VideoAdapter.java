/*
 * Shows a RecyclerView of videos from the caller's list. Each row is inflated from video_item into
 * a VideoViewHolder. Binding puts the title into the row's text view and hands the url to the
 * row's NiceVideoPlayer.
 */
package com.beldedex.wenhuayun.wenhuayun.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.beldedex.wenhuayun.wenhuayun.R;
import com.beldedex.wenhuayun.wenhuayun.bean.VideoBean;

import java.util.ArrayList;

public class VideoAdapter extends RecyclerView.Adapter<VideoViewHolder> {

    Context context;
    ArrayList<VideoBean.ListBean> list;

    public VideoAdapter(Context context, ArrayList<VideoBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoViewHolder(LayoutInflater.from(context).inflate(R.layout.video_item, parent, false));
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        holder.tv_title.setText(list.get(position).title);
        // setUp runs again on every bind, so a recycled player is pointed at the new item's url;
        // null is passed as its second argument.
        holder.mVideoPlayer.setUp(list.get(position).url, null);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
