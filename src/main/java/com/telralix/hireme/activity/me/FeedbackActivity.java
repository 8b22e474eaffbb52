/*
 * Lets the user send a written comment to the server. onCreate binds the views, reads the stored
 * user id and wires the back and submit buttons; submit calls initData only when the text box is
 * non-empty. initData puts the user id and trimmed text under keys c, m and p, serialises them
 * with Gson, passes the JSON through Rsa.encryptByPublic and posts it. MyStringCallback then
 * toasts the outcome and closes the screen on success.
 */
package com.telralix.hireme.activity.me;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.telralix.hireme.R;
import com.telralix.hireme.base.BaseActivity;
import com.telralix.hireme.base.HttpHelper;
import com.telralix.hireme.base.Rsa;
import com.telralix.hireme.bean.ResponseInfo;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description：意见反馈
 */
public class FeedbackActivity extends BaseActivity{
    private final String TAG="FeedbackActivity";
    @Bind(R.id.ib_return)
    ImageButton ibReturn;
    @Bind(R.id.title_center)
    TextView titleCenter;
    @Bind(R.id.title_right)
    TextView titleRight;
    @Bind(R.id.et_feedback)
    EditText etFeedback;
    @Bind(R.id.bt_Submit)
    Button btSubmit;
    private SharedPreferences pref;
    private String user_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_activity);
        ButterKnife.bind(this);
        pref = getSharedPreferences("PrivateData", Context.MODE_PRIVATE);
        // If nothing is stored under user_id, the request carries an empty string as the id.
        user_id = pref.getString("user_id", "");
        initView();
    }
    private void initData() {
        Map params = new HashMap();
        params.put("user_id", user_id);
        // The text is read when submit is pressed and then trimmed, so "  good app " is sent as
        // "good app".
        params.put("content", etFeedback.getText().toString().trim());
        Map aMap = new HashMap();
        aMap.put("c", "Feedback");
        aMap.put("m", "index");
        aMap.put("p", params);

        Gson gson = new Gson();
        String json = gson.toJson(aMap);
        Log.d(TAG, "initData: " + json);
        String str = Rsa.encryptByPublic(json);
        Log.d(TAG, "initData——str: " + str);
        OkHttpUtils.postString()
                .url(HttpHelper.SERVER_URL)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(str)
                .build()
                .execute(new MyStringCallback());

    }

    private void initView() {
        titleCenter.setText("意见反馈");
        ibReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check counts raw characters, so text of only spaces passes and is sent as
                // empty content after trimming in initData.
                if (etFeedback.getText().length()>0){
                    initData();
                }else{
                    Toast.makeText(FeedbackActivity.this, "请输入您的意见", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * Page and session timing begin here and end in onPause under the same TAG.
     */
    @Override
    public void onResume() {
        MobclickAgent.onPageStart(TAG); //统计页面
        MobclickAgent.onResume(this);          //统计时长
        super.onResume();
    }
    @Override
    public void onPause() {
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
        super.onPause();
    }
    public  class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e) {
        }
        @Override
        public void onResponse(String response) {
            Log.e(TAG, "onResponse: " + response);
            try {
                // A reply lacking code, msg or data throws JSONException, which is only printed,
                // so the user sees no message.
                JSONObject dataJson = new JSONObject(response);
                String code = dataJson.get("code").toString();
                String msg = dataJson.get("msg").toString();
                String data = dataJson.get("data").toString();
                // Any code other than "0" toasts the data field and keeps the screen open for
                // another try.
                if (!code.equals("0")) {
                    Toast.makeText(FeedbackActivity.this, data, Toast.LENGTH_SHORT).show();
                } else {
                    Gson gson = new Gson();
                    // Only after code "0" is the reply parsed with Gson into ResponseInfo to read
                    // its status.
                    ResponseInfo responseInfo = gson.fromJson(response, ResponseInfo.class);
                    int status = responseInfo.getData().getStatus();
                    // Status 1 counts as accepted: a success toast shows, then finish closes the
                    // screen. Any other status shows a failure toast and leaves the text in place.
                    if (status==1){
                        Toast.makeText(FeedbackActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                        finish();
                    }else{
                        Toast.makeText(FeedbackActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
