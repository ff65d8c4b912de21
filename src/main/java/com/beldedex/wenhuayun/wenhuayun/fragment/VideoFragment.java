/*
 * Shows a paged list of videos from the server in a RecyclerView, with pull-to-refresh, load-more
 * and a drop-down of categories that filters the list. videoBean.list is the single backing list:
 * getData appends each accepted page to it, while refresh and category changes clear it and reset
 * page to 1 before fetching again. The cate_id and page fields are sent with every request. The
 * category popup is built once per view, and its list is filled from a second request. The current
 * video player is released when its row is recycled and when the fragment stops.
 */
package com.beldedex.wenhuayun.wenhuayun.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.beldedex.wenhuayun.wenhuayun.Adapter.VideoAdapter;
import com.beldedex.wenhuayun.wenhuayun.Adapter.VideoListAdapter;
import com.beldedex.wenhuayun.wenhuayun.Adapter.VideoViewHolder;
import com.beldedex.wenhuayun.wenhuayun.R;
import com.beldedex.wenhuayun.wenhuayun.base.BaseFragment;
import com.beldedex.wenhuayun.wenhuayun.bean.VideoBean;
import com.beldedex.wenhuayun.wenhuayun.bean.VideoClassifyBean;

public class VideoFragment extends BaseFragment {
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    VideoBean videoBean;
    /**
     * Next page to request. It starts at 1, is reset to 1 on refresh or a category pick, and only
     * advances after getData accepts a page.
     */
    int page=1;
    boolean collectiongs=true;
    @BindView(R.id.sfl)
    TwinklingRefreshLayout sfl;
    VideoAdapter adapter;
    @BindView(R.id.classify_all)
    LinearLayout all;
    @BindView(R.id.classify_all_tv)
    TextView tv_all;
    private LinearLayoutManager linearLayoutManager;
    private int lastVisibleItem;

