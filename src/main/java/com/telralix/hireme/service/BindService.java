/*
 * Each start command takes a photo payload and a Base64 profile string from the intent. It posts
 * the photo as a JSON body to the upload endpoint. It also wraps the decoded profile in a
 * Jobbers/update_rent call, RSA-encrypts it and posts it to the main server. A successful photo
 * upload is announced by a com.HireMeDataActivity broadcast carrying LoginActivity=HireMeData.
 * Separately, onCreate starts a thread that counts seconds until onDestroy sets the quit flag.
 */
package com.telralix.hireme.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Base64;
import android.util.Log;

import com.telralix.hireme.base.HttpHelper;
import com.telralix.hireme.base.Rsa;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 使用Service来启动线程
 *
 */
public class BindService extends Service {

    private final String TAG = "BindService";

    /**
     *重写onBind方法，此处暂不需要
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    /**
     * 上传图片并提交修改的资料
     */
    private String photo;
    private String ziliao;
    private void MyTask() {
        // run() executes the Runnable on the calling thread, so this body runs inside
        // onStartCommand and no new thread starts.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Derives the URL by replacing every ".php" in PHOTO_URL; for example, x.php
                // becomes x_more.php.
                OkHttpUtils.postString()
                        .url(HttpHelper.PHOTO_URL.replace(".php", "_more.php"))
                        .mediaType(MediaType.parse("application/json; charset=utf-8"))
                        .content(photo)
                        .build()
                        .execute(new MyCallback());

                //修改资料的接口
                String toJson = "{\"c\":\"Jobbers\",\"m\":\"update_rent\",\"p\":" + new String(Base64.decode(ziliao, Base64.DEFAULT)) + "}";
                OkHttpUtils
                        .postString()
                        .url(HttpHelper.SERVER_URL)
                        .mediaType(MediaType.parse("application/json; charset=utf-8"))
                        .content(Rsa.encryptByPublic(toJson))
                        .build()
                        .execute(new MySCallback());

            }
        }).run();

    }

    /**
     * 在BindService中创建一个执行任务的线程
     */
    private int count = 0;
    private boolean isQuit = false;
    @Override
    public void onCreate() {
        System.out.println("Service is Created.");
        new Thread(){
            public void run() {
                // Sleeps, then increments count. An interrupt is only logged and the loop
                // continues, so only isQuit ends it.
                while (!isQuit) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    count++;
                }
            };
        }.start();
        super.onCreate();
    }
    /**
     * Service在onStartCommand中,开始执行方法
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
         photo = intent.getStringExtra("photo");
         ziliao = intent.getStringExtra("ziliao");
        doTask();
        // If the process is killed, Android restarts the service and redelivers the last intent,
        // so the extras above are present again.
        return START_REDELIVER_INTENT;
    }
    public void doTask(){
        MyTask();
    }
    /**
     * 销毁后将线程停止掉
     */
    @Override
    public void onDestroy() {
        System.out.println("Service is Destroyed.");
        // The counting thread stops within about one sleep interval after this.
        isQuit = true;
        super.onDestroy();
    }
    public String getDemoName() {
        return "Service实例";
    }
    /**
     *当前Service解绑时触发的方法
     */
    @Override
    public boolean onUnbind(Intent intent) {
        System.out.println("Service is Unbind.");
        // Returning true makes Android call onRebind when a client binds again.
        return true;
    }

    public class MyCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e) {
            Log.e(TAG, "我出错了：" + e);
        }

        @Override
        public void onResponse(String response) {
            Log.e(TAG, "onResponse: " + response);

            Intent intent = new Intent();
            intent.setAction("com.HireMeDataActivity");
            intent.putExtra("LoginActivity", "HireMeData");
            sendBroadcast(intent);//发送广播
        }
    }

    public class MySCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e) {
        }

        @Override
        public void onResponse(String response) {
            Log.e(TAG, "onResponse: " + response);
            try {
                JSONObject JsonData = new JSONObject(response);
                // get throws JSONException if either key is missing, and the catch below handles
                // it.
                String code =JsonData.get("code").toString();
                String msg = JsonData.get("msg").toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
}
