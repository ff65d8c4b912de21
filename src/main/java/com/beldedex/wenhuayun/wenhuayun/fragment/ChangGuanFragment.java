/*
 * A fragment that inflates the my_sc_huodong layout and, every time its view is created, requests
 * the category 2 collection over HTTP using the current access token. The reply is parsed by Gson
 * into a generic map and only written to the debug log. The view is returned before the reply
 * arrives.
 */
package com.beldedex.wenhuayun.wenhuayun.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.beldedex.wenhuayun.wenhuayun.Http.HttpCallbackListener;
import com.beldedex.wenhuayun.wenhuayun.Http.HttpUtil;
import com.beldedex.wenhuayun.wenhuayun.R;
import com.beldedex.wenhuayun.wenhuayun.base.BaseFragment;

import java.util.Map;

public class ChangGuanFragment extends BaseFragment {
    private static final String TAG = "ChangGuanFragment";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.my_sc_huodong, container, false);
        //请求网络
        RequestNet();
        return view;

    }


    private void RequestNet() {
        // The token goes last, so this string must keep ending with the accessToken= parameter.
        String adress = "https://culture.example/index/user/collection?cate_id=2&accessToken=";
        String url = adress + util.getToken();
        HttpUtil.sendHttpRequest(url, new HttpCallbackListener() {
            @Override
            public void onFinish(String response) {
                Gson gson = new Gson();
                // The TypeToken keeps the generic map type at runtime. Gson returns JSON numbers
                // in the map as Double.
                Map<String, Object> map = gson.fromJson(response, new TypeToken<Map<String, Object>>() {
                }.getType());
                Log.d(TAG, "onFinish: " + "fasfasga" + map);
            }

            @Override
            public void onError(Exception e) {
                Log.e(TAG, "onError: ", e);
            }
        });
    }
}
