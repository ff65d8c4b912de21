/*
 * Shows a paged list of items fetched by POST with a "page" body parameter, and appends each
 * accepted page to wonderfulBean.activity, the same list the ItemAdapter draws from. initData
 * sends one request and its callback drops any reply that is not the newest, parses the JSON with
 * Gson, appends the items and moves page forward. Pull-to-refresh and the layout button both reset
 * page to 1 and clear the list before calling initData, while load-more only asks again once at
 * least 10 items are held. Tapping an item opens WebView with that item's url and title.
 */
package com.beldedex.wenhuayun.wenhuayun.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.beldedex.wenhuayun.wenhuayun.Adapter.ItemAdapter;
import com.beldedex.wenhuayun.wenhuayun.R;
import com.beldedex.wenhuayun.wenhuayun.WebView;
import com.beldedex.wenhuayun.wenhuayun.base.BaseActivity;
import com.beldedex.wenhuayun.wenhuayun.bean.WonderfulBean;

public class WonderfulActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.rv)
    PullLoadMoreRecyclerView recyclerView;
    @BindView(R.id.iv_display)
    ImageView iv_display;
    /**
     * Its span count (1 or 2) is the layout state that switchLayout and Icon read; it is handed to
     * ItemAdapter, while the recycler view's own layout is set apart through setLinearLayout and
     * setGridLayout.
     */
    private GridLayoutManager gridLayoutManager;

    /**
     * Its activity list collects every accepted page and is the list instance the adapter holds,
     * so clear and addAll here change what is shown after the next notify.
     */
    WonderfulBean wonderfulBean;
    private ItemAdapter itemAdapter;

    /**
     * Next page to ask for: it rises by one after each accepted reply and is reset to 1 by refresh
     * and by the layout button.
     */
    int page = 1;
    /**
     * How many requests have been sent. Only the reply to the latest one is used: an earlier one
     * was asked for before a refresh, a layout switch or another load-more.
     */
    private int sent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wonderful);
        ButterKnife.bind(this);
        wonderfulBean = new WonderfulBean();
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // Span 1 is the single-column state, matching setLinearLayout on the next line.
        gridLayoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLinearLayout();
        iv_back.setOnClickListener(this);
        iv_display.setOnClickListener(this);
        initData();
        recyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Cleared before initData so page 1 is not appended after the old items; initData
                // also bumps sent, so a reply still pending for an older page is dropped.
                wonderfulBean.activity.clear();
                page = 1;
                initData();
                if (itemAdapter != null) {
                    itemAdapter.notifyDataSetChanged();
                }
                // Marked done at once rather than on the reply; the list fills later when
                // onSuccess appends and notifies.
                recyclerView.setPullLoadMoreCompleted();
            }

            @Override
            public void onLoadMore() {
                // Fewer than 10 items is taken to mean everything fit in one page; with 7 items,
                // load-more only shows the toast and sends nothing. With 10 or more, the adapter
                // exists, because items are only added after it is created.
                if (wonderfulBean.activity != null && wonderfulBean.activity.size() >= 10) {
                    initData();
                    itemAdapter.notifyDataSetChanged();
                    recyclerView.setPullLoadMoreCompleted();
                } else {
                    Toast.makeText(WonderfulActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                    recyclerView.setPullLoadMoreCompleted();
                }
            }
        });
    }

    private void initData() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("page", page + "");
        // Numbers this request; any later initData raises sent, so this reply then fails the check
        // in onSuccess.
        final int request = ++sent;
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://wenhuayun.example/api/review/index", requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result.toString();
                // Example: a refresh while page 3 is loading makes sent larger than this request's
                // number, so the page 3 items are not appended to the freshly cleared list and
                // page is not moved past 1.
                if (request != sent) {
                    return;
                }
                if (result != null && !TextUtils.isEmpty(result)) {
                    Gson gson = new Gson();
                    WonderfulBean bean = gson.fromJson(result, WonderfulBean.class);
                    if (bean.done) {
                        // A reply whose nowpage is below the requested page stops the loading
                        // indicator.
                        if (page > bean.nowpage) {
                            recyclerView.setPullLoadMoreCompleted();
                        }
                        // Page 1 is always taken; a later page only while page <= allpage. With
                        // allpage 3, a reply for page 4 adds nothing and page stays 4, so each
                        // further load-more asks for page 4 again.
                        if (page == 1 || page <= bean.allpage) {
                            // The adapter is built on the first accepted reply, bound to the
                            // shared list and the grid manager, and set on the view only once.
                            if (itemAdapter == null) {
                                itemAdapter = new ItemAdapter(WonderfulActivity.this, wonderfulBean.activity, gridLayoutManager);
                                recyclerView.setAdapter(itemAdapter);
                                recyclerView.setLinearLayout();
                            }
                            wonderfulBean.activity.addAll(bean.activity);
                            itemAdapter.notifyDataSetChanged();
                            page = page + 1;
                        }
                        // Set again on every successful reply; the click reads the shared list at
                        // tap time, so position matches what is shown now.
                        itemAdapter.setOnItemClickListener(new ItemAdapter.OnRecyclerViewItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                Intent intent = new Intent(WonderfulActivity.this, WebView.class);
                                intent.putExtra("url", wonderfulBean.activity.get(position).url);
                                intent.putExtra("title", wonderfulBean.activity.get(position).title);
                                startActivity(intent);
                            }
                        });
                    } else {
                        Toast.makeText(WonderfulActivity.this, bean.msg.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // page is left unchanged, so the next refresh or load-more asks for the same page
                // again.
                Toast.makeText(WonderfulActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 切换成GridLayoutManage，即单列或双列显示
     */
    private void switchLayout() {
        // Toggles between 1 and 2 columns on both the adapter's manager and the recycler view so
        // the two stay in step.
        if (gridLayoutManager.getSpanCount() == 1) {
            gridLayoutManager.setSpanCount(2);
            recyclerView.setGridLayout(2);
        } else {
            gridLayoutManager.setSpanCount(1);
            recyclerView.setGridLayout(1);
        }
        if (itemAdapter != null) {
            // Rebinds every row so each one is drawn for the new column count.
            itemAdapter.notifyItemRangeChanged(0, itemAdapter.getItemCount());
        }
    }

    private void Icon() {
        // Called after switchLayout, so it reads the new span: 2 columns gets ic_span_3, 1 column
        // gets ic_span_1.
        if (gridLayoutManager.getSpanCount() == 2) {
            iv_display.setBackground(getResources().getDrawable(R.drawable.ic_span_3));
        } else {
            iv_display.setBackground(getResources().getDrawable(R.drawable.ic_span_1));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_display:
                // The list is reset and reloaded before the toggle; the reply comes back
                // asynchronously, so it lands after switchLayout has already changed the span.
                page = 1;
                wonderfulBean.activity.clear();
                initData();
                switchLayout();
                Icon();
                break;
        }
    }
}
