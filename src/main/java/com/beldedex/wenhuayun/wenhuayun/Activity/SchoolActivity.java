/*
 * Shows a school category screen: a single row of top categories, a drop-down popup of
 * subcategories for each one, and a paged, pull-to-refresh list of activities for the chosen pair.
 * onCreate starts two POST requests at once. One fills the category grid and wires the popup. The
 * other loads page one of the list with category ids 0 and 0. Picking a subcategory, refreshing
 * and loading more all go through getClassifyLIst. They share page0, requests, cate_id and
 * sp_cate_id, and each accepted page is added to the one list held by bean_quanbu, which the list
 * adapter shows.
 */
package com.beldedex.wenhuayun.wenhuayun.Activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.beldedex.wenhuayun.wenhuayun.Adapter.HotSchoolAdapter;
import com.beldedex.wenhuayun.wenhuayun.Adapter.SchoolAdapter;
import com.beldedex.wenhuayun.wenhuayun.R;
import com.beldedex.wenhuayun.wenhuayun.WebView;
import com.beldedex.wenhuayun.wenhuayun.base.BaseActivity;
import com.beldedex.wenhuayun.wenhuayun.bean.ClassifyLIstBean;
import com.beldedex.wenhuayun.wenhuayun.bean.SchoolBean;
import com.beldedex.wenhuayun.wenhuayun.fragment.HomeFragment;
import com.beldedex.wenhuayun.wenhuayun.utils.GlobalContants;
import com.beldedex.wenhuayun.wenhuayun.utils.XListView;

