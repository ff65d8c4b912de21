/*
 * Shows a pull-to-refresh, paged list of activities fetched from the act/index endpoint, narrowed
 * by drop-down popups whose options come from filter endpoints. onCreate binds the views, starts
 * the first page load and then builds the popups. Each popup downloads its options once, writes
 * the first option into its header tab and, on a pick, stores a filter value (region1, order or
 * type), clears the shared list, resets page0 to 1 and reloads. getClassifyLIst sends the filters
 * with page0, appends each accepted reply to bean_quanbu.activity (the one list the adapter shows)
 * and advances page0. Pull-to-refresh and load-more reach the same loader after a one-second
 * delay, and tapping a row opens its url in WebView with an access token appended.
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
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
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
 * The XListView listener makes the list's pull gestures call onRefresh and onLoadMore; the
 * annotated views below are injected by ButterKnife.bind in onCreate, so they are null before that
 * call.
 */
public class ShowActivity extends BaseActivity implements XListView.IXListViewListener{
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.lv_column)
    XListView lv_quanbu;
    @BindView(R.id.fl_progress)
    FrameLayout fl_progress;
    @BindView(R.id.progress)
    ProgressBar progressBar;
    @BindView(R.id.group_classify_main_line)
    View line;
    @BindView(R.id.classify_all)
    LinearLayout all;
    @BindView(R.id.classify_city)
    LinearLayout city;
    @BindView(R.id.classify_intelligent)
    LinearLayout intelligent;
    @BindView(R.id.classify_all_tv)
    TextView tv_all;
    @BindView(R.id.classify_city_tv)
    TextView tv_new;
    @BindView(R.id.classify_intelligent_tv)
    TextView tv_intelligent;
    /**
     * Filter options parsed in showAllPopuWindow; its item listeners read this field back when a
     * row is tapped, so they resolve positions against the same reply the lists were built from.
     */
    private ClassifyBean classify;


    /**
     * Next page number to request. Every filter pick and refresh puts it back to 1 before loading,
     * and getClassifyLIst raises it by one only after a page is appended, so a failed or dropped
     * reply leaves the same page to be asked for again.
     */
    private int page0=1;   //页数
    // List requests sent so far. Only the reply to the last one is used, so a page asked for
    // before a refresh, a filter pick or a second load-more is dropped.
    private int requests;
    private int region;
    /**
     * Region id sent as the region parameter of every list request; it stays 0 until a pick in a
     * category popup, so the first load from onCreate sends region=0.
     */
    private int region1;
    /**
     * Index into classify.cate_list of the left-hand row last tapped in showAllPopuWindow; the
     * right-hand listener uses it to find which bcate_type list its position refers to.
     */
    private int select_street;
    /**
     * Sent as the order parameter; starts at 1 and becomes the id of the row picked in the
     * showNewPopuWindow list.
     */
    int order=1;
    /**
     * Sent as the type parameter; starts at 1 and becomes the code of the row picked in the
     * intelligent-sort popup.
     */
    int type=1;    //智能排序

    /**
     * Created on the first accepted page and bound to bean_quanbu.activity itself, so later code
     * changes that list and calls notifyDataSetChanged instead of building a new adapter; it is
     * null until then, hence the null checks before each notify.
     */
    ClassifyItemAdapter adapter_quanbu;
    /**
     * Holds the rows of every page loaded so far; the bean made in onCreate is kept for the
     * activity's life and only its activity list is cleared and refilled.
     */
    ClassifyLIstBean bean_quanbu;
    private int new_position;
    /**
     * Both showAllPopuWindow and showCityPopuWindow assign this field, and their item listeners
     * call setWhich on the field rather than on a local copy.
     */
    GroupClassifyMainCityAdapter cityAdapter;
    GroupClassifyMainCityAdapter2 cityAdapter2;
    GroupClassifyMainAllAdapter newAdapter;
    GroupClassifyMainIntelligentAdapter intelligentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_show);
        // bind must follow setContentView, because the annotated ids are looked up in the layout
        // just set.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        tv_title.setText(title);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Must exist before getClassifyLIst is called, because each reply appends to its activity
        // list and the popup pick handlers clear it.
        bean_quanbu=new ClassifyLIstBean();
        lv_quanbu.setXListViewListener(this);
        lv_quanbu.setPullLoadEnable(true);
        lv_quanbu.setPullRefreshEnable(true);
        // The first page is requested before the popups are built, and each popup then sends its
        // own option request, so these replies can arrive in any order.
        getClassifyLIst();
        showCityPopuWindow();
        showIntelligentPopuWindow();
        showNewPopuWindow();
    }

