/*
 * Supplies chat user info for an id. It starts an asynchronous "Chat/getchat" lookup and
 * immediately returns a UserInfo, built either from the entry kept from an earlier reply or from a
 * placeholder. When the reply arrives, the fetched name and head image are pushed into RongIM's
 * user info cache. A single lazily created instance holds ronguser, which every call and every
 * reply reads or overwrites.
 */
package com.telralix.hireme.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.telralix.hireme.bean.RongInfo;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class RongGetUserInfo {
    private static RongGetUserInfo getuserinfo;

    private final String TAG = "RongGetUserInfo";
    private RongInfo.DataEntity ronguser = new RongInfo.DataEntity();

    /**
     * Creates the shared instance on the first call and returns that same instance afterwards.
     */
    public static RongGetUserInfo getInstance() {
        if (getuserinfo == null) {
            getuserinfo = new RongGetUserInfo();
        }
        return getuserinfo;
    }

    private SharedPreferences pref;
    private String user_ids;
    /*
     *获取该好友的信息
     */
    public UserInfo SetUserInfo(final String userId, final Context context) {
        pref = context.getSharedPreferences("PrivateData", Context.MODE_PRIVATE);
        user_ids = pref.getString("user_id", "");
        Log.e(TAG, "WOSHI :::::userId:" + userId);
        Map bMap = new HashMap();
        // If no own id is saved, bMap stays empty and the request carries {}. Otherwise both
        // branches put a value equal to userId.
        if (!"".equals(user_ids)) {
            if (userId.equals(user_ids)) {
                bMap.put("user_id", user_ids);
                Log.e(TAG, "我是自己的id:" + user_ids);
            } else {
                bMap.put("user_id", userId);
                Log.e(TAG, "我不不不不是自己的id:" + userId);
            }
        }

        // 把类转换成json格式
        Gson gson = new Gson();
        String str = gson.toJson(bMap);
        Log.e(TAG, "initData: " + str);

        //Base64编码字符串
        String base = new String(Base64.encode(str.getBytes(), Base64.DEFAULT));
        Log.e(TAG, "initData——str: " + base);

        //发起okhttp请求
        OkHttpUtils.get()
                .url(HttpHelper.SERVER_URL)
                .addParams("c", "Chat")
                .addParams("m", "getchat")
                .addParams("p", base)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        Log.e(TAG, "getchat: " + response);
                        JSONObject dataJson = null;
                        try {
                            dataJson = new JSONObject(response);
                            String code = dataJson.get("code").toString();
                            // Any non-zero code shows only a generic request-error toast, and the
                            // cache is left untouched.
                            if (!code.equals("0")) {
                                Toast.makeText(context, "请求错误", Toast.LENGTH_SHORT).show();
                            } else {
                                //解析数据
                                Gson gson = new Gson();
                                RongInfo rongInfo = gson.fromJson(response, RongInfo.class);
                                ronguser = rongInfo.getData();
                                //从新刷新数据
                                if ("null".equals(userId)){  //判断是否是自己
                                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(user_ids, ronguser.getName(), Uri.parse(ronguser.getHead_img())));
                                }else {
                                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(userId, ronguser.getName(), Uri.parse(ronguser.getHead_img())));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

        // This runs right after the request is queued, usually before the reply arrives. So
        // ronguser matches userId only if an earlier reply already stored that id; otherwise the
        // caller gets the placeholder name "小伙伴" with an empty head image.
        if (!userId.equals(ronguser.getId())) {  // 该好友的信息尚未取到
            ronguser = new RongInfo.DataEntity();
            ronguser.setId(userId);
            ronguser.setName("小伙伴");
            ronguser.setHead_img("");
        }
        return new UserInfo(ronguser.getId(), ronguser.getName(), Uri.parse(ronguser.getHead_img()));
    }

}
