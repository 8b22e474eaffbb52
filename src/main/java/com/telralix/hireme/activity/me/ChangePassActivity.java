/*
 * Lets a signed-in user change the password. The submit handler checks the three input fields and
 * passes each value through Md5Utils.md5. update wraps those values with the stored user_id in a
 * nested map, serializes it with Gson, runs it through Rsa.encryptByPublic and posts the result to
 * HttpHelper.SERVER_URL. MyStringCallback reads the reply; on success it clears the shared
 * preferences, broadcasts a notice, opens the login screen and closes this one. pref and user_id
 * are loaded in onCreate and shared by update and the callback, so they are set before any submit
 * can happen.
 */
package com.telralix.hireme.activity.me;

import android.content.Context;
import android.content.Intent;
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
import com.telralix.hireme.activity.login.LogInActivity;
import com.telralix.hireme.base.BaseActivity;
import com.telralix.hireme.base.HttpHelper;
import com.telralix.hireme.base.Rsa;
import com.telralix.hireme.bean.ResponseInfo;
import com.telralix.hireme.utils.Md5Utils;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePassActivity extends BaseActivity {

    private static final String TAG = "ChangePassActivity";
    @Bind(R.id.ib_return)
    ImageButton ibReturn;
    @Bind(R.id.title_center)
    TextView titleCenter;
    @Bind(R.id.title_right)
    TextView titleRight;
    @Bind(R.id.tv_h)
    TextView tvH;
    @Bind(R.id.et_old_passwd)
    EditText etOldPasswd;
    @Bind(R.id.tv_n)
    TextView tvN;
    @Bind(R.id.et_new_passwd)
    EditText etNewPasswd;
    @Bind(R.id.tv_ns)
    TextView tvNs;
    @Bind(R.id.et_two_passwd)
    EditText etTwoPasswd;
    @Bind(R.id.bt_Submit)
    Button btSubmit;
    /**
     * Same preferences file that is cleared after a successful change, so user_id and every other
     * key saved there are lost then.
     */
    private SharedPreferences pref;
    private String user_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_pass_activity);
        // Must run after setContentView so the @Bind fields resolve against this layout, and
        // before initView, which uses them.
        ButterKnife.bind(this);

        pref = getSharedPreferences("PrivateData", Context.MODE_PRIVATE);
        // Empty string when no user_id was saved; update still sends it unchanged.
        user_id = pref.getString("user_id", "");


        initView();

    }

    private void initView() {

        titleCenter.setText("修改密码");
        ibReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in order. An empty old password is reported first; then both new
                // fields must be non-empty, otherwise the "enter new password" toast shows. For
                // example, old "a", new "b" and an empty repeat field fall through to that last
                // branch.
                if ("".equals(etOldPasswd.getText().toString())) {
                    Toast.makeText(ChangePassActivity.this, "请输入原密码", Toast.LENGTH_SHORT).show();

                } else if (!"".equals(etNewPasswd.getText().toString()) && !"".equals(etTwoPasswd.getText().toString())) {
                    // On a mismatch both new fields are cleared so the user retypes them, while
                    // the old password is kept.
                    if (!etNewPasswd.getText().toString().equals(etTwoPasswd.getText().toString())) {
                        etNewPasswd.setText("");
                        etTwoPasswd.setText("");
                        Toast.makeText(ChangePassActivity.this, "新密码输入不一致，请重新输入", Toast.LENGTH_SHORT).show();
                    } else if (!"".equals(etOldPasswd.getText().toString()) && etOldPasswd.getText().toString() != null
                            && !"".equals(etNewPasswd.getText().toString()) && !"".equals(etTwoPasswd.getText().toString())
                            && etNewPasswd.getText().toString().equals(etTwoPasswd.getText().toString())) {

                        // All three values go through Md5Utils.md5, and only these results are
                        // passed to update, never the raw field text.
                        String oldPassword = Md5Utils.md5(etOldPasswd.getText().toString());
                        String newPassword = Md5Utils.md5(etNewPasswd.getText().toString());
                        String rePassword = Md5Utils.md5(etTwoPasswd.getText().toString());

                        update(oldPassword, newPassword, rePassword);
                    }
                } else {
                    Toast.makeText(ChangePassActivity.this, "请输入新密码", Toast.LENGTH_SHORT).show();
                }


            }
        });

    }

    private void update(String oldPassword, String newPassword, String rePassword) {

        // Inner parameter map: hpassword, password and repassword carry the old, new and repeated
        // values.
        Map<String, String> bMap = new HashMap<String, String>();
        bMap.put("user_id", user_id);
        bMap.put("hpassword", oldPassword);
        bMap.put("password", newPassword);
        bMap.put("repassword", rePassword);
        // Outer envelope: the inner map sits under key p next to the c and m entries, and Gson
        // writes it as a nested JSON object.
        Map<String, Object> aMap = new HashMap<String, Object>();
        aMap.put("c", "Users");
        aMap.put("m", "reset_password");
        aMap.put("p", bMap);

        Gson gson = new Gson();
        String toJson = gson.toJson(aMap);
        // The whole JSON document goes through Rsa.encryptByPublic, and that string, not the plain
        // JSON, is the body posted below.
        String str = Rsa.encryptByPublic(toJson);

        OkHttpUtils
                .postString()
                .url(HttpHelper.SERVER_URL)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(str)
                .build()
                .execute(new MyStringCallback());
    }

    @Override
    public void onResume() {
        // 友盟统计
        MobclickAgent.onPageStart("ChangePassActivity");
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        // 友盟统计
        MobclickAgent.onPageEnd("ChangePassActivity");
        MobclickAgent.onPause(this);
        super.onPause();
    }

    public class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e) {
            // Called on a transport failure; the fields keep their input so the user can submit
            // again.
            Toast.makeText(ChangePassActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response) {

            Log.e(TAG, "onResponse: " + response);
            try {
                JSONObject dataJson = new JSONObject(response);
                // code, msg and data must all be present. A missing key throws JSONException,
                // which is only printed, so the user sees no toast.
                String success = dataJson.get("code").toString();
                dataJson.get("msg").toString();
                String data = dataJson.get("data").toString();

                // Any code other than "0" shows the data text as the message. Code "0" hands the
                // decision to data.status, read through ResponseInfo.
                if (!success.equals("0")) {
                    Toast.makeText(ChangePassActivity.this, data, Toast.LENGTH_SHORT).show();
                } else {
                    Gson gson = new Gson();
                    ResponseInfo responseInfo = gson.fromJson(response, ResponseInfo.class);
                    int status = responseInfo.getData().getStatus();

                    // status 0 shows data.msg and status 1 means success; any other status does
                    // nothing.
                    if (status == 0) {
                        Toast.makeText(ChangePassActivity.this, responseInfo.getData().getMsg().toString(), Toast.LENGTH_SHORT).show();
                    } else if (status == 1) {

                        // commit writes synchronously and removes every key in PrivateData,
                        // including user_id, so the user must sign in again.
                        pref.edit().clear().commit();

                        Intent intents = new Intent();
                        // Broadcast carries action ChangePassActivity and extra
                        // LoginActivity=changpass for any receiver registered for that action.
                        intents.setAction("ChangePassActivity");
                        intents.putExtra("LoginActivity","changpass");
                        sendBroadcast(intents);

                        Intent intent2 = new Intent();
                        intent2.setClass(ChangePassActivity.this, LogInActivity.class);
                        startActivity(intent2);
                        Toast.makeText(ChangePassActivity.this, "密码修改成功", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
