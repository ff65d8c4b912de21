/*
 * Shows a paged, pull-to-refresh list of activities, filtered through three dropdown popups.
 * onCreateView binds the views, requests the first page and builds the three popups. Each popup
 * sends its own GET to the same filter endpoint and fills its list from a different part of the
 * reply: cate_list, quan_list or navs. Choosing an entry in a popup stores region, region1, order
 * or type; it does not reload, so the choice takes effect on the next getClassifyList call
 * (refresh or load more). All loads share the page counter and append into the fragment-level
 * bean.activity list that the item adapter was built over.
 */
package com.beldedex.wenhuayun.wenhuayun.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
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
 * Listens to the XListView's pull gestures: onRefresh restarts from page 1 and onLoadMore asks for
 * the next page, both through getClassifyList.
 */
public class HD_qinziFragment extends BaseFragment implements XListView.IXListViewListener {
    private XListView lv_classify_list;
    private FrameLayout fl;
    private TextView tv_all, tv_new, tv_intelligent;
    private LinearLayout all, city, intelligent;
    GroupClassifyMainAllAdapter newAdapter;
    GroupClassifyMainCityAdapter2 cityAdapter2;
    private View line;
    /**
     * Next page number to request; it starts at 1, moves up only after a reply that was accepted,
     * and onRefresh sets it back to 1.
     */
    private int page = 1;
    private int select_large_classify_id = 0;
    private AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    private LocationSource.OnLocationChangedListener mListener = null;
    private boolean isFirstLoc = true;
    private double xpoint, ypoint;
    /**
     * Parsed filter reply; each of the three popup callbacks overwrites it, so the popup click
     * handlers read from whichever reply arrived last.
     */
    private ClassifyBean classify;
    GroupClassifyMainAllAdapter allAdapter;
    GroupClassifyMainCityAdapter cityAdapter;
    GroupClassifyMainIntelligentAdapter intelligentAdapter;
    ClassifyItemAdapter adapter;
    /**
     * Holds the rows shown so far; the list adapter is built over bean.activity and each accepted
     * page is appended to it.
     */
    private ClassifyLIstBean bean;
    /**
     * Filter values sent with every list request; each stays null until its popup entry is picked,
     * and it keeps its last value across refreshes.
     */
    private String region, region1, order, type;
    // Requests sent: a reply is dropped once a later request has been sent.
    private int sent;
    /**
     * Index of the first-level entry last tapped in the two-level popup, used to find the sub-list
     * when a second-level entry is tapped.
     */
    private int select_street;
    /**
     * Set to the index chosen in the second popup; nothing in this class reads it.
     */
    private int new_position;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.hd_qinzi_fragment, container, false);
        lv_classify_list = (XListView) view.findViewById(R.id.classify_list);
        fl = (FrameLayout) view.findViewById(R.id.fl);
        tv_all = (TextView) view.findViewById(R.id.classify_all_tv);
        tv_new = (TextView) view.findViewById(R.id.classify_city_tv);
        tv_intelligent = (TextView) view.findViewById(R.id.classify_intelligent_tv);
        all = (LinearLayout) view.findViewById(R.id.classify_all);
        city = (LinearLayout) view.findViewById(R.id.classify_city);
        intelligent = (LinearLayout) view.findViewById(R.id.classify_intelligent);
        line = view.findViewById(R.id.group_classify_main_line);
        bean = new ClassifyLIstBean();
        // The fragment handles both pull-to-refresh and pull-to-load-more through the onRefresh
        // and onLoadMore callbacks below.
        lv_classify_list.setXListViewListener(this);
        lv_classify_list.setPullLoadEnable(true);
        lv_classify_list.setPullRefreshEnable(true);
        // The first page is requested before the popups are built, and its reply can arrive in any
        // order relative to the three filter replies.
        getClassifyList();
        showAllPopuWindow();
        showNewPopuWindow();
        showIntelligentPopuWindow();
        return view;
    }

    private void showAllPopuWindow() {

        // Builds a two-level popup: the left list shows cate_list entries and the right list shows
        // the bcate_type children of the entry tapped on the left.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.group_classify_city_pop, null);
        ListView city_lv1 = (ListView) view.findViewById(R.id.group_classify_city_lv1);
        ListView city_lv2 = (ListView) view.findViewById(R.id.group_classify_city_lv2);
        View city_blank = view.findViewById(R.id.group_classify_city_blank);
        // The last argument makes the popup focusable. Together with the background drawable set
        // below, this lets a touch outside the popup close it.
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(view);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.Popup_anim);
        // The popup and its adapters are built once, here; each tap on the header only shows the
        // same window again below the divider line.
        all.setOnClickListener(new View.OnClickListener() {
                                   @Override
                                   public void onClick(View v) {
                                       popupWindow.showAsDropDown(line);
                                   }
                               }
        );
        // On API 18 and lower, outside-touch and focus are set once more, after the click listener
        // has been attached.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
        }
        // The blank area under the lists closes the popup without changing any selection.
        city_blank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        HttpUtils utils = new HttpUtils();
        RequestParams params = new RequestParams();
        // Coordinates come from static fields on HomeFragment, not from this fragment's own xpoint
        // and ypoint.
        params.addBodyParameter("lat", "" + HomeFragment.xpoint);
        params.addBodyParameter("lon", "" + HomeFragment.ypoint);
        utils.send(HttpRequest.HttpMethod.GET, "https://www.culture-cloud.example/index/activity/filter", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result.toString();
                if (result != null) {
                    Gson gson = new Gson();
                    classify = gson.fromJson(result, ClassifyBean.class);
                    // The header label starts as the first cate_list name; an empty cate_list
                    // would throw here.
                    tv_all.setText(classify.cate_list.get(0).name);
                    cityAdapter = new GroupClassifyMainCityAdapter(getActivity(), classify.cate_list);
                    city_lv1.setAdapter(cityAdapter);
                    city_lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // A first-level tap only stores region and swaps the right-hand list;
                            // the label and region1 change only when a second-level entry is
                            // picked.
                            region = classify.cate_list.get(position).name;
                            select_street = position;
                            cityAdapter.setWhich(position);
                            // A new adapter is created for each first-level tap, so the highlight
                            // left by an earlier second-level pick is not kept.
                            cityAdapter2 = new GroupClassifyMainCityAdapter2(getActivity(), classify.cate_list.get(position).bcate_type);
                            city_lv2.setAdapter(cityAdapter2);
                            cityAdapter2.notifyDataSetChanged();
                        }
                    });
                    city_lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // select_street must already have been set by a first-level tap; if it
                            // has not, it is still 0, so the children of the first entry are used.
                            tv_all.setText(classify.cate_list.get(select_street).bcate_type.get(position).name);
                            region1 = classify.cate_list.get(select_street).bcate_type.get(position).name;
                            cityAdapter2.setWhich(position);
                            popupWindow.dismiss();
                        }
                    });
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Shows a short toast; the popup stays empty and the label keeps its layout text.
                Toast.makeText(getActivity(), "\u83b7\u53d6\u6570\u636e\u5931\u8d25", Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void showNewPopuWindow() {

        // Single-level popup over quan_list, opened from the middle header.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.group_classify_all_pop, null);
        ListView new_lv = (ListView) view.findViewById(R.id.group_classify_all_lv);
        View city_blank = view.findViewById(R.id.group_classify_all_blank);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(view);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.Popup_anim);
        city.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        popupWindow.showAsDropDown(line);
                                    }
                                }
        );
        city_blank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
        }
        HttpUtils utils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("lat", "" + HomeFragment.xpoint);
        params.addBodyParameter("lon", "" + HomeFragment.ypoint);
        utils.send(HttpRequest.HttpMethod.GET, "https://www.culture-cloud.example/index/activity/filter", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result.toString();
                if (result != null) {
                    Gson gson = new Gson();
                    classify = gson.fromJson(result, ClassifyBean.class);
                    // The middle label starts as the first quan_list name.
                    tv_new.setText(classify.quan_list.get(0).name);
                    newAdapter = new GroupClassifyMainAllAdapter(getActivity(), classify.quan_list);
                    new_lv.setAdapter(newAdapter);
                    new_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            newAdapter.setWhich(position);
                            tv_new.setText(classify.quan_list.get(position).name);
                            new_position = position;
                            // The entry's id, not its name, is sent as the order parameter.
                            order = "" + classify.quan_list.get(position).id;
                            popupWindow.dismiss();
                        }
                    });
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Toast.makeText(getActivity(), "\u83b7\u53d6\u6570\u636e\u5931\u8d25", Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void showIntelligentPopuWindow() {

        // Single-level popup over navs, opened from the third header.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.group_classify_intelligent_pop, null);
        ListView new_lv = (ListView) view.findViewById(R.id.group_classify_intelligent_lv);
        View city_blank = view.findViewById(R.id.group_classify_intelligent_blank);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(view);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.Popup_anim);
        intelligent.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View v) {
                                               popupWindow.showAsDropDown(line);
                                           }
                                       }
        );
        city_blank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
        }
        HttpUtils utils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("lat", "" + HomeFragment.xpoint);
        params.addBodyParameter("lon", "" + HomeFragment.ypoint);
        utils.send(HttpRequest.HttpMethod.GET, "https://www.culture-cloud.example/index/activity/filter", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result.toString();
                if (result != null) {
                    Gson gson = new Gson();
                    classify = gson.fromJson(result, ClassifyBean.class);
                    // The third label starts as the first navs name.
                    tv_intelligent.setText(classify.navs.get(0).name);
                    intelligentAdapter = new GroupClassifyMainIntelligentAdapter(getActivity(), classify.navs);
                    new_lv.setAdapter(intelligentAdapter);
                    new_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            intelligentAdapter.setWhich(position);
                            tv_intelligent.setText(classify.navs.get(position).name);
                            // The entry's code is sent as the type parameter.
                            type = "" + classify.navs.get(position).code;
                            popupWindow.dismiss();
                        }
                    });
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Toast.makeText(getActivity(), "\u83b7\u53d6\u6570\u636e\u5931\u8d25", Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void getClassifyList() {
        HttpUtils utils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("page", "" + page);
        // A cate_id of 0 is replaced by 8 in the static field itself, so other readers of
        // VenueFragment.cate_id see 8 afterwards.
        if (VenueFragment.cate_id == 0) {
            VenueFragment.cate_id = 8;
        }
        params.addBodyParameter("cate_id", VenueFragment.cate_id + "");
        Log.i(VenueFragment.cate_id + "", "tag");
        params.addBodyParameter("lat", "" + HomeFragment.xpoint);
        params.addBodyParameter("lon", "" + HomeFragment.ypoint);
        Log.i(xpoint + "," + ypoint, "tag");
        // The four filter fields are added as they are, including nulls when no popup entry has
        // been chosen.
        params.addBodyParameter("region", region);
        params.addBodyParameter("region1", region1);
        params.addBodyParameter("order", order);
        params.addBodyParameter("type", type);
        // Each request captures its own sequence number. For example, if a load-more request takes
        // ask 2 and a refresh then takes ask 3, the reply for 2 finds sent equal to 3 and is
        // ignored, so it neither appends rows nor moves page forward.
        final int ask = ++sent;
        utils.send(HttpRequest.HttpMethod.POST, "https://www.culture-cloud.example/index/train/index", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (ask != sent) {
                    return;
                }
                String result = responseInfo.result.toString();
                Log.i(result, "tag");
                if (result != null && !TextUtils.isEmpty(result)) {
                    Gson gson = new Gson();
                    // This local bean hides the field, so the code below uses
                    // HD_qinziFragment.this.bean for the displayed list and bean for the parsed
                    // page.
                    final ClassifyLIstBean bean = gson.fromJson(result, ClassifyLIstBean.class);
                    if (bean.done) {
                        // Past the last page, the user sees a toast and the pull indicators stop.
                        // With allpage 3, pages 1 to 3 are appended; page 4 then gets this toast
                        // and fails both tests below, so nothing is added.
                        if (page > bean.allpage) {
                            Toast.makeText(getActivity(), "\u6ca1\u6709\u66f4\u591a\u4e86", Toast.LENGTH_SHORT).show();
                            onLoad();
                        }
                        // Page 1 is always appended, even when allpage is 0. In that case the
                        // toast above also shows, and the adapter is still created.
                        if (page == 1 || page <= bean.allpage) {
                            // The adapter is created on the first accepted reply only; later pages
                            // reuse it and just notify it.
                            if (adapter == null) {
                                adapter = new ClassifyItemAdapter(getActivity(), HD_qinziFragment.this.bean.activity);
                                lv_classify_list.setAdapter(adapter);
                            }
                            HD_qinziFragment.this.bean.activity.addAll(bean.activity);
                            adapter.notifyDataSetChanged();
                            // page advances only after rows were appended, so an ignored or failed
                            // reply leads to the same page being asked for again.
                            page++;
                        }
                        // The click listener is set again on each accepted reply; it always reads
                        // the current fragment-level list.
                        lv_classify_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // position - 1 skips the list header
                                Intent intent = new Intent(getActivity(), WebView.class);
                                // The stored token, if there is one, is added to the activity's
                                // link as an accessToken parameter; without it the parameter is
                                // sent empty.
                                if (util.getToken() != null && util.getToken() != "") {
                                    intent.putExtra("url", HD_qinziFragment.this.bean.activity.get(position - 1).url + "&accessToken=" + util.getToken());
                                } else {
                                    intent.putExtra("url", HD_qinziFragment.this.bean.activity.get(position - 1).url + "&accessToken=");
                                }
                                intent.putExtra("title", HD_qinziFragment.this.bean.activity.get(position - 1).title);
                                startActivity(intent);
                            }
                        });
                    } else {
                        // When the reply reports done as false, the fl frame is made visible and
                        // the list is left unchanged.
                        fl.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On network failure only a toast is shown; page and the list stay as they were.
                Toast.makeText(getActivity(), "\u83b7\u53d6\u6570\u636e\u5931\u8d25", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Closes both the refresh header and the load-more footer of the XListView.
     */
    private void onLoad() {
        lv_classify_list.stopRefresh();
        lv_classify_list.stopLoadMore();
    }

    @Override
    public void onRefresh() {
        // The work runs one second later on the main thread, so the pull indicator stays visible
        // for at least that long.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                // Clearing the list first and notifying the adapter empties the view at once; the
                // request sent just before it refills the list from page 1 when its reply arrives.
                bean.activity.clear();
                getClassifyList();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                // The indicator stops before the reply arrives, so data can appear after the
                // spinner has closed.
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
                // More pages are requested only when at least 10 rows are shown. For example, if
                // the first page gave 7 rows, pulling up only shows the toast. The adapter is
                // non-null here because rows can only exist after a reply created it.
                if (bean.activity != null && bean.activity.size() >= 10) {
                    getClassifyList();
                    adapter.notifyDataSetChanged();
                    onLoad();
                } else {
                    Toast.makeText(getActivity(), "\u6ca1\u6709\u66f4\u591a\u4e86", Toast.LENGTH_SHORT).show();
                    onLoad();
                }
            }
        }, 1000);
    }
}