    @BindView(R.id.group_classify_main_line)
    View line;
    /**
     * Sent as the cate_id query parameter. It stays 0 until a category is picked, so the first
     * load asks for cate_id=0.
     */
    private int cate_id;
    VideoClassifyBean classify;
    VideoListAdapter adapter_list;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video, container, false);
        // Binding must come first, because init, getData and showViedo all touch bound views.
        ButterKnife.bind(this,view);
        // getData's callback appends into this object's list, so it has to exist before the first
        // request.
        videoBean=new VideoBean();
        init();
        getData();
        showViedo();
        return view;
    }

    private void init() {
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        SinaRefreshView headerView = new SinaRefreshView(getActivity());
        headerView.setArrowResource(R.mipmap.arrow);
        headerView.setTextColor(0xff745D5C);
        sfl.setHeaderView(headerView);
        LoadingView loadingView = new LoadingView(getActivity());
        sfl.setBottomView(loadingView);
        sfl.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // Work runs after a 1000 ms delay. The list is emptied and the adapter notified so
                // that old rows vanish before page 1 is fetched again.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        videoBean.list.clear();
                        page=1;
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        getData();
                        // The header closes right away, because getData only starts an
                        // asynchronous request; new rows appear later, when onSuccess runs.
                        refreshLayout.finishRefreshing();
                    }
                }, 1000);
            }
            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Loading more is tried only once at least 10 videos are listed. For
                        // example, 7 rows after page 1 only shows the toast. 20 rows request the
                        // current page, and getData's allpage check decides whether anything is
                        // added.
                        if (videoBean.list!=null&&videoBean.list.size()>=10){
                            getData();
                            // This notify runs before the response arrives; the fetched rows are
                            // shown by the notify inside onSuccess.
                            adapter.notifyDataSetChanged();
                        }else {
                            Toast.makeText(getActivity(), "没有更多了", Toast.LENGTH_SHORT).show();
                        }
                        refreshLayout.finishLoadmore();
                    }
                }, 1000);
            }
        });
    }

    private void getData() {
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        //获取数据
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params=new RequestParams();
        // Both values go in the query string as text, for example cate_id=0&page=1 on first load.
        params.addQueryStringParameter("cate_id",cate_id+"");
        params.addQueryStringParameter("page",page+"");
        httpUtils.send(HttpRequest.HttpMethod.GET, "http://culture-cloud.example/api/video/index_v2", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String json = responseInfo.result.toString();
                if (json != null && !TextUtils.isEmpty(json)) {
                    Gson gson = new Gson();
                    VideoBean data = gson.fromJson(json, VideoBean.class);
                    // Responses without done set are ignored, so the list and page stay unchanged.
                    if (data.done){
                        int page1=page;
                        int allpage=data.allpage;
                        // Page 1 is always accepted, and later pages only while page <= allpage.
                        // With allpage 3, pages 1 to 3 are appended and page becomes 4. A reply
                        // for page 4 then fails 4 <= 3, so nothing is added and page stays 4.
                        if (page==1||(page<=data.allpage)){
                            // The first response builds the adapter on videoBean.list. Every
                            // accepted response appends to that list.
                            if(adapter==null){
                                Log.e("TAG", videoBean+"");
                                adapter = new VideoAdapter(getActivity(), videoBean.list);
                                mRecyclerView.setAdapter(adapter);
                            }
                            videoBean.list.addAll(data.list);
                            adapter.notifyDataSetChanged();
                            // Advancing only here means a failed or rejected reply asks for the
                            // same page again next time.
                            page++;
                        }
                        // The listener is set again on each accepted reply and replaces the
                        // earlier one. When a row whose player is the manager's current player is
                        // recycled, playback is released so it does not carry into a reused row.
                        mRecyclerView.setRecyclerListener(new RecyclerView.RecyclerListener() {
                            @Override
                            public void onViewRecycled(RecyclerView.ViewHolder holder) {
                                VideoViewHolder viewHolder = (VideoViewHolder) holder;
                                if (viewHolder.mVideoPlayer == NiceVideoPlayerManager.instance().getCurrentNiceVideoPlayer()) {
                                    NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // The reply may arrive after the fragment has left its activity, when getActivity
                // can no longer supply a context for the toast.
                if (isAdded()) {
                    Toast.makeText(getActivity(), "获取数据失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    private void showViedo() {
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.group_classify_all_pop, null);
        final ListView city_lv = (ListView) view.findViewById(R.id.group_classify_all_lv);// 分类ListView
        View city_main = view.findViewById(R.id.group_classify_all_blank);// 点击空白处关闭弹窗
        // The last argument makes the popup focusable, so it takes touches and the back key while
        // shown.
        final PopupWindow popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(view);
        // A non-null background is what lets outside taps dismiss the popup on older Android
        // versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.Popup_anim);
        all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup opens just below the divider view line, spanning the full width.
                popupWindow.showAsDropDown(line);
                popupWindow.update();
            }
        });
        city_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // On API 18 and below, outside-touch and focus are set again explicitly.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) { // 老版本
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
        }
        HttpUtils utils = new HttpUtils();
        // The category list is fetched once per created view; its entries fill both the popup list
        // and the label.
        utils.send(HttpRequest.HttpMethod.GET,"http://culture-cloud.example/api/video/cate", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String json = responseInfo.result.toString();
                if (json !=null){
                    Gson gson = new Gson();
                     classify= gson.fromJson(json, VideoClassifyBean.class);
                    // The label shows the first category's name, while cate_id stays 0 until the
                    // user picks an entry.
                    tv_all.setText(classify.list.get(0).name);
                    adapter_list = new VideoListAdapter(getActivity(),classify.list);
                    city_lv.setAdapter(adapter_list);
                    city_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // A pick updates the label and cate_id and passes the position to the
                            // adapter. It then empties the shared list and resets page to 1, so
                            // the new category loads from its first page with no old rows mixed
                            // in.
                            tv_all.setText(classify.list.get(position).name);
                            cate_id=classify.list.get(position).id;
                            adapter_list.setWhich(position);
                            videoBean.list.clear();
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            page=1;
                            getData();
                            popupWindow.dismiss();
                        }
                    });
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (isAdded()) {
                    Toast.makeText(getActivity(), "获取数据失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping the fragment releases whichever video is playing, so audio does not continue
        // off screen.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }
}
