/*
 * getData posts the token and the current page to the route from getUrl, and each reply is either
 * cleared into list or appended to it; the adapter shows list. Pull-to-refresh resets page to 1,
 * and load-more advances page only while it is below the last reply's allpage. Subclasses change
 * the route and title through getUrl and getTitleText, which getData and onCreate read.
 */
package com.beldedex.wenhuayun.wenhuayun.my.mysetting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.beldedex.wenhuayun.wenhuayun.Adapter.ClassifyItemAdapter;
import com.beldedex.wenhuayun.wenhuayun.R;
import com.beldedex.wenhuayun.wenhuayun.WebView;
import com.beldedex.wenhuayun.wenhuayun.base.BaseActivity;
import com.beldedex.wenhuayun.wenhuayun.bean.ClassifyLIstBean;
import com.beldedex.wenhuayun.wenhuayun.utils.GlobalContants;
import com.beldedex.wenhuayun.wenhuayun.utils.XListView;

import java.util.ArrayList;

/**
 * 我的收藏: the user's list, paged; a row opens its page. MyRecommen is the same list on another
 * route.
 */
public class MyCollect extends BaseActivity implements XListView.IXListViewListener {
    XListView lv_list;
    /**
     * The same list object is given to the adapter, so it is only cleared and filled in place,
     * never replaced.
     */
    ArrayList<ClassifyLIstBean.ActivityBean> list = new ArrayList<>();
    ClassifyItemAdapter adapter;
    /**
     * 1-based page last requested; onRefresh resets it and onLoadMore raises it before fetching.
     */
    int page = 1;
    /**
     * Page count from the latest successful reply; it is 0 until then, so load-more before the
     * first reply only reports no more.
     */
    int allpage;

    protected String getUrl() {
        return GlobalContants.MY_COLLECTION;
    }

    protected String getTitleText() {
        return "我的收藏";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_list);
        ((TextView) findViewById(R.id.tv_title)).setText(getTitleText());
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
        adapter = new ClassifyItemAdapter(this, list);
        lv_list.setAdapter(adapter);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position counts one row ahead of the items, so position 1 opens list.get(0). The
                // url gets &accessToken= and the token appended, which assumes it already has a
                // query string.
                Intent intent = new Intent(MyCollect.this, WebView.class);
                intent.putExtra("url", list.get(position - 1).url + "&accessToken=" + util.getToken());
                intent.putExtra("title", list.get(position - 1).title);
                startActivity(intent);
            }
        });
        getData();
    }

    private void getData() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("accessToken", util.getToken());
        params.addBodyParameter("page", page + "");
        httpUtils.send(HttpRequest.HttpMethod.POST, getUrl(), params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result.toString();
                if (result != null && !TextUtils.isEmpty(result)) {
                    ListBean bean = new Gson().fromJson(result, ListBean.class);
                    if (bean.done) {
                        // Only page 1 clears, so a refresh replaces the rows while load-more
                        // appends: after pages 1 and 2 of 10 rows each, list holds 20, and a
                        // refresh then leaves page 1's 10.
                        if (page == 1) {
                            list.clear();
                        }
                        list.addAll(bean.lists);
                        allpage = bean.allpage;
                        adapter.notifyDataSetChanged();
                    } else {
                        // When done is false, the server's msg is shown and list keeps its rows.
                        Toast.makeText(MyCollect.this, bean.msg, Toast.LENGTH_SHORT).show();
                    }
                }
                // Runs for every reply, empty ones included, so the pull header and the load
                // footer always stop.
                onLoad();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(MyCollect.this, "获取数据失败", Toast.LENGTH_SHORT).show();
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
        // With allpage 3, load-more on page 2 fetches page 3; on page 3 it only shows 没有更多了 and
        // stops the footer.
        if (page < allpage) {
            page++;
            getData();
        } else {
            Toast.makeText(this, "没有更多了", Toast.LENGTH_SHORT).show();
            onLoad();
        }
    }

    private void onLoad() {
        // Both indicators are stopped, whichever one started the request.
        lv_list.stopRefresh();
        lv_list.stopLoadMore();
    }

    /**
     * One page of the user's list: the rows come under "lists".
     */
    public class ListBean {
        public boolean done;
        public String msg;
        public int allpage;
        /**
         * Rows use ClassifyLIstBean's item class, the type ClassifyItemAdapter is given.
         */
        public ArrayList<ClassifyLIstBean.ActivityBean> lists = new ArrayList<>();
    }
}
