/*
 * Shows a paged list of items from a list endpoint, with three drop-down filters above it and
 * pull-to-refresh and load-more on the list. onCreate sends the first list request, then builds
 * each pop-up, and each pop-up fetches its own options from a filter endpoint as it is built.
 * Picking an option writes one filter field (region1, order or type), empties
 * bean_quanbu.activity, resets page0 to 1 and calls getClassifyLIst again. getClassifyLIst posts
 * the filters and the page, acts only on a success reply to the newest request, appends its items
 * to the shared list and advances page0. Tapping a row opens WebView with that item's url and
 * title.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.beldedex.wenhuayun.wenhuayun.Adapter.GroupClassifyMainAllAdapter;
import com.beldedex.wenhuayun.wenhuayun.Adapter.GroupClassifyMainCityAdapter;
import com.beldedex.wenhuayun.wenhuayun.Adapter.GroupClassifyMainCityAdapter2;
import com.beldedex.wenhuayun.wenhuayun.Adapter.GroupClassifyMainIntelligentAdapter;
import com.beldedex.wenhuayun.wenhuayun.R;
import com.beldedex.wenhuayun.wenhuayun.WebView;
import com.beldedex.wenhuayun.wenhuayun.base.BaseActivity;
import com.beldedex.wenhuayun.wenhuayun.bean.ClassifyBean;
import com.beldedex.wenhuayun.wenhuayun.bean.ClassifyLIstBean;
import com.beldedex.wenhuayun.wenhuayun.fragment.HomeFragment;
import com.beldedex.wenhuayun.wenhuayun.utils.XListView;

import java.util.Collections;

/**
 * Registers itself as the list's refresh and load-more listener; onRefresh and onLoadMore both run
 * their work one second later through a Handler.
 */
public class ExhibitionActivity extends BaseActivity implements XListView.IXListViewListener {


    /**
     * Written by showAllPopuWindow, which nothing calls; the other pop-ups keep their own reply.
     */
    private ClassifyBean classify;
    /**
     * The main list; its pull-down refresh and pull-up load both call back into this activity
     * through the listener set in onCreate.
     */
    @BindView(R.id.lv_column)
    XListView lv_quanbu;
    //数据
    ClassifyLIstBean bean_quanbu;
    //adapter
    ClassifyItemAdapter adapter_quanbu;
    /**
     * Next page number to ask for. It starts at 1, goes back to 1 on refresh or on any filter
     * pick, and grows by one each time a page is appended, so after pages 1 and 2 are shown it
     * holds 3.
     */
    private int page0 = 1;
    /**
     * List requests sent so far. Only the reply to the last one is used, so a page asked for
     * before a refresh, a filter pick or a second load-more is dropped.
     */
    private int requests;
    /**
     * Written only by the two-level pop-up; the list request sends region1, not this field.
     */
    private int region = 0;
    /**
     * Outer row last tapped in the two-level pop-up; the inner list's handler uses it to find
     * which category's sub-entries it is showing.
     */
    private int select_street;
    private int new_position;

    @BindView(R.id.classify_all)
    LinearLayout all;
    @BindView(R.id.classify_all_tv)
    TextView tv_all;
    /**
     * Each adapter is rebuilt when its pop-up's options arrive, and is given the picked row
     * through setWhich on each tap.
     */
    GroupClassifyMainAllAdapter newAdapter;
    GroupClassifyMainCityAdapter cityAdapter;
    GroupClassifyMainCityAdapter2 cityAdapter2;
    GroupClassifyMainIntelligentAdapter intelligentAdapter;

    /**
     * Sent as the order parameter; starts at 1 and takes the id of the option picked in
     * showNewPopuWindow.
     */
    int order = 1;

    /**
     * Sent as the type parameter; starts at 1 and takes the code of the option picked in
     * showIntelligentPopuWindow.
     */
    int type = 1;
    /**
     * Anchor for every pop-up; each one opens directly below this view.
     */
    @BindView(R.id.group_classify_main_line)
    View line;

    @BindView(R.id.classify_city)
    LinearLayout city;
    @BindView(R.id.classify_city_tv)
    TextView tv_new;