//    头部的全部PopuWindow
    private void showAllPopuWindow() {
        // Builds a two-level picker: the left list shows cate_list, tapping a left row fills the
        // right list with that row's bcate_type entries, and tapping a right row sets region1 and
        // reloads from page 1.
        View view1=LayoutInflater.from(this).inflate(R.layout.group_classify_city_pop,null);
        final ListView city_lv1=(ListView)view1.findViewById(R.id.group_classify_city_lv1);
        final ListView city_lv2=(ListView)view1.findViewById(R.id.group_classify_city_lv2);
        View view_blank1=view1.findViewById(R.id.group_classify_city_blank);
        final PopupWindow popupWindow=new PopupWindow(view1, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
        popupWindow.setContentView(view1);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.Popup_anim);
        // Tapping the all tab drops the window below the divider line; showCityPopuWindow also
        // sets a listener on all, and whichever is set last is the one kept.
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
        // The blank area below the lists closes the window without changing any filter.
        view_blank1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        HttpUtils httpUtils=new HttpUtils();
        RequestParams params=new RequestParams();
        // Location is read from static fields on HomeFragment when the request is built, so a
        // position updated later only reaches the next request.
        params.addBodyParameter("lat", HomeFragment.xpoint+"");
        params.addBodyParameter("lon", HomeFragment.ypoint+"");
        httpUtils.send(HttpMethod.GET, "https://culture.example/api/act/filter", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result.toString();
                if (result!=null){
                    Gson gson=new Gson();
                    classify=gson.fromJson(result,ClassifyBean.class);
                    // The tab label starts as the first category's name, so cate_list must hold at
                    // least one entry.
                    tv_all.setText(classify.cate_list.get(0).name);
                    cityAdapter=new GroupClassifyMainCityAdapter(ShowActivity.this,classify.cate_list);
                    city_lv1.setAdapter(cityAdapter);
                    city_lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // A left tap only records the choice and refills the right list; no
                            // list request is sent until a right row is picked.
                            region=classify.cate_list.get(position).id;
                            select_street=position;
                            cityAdapter.setWhich(position);
                            cityAdapter2=new GroupClassifyMainCityAdapter2(ShowActivity.this,classify.cate_list.get(position).bcate_type);
                            city_lv2.setAdapter(cityAdapter2);
                            cityAdapter2.notifyDataSetChanged();
                        }
                    });
                    city_lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                            // select_street names the parent row, so a right tap resolves against
                            // the left row tapped last.
                            region1=classify.cate_list.get(select_street).bcate_type.get(position).id;
                            tv_all.setText(classify.cate_list.get(select_street).bcate_type.get(position).name);
                            cityAdapter2.setWhich(position);
                            // Clearing the shared list and notifying before the reload empties the
                            // screen at once, and with page0 back at 1 the reply lands in an empty
                            // list instead of after rows of the old filter.
                            bean_quanbu.activity.clear();
                            if (adapter_quanbu != null) {
                                adapter_quanbu.notifyDataSetChanged();
                            }
                            page0=1;
                            getClassifyLIst();
                            popupWindow.dismiss();
                        }
                    });
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Failures only toast; the tab keeps its layout text and the popup opens with no
                // rows.
                Toast.makeText(ShowActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
            }
        });


    }

