/*
 * Shows a paged list of activities loaded from the act/index endpoint, which can be narrowed
 * through three drop-down popups. Each popup builder makes a PopupWindow that opens below the
 * divider `line` when its header is tapped, then fills its choices from a filter endpoint using
 * the coordinates in HomeFragment. Picking a choice stores one filter field (region1, order or
 * type), empties the shared row list, sets page0 back to 1 and calls getClassifyLIst again.
 * getClassifyLIst sends every filter field and page0, appends each page it receives to
 * bean_quanbu.activity, and makes rows open WebView. Pull-to-refresh and load-more arrive from
 * XListView and start the same request after a one-second delay.
 */
package com.beldedex.wenhuayun.wenhuayun.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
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
import com.beldedex.wenhuayun.wenhuayun.Adapter.ClassifyItemAdapter;
import com.beldedex.wenhuayun.wenhuayun.Adapter.GroupClassifyMainAllAdapter;
import com.beldedex.wenhuayun.wenhuayun.Adapter.GroupClassifyMainCityAdapter;
import com.beldedex.wenhuayun.wenhuayun.Adapter.GroupClassifyMainCityAdapter2;
import com.beldedex.wenhuayun.wenhuayun.Adapter.GroupClassifyMainIntelligentAdapter;
import com.beldedex.wenhuayun.wenhuayun.R;
import com.beldedex.wenhuayun.wenhuayun.WebView;
import com.beldedex.wenhuayun.wenhuayun.base.BaseFragment;
import com.beldedex.wenhuayun.wenhuayun.bean.ClassifyBean;
import com.beldedex.wenhuayun.wenhuayun.bean.ClassifyLIstBean;
import com.beldedex.wenhuayun.wenhuayun.utils.XListView;

import java.util.Collections;

/**
 * “演出”
 */
public class ShowFragment extends BaseFragment implements XListView.IXListViewListener {
    /**
     * Header that opens a category popup. Both showAllPopuWindow and showCityPopuWindow set its
     * click listener, and a view keeps only the last listener set.
     */
    @BindView(R.id.classify_all)
    LinearLayout all;
    @BindView(R.id.classify_all_tv)
    TextView tv_all;
    /**
     * Tapping this header opens the popup built in showNewPopuWindow, which lists the quan_list
     * entries.
     */
    @BindView(R.id.classify_city)   //全部城市
    LinearLayout city;
    /**
     * showNewPopuWindow sets this label to the first quan_list name when the choices load, then to
     * each name the user picks.
     */
    @BindView(R.id.classify_city_tv)
    TextView tv_new;
    /**
     * Tapping this header opens the navs popup built in showIntelligentPopuWindow.
     */
    @BindView(R.id.classify_intelligent) //智能排序
    LinearLayout intelligent;
    @BindView(R.id.classify_intelligent_tv)
    TextView tv_intelligent;
    /**
     * This fragment is its refresh and load-more listener; onCreateView turns both gestures on.
     */
    @BindView(R.id.lv_column)
    XListView lv_quanbu;    //全部的item list
    /**
     * Hidden, together with progressBar, after the first list response that has a body, and also
     * after any failed request.
     */
    @BindView(R.id.fl_progress)
    FrameLayout fl_progress;
    @BindView(R.id.progress)
    ProgressBar progressBar;
    @BindView(R.id.group_classify_main_line)  //弹窗显示在这条线下方
    View line;

    /**
     * Both category popups assign this field when their choices load, so it holds the adapter from
     * whichever response arrived last.
     */
    GroupClassifyMainCityAdapter cityAdapter;
    /**
     * Rebuilt on each first-level pick from that row's bcate_type, so the second list always
     * matches the chosen first-level row.
     */
    GroupClassifyMainCityAdapter2 cityAdapter2;
    GroupClassifyMainIntelligentAdapter intelligentAdapter;
    /**
     * Index of the first-level row picked in the two-level popup. The second-level handler reads
     * bcate_type from this row.
     */
    private int select_street;
    /**
     * Holds the id of the first-level row picked in the two-level popup. The list request sends
     * region1, not this field.
     */
    private int region;
    /**
     * Sent as the "region" parameter. It stays 0, the int default, until a category is picked.
     */
    private int region1;
    GroupClassifyMainAllAdapter newAdapter;
    /**
     * Records the index of the last quan_list pick.
     */
    private int new_position;

