/*
 * Shows the signed-in user's profile area and a menu of personal pages, and sends taps to those
 * pages or to the login screen. On each resume the stored token decides whether the profile row or
 * the login button is shown. With a token, a background HTTP request fetches the profile, and the
 * parsed result is posted through the handler so that views change on the handler's thread. A
 * token the server rejects is removed from shared preferences. View fields are filled by the
 * ButterKnife binding in onCreateView, so they stay null until that runs.
 */
package com.beldedex.wenhuayun.wenhuayun.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.beldedex.wenhuayun.wenhuayun.R;
import com.beldedex.wenhuayun.wenhuayun.View.CircleImageView;
import com.beldedex.wenhuayun.wenhuayun.base.BaseFragment;
import com.beldedex.wenhuayun.wenhuayun.bean.UserBean;
import com.beldedex.wenhuayun.wenhuayun.my.AboutUs;
import com.beldedex.wenhuayun.wenhuayun.my.Login;
import com.beldedex.wenhuayun.wenhuayun.my.MySetting;
import com.beldedex.wenhuayun.wenhuayun.my.Suggestion;
import com.beldedex.wenhuayun.wenhuayun.my.mysetting.MyCollect;
import com.beldedex.wenhuayun.wenhuayun.my.mysetting.MyOrder;
import com.beldedex.wenhuayun.wenhuayun.my.mysetting.MyRecommen;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 我的Fragment
 */

