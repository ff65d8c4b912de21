/*
 * Shows a paged list of activities fetched from a web service, with three drop-down filter menus
 * above it that narrow the list. When the view is created the fragment requests the first page and
 * then builds each popup, and each popup fetches the same filter data and fills its own list once
 * that reply arrives. Choosing a filter stores a query value in a field, resets the page counter
 * shared through CampaignFragment to 1, empties the collected list and requests again.
 * Pull-to-refresh and load-more on the XListView follow the same path after a one-second delay.
 * Each list reply is appended to one ClassifyLIstBean that the adapter displays, and tapping a row
 * opens that item's URL in WebView.
 */
package com.beldedex.wenhuayun.wenhuayun.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.LocationSource;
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

/**
 * Registers itself as the XListView listener, so a pull-down on the list calls onRefresh and a
 * pull-up calls onLoadMore.
 */
public class HD_jiangzuoFragment extends BaseFragment implements XListView.IXListViewListener {

    /**
     * The three tab bars; each opens its own popup, and every popup drops down below the line
     * view.
     */
    private LinearLayout all, city, intelligent;
    private View line;
    private XListView lv_classify_list;
    private FrameLayout fl;
    ClassifyItemAdapter adapter;

    private TextView tv_all, tv_new, tv_intelligent;
    /**
     * Holds the most recently parsed filter response; each of the three popup requests overwrites
     * it, and the item listeners read it at click time rather than keeping their own copy.
     */
    private ClassifyBean classify;
    /**
     * select_street is the index of the first-level category last tapped in the left list; the
     * right list needs it to find the sub-item that was tapped.
     */
    private int select_street, new_position;
    GroupClassifyMainAllAdapter allAdapter, newAdapter;
    GroupClassifyMainCityAdapter cityAdapter;
    GroupClassifyMainCityAdapter2 cityAdapter2;
    GroupClassifyMainIntelligentAdapter intelligentAdapter;
    /**
     * These are sent as query parameters with every list request and stay null until the matching
     * filter is chosen, so the first request goes out unfiltered.
     */
    private String region, region1, order, type;
    /**
     * Collects the activities from every page received. The adapter is bound to this object's
     * activity list, so that list is cleared and refilled in place and never replaced.
     */
    private ClassifyLIstBean bean;
    private int page = 1;
    // Requests sent: a reply is dropped once a later request has been sent.
    private int sent;
    private AMapLocationClient mLocationClient = null; //声明mLocationClient对象
    public AMapLocationClientOption mLocationOption = null; //声明mLocationOption对象
    private LocationSource.OnLocationChangedListener mListener = null;//定位监听器
    private boolean isFirstLoc = true;
    private double xpoint, ypoint;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.hd_jiangzuo_fragment, container, false);
        line = view.findViewById(R.id.group_classify_main_line);
        all = (LinearLayout) view.findViewById(R.id.classify_all);
        city = (LinearLayout) view.findViewById(R.id.classify_city);
        intelligent = (LinearLayout) view.findViewById(R.id.classify_intelligent);
        lv_classify_list = (XListView) view.findViewById(R.id.classify_list);
        fl = (FrameLayout) view.findViewById(R.id.fl);

        tv_all = (TextView) view.findViewById(R.id.classify_all_tv);
        tv_new = (TextView) view.findViewById(R.id.classify_city_tv);
        tv_intelligent = (TextView) view.findViewById(R.id.classify_intelligent_tv);

        // Created before the first request so that the reply has a list to append to and the
        // adapter has a list to bind.
        bean = new ClassifyLIstBean();
        lv_classify_list.setXListViewListener(this);
        lv_classify_list.setPullLoadEnable(true);
        lv_classify_list.setPullRefreshEnable(true);
        // The first page is requested before the popups are built, so it is sent with every filter
        // field still null.
        getClassifyList();
        showAllPopuWindow();
        showNewPopuWindow();
        showIntelligentPopuWindow();
        return view;
    }

    /**
     * Builds the two-level category popup. A tap in the left list shows that category's sub-items
     * in the right list, and a tap in the right list sets region1 and reloads from page 1.
     */
    private void showAllPopuWindow() {
        View contentview = LayoutInflater.from(getActivity()).inflate(R.layout.group_classify_city_pop, null);
        final ListView city_lv1 = (ListView) contentview.findViewById(R.id.group_classify_city_lv1);
        final ListView city_lv2 = (ListView) contentview.findViewById(R.id.group_classify_city_lv2);
        final View city_blank = contentview.findViewById(R.id.group_classify_city_blank);
        final PopupWindow mPopWindow = new PopupWindow(contentview, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(contentview);
        // Setting a background drawable is what lets outside touches dismiss the popup on older
        // platform versions.
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setAnimationStyle(R.style.Popup_anim);
        all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.showAsDropDown(line);
            }
        });
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            mPopWindow.setOutsideTouchable(true);
            mPopWindow.setFocusable(true);
        }
        // Tapping the blank area below the lists closes the popup and leaves the current filter
        // unchanged.
        city_blank.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });
        HttpUtils utils = new HttpUtils();
        RequestParams params = new RequestParams();
        // The coordinates are read from HomeFragment's static fields at the moment this request is
        // built, not when it completes.
        params.addBodyParameter("lat", "" + HomeFragment.xpoint);
        params.addBodyParameter("lon", "" +HomeFragment.ypoint);
        utils.send(HttpRequest.HttpMethod.GET, "https://www.culturecloud.example/index/activity/filter", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String json = responseInfo.result.toString();
                if (json != null) {
                    Gson gson = new Gson();
                    classify = gson.fromJson(json, ClassifyBean.class);
                    // The tab label starts as the first category's name, but region stays null
                    // until a tap, so the list is not yet filtered by it.
                    tv_all.setText(classify.cate_list.get(0).name);
                    cityAdapter = new GroupClassifyMainCityAdapter(getActivity(), classify.cate_list);
                    city_lv1.setAdapter(cityAdapter);
                    city_lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // region is stored here but no reload happens; it is only sent with
                            // the next request, which a right-list tap triggers.
                            region = classify.cate_list.get(position).name;
                            select_street = position;
                            cityAdapter.setWhich(position);
                            // A new adapter is made on every left tap because each category has
                            // its own list of sub-items.
                            cityAdapter2 = new GroupClassifyMainCityAdapter2(getActivity(), classify.cate_list.get(position).bcate_type);
                            city_lv2.setAdapter(cityAdapter2);
                            cityAdapter2.notifyDataSetChanged();
                        }
                    });
                    city_lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The right list only gets an adapter after a left tap, so
                            // select_street already points at the category whose sub-items are
                            // shown.
                            region1 = classify.cate_list.get(select_street).bcate_type.get(position).name;
                            tv_all.setText(classify.cate_list.get(select_street).bcate_type.get(position).name);

                            cityAdapter2.setWhich(position);
                            mPopWindow.dismiss();
                            // Reset order: return to page 1, empty the collected list, refresh the
                            // adapter so no stale rows stay visible, then request. The reply is
                            // appended to the now empty list.
                            CampaignFragment.page = 1;
                            bean.activity.clear();
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            getClassifyList();
                        }
                    });

                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(getActivity(), "获取数据失败", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Builds the single-list popup filled from quan_list. The chosen entry's id becomes the order
     * parameter, and the list reloads from page 1.
     */
    private void showNewPopuWindow() {
        View contentview = LayoutInflater.from(getActivity()).inflate(R.layout.group_classify_all_pop, null);
        final ListView new_lv = (ListView) contentview.findViewById(R.id.group_classify_all_lv);
        final View city_blank = contentview.findViewById(R.id.group_classify_all_blank);
        final PopupWindow mPopWindow = new PopupWindow(contentview, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(contentview);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setAnimationStyle(R.style.Popup_anim);
        city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.showAsDropDown(line);
            }
        });

        city_blank.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            mPopWindow.setOutsideTouchable(true);
            mPopWindow.setFocusable(true);
        }
        HttpUtils utils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("lat", "" +HomeFragment.xpoint);
        params.addBodyParameter("lon", "" + HomeFragment.ypoint);
        utils.send(HttpRequest.HttpMethod.GET, "https://www.culturecloud.example/index/activity/filter", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String json = responseInfo.result.toString();
                if (json != null) {

                    Gson gson = new Gson();
                    classify = gson.fromJson(json, ClassifyBean.class);
                    tv_new.setText(classify.quan_list.get(0).name);
                    newAdapter = new GroupClassifyMainAllAdapter(getActivity(), classify.quan_list);
                    new_lv.setAdapter(newAdapter);

                    new_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            newAdapter.setWhich(position);
                            tv_new.setText(classify.quan_list.get(position).name);
                            new_position = position;
                            // The numeric id is sent as text; for example an id of 3 becomes "3".
                            order = "" + classify.quan_list.get(position).id;
                            mPopWindow.dismiss();
                            CampaignFragment.page = 1;
                            bean.activity.clear();
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            getClassifyList();
                        }
                    });
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(getActivity(), "获取数据失败", Toast.LENGTH_SHORT).show();
            }
        });


    }

    /**
     * Builds the single-list popup filled from navs. The chosen entry's code becomes the type
     * parameter, and the list reloads from page 1.
     */
    private void showIntelligentPopuWindow() {
        View contentview = LayoutInflater.from(getActivity()).inflate(R.layout.group_classify_intelligent_pop, null);
        final ListView new_lv = (ListView) contentview.findViewById(R.id.group_classify_intelligent_lv);
        final View city_blank = contentview.findViewById(R.id.group_classify_intelligent_blank);
        final PopupWindow mPopWindow = new PopupWindow(contentview, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(contentview);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setAnimationStyle(R.style.Popup_anim);
        intelligent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.showAsDropDown(line);
            }
        });

        city_blank.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            mPopWindow.setOutsideTouchable(true);
            mPopWindow.setFocusable(true);
        }
        HttpUtils utils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("lat", ""+HomeFragment.xpoint);
        params.addBodyParameter("lon", ""+HomeFragment.ypoint);
        utils.send(HttpRequest.HttpMethod.GET, "https://www.culturecloud.example/index/activity/filter", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String json = responseInfo.result.toString();
                if (json != null) {

                    Gson gson = new Gson();
                    classify = gson.fromJson(json, ClassifyBean.class);
                    tv_intelligent.setText(classify.navs.get(0).name);
                    intelligentAdapter = new GroupClassifyMainIntelligentAdapter(getActivity(), classify.navs);

                    new_lv.setAdapter(intelligentAdapter);

                    new_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            intelligentAdapter.setWhich(position);
                            tv_intelligent.setText(classify.navs.get(position).name);
                            // The code is stored as text, and the request that follows is sent
                            // with it as the type parameter.
                            type = "" + classify.navs.get(position).code;
                            mPopWindow.dismiss();
                            CampaignFragment.page = 1;
                            bean.activity.clear();
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            getClassifyList();
                        }
                    });
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(getActivity(), "获取数据失败", Toast.LENGTH_SHORT).show();
            }
        });
    }


    //获取活动列表
    private void getClassifyList() {
        // Sends one list request built from the static page and cate_id on CampaignFragment
        // together with the four filter fields, then appends the matching reply to the collected
        // list.
        HttpUtils utils = new HttpUtils();
        RequestParams params = new RequestParams();

        // A page of 0 is treated as unset and written back as 1, so the first request asks for
        // page 1.
        if (CampaignFragment.page == 0) {
            CampaignFragment.page = 1;
        }
        params.addBodyParameter("page", "" + CampaignFragment.page);
        // An unset cate_id of 0 is replaced by 1; because the field is static, that change is also
        // seen by every other user of CampaignFragment.
        if (CampaignFragment.cate_id == 0) {
            CampaignFragment.cate_id = 1;
        }
        params.addBodyParameter("cate_id", "" + CampaignFragment.cate_id);
        Log.i(CampaignFragment.cate_id + "111", "tag");
        Log.i(CampaignFragment.page + "22222222", "tag ");
        params.addBodyParameter("lat" ,""+HomeFragment.xpoint);
        params.addBodyParameter("lon" ,""+HomeFragment.ypoint);
        params.addBodyParameter("region", region);
        params.addBodyParameter("region1", region1);
        params.addBodyParameter("order", order);
        params.addBodyParameter("type", type);
        // Example: a filter tap sends request 2 while request 1 is still pending. When reply 1
        // arrives, ask is 1 and sent is 2, so it is dropped, and only reply 2 fills the list.
        final int ask = ++sent;

        utils.send(HttpRequest.HttpMethod.GET, "https://www.culturecloud.example/index/activity/index", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (ask != sent) {
                    return;
                }
                final String json = responseInfo.result.toString();
                Log.i(json, "tag");
                if (json != null && !TextUtils.isEmpty(json)) {
                    Gson gson = new Gson();
                    // This local bean holds only this reply. The collected list is reached through
                    // HD_jiangzuoFragment.this.bean, which the local name hides.
                    final ClassifyLIstBean bean = gson.fromJson(json, ClassifyLIstBean.class);
                    try {
                        // When done is false nothing is appended, and the fl frame is made visible
                        // instead.
                        if (bean.done) {
                            // Past the last page the toast is shown and the loading indicators are
                            // stopped. For example, page 4 with allpage 3 shows the toast and
                            // appends nothing.
                            if (CampaignFragment.page > bean.allpage) {
                                Toast.makeText(getActivity(), "没有更多了", Toast.LENGTH_SHORT).show();
                                onLoad();
                            }
                            // Page 1 is always appended, even when allpage is 0, so that case both
                            // shows the toast and adds whatever the reply holds.
                            if (CampaignFragment.page == 1 || CampaignFragment.page <= bean.allpage) {
                                // The adapter is created on the first accepted reply, bound to the
                                // collected list, and reused for every later reply.
                                if (adapter == null) {

                                    adapter = new ClassifyItemAdapter(getActivity(), HD_jiangzuoFragment.this.bean.activity);
                                    lv_classify_list.setAdapter(adapter);

                                }
                                HD_jiangzuoFragment.this.bean.activity.addAll(bean.activity);
                                adapter.notifyDataSetChanged();
                            }

                            // The click listener is replaced on every response; clicks resolve
                            // against the collected list that the adapter shows.
                            lv_classify_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Intent intent = new Intent(getActivity(), WebView.class);
                                    // position - 1 skips the list header
                                    String activityUrl = HD_jiangzuoFragment.this.bean.activity.get(position - 1).url;
                                    // The access token is added only when one exists and the URL
                                    // is https on the service's own host; otherwise the
                                    // accessToken parameter is sent empty.
                                    if (util.getToken() != null && util.getToken() != "" && isActivityHost(activityUrl)) {
                                        intent.putExtra("url", activityUrl + "&accessToken=" + util.getToken());
                                    } else {
                                        intent.putExtra("url", activityUrl + "&accessToken=");
                                    }
                                    intent.putExtra("title", HD_jiangzuoFragment.this.bean.activity.get(position - 1).title);
                                    startActivity(intent);
                                }
                            });
                        } else
                            fl.setVisibility(View.VISIBLE);
                    } catch (Exception e) {

                    }
                }


            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(getActivity(), "获取数据失败", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Returns true only for an https URL whose host equals the service host, ignoring case; null
     * returns false, and so does an http URL on the same host.
     */
    private boolean isActivityHost(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        return "https".equalsIgnoreCase(uri.getScheme())
                && "www.culturecloud.example".equalsIgnoreCase(uri.getHost());
    }

    /**
     * Stops both the pull-down and the pull-up indicators, whichever of them is showing.
     */
    private void onLoad() {
        lv_classify_list.stopRefresh();
        lv_classify_list.stopLoadMore();

    }

    @Override
    public void onRefresh() {
        // The Handler posts to the looper of the thread that calls onRefresh, and the reset runs
        // there after 1000 ms.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                CampaignFragment.page = 1;
                bean.activity.clear();
                getClassifyList();
                // The adapter is refreshed right after the request is sent, so the cleared list
                // shows at once, and onLoad hides the indicator without waiting for the reply.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                onLoad();
            }
        }, 1000);

    }

    @Override
    public void onLoadMore() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Fewer than 10 collected items is taken to mean there are no more pages; for
                // example, 7 items on page 1 gives the toast and sends no request. Once 10 or more
                // are collected, the next page is always requested, and the page-count check in
                // the reply decides whether anything is added.
                if (bean.activity == null || bean.activity.size() < 10) {
                    Toast.makeText(getActivity(), "没有更多了", Toast.LENGTH_SHORT).show();
                    onLoad();
                } else {
                    // The page is advanced before the request so that the request asks for the
                    // next page, and its reply is appended after the rows already collected.
                    CampaignFragment.page++;
                    getClassifyList();
                    adapter.notifyDataSetChanged();
                    onLoad();
                }
            }
        }, 1000);
    }
}
