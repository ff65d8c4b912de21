/*
 * The commit button posts the access token and the typed text to OPINION_URL and toasts the
 * server's msg. The screen closes only when done is true, so rejected text stays in place for
 * editing.
 */
package com.beldedex.wenhuayun.wenhuayun.my;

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
import com.beldedex.wenhuayun.wenhuayun.utils.GlobalContants;

/**
 * 意见反馈: sends the text with the token and shows the server's message.
 */
public class Suggestion extends BaseActivity implements View.OnClickListener {
    EditText et_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_suggestion);
        ((TextView) findViewById(R.id.tv_title)).setText("意见反馈");
        et_content = (EditText) findViewById(R.id.et_content);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.btn_commit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only back and commit are registered, so anything past this check is the commit button.
        if (v.getId() == R.id.iv_back) {
            finish();
            return;
        }
        // Each tap sends a separate request.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        // accessToken is whatever util.getToken returns; content is the text as typed, empty
        // included.
        params.addBodyParameter("accessToken", util.getToken());
        params.addBodyParameter("content", et_content.getText().toString());
        httpUtils.send(HttpRequest.HttpMethod.POST, GlobalContants.OPINION_URL, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result.toString();
                // An empty reply is ignored: no toast, and the screen stays open.
                if (result != null && !TextUtils.isEmpty(result)) {
                    // The reply shape matches LoginBean's done and msg; its token field goes
                    // unused here.
                    LoginBean bean = new Gson().fromJson(result, LoginBean.class);
                    Toast.makeText(Suggestion.this, bean.msg, Toast.LENGTH_SHORT).show();
                    if (bean.done) {
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Transport failure: a fixed message, and the text is kept.
                Toast.makeText(Suggestion.this, "获取数据失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