    @BindView(R.id.classify_intelligent)
    LinearLayout intelligent;
    @BindView(R.id.classify_intelligent_tv)
    TextView tv_intelligent;

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.fl_progress)
    FrameLayout fl_progress;

    @BindView(R.id.progress)
    ProgressBar progressBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_show);
        ButterKnife.bind(this);

        // The caller's title extra becomes the header text.
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        tv_title.setText(title);
        //返回
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Empty holder whose activity list collects every page received; adapter_quanbu is later
        // built over this same list.
        bean_quanbu = new ClassifyLIstBean();
        lv_quanbu.setXListViewListener(this);
        //上拉刷新
        lv_quanbu.setPullLoadEnable(true);
        lv_quanbu.setPullRefreshEnable(true);
        // The first list request leaves before any pop-up exists, so it carries region1 0, order 1
        // and type 1, not the first option shown on each tab.
        getClassifyLIst();

        // Each of these three calls wires one header tab to its pop-up and sends its own options
        // request, so their replies can arrive in any order, before or after the first page.
        showCityPopuWindow();

        showIntelligentPopuWindow();

        showNewPopuWindow();
    }

    /**
     * 全部分类弹窗
     */
    private void showAllPopuWindow() {
        // 加载popupWindow的布局文件
        final View contentView = LayoutInflater.from(this).inflate(R.layout.group_classify_city_pop, null);
        final ListView city_lv1 = (ListView) contentView.findViewById(R.id.group_classify_city_lv1);
        final ListView city_lv2 = (ListView) contentView.findViewById(R.id.group_classify_city_lv2);
        final View blank = contentView.findViewById(R.id.group_classify_city_blank);

        // 设置显示的布局
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The window was created focusable, so while it is open it takes touches and keys; taps
        // off the list reach blank or the outside area and close it.
        popupWindow.setContentView(contentView);
        // 设置点击窗口外边窗口消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.Popup_anim);

        // Sets the listener on the same all tab that showCityPopuWindow also wires; a later
        // setOnClickListener replaces an earlier one, so the last pop-up built owns the tab.
        all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.showAsDropDown(line);
                popupWindow.update();
            }
        });
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
        }
        // Tapping the blank view closes the window without changing any filter or sending a
        // request.
        blank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        //数据刷新
        final HttpUtils httpUtils = new HttpUtils();
        // Sends HomeFragment's static xpoint and ypoint as latitude and longitude; they are read
        // once, when the pop-up is built, not each time it opens.
        RequestParams params = new RequestParams();
        params.addBodyParameter("lat", HomeFragment.xpoint + "");
        params.addBodyParameter("lon", HomeFragment.ypoint + "");
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://culture-cloud.example/api/act/filter", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result.toString();
                        if (result != null) {
                            Gson gson = new Gson();
                            classify = gson.fromJson(result, ClassifyBean.class);

                            // The tab shows the first category's name at once, though region1 is
                            // not set from it until a pick.
                            tv_all.setText(classify.cate_list.get(0).name);

                            cityAdapter = new GroupClassifyMainCityAdapter(ExhibitionActivity.this, classify.cate_list);
                            city_lv1.setAdapter(cityAdapter);
                            city_lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // A tap on the outer list only records the category and fills
                                    // the inner list with that category's bcate_type entries; no
                                    // list request is sent until an inner row is picked.
                                    region = classify.cate_list.get(position).id;
                                    select_street = position;
                                    cityAdapter.setWhich(position);
                                    cityAdapter2 = new GroupClassifyMainCityAdapter2(ExhibitionActivity.this, classify.cate_list.get(position).bcate_type);
                                    city_lv2.setAdapter(cityAdapter2);
                                    cityAdapter2.notifyDataSetChanged();
                                }
                            });
                            city_lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // Indexes through select_street, so with outer row 2 and inner
                                    // row 0 tapped, region1 becomes cate_list[2].bcate_type[0].id.
                                    region1 = classify.cate_list.get(select_street).bcate_type.get(position).id;
                                    tv_all.setText(classify.cate_list.get(select_street).bcate_type.get(position).name);
                                    cityAdapter2.setWhich(position);
                                    //对数据清空重新填充一遍
                                    bean_quanbu.activity.clear();
                                    // The adapter is notified only if it exists, since it is
                                    // created on the first accepted page; page0 must be back at 1
                                    // before getClassifyLIst reads it.
                                    if (adapter_quanbu != null) {
                                        adapter_quanbu.notifyDataSetChanged();
                                    }
                                    //刷新
                                    page0 = 1;
                                    getClassifyLIst();
                                    popupWindow.dismiss();
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        Toast.makeText(ExhibitionActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Builds the single-list pop-up opened from the all tab; its options come from cate_list in a
     * second filter endpoint's reply, and a pick sets region1 and reloads the list.
     */
    private void showCityPopuWindow() {
        // 加载popupWindow的布局文件
        final View contentView = LayoutInflater.from(this).inflate(R.layout.group_classify_all_pop, null);
        final ListView city_lv = (ListView) contentView.findViewById(R.id.group_classify_all_lv);
        final View blank = contentView.findViewById(R.id.group_classify_all_blank);

        // 设置显示的布局
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(contentView);
        // 设置点击窗口外边窗口消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.Popup_anim);

        all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.showAsDropDown(line);
                popupWindow.update();
            }
        });
        blank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
        }

        //数据刷新
        final HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("lat", HomeFragment.xpoint + "");
        params.addBodyParameter("lon", HomeFragment.ypoint + "");
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://culture-cloud.example/api/act/filter1", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result.toString();
                        if (result != null) {
                            Gson gson = new Gson();
                            // A local classify, not the field, so the click handler below keeps
                            // reading this reply's list.
                            final ClassifyBean classify = gson.fromJson(result, ClassifyBean.class);

                            // Reversing comes before the label and adapter see the list, so row
                            // indexes follow the reversed order: [A, B, C] becomes [C, B, A], the
                            // tab reads C, and tapping row 0 sets region1 to C's id.
                            Collections.reverse(classify.cate_list);
                            tv_all.setText(classify.cate_list.get(0).name);

                            cityAdapter = new GroupClassifyMainCityAdapter(ExhibitionActivity.this, classify.cate_list);
                            city_lv.setAdapter(cityAdapter);
                            city_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                    tv_all.setText(classify.cate_list.get(position).name);

                                    // The picked category's id replaces region1, and the list then
                                    // restarts from page 1 under it.
                                    region1 = classify.cate_list.get(position).id;
                                    cityAdapter.setWhich(position);

                                    //对数据清空重新填充一遍
                                    bean_quanbu.activity.clear();
                                    if (adapter_quanbu != null) {
                                        adapter_quanbu.notifyDataSetChanged();
                                    }
                                    //刷新
                                    page0 = 1;
                                    getClassifyLIst();
                                    popupWindow.dismiss();
                                    popupWindow.dismiss();
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        Toast.makeText(ExhibitionActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Builds the pop-up opened from the city tab, labelled through tv_new; it lists quan_list from
     * the filter reply, and a pick sets order and reloads the list.
     */
    private void showNewPopuWindow() {
        // 加载popupWindow的布局文件
        final View contentView = LayoutInflater.from(this).inflate(R.layout.group_classify_all_pop, null);
        final ListView new_lv = (ListView) contentView.findViewById(R.id.group_classify_all_lv);
        final View blank = contentView.findViewById(R.id.group_classify_all_blank);

        // 设置显示的布局
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(contentView);
        // 设置点击窗口外边窗口消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.Popup_anim);

        city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.showAsDropDown(line);
                popupWindow.update();
            }
        });
        blank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
        }

        //数据刷新
        final HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("lat", HomeFragment.xpoint + "");
        params.addBodyParameter("lon", HomeFragment.ypoint + "");
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://culture-cloud.example/api/act/filter", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result.toString();
                        if (result != null) {
                            Gson gson = new Gson();
                            final ClassifyBean classify = gson.fromJson(result, ClassifyBean.class);

                            // The label starts at the first quan_list name while order keeps its
                            // default 1 until a row is tapped.
                            tv_new.setText(classify.quan_list.get(0).name);
                            newAdapter = new GroupClassifyMainAllAdapter(ExhibitionActivity.this, classify.quan_list);
                            new_lv.setAdapter(newAdapter);
                            newAdapter.notifyDataSetChanged();

                            new_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    newAdapter.setWhich(position);
                                    tv_new.setText(classify.quan_list.get(position).name);
                                    new_position = position;
                                    // The option's id becomes the order parameter; the list is
                                    // then cleared and page 1 is requested with it.
                                    order = classify.quan_list.get(position).id;
                                    bean_quanbu.activity.clear();
                                    if (adapter_quanbu != null) {
                                        adapter_quanbu.notifyDataSetChanged();
                                    }
                                    //刷新
                                    page0 = 1;
                                    getClassifyLIst();
                                    popupWindow.dismiss();
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        Toast.makeText(ExhibitionActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Builds the pop-up opened from the intelligent tab; it lists navs from the filter reply, and
     * a pick copies that option's code, not its id, into type before reloading.
     */
    private void showIntelligentPopuWindow() {
        // 加载popupWindow的布局文件
        final View contentView = LayoutInflater.from(this).inflate(R.layout.group_classify_intelligent_pop, null);
        final ListView new_lv = (ListView) contentView.findViewById(R.id.group_classify_intelligent_lv);
        final View blank = contentView.findViewById(R.id.group_classify_intelligent_blank);

        // 设置显示的布局
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(contentView);
        // 设置点击窗口外边窗口消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.Popup_anim);

        intelligent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.showAsDropDown(line);
                popupWindow.update();
            }
        });
        blank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
        }

        //数据刷新
        final HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("lat", HomeFragment.xpoint + "");
        params.addBodyParameter("lon", HomeFragment.ypoint + "");
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://culture-cloud.example/api/act/filter", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result.toString();
                        if (result != null) {
                            Gson gson = new Gson();
                            final ClassifyBean classify = gson.fromJson(result, ClassifyBean.class);

                            // The label starts at the first navs name while type keeps its default
                            // 1 until a row is tapped.
                            tv_intelligent.setText(classify.navs.get(0).name);
                            intelligentAdapter = new GroupClassifyMainIntelligentAdapter(ExhibitionActivity.this, classify.navs);
                            new_lv.setAdapter(intelligentAdapter);
                            intelligentAdapter.notifyDataSetChanged();

                            new_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    intelligentAdapter.setWhich(position);
                                    tv_intelligent.setText(classify.navs.get(position).name);
                                    type = classify.navs.get(position).code;
                                    bean_quanbu.activity.clear();
                                    if (adapter_quanbu != null) {
                                        adapter_quanbu.notifyDataSetChanged();
                                    }
                                    //刷新
                                    page0 = 1;
                                    getClassifyLIst();
                                    popupWindow.dismiss();
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        Toast.makeText(ExhibitionActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Sent as the region parameter on every list request; it stays 0 until a region pop-up sets it
     * from a picked id.
     */
    private int region1 = 0;

    /**
     * 获取综合列表接口
     */
    private void getClassifyLIst() {
        // Uses a new HttpUtils per call and posts the filter fields as they stand at call time;
        // cate is always sent as 8, and page is the current page0.
        final HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("lat", HomeFragment.xpoint + "");
        params.addBodyParameter("lon", HomeFragment.ypoint + "");
        params.addBodyParameter("cate", 8 + "");
        params.addBodyParameter("region", region1 + "");
        params.addBodyParameter("order", order + "");
        params.addBodyParameter("type", type + "");
        params.addBodyParameter("page", page0 + "");
        // Numbered before sending, so any later call raises requests and marks this reply as out
        // of date.
        final int request = ++requests;
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://culture-cloud.example/api/act/index", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Out-of-date replies return here without touching the list, page0 or the overlay;
                // for example, if a refresh is sent while page 2 is in flight, the page 2 reply is
                // dropped.
                if (request != requests) {
                    return;
                }
                String result = responseInfo.result.toString();
                // An empty body is ignored entirely, so the loading overlay stays up.
                if (result != null && !TextUtils.isEmpty(result)) {
                    Gson gson = new Gson();
                    ClassifyLIstBean bean = gson.fromJson(result, ClassifyLIstBean.class);

                    // The loading overlay hides on the first non-empty response, even when done is
                    // false. onFailure hides it too.
                    fl_progress.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);

                    // When done is false, nothing is appended and page0 stays as it was.
                    if (bean.done) {
                        // Past the last page nothing is appended and page0 does not move, so each
                        // later load-more sends the same page again. With allpage 3, a load-more
                        // that sends page 4 lands here and only stops the indicators.
                        if (page0 > bean.allpage) {
                            onLoad(lv_quanbu);
                        }
                        // Page 1 is appended even when allpage is 0, which both stops the
                        // indicators and creates the adapter; each appended page moves page0 on by
                        // one, e.g. from 1 to 2.
                        if (page0 == 1 || page0 <= bean.allpage) {
                            // The adapter is made once, over bean_quanbu.activity, and reused;
                            // later pages only add to that list and notify it.
                            if (adapter_quanbu == null) {
                                adapter_quanbu = new ClassifyItemAdapter(ExhibitionActivity.this, bean_quanbu.activity);
                                lv_quanbu.setAdapter(adapter_quanbu);
                            }
                            bean_quanbu.activity.addAll(bean.activity);
                            adapter_quanbu.notifyDataSetChanged();
                            //当前列表的页面
                            page0++;
                        }
                        //listview点击事件
                        lv_quanbu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent(ExhibitionActivity.this, WebView.class);
                                // util comes from the base class; the token is appended after the
                                // item's url, or an empty accessToken parameter is appended when
                                // there is no token.
                                if (util.getToken() != null && util.getToken() != "") {
                                    // The list index is position - 1, so the row at position 1
                                    // opens the first entry of bean_quanbu.activity.
                                    intent.putExtra("url", bean_quanbu.activity.get(position - 1).url + "&accessToken=" + util.getToken());
                                } else {
                                    intent.putExtra("url", bean_quanbu.activity.get(position - 1).url + "&accessToken=");
                                }
                                intent.putExtra("title", bean_quanbu.activity.get(position - 1).title);
                                startActivity(intent);
                            }
                        });
                    } else {
                        // The server's msg is shown as a toast; the list and page0 stay as they
                        // were.
                        Toast.makeText(ExhibitionActivity.this, bean.msg.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A failure hides the overlay and stops both indicators; page0 is unchanged, so
                // the next load-more asks for the same page again.
                Toast.makeText(ExhibitionActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                fl_progress.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                onLoad(lv_quanbu);
            }
        });
    }

    @Override
    public void onRefresh() {
        // After one second, clears the list, resets page0 to 1 and requests page 1 with the
        // current filters. onLoad runs right after the request is sent, so the refresh header
        // closes before the reply arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                bean_quanbu.activity.clear();
                if (adapter_quanbu != null) {
                    adapter_quanbu.notifyDataSetChanged();
                }
                page0 = 1;
                getClassifyLIst();
                onLoad(lv_quanbu);
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        //listview加载更多
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Ten rows held in total is the threshold: with fewer, no request is made and the
                // no-more toast shows. For example, a first page of 7 rows means load-more never
                // asks for page 2.
                if (bean_quanbu.activity != null && bean_quanbu.activity.size() >= 10) {
                    getClassifyLIst();
                    // adapter_quanbu cannot be null here, because rows only enter the list after
                    // it is created; page0 was already advanced by the last accepted page.
                    adapter_quanbu.notifyDataSetChanged();
                    // The footer is stopped as soon as the request is sent, not when it returns.
                    onLoad(lv_quanbu);
                } else {
                    Toast.makeText(ExhibitionActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                    onLoad(lv_quanbu);
                }
            }
        }, 1000);
    }

    /**
     * 停止刷新加载
     */
    private void onLoad(XListView listView) {
        // Stops both the refresh header and the load-more footer, whichever one is active.
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with StatService.onPause so the statistics library records when this screen
        // starts and stops being shown.
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
}
