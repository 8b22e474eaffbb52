/*
 * Provides a settings screen whose rows open the feedback and about screens and whose exit button
 * logs the user out. Pressing exit reads the stored user id from the "PrivateData" preferences
 * and, in outAlias, sends an encrypted request to the server that sets that user's alias to "0".
 * Only when MyCallback receives a response does the logout happen: the preferences are cleared,
 * the chat client logs out, a broadcast is sent, and MainActivity is started. If the request
 * fails, a toast is shown and nothing is cleared.
 */
package com.telralix.hireme.activity.me;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.telralix.hireme.R;
import com.telralix.hireme.activity.MainActivity;
import com.telralix.hireme.base.BaseActivity;
import com.telralix.hireme.base.HttpHelper;
import com.telralix.hireme.base.Rsa;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.rong.imkit.RongIM;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

public class SetUpActivity extends BaseActivity {
    @Bind(R.id.ib_return)
    ImageButton ibReturn;
    @Bind(R.id.title_center)
    TextView titleCenter;
    @Bind(R.id.title_right)
    TextView titleRight;
    @Bind(R.id.rl_Feedback)
    RelativeLayout rlFeedback;
    @Bind(R.id.rl_About_us)
    RelativeLayout rlAboutUs;
    @Bind(R.id.bt_exit)
    Button btExit;
    private static final String TAG = "SetUpActivity";
    private SharedPreferences pref;
    private String user_ids;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_up_activity);
        ButterKnife.bind(this);
        // This is the same preferences file that MyCallback wipes completely on a successful exit.
        pref = getSharedPreferences("PrivateData", MODE_PRIVATE);
        initView();
    }

    private void initView() {
        titleCenter.setText("设置");
        ibReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rlFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The feedback and about screens both receive the extra msg set to "1".
                intent.putExtra("msg", "1");
                intent.setClass(SetUpActivity.this, FeedbackActivity.class);
                startActivity(intent);
            }
        });

        rlAboutUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("msg", "1");
                intent.setClass(SetUpActivity.this, AboutUsActivity.class);
                startActivity(intent);
            }
        });

        btExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is read at click time from the preferences, not cached in onCreate.
                user_ids = pref.getString("user_id", "");
                outAlias(user_ids);

            }
        });
    }

    /**
     * The request body is a JSON map with a class key c, a method key m and a params map p. For
     * user_id "42", Gson produces, in HashMap key order,
     * {"c":"Jpush","m":"setalias","p":{"user_id":"42","alias":"0"}}.
     */
    private void outAlias(String user_ids) {
        Log.e(TAG, "我是取消Alias:" + user_ids);
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", user_ids);
        map.put("alias", "0");
        Map<String, Object> postMap = new HashMap<>();
        postMap.put("c", "Jpush");
        postMap.put("m", "setalias");
        postMap.put("p", map);
        Gson gson = new Gson();
        String string = gson.toJson(postMap);
        Log.e(TAG, "initData: " + string);
        // The whole JSON string is encrypted with the public key, so the server receives only the
        // ciphertext, posted with a JSON content type.
        String str = Rsa.encryptByPublic(string);
        Log.e(TAG, "initData——str: " + str);
        OkHttpUtils.postString()
                .url(HttpHelper.SERVER_URL)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(str)
                .build()
                .execute(new MyCallback());
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart("SetUpActivity");
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd("SetUpActivity");
        MobclickAgent.onPause(this);
        super.onPause();
    }

    /**
     * The callback only checks whether the request succeeded at the transport level: any response
     * body, whatever it contains, counts as a successful logout.
     */
    public class MyCallback extends StringCallback {

        @Override
        public void onError(Call call, Exception e) {
            Toast.makeText(SetUpActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response) {
            Log.e(TAG, "upLoctation: " + response);
            // commit writes synchronously, so the cleared preferences are already saved before
            // MainActivity starts below.
            pref.edit().clear().commit();
            RongIM.getInstance().logout();
            if (RongIM.getInstance() != null) {
                RongIM.getInstance().disconnect(true);
                Log.e(TAG, "我走了：：：：：：");
            }
            Intent putIntent = new Intent();
            // Receivers registered for the action "SetUpActivity" get the extra LoginActivity set
            // to "SetUp", which lets them tell this logout apart from other broadcasts.
            putIntent.setAction("SetUpActivity");
            putIntent.putExtra("LoginActivity", "SetUp");
            sendBroadcast(putIntent);

            Intent intent = new Intent();
            intent.setClass(SetUpActivity.this, MainActivity.class);
            startActivity(intent);
            // finish removes the settings screen so that pressing Back from MainActivity does not
            // return to it.
            finish();
        }
    }
}
