/*
 * Shows the user's venue orders in an XListView, page by page, with pull-to-refresh and load-more.
 * getOrder posts the access token and the current page number. A successful, parseable reply with
 * done set is passed to the handler as message 1, which appends its rows to orderListBean.lists,
 * the same list the adapter was built on. The field page is shared by all paths: onResume and
 * refresh reset it to 1 and clear the list, load-more raises it, and the handler reads it to
 * decide whether to clear and append.
 */
package com.beldedex.wenhuayun.wenhuayun.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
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
import com.beldedex.wenhuayun.wenhuayun.Adapter.MyOrderAdapter;
import com.beldedex.wenhuayun.wenhuayun.R;
import com.beldedex.wenhuayun.wenhuayun.base.BaseActivity;
import com.beldedex.wenhuayun.wenhuayun.bean.OrderListBean;
import com.beldedex.wenhuayun.wenhuayun.utils.XListView;

public class TiyuOrderActivity extends BaseActivity implements XListView.IXListViewListener {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_order)
    TextView tv_order;
    @BindView(R.id.lv_order)
    XListView lv_order;

    /**
     * Serves only as a holder for the accumulated list; the adapter keeps that list object, so
     * rows must be changed in place and the list never replaced.
     */
    OrderListBean orderListBean;
    MyOrderAdapter adapter;
    /**
     * A 1-based page number sent with every request and compared against the server's page count.
     */
    int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        ButterKnife.bind(this);
        tv_order.setText("订单");
        orderListBean = new OrderListBean();
        lv_order.setXListViewListener(this);
        lv_order.setPullRefreshEnable(true);
        lv_order.setPullLoadEnable(true);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // onResume always follows onCreate, so when a token exists a second request for page 1 is
        // sent from there as well.
        getOrder();
    }

    private void getOrder() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("accessToken", util.getToken());
        // The page number is sent as a decimal string in the form body.
        params.addBodyParameter("page", page + "");
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://culture-cloud.example/api/park/orderlist", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result.toString();
                // An empty response body is ignored with no message to the user.
                if (result != null && !TextUtils.isEmpty(result)) {
                    Gson gson = new Gson();
                    OrderListBean bean = gson.fromJson(result, OrderListBean.class);
                    // If the server reports failure, its msg is shown right away and the handler
                    // is not involved.
                    if (bean.done) {
                        Message message = Message.obtain();
                        message.obj = bean;
                        message.what = 1;
                        // The handler only acts on what == 1.
                        handler.sendMessage(message);
                    } else {
                        Toast.makeText(TiyuOrderActivity.this, bean.msg.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(TiyuOrderActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without a token nothing is cleared or requested, and the list keeps what it already
        // shows.
        if (util.getToken() == null || util.getToken().equals("")) {

        } else {
            page = 1;
            // The list is emptied before the request, and the notify below shows the empty list
            // until the reply arrives.
            orderListBean.lists.clear();
            getOrder();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                OrderListBean bean = (OrderListBean) msg.obj;
                // Page 1 always starts from an empty list, so a reply for the first page never
                // stacks onto older rows.
                if (page == 1) {
                    orderListBean.lists.clear();
                }
                if (bean.done) {
                    // A page beyond the last one only stops the refresh and load-more indicators.
                    if (page > bean.allpage) {
                        onLoad();
                    }
                    // With allpage = 3, replies for pages 1 to 3 append their rows, and page 4
                    // appends nothing; page 1 appends even when allpage is 0.
                    if (page == 1 || page <= bean.allpage) {
                        // The adapter is made on the first reply that appends rows and wraps the
                        // shared list, so later addAll plus notify is enough to show new rows.
                        if (adapter == null) {
                            adapter = new MyOrderAdapter(TiyuOrderActivity.this, orderListBean.lists, util.getToken());
                            lv_order.setAdapter(adapter);
                        }
                        orderListBean.lists.addAll(bean.lists);
                        adapter.notifyDataSetChanged();
                    } else {
                        if (!bean.done && page <= 2) {
                            Toast.makeText(TiyuOrderActivity.this, bean.msg.toString(), Toast.LENGTH_SHORT).show();
                            onLoad();
                        }
                    }
                } else {
                    Toast.makeText(TiyuOrderActivity.this, bean.msg.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    @Override
    public void onRefresh() {
        // After a one-second delay the list is cleared and page 1 is requested again; onLoad stops
        // the indicator right after the request is sent, not when its reply arrives.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                orderListBean.lists.clear();
                page = 1;
                getOrder();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                onLoad();
            }
        }, 1000);

    }

    @Override
    public void onLoadMore() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // The threshold is 10 rows in the whole list: 10 or more rows ask for the next
                // page, 1 to 9 show "no more", and 0 only stops the indicators.
                if (orderListBean.lists != null && orderListBean.lists.size() >= 10) {
                    page++;
                    getOrder();
                    // This notify runs before the reply; the new rows appear when the handler
                    // appends them.
                    adapter.notifyDataSetChanged();
                    onLoad();
                } else {
                    if (orderListBean.lists != null && orderListBean.lists.size() > 0 && orderListBean.lists.size() < 10) {
                        Toast.makeText(TiyuOrderActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                        onLoad();
                    } else {
                        onLoad();
                    }
                }
            }
        }, 1000);
    }

    /**
     * Stops both indicators whichever one is running, so every path can end with this single call.
     */
    private void onLoad() {
        lv_order.stopRefresh();
        lv_order.stopLoadMore();
    }
}