//    头部的全部PopuWindow
    private void showCityPopuWindow() {
        // Builds a one-level region picker opened from the all tab; its options come from a POST
        // to filter1, and a pick sets region1, clears the list and reloads from page 1.
        View view1=LayoutInflater.from(this).inflate(R.layout.group_classify_all_pop,null);
        final ListView city_lv=(ListView)view1.findViewById(R.id.group_classify_all_lv);
        View view_blank1=view1.findViewById(R.id.group_classify_all_blank);
        // Focusable is true, so the window takes focus while open; the background drawable
        // together with setOutsideTouchable lets a tap outside it close it.
        final PopupWindow popupWindow=new PopupWindow(view1, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
        popupWindow.setContentView(view1);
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
        view_blank1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
        }
        HttpUtils httpUtils=new HttpUtils();
        RequestParams params=new RequestParams();
        params.addBodyParameter("lat", HomeFragment.xpoint+"");
        params.addBodyParameter("lon", HomeFragment.ypoint+"");
        httpUtils.send(HttpMethod.POST, "https://culture.example/api/act/filter1", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result.toString();
                if (result!=null){
                    Gson gson=new Gson();
                    // Kept in a final local that the item listener captures, so the classify field
                    // is left untouched.
                    final ClassifyBean classify = gson.fromJson(result, ClassifyBean.class);
                    // The reply's cate_list is reversed in place before use, so the label, the
                    // adapter rows and the click positions all follow the reversed order: for a
                    // reply of [A, B, C] the label starts as C and tapping the first row picks C's
                    // id.
                    Collections.reverse(classify.cate_list);
                    tv_all.setText(classify.cate_list.get(0).name);
                    cityAdapter=new GroupClassifyMainCityAdapter(ShowActivity.this,classify.cate_list);
                    city_lv.setAdapter(cityAdapter);
                    city_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            tv_all.setText(classify.cate_list.get(position).name);
                            // One tap both sets the filter and, below, triggers the reload with
                            // it.
                            region1=classify.cate_list.get(position).id;
                            cityAdapter.setWhich(position);
                            bean_quanbu.activity.clear();
                            if (adapter_quanbu != null) {
                                adapter_quanbu.notifyDataSetChanged();
                            }
                            page0=1;
                            getClassifyLIst();
                            popupWindow.dismiss();
                        }
                    });
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(ShowActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
            }
        });


    }

    /**
     * Builds the sort picker opened from the city tab, filled from quan_list of its own filter
     * reply; a pick highlights the row, stores that row's id in order and reloads from page 1. The
     * other lists in the same reply are not read here.
     */
    private void showNewPopuWindow() {
        View view1=LayoutInflater.from(this).inflate(R.layout.group_classify_all_pop,null);
        ListView new_lv=(ListView)view1.findViewById(R.id.group_classify_all_lv);
        View view_blank1=view1.findViewById(R.id.group_classify_all_blank);
        PopupWindow popupWindow=new PopupWindow(view1, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
        popupWindow.setContentView(view1);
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
        view_blank1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
        }
        HttpUtils httpUtils=new HttpUtils();
        RequestParams params=new RequestParams();
        params.addBodyParameter("lat", HomeFragment.xpoint+"");
        params.addBodyParameter("lon", HomeFragment.ypoint+"");
        // Each popup sends its own request to filter, so one failing leaves the other popups'
        // options intact.
        httpUtils.send(HttpMethod.GET, "https://culture.example/api/act/filter", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result.toString();
                if (result!=null){
                    Gson gson=new Gson();
                    final ClassifyBean classify = gson.fromJson(result, ClassifyBean.class);
                    // quan_list must hold at least one entry for the initial label.
                    tv_new.setText(classify.quan_list.get(0).name);
                    newAdapter=new GroupClassifyMainAllAdapter(ShowActivity.this,classify.quan_list);
                    new_lv.setAdapter(newAdapter);
                    newAdapter.notifyDataSetChanged();
                    new_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                            newAdapter.setWhich(position);
                            tv_new.setText(classify.quan_list.get(position).name);
                            new_position=position; //获取点击到的位置
                            // order takes the row's id, not its position, so the value sent is
                            // whatever id the reply gave that row.
                            order=classify.quan_list.get(position).id;

                            bean_quanbu.activity.clear();
                            if (adapter_quanbu != null) {
                                adapter_quanbu.notifyDataSetChanged();
                            }
                            page0=1;
                            getClassifyLIst();

                            popupWindow.dismiss();
                        }
                    });
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(ShowActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
            }
        });


    }

    //    头部的智能排序PopuWindow
    private void showIntelligentPopuWindow() {
        // Builds the picker opened from the intelligent tab, filled from navs; a pick stores the
        // row's code in type and reloads from page 1.
        View view1=LayoutInflater.from(this).inflate(R.layout.group_classify_intelligent_pop,null);
        ListView new_lv=(ListView)view1.findViewById(R.id.group_classify_intelligent_lv);
        View view_blank1=view1.findViewById(R.id.group_classify_intelligent_blank);
        PopupWindow popupWindow=new PopupWindow(view1, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
        popupWindow.setContentView(view1);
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
        view_blank1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
        }
        HttpUtils httpUtils=new HttpUtils();
        RequestParams params=new RequestParams();
        params.addBodyParameter("lat", HomeFragment.xpoint+"");
        params.addBodyParameter("lon", HomeFragment.ypoint+"");
        httpUtils.send(HttpMethod.GET, "https://culture.example/api/act/filter", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result.toString();
                if (result!=null){
                    Gson gson=new Gson();
                    final ClassifyBean classify = gson.fromJson(result, ClassifyBean.class);
                    tv_intelligent.setText(classify.navs.get(0).name);
                    intelligentAdapter=new GroupClassifyMainIntelligentAdapter(ShowActivity.this,classify.navs);
                    new_lv.setAdapter(intelligentAdapter);
                    intelligentAdapter.notifyDataSetChanged();
                    new_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                            intelligentAdapter.setWhich(position);
                            tv_intelligent.setText(classify.navs.get(position).name);
                            // code, not id, is what goes into type.
                            type=classify.navs.get(position).code;
                            bean_quanbu.activity.clear();
                            if (adapter_quanbu != null) {
                                adapter_quanbu.notifyDataSetChanged();
                            }
                            page0=1;

                            getClassifyLIst();

                            popupWindow.dismiss();
                        }
                    });
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(ShowActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();

            }
        });


    }


    /**
     * Posts the current filters and page0 to act/index. The filters are read when the request is
     * built, so changing one afterwards needs a new call. An accepted reply hides the progress
     * overlay, appends its rows to bean_quanbu.activity and advances page0; the row click listener
     * is set again on each accepted reply.
     */
    private void getClassifyLIst() {
        HttpUtils httpUtils=new HttpUtils();
        RequestParams params=new RequestParams();
        params.addBodyParameter("lat", HomeFragment.xpoint+"");
        params.addBodyParameter("lon", HomeFragment.ypoint+"");
        // cate is always sent as 7; the other filters come from the popups.
        params.addBodyParameter("cate", "7");
        params.addBodyParameter("region", region1+"");
        params.addBodyParameter("order", order+"");
        params.addBodyParameter("type", type+"");
        params.addBodyParameter("page", page0+"");
        // Numbering the call before send means any newer call made while this one is in flight
        // raises requests and makes this reply fail the check below.
        final int request = ++requests;
        httpUtils.send(HttpMethod.POST, "https://culture.example/api/act/index", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Failure replies skip this check, so an older request that fails still toasts and
                // stops the list's loading indicators.
                if (request != requests) {
                    return;
                }
                String result = responseInfo.result.toString();
                if (result!=null){
                    // An empty body leaves the progress overlay visible and page0 unchanged.
                    if (!TextUtils.isEmpty(result)) {
                        Gson gson=new Gson();
                        final ClassifyLIstBean bean=gson.fromJson(result,ClassifyLIstBean.class);
                        fl_progress.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        // With done set, a reply for a page past allpage means the last page has
                        // already been shown, so the pull indicators are stopped. Example: allpage
                        // 3 and page0 4 stops them here, and the check below then skips the
                        // append, leaving page0 at 4.
                        if (bean.done) {
                            if(page0 > bean.allpage) {
                                onLoad(lv_quanbu);//最后一页加载完成
                            }
                        }
                        // Page 1 is always appended, even when allpage is 0; later pages only
                        // while page0 is within allpage. With allpage 3, pages 1 to 3 are appended
                        // and page0 ends at 4.
                        if (page0 == 1 || page0 <= bean.allpage){
                            // The adapter wraps the shared list itself, so it is created once and
                            // afterwards only notified.
                            if (adapter_quanbu == null) {
                                adapter_quanbu = new ClassifyItemAdapter(ShowActivity.this,bean_quanbu.activity);
                                lv_quanbu.setAdapter(adapter_quanbu);
                            }
                            bean_quanbu.activity.addAll(bean.activity);
                            adapter_quanbu.notifyDataSetChanged();
                            // Advanced only after an append, so the next load-more asks for the
                            // following page.
                            page0++;
                        }
                        lv_quanbu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent(ShowActivity.this, WebView.class);
                                // A token from util is appended as accessToken when present,
                                // otherwise accessToken is sent empty; the token is joined with &,
                                // so the stored url is expected to carry a query already.
                                if (util.getToken() != null && util.getToken() != ""){
                                    // List positions run one ahead of the row index: position 1
                                    // opens bean_quanbu.activity.get(0).
                                    intent.putExtra("url", bean_quanbu.activity.get(position-1).url+"&accessToken="+util.getToken());
                                }else {
                                    intent.putExtra("url", bean_quanbu.activity.get(position-1).url+"&accessToken=");
                                }
                                intent.putExtra("title", bean_quanbu.activity.get(position-1).title);
                                startActivity(intent);
                            }
                        });
                    }

                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Failure hides the overlay and ends the pull indicators but keeps page0, so the
                // next load-more asks for the same page again.
                Toast.makeText(ShowActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                fl_progress.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                onLoad(lv_quanbu);
            }
        });

    }

    @Override
    public void onRefresh() {
        // Runs one second later on a Handler made on the calling thread; the list is cleared,
        // page0 is set to 1 and page 1 is requested.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                bean_quanbu.activity.clear();
                if (adapter_quanbu != null) {
                    adapter_quanbu.notifyDataSetChanged();
                }
                page0=1;
                getClassifyLIst();
                // The refresh indicator stops right after the request is sent, not when its reply
                // arrives, so rows can appear after the spinner has gone.
                onLoad(lv_quanbu);
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        // After a one-second delay, asks for page0 only if at least 10 rows are loaded; with fewer
        // it treats the list as finished and shows the no-more toast, so a first page of 8 rows
        // never leads to page 2.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (bean_quanbu.activity!=null && bean_quanbu.activity.size() >= 10){
                    // adapter_quanbu is non-null here, because rows only reach the list through
                    // the branch that creates it.
                    getClassifyLIst();
                    // This notify runs before the reply arrives, so it redraws the current rows
                    // only; the new page appears through the notify in getClassifyLIst.
                    adapter_quanbu.notifyDataSetChanged();
                    onLoad(lv_quanbu);
                }else{
                    Toast.makeText(ShowActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                    onLoad(lv_quanbu);
                }

            }
        }, 1000);
    }

    /**
     * Stops both the pull-down and pull-up indicators; the parameter shadows the field of the same
     * name, and each caller passes that field.
     */
    private void onLoad(XListView lv_quanbu) {
        lv_quanbu.stopRefresh();
        lv_quanbu.stopLoadMore();
    }

    //    页面统计
    @Override
    protected void onResume() {
        super.onResume();
        // StatService.onResume here and StatService.onPause below are called as a pair, so the
        // statistics SDK can time how long this page is shown.
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
}