    /**
     * Stays null until the first list response with a body. It is then created once over
     * bean_quanbu.activity, which is why the popup handlers check it for null.
     */
    ClassifyItemAdapter adapter_quanbu;

    /**
     * Its activity list collects the rows of every page loaded so far. Each filter pick and each
     * refresh clears it in place, and each page response appends to it in place.
     */
    ClassifyLIstBean bean_quanbu;

    /**
     * Next page to request. Each appended page raises it by one. Filter picks and refresh set it
     * back to 1 before requesting again.
     */
    private int page0 = 1;

    /**
     * Sent as the "order" parameter. A pick in the quan_list popup replaces it with that entry's
     * id.
     */
    int order = 1;
    /**
     * Sent as the "type" parameter. A pick in the navs popup replaces it with that entry's code.
     */
    int type = 1;   //智能排序，综合排序
    /**
     * Stays true until the first pick in the showCityPopuWindow list, where it guards the one-time
     * reversal of cate_list.
     */
    boolean collectiongs = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_show, container, false);
        // Binding has to come before the lines below, because they use the bound views.
        ButterKnife.bind(this, view);
        bean_quanbu = new ClassifyLIstBean();
        lv_quanbu.setXListViewListener(this);
        lv_quanbu.setPullLoadEnable(true);
        lv_quanbu.setPullRefreshEnable(true);
        // The list request is sent before the popups load. adapter_quanbu exists only after the
        // first non-empty list response, so the popup handlers check it before notifying it.
        getClassifyLIst();
        // Each builder sends its own request, so the three sets of choices and the first list page
        // can arrive in any order.
        showCityPopuWindow();
        showIntelligentPopuWindow();
        showNewPopuWindow();
        return view;
    }

    /**
     * 点击 全部的时候 popupWindow
     */
    private void showAllPopuWindow() {
//        popuwindow 1 模块
        View contentView1 = LayoutInflater.from(getActivity()).inflate(R.layout.group_classify_city_pop, null);
        //初始化组件
        final ListView city_lv1 = (ListView) contentView1.findViewById(R.id.group_classify_city_lv1);
        // Stays empty until a first-level row is picked, which gives it an adapter.
        final ListView city_lv2 = (ListView) contentView1.findViewById(R.id.group_classify_city_lv2);
        View city_blank1 = contentView1.findViewById(R.id.group_classify_city_blank);

        //设置pop
        final PopupWindow popupWindow = new PopupWindow(contentView1, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(contentView1);
        //这里设置显示PopuWindow之后在外面点击是否有效。如果为false的话，那么点击PopuWindow外面并不会关闭PopuWindow。当然这里不设置也可以
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.Popup_anim);
        all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops the popup just below the divider. update() applies the settings made after
                // construction.
                popupWindow.showAsDropDown(line);
                popupWindow.update();
            }
        });

        // 这个是为了点击“返回Back”也能使其消失
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
        }
        //为了点击外面 能够关闭
        city_blank1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        // Latitude and longitude come from static fields in HomeFragment and are read when this
        // request is built.
        params.addBodyParameter("lat",HomeFragment.xpoint+"");
        params.addBodyParameter("lon",HomeFragment.ypoint+"");