public class SchoolActivity extends BaseActivity implements XListView.IXListViewListener {
    @BindView(R.id.group_classify_main_line)
    View line;//对齐线
    @BindView(R.id.lv_cloumn)
    XListView lv_quanbu;//每个item下的内容
    @BindView(R.id.tv_title)
    TextView tv_title;//标题
    @BindView(R.id.gv_school)
    GridView gv_school;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.fl_null)
    FrameLayout fl_full;
    FrameLayout fl_null;
    @BindView(R.id.progress)
    ProgressBar progressBar;
    @BindView(R.id.fl_progress)
    FrameLayout fl_progress;
    /**
     * cate_id and sp_cate_id start at 0, matching the first getClassifyLIst(0,0) call, and refresh
     * and load-more send them again.
     */
    int cate_id;//大类id
    int sp_cate_id;//细分类id
    /**
     * Its activity list is the one the list adapter is built on, so items are cleared and appended
     * in place and the list is never replaced.
     */
    ClassifyLIstBean bean_quanbu;//加载全部
    ClassifyItemAdapter adapter_quanbu;//全部列表适配器
    /**
     * Next page to request. It is set back to 1 before a fresh list and goes up only when a
     * reply's page is appended.
     */
    private int page0 = 1;
    // List requests sent so far. Only the reply to the last one is used, so a page asked for
    // before a refresh, a subcategory pick or a second load-more is dropped.
    private int requests;
    String class_id;//传过来的id
    HotSchoolAdapter schoolAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        // The "id" extra becomes class_id, which is sent with both the category request and the
        // list request.
        class_id = intent.getStringExtra("id");
        tv_title.setText(title);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bean_quanbu = new ClassifyLIstBean();
        //设置刷新和加载监听
        lv_quanbu.setXListViewListener(this);
        //  设置是否能够加载
        lv_quanbu.setPullLoadEnable(true);
        lv_quanbu.setPullRefreshEnable(true);
        // The two requests run side by side; the first list page does not wait for the categories
        // to arrive.
        getSchoolClassity();
        getClassifyLIst(0,0);
    }
    //获取分类栏目

    private void getSchoolClassity() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("class_id",class_id);

        httpUtils.send(HttpRequest.HttpMethod.POST, GlobalContants.SCHOOL_CLASSIFY, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result.toString();
                if (result != null && !TextUtils.isEmpty(result)) {
                    Log.e("TAG", result);
                    Gson gson = new Gson();
                    final SchoolBean bean = gson.fromJson(result, SchoolBean.class);
                    // When done is false, the reply's msg is shown in a toast and the grid stays
                    // empty.
                    if (bean.done) {
                        schoolAdapter = new HotSchoolAdapter(SchoolActivity.this,bean.cate);
                        gv_school.setAdapter(schoolAdapter);
                        // Using one column per category keeps all top categories in a single row.
                        gv_school.setNumColumns(bean.cate.size());
                        schoolAdapter.notifyDataSetChanged();
                        View view = LayoutInflater.from(SchoolActivity.this).inflate(
                                R.layout.group_classify_all_pop, null);
                        final ListView lv_school = (ListView) view
                                .findViewById(R.id.group_classify_all_lv);
                        View blankView = view.findViewById(R.id.group_classify_all_blank);
                        // The popup is built once per category reply and reused for every grid
                        // tap; only the list shown inside it changes.
                        final PopupWindow popupWindow = new PopupWindow(view,
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT, true);
                        popupWindow.setContentView(view);
                        popupWindow.setBackgroundDrawable(new BitmapDrawable());
                        popupWindow.setOutsideTouchable(true);
                        popupWindow.setAnimationStyle(R.style.Popup_anim);
                        gv_school.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                                // Each tap builds a new subcategory adapter from that category's
                                // list and rebinds the item listener, so the listener captures the
                                // tapped category position.
                                final SchoolAdapter schoolAdapter = new SchoolAdapter(SchoolActivity.this,bean.cate.get(position).list);
                                lv_school.setAdapter(schoolAdapter);
                                schoolAdapter.notifyDataSetChanged();

                                lv_school.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int subPosition, long id) {
                                        schoolAdapter.setWhich(subPosition);
                                        // The list is cleared and page0 reset before the request
                                        // so that the reply fills an empty list from page one. The
                                        // ids go straight into the call, so storing cate_id and
                                        // sp_cate_id afterwards still works, and later refresh and
                                        // load-more reuse them.
                                        bean_quanbu.activity.clear();
                                        page0 = 1;
                                        getClassifyLIst(bean.cate.get(position).class_id,bean.cate.get(position).list.get(subPosition).class_id);
                                        cate_id = bean.cate.get(position).class_id;
                                        sp_cate_id =  bean.cate.get(position).list.get(subPosition).class_id;
                                        if (adapter_quanbu != null) {
                                            adapter_quanbu.notifyDataSetChanged();
                                        }
                                        popupWindow.dismiss();
                                    }
                                });
                                popupWindow.showAsDropDown(line);
                                popupWindow.update();
                            }
                        });

                        blankView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popupWindow.dismiss();
                            }
                        });
                        // On API 18 and below, the outside-touch and focus flags are set once more
                        // after the listeners are attached.
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                            popupWindow.setOutsideTouchable(true);
                            popupWindow.setFocusable(true);
                        }
                    } else {
                        Toast.makeText(SchoolActivity.this,bean.msg.toString(),Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(SchoolActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
    //加载全部listview项目
    private void getClassifyLIst(int cate_id, int cate_id1) {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("lat", HomeFragment.xpoint + "");
        params.addBodyParameter("lon", HomeFragment.ypoint + "");
        params.addBodyParameter("cate", cate_id + "");//大类id
        params.addBodyParameter("cate1", cate_id1 + "");//细分类id
        params.addBodyParameter("class_id", class_id);
        params.addBodyParameter("page", page0 + "");
        // Each call takes the next number. A success reply is used only if no later list call has
        // been made since it was sent.
        final int request = ++requests;
        httpUtils.send(HttpRequest.HttpMethod.POST, GlobalContants.SCHOOL_LIST, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (request != requests) {
                    return;
                }
                String result = responseInfo.result.toString();
                if (result != null && !TextUtils.isEmpty(result)) {
                    Gson gson = new Gson();
                    final ClassifyLIstBean bean = gson.fromJson(result, ClassifyLIstBean.class);
                    fl_progress.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    if (bean.done) {
                        // Example with allpage 3: pages 1 to 3 are appended and page0 ends at 4.
                        // The next load-more asks for page 4, its reply finds 4 > 3, stops the
                        // list indicators and appends nothing.
                        if (page0 > bean.allpage) {
                            onLoad(lv_quanbu);
                        }
                        // The page0 == 1 test lets a first page through even when allpage is 0.
                        if (page0 == 1 || page0 <= bean.allpage) {
                            // The adapter is created on the first accepted reply, over
                            // bean_quanbu.activity, and later replies only add to that list.
                            if (adapter_quanbu == null) {
                                adapter_quanbu = new ClassifyItemAdapter(SchoolActivity.this, bean_quanbu.activity);
                                lv_quanbu.setAdapter(adapter_quanbu);
                            }
                            bean_quanbu.activity.addAll(bean.activity);
                            adapter_quanbu.notifyDataSetChanged();
                            page0++;
                        }

                        // The click listener is set again on each successful reply. Because it
                        // reads the shared list at click time, it sees the current items.
                        lv_quanbu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent(SchoolActivity.this, WebView.class);
                                if (util.getToken() != null && util.getToken() != "") {
                                    // One is subtracted from the list position to index the item
                                    // list, so the row at position 1 opens item 0. The stored
                                    // token is added as accessToken, and the value is left empty
                                    // when there is no token.
                                    intent.putExtra("url", bean_quanbu.activity.get(position - 1).url + "&accessToken=" + util.getToken());
                                } else {
                                    intent.putExtra("url", bean_quanbu.activity.get(position - 1).url + "&accessToken=");
                                }
                                intent.putExtra("title", bean_quanbu.activity.get(position - 1).title);
                                startActivity(intent);
                            }
                        });
                    } else {
                        Toast.makeText(SchoolActivity.this, bean.msg.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(SchoolActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                fl_progress.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                // A failed request also ends the pull indicators, since no success reply will
                // arrive to do it.
                onLoad(lv_quanbu);
            }
        });
    }

    @Override
    public void onRefresh() {
        // After a one-second delay, the list is emptied and page one of the current category pair
        // is asked for again. The indicators stop right away, before the reply comes back.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                bean_quanbu.activity.clear();
                if (adapter_quanbu != null) {
                    adapter_quanbu.notifyDataSetChanged();
                }
                page0 = 1;
                getClassifyLIst(cate_id,sp_cate_id);
                onLoad(lv_quanbu);
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        // After a one-second delay, the next page is requested only when the list holds at least
        // 10 items. For example, a first page of 7 items shows the "no more" toast instead.
        // adapter_quanbu exists whenever the list is non-empty, because items are only added after
        // it is built.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //有数据的时候才加载
                if (bean_quanbu.activity != null && bean_quanbu.activity.size() >= 10) {
                    getClassifyLIst(cate_id,sp_cate_id);
                    adapter_quanbu.notifyDataSetChanged();
                    onLoad(lv_quanbu);
                } else {
                    Toast.makeText(SchoolActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                    onLoad(lv_quanbu);

                }
            }
        }, 1000);

    }

    // 停止刷新和加载更多
    private void onLoad(XListView xListView) {
        // Stops both the refresh and the load-more indicator, so one helper serves every path
        // whichever indicator is running.
        xListView.stopRefresh();
        xListView.stopLoadMore();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The StatService calls in onResume and onPause are paired, so Baidu Mobile Statistics can
        // record this screen's visits.
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

}
