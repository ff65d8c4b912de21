/*
 * getData posts the token and the page to MY_ORDER, and each successful reply is merged into
 * myCollectBean, whose lists the adapter shows. Refresh restarts at page 1; load-more advances
 * only while page is below myCollectBean.allpage.
 */
package com.beldedex.wenhuayun.wenhuayun.my.mysetting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.beldedex.wenhuayun.wenhuayun.Adapter.MySettingsAdapter;
import com.beldedex.wenhuayun.wenhuayun.R;
import com.beldedex.wenhuayun.wenhuayun.base.BaseActivity;
import com.beldedex.wenhuayun.wenhuayun.bean.MyCollectBean;
import com.beldedex.wenhuayun.wenhuayun.utils.GlobalContants;
import com.beldedex.wenhuayun.wenhuayun.utils.XListView;

/**
 * 我的订单: the user's orders, paged; each row shows its QR code and can be cancelled.
 */
public class MyOrder extends BaseActivity implements XListView.IXListViewListener {
    XListView lv_list;
    /**
     * Kept as the running result rather than a parsed reply: its lists object goes to the adapter
     * once, so it is cleared and filled in place and never reassigned.
     */
    MyCollectBean myCollectBean = new MyCollectBean();
    MySettingsAdapter adapter;
    /**
     * 1-based page last requested.
     */
    int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_list);
        ((TextView) findViewById(R.id.tv_title)).setText("我的订单");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lv_list = (XListView) findViewById(R.id.lv_list);
        lv_list.setPullRefreshEnable(true);
        lv_list.setPullLoadEnable(true);
        lv_list.setXListViewListener(this);
        // The adapter receives the list, 0 and the token as it stands when the adapter is created.
        adapter = new MySettingsAdapter(this, myCollectBean.lists, 0, util.getToken());
        lv_list.setAdapter(adapter);
        getData();
    }

    private void getData() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("accessToken", util.getToken());
        params.addBodyParameter("page", page + "");
        httpUtils.send(HttpRequest.HttpMethod.POST, GlobalContants.MY_ORDER, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result.toString();
                if (result != null && !TextUtils.isEmpty(result)) {
                    MyCollectBean bean = new Gson().fromJson(result, MyCollectBean.class);
                    if (bean.done) {
                        // Page 1 replaces the rows and later pages append: pages 1 and 2 of 10
                        // orders leave 20 rows, and a refresh then leaves page 1's 10.
                        if (page == 1) {
                            myCollectBean.lists.clear();
                        }
                        myCollectBean.lists.addAll(bean.lists);
                        // allpage is copied from each successful reply and bounds onLoadMore.
                        myCollectBean.allpage = bean.allpage;
                        adapter.notifyDataSetChanged();
                    } else {
                        // When done is false, the msg is shown and the rows are kept.
                        Toast.makeText(MyOrder.this, bean.msg, Toast.LENGTH_SHORT).show();
                    }
                }
                // Stops both indicators on every reply, empty ones included.
                onLoad();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(MyOrder.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                onLoad();
            }
        });
    }

    @Override
    public void onRefresh() {
        page = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        // myCollectBean.allpage is 0 until a reply succeeds, so load-more before that only shows
        // 没有更多了.
        if (page < myCollectBean.allpage) {
            page++;
            getData();
        } else {
            Toast.makeText(this, "没有更多了", Toast.LENGTH_SHORT).show();
            onLoad();
        }
    }

    private void onLoad() {
        lv_list.stopRefresh();
        lv_list.stopLoadMore();
    }
}