public class MyFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Message code for a fetched profile the server marked done; the message's obj carries the
     * parsed UserBean.
     */
    private static final int REQUST_OK = 10;
    /**
     * Message code whose handling only hides the invalid label.
     */
    private static final int CHANGE_USER_MESSAGE = 1;
    @BindView(R.id.title_picture)
    CircleImageView myPhoto;
    @BindView(R.id.btn_login)
     Button btn_login;
    private static final String TAG = "MineFragment";

    private UserBean userbean;
    @BindView(R.id.rl_setting)RelativeLayout rl_setting;
    @BindView(R.id.about_us)RelativeLayout rl_aboutus;
    @BindView(R.id.suggestion)RelativeLayout rl_suggestion;
    @BindView(R.id.my_order)TextView my_order;
    @BindView(R.id.my_recommen)TextView my_recommen;
    @BindView(R.id.my_collect)TextView my_collect;
    @BindView(R.id.textView9
    )TextView text_name;
    @BindView(R.id.ll_show) LinearLayout llShow;
    /**
     * Root view inflated in onCreateView and handed to ButterKnife as the source for every bound
     * view.
     */
    private View showView;
    private TextView invalid;
    private View editview;
    /**
     * A Handler built with no arguments runs handleMessage on the Looper of the thread that
     * creates the fragment, which lets the network callback thread hand results over for view
     * updates.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REQUST_OK:
                    UserBean mUserBean = (UserBean) msg.obj;
                    // A reply with no user_info falls back to the logged-out layout even though a
                    // token was sent; llShow keeps whatever onResume set.
                    if (mUserBean.getUser_info()==null) {
                        btn_login.setVisibility(View.VISIBLE);
                        myPhoto.setVisibility(View.GONE);
                        text_name.setVisibility(View.GONE);
                    } else {
                        llShow.setVisibility(View.VISIBLE);
                        btn_login.setVisibility(View.GONE);
                        myPhoto.setVisibility(View.VISIBLE);
                        text_name.setVisibility(View.VISIBLE);
                        // The reply can arrive after the fragment is detached, when getActivity
                        // returns null; isAdded keeps Glide and the text update from running then.
                        if (isAdded()) {
                            String mNickName = mUserBean.getUser_info().getNickname();
                            String headImg = mUserBean.getUser_info().getHead_img();
                            text_name.setText(mNickName);
                            Glide.with(getActivity()).load(headImg).into(myPhoto);
                        }
                    }
                    break;
                case CHANGE_USER_MESSAGE:
                    invalid.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    };
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        showView = inflater.inflate(R.layout.my_fragment, container, false);
        // Binding must come before initView, which dereferences the bound fields.
        ButterKnife.bind(this, showView);
        initView();
        return showView;
    }

    /**
     * Every row shares this fragment as its click listener, and onClick tells them apart by view
     * id.
     */
    private void initView() {
        rl_suggestion.setOnClickListener(this);
        rl_aboutus.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        rl_setting.setOnClickListener(this);
        my_order.setOnClickListener(this);
        my_collect.setOnClickListener(this);
        my_recommen.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        // A null token and an empty token both count as logged out. The profile row is shown
        // before the fetch finishes, and the handler later adjusts photo and name.
        if(util.getToken()!=null&&!util.getToken().equals(""))
        {
            llShow.setVisibility(View.VISIBLE);
            btn_login.setVisibility(View.GONE);
            getUserData();
        }else
        {
            llShow.setVisibility(View.GONE);
            btn_login.setVisibility(View.VISIBLE);
        }
        super.onResume();
    }

    private void getUserData() {
        // The application context is taken now because getActivity may be null by the time the
        // callback runs, and only preferences need it.
        final Context context = getActivity().getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient okHttpClient = new OkHttpClient();
                Request request = new Request.Builder()
                        .url("https://culture-cloud.example/api/user/index?accessToken="+util.getToken()).build();
                Log.i(TAG,"tag");
                // enqueue runs the call asynchronously, so the callbacks below run on OkHttp's own
                // threads, not on the thread started here or the main thread.
                okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                    }
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Non-success status codes are dropped the same way.
                        if (response.isSuccessful()) {
                            try {
                                String results = response.body().string();
                                Log.e(TAG, "数据是" + results);
                                // An empty body skips parsing; malformed JSON makes Gson throw,
                                // which the catch below only logs.
                                if (!TextUtils.isEmpty(results)) {
                                    UserBean mUserBean = new Gson().fromJson(results, UserBean.class);
                                    if(mUserBean.isDone()) {
                                        // Message.obtain takes a message from the system pool
                                        // instead of allocating one.
                                        Message msg = Message.obtain();
                                        msg.obj = mUserBean;
                                        msg.what = REQUST_OK;
                                        handler.sendMessage(msg);
                                    }else
                                    {
                                        // the server rejected the token, so drop the stored one
                                        SharedPreferences.Editor editor=context.getSharedPreferences("wenhuayun", Context.MODE_PRIVATE).edit();
                                        editor.remove("token");
                                        // commit writes synchronously and returns once the removal
                                        // is stored, which is allowed here because this is not the
                                        // main thread.
                                        editor.commit();
                                    }
                                }
                            } catch (Exception e) {
                                Log.e(TAG, "Exception = " + e);
                            }
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public void onClick(View view) {
        // Every destination except Login and About us is gated on the same token test as onResume;
        // without a token the user is sent to Login instead.
        switch(view.getId())
        {
            // Login opens with no token check, since it is how a token is obtained.
            case R.id.btn_login:
                Intent intent = new Intent(getActivity(), Login.class);
                startActivity(intent);
                break;
            case R.id.my_order:
                if(util.getToken()!=null&&!util.getToken().equals(""))
                {
                    Intent intent1 = new Intent(getActivity(), MyOrder.class);
                    startActivity(intent1);
                }else {
                    Intent intent1 = new Intent(getActivity(), Login.class);
                    startActivity(intent1);
                }
                break;
            case R.id.my_collect:
                if(util.getToken()!=null&&!util.getToken().equals(""))
                {
                    Intent intent1 = new Intent(getActivity(), MyCollect.class);
                    startActivity(intent1);
                }else {
                    Intent intent1 = new Intent(getActivity(), Login.class);
                    startActivity(intent1);
                }
                break;
            case R.id.my_recommen:
                if(util.getToken()!=null&&!util.getToken().equals(""))
                {
                    Intent intent1 = new Intent(getActivity(), MyRecommen.class);
                    startActivity(intent1);
                }else {
                    Intent intent1 = new Intent(getActivity(), Login.class);
                    startActivity(intent1);
                }
                break;
            case R.id.rl_setting:
                if(util.getToken()!=null&&!util.getToken().equals(""))
                {
                    Intent intent1 = new Intent(getActivity(), MySetting.class);
                    startActivity(intent1);
                }else {
                    Intent intent1 = new Intent(getActivity(), Login.class);
                    startActivity(intent1);
                }
                break;
            case R.id.suggestion:
                if(util.getToken()!=null&&!util.getToken().equals(""))
                {
                    Intent intent2 = new Intent(getActivity(), Suggestion.class);
                    startActivity(intent2);
                }else {
                    Intent intent2 = new Intent(getActivity(), Login.class);
                    startActivity(intent2);
                }
                break;
            // About us is shown whether or not a token is stored.
            case R.id.about_us:
                Intent intent3 = new Intent(getActivity(), AboutUs.class);
                startActivity(intent3);
                break;
            default:
                break;
        }
    }

}
