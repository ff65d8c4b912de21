/*
 * One listener serves back and the login button. The button posts the typed phone and password to
 * LOGIN_URL and toasts the server's msg whatever done says. A failed request or a done of false
 * leaves the screen and its fields as they were for another try.
 */
package com.beldedex.wenhuayun.wenhuayun.my;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.beldedex.wenhuayun.wenhuayun.R;
import com.beldedex.wenhuayun.wenhuayun.base.BaseActivity;
import com.beldedex.wenhuayun.wenhuayun.bean.LoginBean;
import com.beldedex.wenhuayun.wenhuayun.config.Config;
import com.beldedex.wenhuayun.wenhuayun.utils.GlobalContants;

/**
 * Logs in with phone and password; on success the token is stored where AppUtil reads it and the
 * screen closes.
 */
public class Login extends BaseActivity implements View.OnClickListener {
    EditText et_phone;
    EditText et_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_login);
        ((TextView) findViewById(R.id.tv_title)).setText("登录");
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_password = (EditText) findViewById(R.id.et_password);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only back and the login button are registered, so any other id here means the login
        // button.
        if (v.getId() == R.id.iv_back) {
            finish();
            return;
        }
        // Each tap builds a fresh client and sends its own request.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("phone", et_phone.getText().toString());
        params.addBodyParameter("password", et_password.getText().toString());
        httpUtils.send(HttpRequest.HttpMethod.POST, GlobalContants.LOGIN_URL, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result.toString();
                // An empty reply shows nothing and leaves the screen open.
                if (result != null && !TextUtils.isEmpty(result)) {
                    LoginBean bean = new Gson().fromJson(result, LoginBean.class);
                    Toast.makeText(Login.this, bean.msg, Toast.LENGTH_SHORT).show();
                    if (bean.done) {
                        // commit writes the token at once, under the file and key AppUtil.getToken
                        // reads, so screens used after finish see the login.
                        getSharedPreferences(Config.SHARE_NAME, Context.MODE_PRIVATE).edit()
                                .putString("token", bean.token).commit();
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Network or HTTP failure: a fixed message, and nothing is stored.
                Toast.makeText(Login.this, "获取数据失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