//注意是get请求
        httpUtils.send(HttpRequest.HttpMethod.GET, "https://culture-cloud.example/api/act/filter", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result.toString();
                if (result != null) {
                    Gson gson = new Gson();
                    final ClassifyBean classify = gson.fromJson(result, ClassifyBean.class);
                    // The header shows the first category before anything is picked.
                    tv_all.setText(classify.cate_list.get(0).name);
                    cityAdapter = new GroupClassifyMainCityAdapter(getActivity(), classify.cate_list);
                    city_lv1.setAdapter(cityAdapter);
                    city_lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // A first-level pick stores its id and index, highlights the row, and
                            // swaps in that row's bcate_type as the second list.
                            region = classify.cate_list.get(position).id;
                            select_street = position;
                            cityAdapter.setWhich(position);
                            cityAdapter2 = new GroupClassifyMainCityAdapter2(getActivity(), classify.cate_list.get(position).bcate_type);
                            city_lv2.setAdapter(cityAdapter2);
                            cityAdapter2.notifyDataSetChanged();
                        }
                    });
                    city_lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Uses select_street to find the row whose bcate_type is shown, so a
                            // second-level pick needs a first-level pick made earlier.
                            region1 = classify.cate_list.get(select_street).bcate_type.get(position).id;
                            tv_all.setText(classify.cate_list.get(select_street).bcate_type.get(position).name);
                            cityAdapter2.setWhich(position);
                            // The shared rows are cleared and the view told before the new request
                            // is sent, so old results don't stay on screen while the new page
                            // loads.
                            bean_quanbu.activity.clear();
                            if (adapter_quanbu != null) {
                                adapter_quanbu.notifyDataSetChanged();
                            }
                            // Must be reset before getClassifyLIst, because the request reads
                            // page0 when it is built.
                            page0 = 1;
                            getClassifyLIst();
                            popupWindow.dismiss();
                        }
                    });
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                // The callback can arrive after the fragment has left its activity. getActivity()
                // would then be null, so the toast is skipped.
                if (isAdded()) {
                    Toast.makeText(getActivity(), "获取数据失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void showCityPopuWindow() {
//        popuwindow 3 模块
        View contentView2 = LayoutInflater.from(getActivity()).inflate(R.layout.group_classify_all_pop, null);
        //初始化组件
        final ListView city_lv = (ListView) contentView2.findViewById(R.id.group_classify_all_lv);
        View city_blank = contentView2.findViewById(R.id.group_classify_all_blank);
        //设置pop
        final PopupWindow popupWindow = new PopupWindow(contentView2, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(contentView2);
        //这里设置显示PopuWindow之后在外面点击是否有效。如果为false的话，那么点击PopuWindow外面并不会关闭PopuWindow。当然这里不设置也可以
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
        city_blank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // 这个是为了点击“返回Back”也能使其消失
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
        }

        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("lat", "" + HomeFragment.xpoint);
        params.addBodyParameter("lon", "" + HomeFragment.ypoint);
//注意是POST请求
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://culture-cloud.example/api/act/filter1", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result.toString();
                if (result != null) {
                    Gson gson = new Gson();
                    final ClassifyBean classify = gson.fromJson(result, ClassifyBean.class);
                    // The list is shown in reverse server order. Server order A, B, C, D appears
                    // as D, C, B, A, and the header first shows D.
                    Collections.reverse(classify.cate_list);
                    tv_all.setText(classify.cate_list.get(0).name);
                    cityAdapter = new GroupClassifyMainCityAdapter(getActivity(), classify.cate_list);
                    city_lv.setAdapter(cityAdapter);
                    city_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Before the first pick, cate_list is turned back to server order once,
                            // and the tapped row (counted in the reversed rows shown) is mirrored
                            // into that order. Later picks index that order.
                            if (collectiongs) {
                                Collections.reverse(classify.cate_list);
                                collectiongs = false;
                                position = classify.cate_list.size() - 1 - position;
                            }
                            // The picked entry's name goes to the header and its id goes to
                            // region1. The list request sends region1 as "region".
                            tv_all.setText(classify.cate_list.get(position).name);
                            region1 = classify.cate_list.get(position).id;
                            cityAdapter.setWhich(position);

                            // The same reset runs here as in the other popups: clear the rows,
                            // tell the adapter, set page0 back to 1, send the request, close the
                            // popup.
                            bean_quanbu.activity.clear();
                            if (adapter_quanbu != null) {
                                adapter_quanbu.notifyDataSetChanged();
                            }
                            page0 = 1;
                            getClassifyLIst();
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

    /**
     * Builds the popup opened by the city header. Its entries come from quan_list in the filter
     * response, and a pick sets order.
     */
    private void showNewPopuWindow() {
//        popuwindow 2 模块
        View contentView3 = LayoutInflater.from(getActivity()).inflate(R.layout.group_classify_all_pop, null);
        //初始化组件
        final ListView new_lv = (ListView) contentView3.findViewById(R.id.group_classify_all_lv);
        View city_blank2 = contentView3.findViewById(R.id.group_classify_all_blank);
        //设置pop
        final PopupWindow popupWindow = new PopupWindow(contentView3, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(contentView3);
        //这里设置显示PopuWindow之后在外面点击是否有效。如果为false的话，那么点击PopuWindow外面并不会关闭PopuWindow。当然这里不设置也可以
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
        //为了点击外面 能够关闭
        city_blank2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // 这个是为了点击“返回Back”也能使其消失
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
        }

        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("lat", "" + HomeFragment.xpoint);
        params.addBodyParameter("lon", "" + HomeFragment.ypoint);
//注意是get请求
        httpUtils.send(HttpRequest.HttpMethod.GET, "https://culture-cloud.example/api/act/filter", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result.toString();
                if (result != null) {
                    Gson gson = new Gson();
                    final ClassifyBean classify = gson.fromJson(result, ClassifyBean.class);
                    // Shows the first quan_list name on the city header before any pick.
                    tv_new.setText(classify.quan_list.get(0).name);
                    newAdapter = new GroupClassifyMainAllAdapter(getActivity(), classify.quan_list);
                    new_lv.setAdapter(newAdapter);
                    newAdapter.notifyDataSetChanged();
                    new_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            newAdapter.setWhich(position);
                            tv_new.setText(classify.quan_list.get(position).name);
                            new_position = position;
                            // The picked entry's id is sent as "order" in the next list request.
                            order = classify.quan_list.get(position).id;
                            bean_quanbu.activity.clear();
                            if (adapter_quanbu != null) {
                                adapter_quanbu.notifyDataSetChanged();
                            }
                            page0 = 1;
                            getClassifyLIst();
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

    /**
     * Builds the popup opened by the intelligent header. Its entries come from navs, and a pick
     * sets type.
     */
    private void showIntelligentPopuWindow() {
//        popuwindow 4 模块
        View contentView4 = LayoutInflater.from(getActivity()).inflate(R.layout.group_classify_intelligent_pop, null);
        //初始化组件
        final ListView new_lv = (ListView) contentView4.findViewById(R.id.group_classify_intelligent_lv);
        View city_blank3 = contentView4.findViewById(R.id.group_classify_intelligent_blank);
        //设置pop
        final PopupWindow popupWindow = new PopupWindow(contentView4, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(contentView4);
        //这里设置显示PopuWindow之后在外面点击是否有效。如果为false的话，那么点击PopuWindow外面并不会关闭PopuWindow。当然这里不设置也可以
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
        //为了点击外面 能够关闭
        city_blank3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // 这个是为了点击“返回Back”也能使其消失
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
        }

        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("lat", "" + HomeFragment.xpoint);
        params.addBodyParameter("lon", "" + HomeFragment.ypoint);
//注意是get请求
        httpUtils.send(HttpRequest.HttpMethod.GET, "https://culture-cloud.example/api/act/filter", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result.toString();
                if (result != null) {
                    Gson gson = new Gson();
                    final ClassifyBean classify = gson.fromJson(result, ClassifyBean.class);
                    tv_intelligent.setText(classify.navs.get(0).name);
                    intelligentAdapter = new GroupClassifyMainIntelligentAdapter(getActivity(), classify.navs);
                    new_lv.setAdapter(intelligentAdapter);
                    intelligentAdapter.notifyDataSetChanged();
                    new_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            intelligentAdapter.setWhich(position);
                            tv_intelligent.setText(classify.navs.get(position).name);
                            // The picked entry's code is sent as "type" in the next list request.
                            type = classify.navs.get(position).code;
                            bean_quanbu.activity.clear();
                            if (adapter_quanbu != null) {
                                adapter_quanbu.notifyDataSetChanged();
                            }
                            page0 = 1;
                            getClassifyLIst();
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

    /**
     * Sends one list request built from the current filter fields and page0. Its success callback
     * appends the rows, moves page0 forward and sets the row tap handler.
     */
    private void getClassifyLIst() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("lat", "" + HomeFragment.xpoint);
        params.addBodyParameter("lon", "" + HomeFragment.ypoint);
        // The same fixed "cate" value goes with every list request. Only region, order, type and
        // page change.
        params.addBodyParameter("cate", "7");
        params.addBodyParameter("region", "" + region1);
        params.addBodyParameter("order", "" + order);
        params.addBodyParameter("type", "" + type);
        // Read when the request is sent. A reset made after this call would not affect this
        // request.
        params.addBodyParameter("page", "" + page0);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://culture-cloud.example/api/act/index", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result.toString();
                // A response with no body changes nothing: the progress overlay and the list's
                // loading state stay as they are.
                if (result != null && !TextUtils.isEmpty(result)) {
                    Gson gson = new Gson();
                    ClassifyLIstBean bean = gson.fromJson(result, ClassifyLIstBean.class);

                    fl_progress.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);

                    // Stops the refresh and load-more indicators once the server reports done and
                    // page0 has passed the last page.
                    if (bean.done && page0 > bean.allpage) {
                        onLoad(lv_quanbu);
                    }
                    // Example with allpage 3: pages 1, 2 and 3 are appended and page0 ends at 4. A
                    // later load-more sends page 4, and nothing is appended. Page 1 is always
                    // appended, even when allpage is 0.
                    if (page0 == 1 || page0 <= bean.allpage) {
                        // Made only once over the shared list, so later pages need just addAll and
                        // a notify.
                        if (adapter_quanbu == null) {
                            adapter_quanbu = new ClassifyItemAdapter(getActivity(), bean_quanbu.activity);
                            lv_quanbu.setAdapter(adapter_quanbu);
                        }
                        bean_quanbu.activity.addAll(bean.activity);
                        adapter_quanbu.notifyDataSetChanged();
                        // Goes up only after rows are appended, so a skipped response asks for the
                        // same page next time.
                        page0++;
                    }

                    // Set again on every response. It reads bean_quanbu when the row is tapped, so
                    // it always sees the current rows.
                    lv_quanbu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(getActivity(), WebView.class);
                            // When a token is available it is added after accessToken=. Otherwise
                            // the parameter is sent with no value.
                            if(util.getToken()!=null&&util.getToken()!=""){
                                // The tapped position is lowered by one before indexing, so list
                                // row 1 opens item 0.
                                intent.putExtra("url",bean_quanbu.activity.get(position-1).url
                                        +"&accessToken="+ util.getToken());
                            }else {
                                intent.putExtra("url",bean_quanbu.activity.get(position-1).url
                                        +"&accessToken="
                                );
                            }
                            // The item's title goes to WebView with the url.
                            intent.putExtra("title",bean_quanbu.activity.get(position-1).title);
                            startActivity(intent);
                        }
                    });
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (isAdded()) {
                    Toast.makeText(getActivity(), "获取数据失败", Toast.LENGTH_SHORT).show();
                }
                // On failure the overlay is hidden and both indicators are stopped, so the list
                // does not stay in a loading state.
                fl_progress.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                onLoad(lv_quanbu);
            }
        });

    }

    //下拉刷新
    @Override
    public void onRefresh() {
        // The Handler posts to the thread that calls onRefresh. The reset runs after 1000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                bean_quanbu.activity.clear();
                if (adapter_quanbu != null) {
                    adapter_quanbu.notifyDataSetChanged();
                }
                page0 = 1;
                getClassifyLIst();
                // The indicators stop as soon as the request is sent, before its response arrives.
                onLoad(lv_quanbu);
            }
        }, 1000L);
    }

    //上拉加载更多
    @Override
    public void onLoadMore() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Fewer than 10 rows in total counts as no more pages. If page 1 brought 7 rows,
                // load-more shows the toast and sends no request.
                if (bean_quanbu.activity == null || bean_quanbu.activity.size() < 10) {
                    Toast.makeText(getActivity(), "没有更多了", Toast.LENGTH_SHORT).show();
                    onLoad(lv_quanbu);
                    return;
                }
                // page0 already points at the next page, because the last successful response
                // moved it forward.
                getClassifyLIst();
                // Redraws only the current rows. The new page is added later by the request's
                // callback.
                adapter_quanbu.notifyDataSetChanged();
                onLoad(lv_quanbu);
            }
        }, 1000l);
    }

    //停止刷新
    private void onLoad(XListView lv_quanbu) {
        // The parameter shadows the field of the same name. Every caller passes that field.
        lv_quanbu.stopRefresh();
        lv_quanbu.stopLoadMore();
    }
}
