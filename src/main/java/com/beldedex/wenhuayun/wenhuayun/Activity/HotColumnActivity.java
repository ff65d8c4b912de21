/*
 * Shows a paged list of column entries for the class id passed in the intent, narrowed by a
 * sub-category picked from a popup grid. onCreate requests page 1 with category 0 and builds the
 * popup, whose grid is filled by a separate request for the category list. bean_quanbu.activity,
 * adapter_quanbu and page0 are shared state: every accepted list reply appends to the list the
 * adapter shows and advances page0, while a category pick or a pull-to-refresh clears the list and
 * resets page0 to 1. The requests counter makes only the newest list request's reply count.
 * Tapping a row opens WebView on that entry's url with the access token added.
 */
package com.beldedex.wenhuayun.wenhuayun.Activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.beldedex.wenhuayun.wenhuayun.Adapter.ClassifyItemAdapter;
import com.beldedex.wenhuayun.wenhuayun.Adapter.HotHealthAdapter;
import com.beldedex.wenhuayun.wenhuayun.R;
import com.beldedex.wenhuayun.wenhuayun.WebView;
import com.beldedex.wenhuayun.wenhuayun.base.BaseActivity;
import com.beldedex.wenhuayun.wenhuayun.bean.ClassifyLIstBean;
import com.beldedex.wenhuayun.wenhuayun.bean.HomeClassifyBean;
import com.beldedex.wenhuayun.wenhuayun.utils.XListView;

