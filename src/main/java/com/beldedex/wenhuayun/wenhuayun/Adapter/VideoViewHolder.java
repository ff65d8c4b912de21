/*
 * Holds one video row's player and title, found once in the constructor so binding needs no
 * lookups; mVideoPlayer is public, while tv_title is visible only within the package.
 */
package com.beldedex.wenhuayun.wenhuayun.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.beldedex.wenhuayun.wenhuayun.R;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

public class VideoViewHolder extends RecyclerView.ViewHolder {

    public NiceVideoPlayer mVideoPlayer;
    TextView tv_title;

    public VideoViewHolder(View itemView) {
        super(itemView);
        mVideoPlayer = itemView.findViewById(R.id.video_player);
        tv_title = itemView.findViewById(R.id.video_title);
    }
}