public class HotColumnActivity extends BaseActivity implements XListView.IXListViewListener {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.fl_progress)
    FrameLayout fl_progress;
    @BindView(R.id.progress)
    ProgressBar progressBar;
    @BindView(R.id.lv_column)
    XListView lv_quanbu;
    @BindView(R.id.tv_all)
    TextView tv_all;
    @BindView(R.id.ll_classify)
    LinearLayout ll_classify;
    @BindView(R.id.group_classify_main_line)
    View line;
    @BindView(R.id.fl_null)
    FrameLayout fl_null;
    /**
     * Its activity list is the adapter's backing list, so it is cleared and appended in place and
     * never replaced.
     */
    ClassifyLIstBean bean_quanbu;
    ClassifyItemAdapter adapter_quanbu;
    /**
     * Read once from the intent's "id" extra and sent with both the category request and every
     * list request.
     */
    String class_id;
    /**
     * The last category picked in the popup, reused by refresh and load-more; it stays 0 until a
     * pick, which matches the first request.
     */
    int sp_cate_id;

    /**
     * The next page to request; it starts at 1 and rises by one after each page that is appended.
     */
    private int page0 = 1;

    /**
     * List requests sent so far. Only the reply to the last one is used, so a page asked for
     * before a refresh, a category pick or a second load-more is dropped.
     */
    private int requests;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_column);
        ButterKnife.bind(this);
        String title = getIntent().getStringExtra("title");
        class_id = getIntent().getStringExtra("id");
        tv_title.setText(title);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bean_quanbu = new ClassifyLIstBean();
        lv_quanbu.setXListViewListener(this);
        lv_quanbu.setPullLoadEnable(true);
        lv_quanbu.setPullRefreshEnable(true);
        // The first load uses category 0 because nothing has been picked yet.
        getClassifyLIst(0);
        showClassifyPopuWindow();
    }

    private void showClassifyPopuWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_show_item, null);
        final GridView gv_classify = (GridView) view.findViewById(R.id.gv_classify);
        View blankView = view.findViewById(R.id.group_classify_all_blank);
        // The last argument makes the popup focusable.
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(view);
        // The background is set together with outside-touchable, so a tap outside the popup closes
        // it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.Popup_anim);
        ll_classify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup drops down under the divider line, just below the classify bar.
                popupWindow.showAsDropDown(line);
            }
        });
        blankView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
        }
        //加载数据
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("class_id", class_id);
        // The grid's categories are fetched once, when the activity is created; on failure the
        // grid stays empty and only a toast is shown.
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.example/api/column/cate", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result.toString();
                if (result != null && !TextUtils.isEmpty(result)) {
                    Gson gson = new Gson();
                    final HomeClassifyBean bean = gson.fromJson(result, HomeClassifyBean.class);
                    // Only the first entry of cate feeds the grid; if done is false, no adapter or
                    // click handler is set.
                    if (bean.done == true) {
                        final HotHealthAdapter adapter = new HotHealthAdapter(HotColumnActivity.this, bean.cate.get(0).list);
                        gv_classify.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        gv_classify.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // A pick marks the cell, shows its name, empties the list and
                                // resets page0 so the new category starts at page 1.
                                adapter.setWhich(position);
                                tv_all.setText(bean.cate.get(0).list.get(position).name);
                                bean_quanbu.activity.clear();
                                page0 = 1;
                                if (adapter_quanbu != null){
                                    // Notifying before the request lets the old rows vanish right
                                    // away instead of after the reply.
                                    adapter_quanbu.notifyDataSetChanged();
                                }
                                // The class id is passed directly, so setting sp_cate_id on the
                                // next line has no effect on this request.
                                getClassifyLIst(bean.cate.get(0).list.get(position).class_id);
                                sp_cate_id = bean.cate.get(0).list.get(position).class_id;
                                popupWindow.dismiss();
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(HotColumnActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 获取列表数据
     */
    private void getClassifyLIst(int cate) {
        HttpUtils utils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("cate1", cate + "");
        params.addBodyParameter("class_id", class_id);
        params.addBodyParameter("page", page0 + "");
        // Each request takes the next number; a newer request raises requests past it, which marks
        // this reply as stale.
        final int request = ++requests;
        utils.send(HttpRequest.HttpMethod.POST, "https://api.example/api/column/index", params, new
                RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // Example: load-more sends request 2 and a refresh then sends request 3;
                        // when reply 2 arrives, 2 != 3 and it is ignored, so the cleared list is
                        // not filled with old rows.
                        if (request != requests) {
                            return;
                        }
                        String result = responseInfo.result.toString();
                        if (result != null && !TextUtils.isEmpty(result)) {
                            Gson gson = new Gson();
                            ClassifyLIstBean bean_quanbu1 = gson.fromJson(result, ClassifyLIstBean.class);
                            fl_progress.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                            if (bean_quanbu1.done == true) {
                                fl_null.setVisibility(View.GONE);
                                // Past the last page there is nothing to add, so the indicators
                                // stop. Example: allpage 3 and page0 4 stops without appending.
                                if (page0 > bean_quanbu1.allpage) {
                                    onLoad(lv_quanbu);
                                }
                                // Page 1 is always appended, even if allpage is 0. Example:
                                // allpage 0 and page0 1 stops the indicators above, appends the
                                // possibly empty rows here, and sets page0 to 2.
                                if (page0 == 1 || page0 <= bean_quanbu1.allpage) {
                                    //设置adapter
                                    if (adapter_quanbu == null) {
                                        // The adapter is made only once, over the shared list, so
                                        // later pages just need addAll and a notify.
                                        adapter_quanbu = new ClassifyItemAdapter(HotColumnActivity.this, bean_quanbu.activity);
                                        lv_quanbu.setAdapter(adapter_quanbu);
                                    }
                                    bean_quanbu.activity.addAll(bean_quanbu1.activity);
                                    adapter_quanbu.notifyDataSetChanged();
                                    page0 ++;
                                }
                                //ItemClickListener
                                lv_quanbu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        Intent intent = new Intent(HotColumnActivity.this, WebView.class);
                                        // Without a token the accessToken parameter is still
                                        // added, with an empty value.
                                        if (util.getToken() != null && util.getToken() != ""){
                                            intent.putExtra("url", bean_quanbu.activity.get(position - 1).url + "&accessToken=" +
                                                    util.getToken());
                                        } else {
                                            intent.putExtra("url", bean_quanbu.activity.get(position - 1).url + "&accessToken=");
                                        }
                                        intent.putExtra("title", bean_quanbu.activity.get(position - 1).title);
                                        startActivity(intent);
                                    }
                                });

                            } else {
                                // When done is false, the server's msg is shown and the list and
                                // page0 stay as they were.
                                Toast.makeText(HotColumnActivity.this, bean_quanbu1.msg.toString(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // page0 is not advanced on failure, so the next load-more asks for the
                        // same page again.
                        Toast.makeText(HotColumnActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                        fl_progress.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        onLoad(lv_quanbu);
                    }
                });
    }

    @Override
    public void onRefresh() {
        // The reload waits one second before it clears and requests anything.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The list is emptied and the adapter told before page 1 is requested, so old rows
                // are not shown next to the new ones.
                bean_quanbu.activity.clear();
                if (adapter_quanbu != null) {
                    adapter_quanbu.notifyDataSetChanged();
                }
                page0 = 1;
                getClassifyLIst(sp_cate_id);
                // The indicators stop as soon as the request is sent, not when its reply arrives.
                onLoad(lv_quanbu);
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Fewer than 10 loaded rows counts as no more pages. Example: 7 rows gives the
                // toast and sends no request. Rows are only added after adapter_quanbu is made, so
                // it is set whenever this branch runs.
                if (bean_quanbu.activity != null && bean_quanbu.activity.size() >= 10) {
                    getClassifyLIst(sp_cate_id);
                    // This notify runs before the reply; the reply handler notifies again when the
                    // new rows are appended.
                    adapter_quanbu.notifyDataSetChanged();
                    onLoad(lv_quanbu);
                } else {
                    Toast.makeText(HotColumnActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                    onLoad(lv_quanbu);
                }
            }
        }, 1000);
    }

    /**
     * Both indicators are stopped, whichever one was active.
     */
    private void onLoad(XListView xListView) {
        xListView.stopRefresh();
        xListView.stopLoadMore();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Baidu's StatService is told when the page comes into view; it is paired with the onPause
        // call below.
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
}
