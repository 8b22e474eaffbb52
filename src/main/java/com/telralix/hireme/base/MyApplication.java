/*
 * Sets up process-wide state when the app starts. It keeps static references to the application, a
 * main-thread Handler and the main thread id, sets HTTP timeouts, and starts the image pipeline,
 * chat SDK and push SDK. It also registers a chat listener so that tapping a user's portrait
 * starts a two-step lookup. initData posts an encrypted "Chat/getinfo" request, and
 * MyStringCallback then either chains to initDatas (answered by MySCallback) or opens an activity
 * directly. Both callbacks start activities with MyContext, which only the portrait click sets, so
 * they rely on that click having happened first.
 */
package com.telralix.hireme.base;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;
import com.telralix.hireme.activity.MainActivity;
import com.telralix.hireme.activity.hire.HireDetailsActivity;
import com.telralix.hireme.activity.me.EmployerActivity;
import com.telralix.hireme.bean.DetailsInfo;
import com.telralix.hireme.bean.Rong_DetailsInfo;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class MyApplication extends MultiDexApplication {
    /**
     * These three statics are filled in onCreate; getApplication and getHandler return null, and
     * getMainThreadId returns 0, until onCreate has run.
     */
    private static MyApplication application;
    private static Handler handler;
    private static int mainThreadTid;

    private DisplayImageOptions options;
    private ImageLoader imgLoader;
    private String imageCachePath = "imageloader/Cache";

    /**
     * Context of the most recent portrait tap; each tap overwrites it, and both response callbacks
     * read it to start activities and show toasts.
     */
    private Context MyContext;

    public static Map<String, Long> map;

    private static final String TAG = "MyApplication";

    @Override
    protected void attachBaseContext(Context base) {

        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so the secondary dex files are installed before
        // onCreate touches any class that may live in them.
        MultiDex.install(this);
    }
    /**
     * 这里会在进入主页面之前各种配置Application
     */
    @Override
    public void onCreate() {
        super.onCreate();
        /**
         * 实例化这个application
         */
        application = this;
        /**
         * 实例化handler
         */
        handler = new Handler();
        /**
         * 实例化线程id值
         */
        mainThreadTid = android.os.Process.myTid();
        // Connect, read and write timeouts are each 100000 ms, which is 100 seconds;
        // debug("OkHttpUtils") turns on request logging under that tag.
        OkHttpUtils.getInstance().debug("OkHttpUtils").setConnectTimeout(100000, TimeUnit.MILLISECONDS);
        OkHttpUtils.getInstance().debug("OkHttpUtils").setReadTimeout(100000, TimeUnit.MILLISECONDS);
        OkHttpUtils.getInstance().debug("OkHttpUtils").setWriteTimeout(100000, TimeUnit.MILLISECONDS);
        OkHttpUtils.getInstance().setCertificates();
        Fresco.initialize(this);

        /**
         * 融云
         * io.rong.push 为融云 push 进程名称，不可修改。
         */
        if (getApplicationInfo().packageName.equals(getCurProcessName(getApplicationContext())) ||
                "io.rong.push".equals(getCurProcessName(getApplicationContext()))) {
            /**
             * IMKit SDK调用第一步 初始化
             */
            RongIM.init(this);
        }

        /**
         * 仅在主进程中初始化
         */
        if (getApplicationInfo().packageName.equals(getCurProcessName(getApplicationContext()))) {
            // This runs only when the current process name equals the package name, so the
            // "io.rong.push" process skips it even though RongIM.init above runs there too.
            DemoContext.init(this);
        }

        //极光
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);

        /**
         * 先拿到全局sp  取得我的id
         */
        pref = getSharedPreferences("PrivateData", MODE_PRIVATE);
        // Falls back to an empty string when no user id has been saved yet.
        user_ids = pref.getString("user_id", "");

        // Every handler in this listener returns false, and only the portrait click does any work.
        RongIM.setConversationBehaviorListener(new RongIM.ConversationBehaviorListener() {
            //设置用户头像点击事件
            @Override
            public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
                // The context is saved before the request starts, because the response arrives
                // later on a callback that has no context of its own.
                MyContext = context;
                String userId = userInfo.getUserId();
                //将用户id拿去请求数据,拿完数据后进行跳转
                initData(userId);
                return false;
            }

            @Override
            public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
                //设置用户头像长按事件
                return false;
            }

            @Override
            public boolean onMessageClick(Context context, View view, Message message) {
                //设置消息点击事件
                return false;
            }

            @Override
            public boolean onMessageLinkClick(Context context, String s) {
                //设置消息中链接点击事件
                return false;
            }

            @Override
            public boolean onMessageLongClick(Context context, View view, Message message) {
                //设置消息长按事件
                return false;
            }
        });
    }

    /**
     * Returns null if called before onCreate has stored the instance.
     */
    public static MyApplication getApplication() {
        return application;
    }

    /**
     * @return
     * @Description:获取主线程id
     */
    public static int getMainThreadId() {
        return mainThreadTid;
    }

    /**
     * @return
     * @Description:获取handler
     */
    public static Handler getHandler() {
        return handler;
    }

    private SharedPreferences pref;
    private String user_ids;

    public static void getInstance() {

    }

    /*
     * 初始化imageload插件
     */
    private void initImageLoader(MyApplication application) {
        // The memory cache is 12 * 1024 * 1024 bytes, which is 12 MB. The disk settings ask for 32
        // MB and at most 100 files. The thread priority is Thread.NORM_PRIORITY - 2, which is 5 -
        // 2 = 3. LIFO order loads the most recently requested images first.
        imgLoader = ImageLoader.getInstance();
        File cacheDir = StorageUtils.getOwnCacheDirectory(
                application.getApplicationContext(), imageCachePath);
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisc(false).build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                application)
                .defaultDisplayImageOptions(defaultOptions)
                .memoryCache(new LruMemoryCache(12 * 1024 * 1024)).memoryCacheSize(12 * 1024 * 1024)
                .discCacheSize(32 * 1024 * 1024).discCacheFileCount(100) // 缓存文件的最大个数
                .discCache(new UnlimitedDiscCache(cacheDir))
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        imgLoader.init(config);
    }

    /**
     * 获得当前进程的名字
     *
     * @param context
     * @return 进程名称
     */
    public static String getCurProcessName(Context context) {

        // Matches this process's pid against the running app processes. If none matches, it
        // returns null, and then packageName.equals(null) in onCreate is false, so the
        // main-process-only setup is skipped.
        int pid = android.os.Process.myPid();

        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
                .getRunningAppProcesses()) {

            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    /**
     * Builds a request such as {"c":"Chat","m":"getinfo","p":{"user_id":"42"}}, serializes it with
     * Gson, encrypts it with Rsa.encryptByPublic and posts the result as the body to SERVER_URL.
     * The reply goes to MyStringCallback.
     */
    private void initData(String user_ids) {
        //实例化一个map
        Map aMap = new HashMap();
        Map bMap = new HashMap();
        bMap.put("user_id", user_ids);

        aMap.put("c", "Chat");
        aMap.put("m", "getinfo");
        aMap.put("p", bMap);

        // 把类转换成json格式
        Gson gson = new Gson();
        String str = gson.toJson(aMap);
        Log.d(TAG, "initData: " + str);

        //使用RSA公钥加密字符串
        String base = Rsa.encryptByPublic(str);
        Log.d(TAG, "initData——str: " + base);
        //发起okhttp请求
        OkHttpUtils.postString()
                .url(HttpHelper.SERVER_URL)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(base)
                .build()
                .execute(new MyStringCallback());
    }

    //Rong_DetailsInfo 融云回调数据
    public class MyStringCallback extends StringCallback {


        /**
         * Network failures are dropped here, so a failed lookup after a portrait tap opens nothing
         * and shows nothing.
         */
        @Override
        public void onError(Call call, Exception e) {


        }

        @Override
        public void onResponse(String response) {
            Log.e(TAG, "onResponse: " + response);
            JSONObject dataJson = null;
            try {
                dataJson = new JSONObject(response);
                // JSONObject.get throws JSONException when a key is absent, so a reply missing
                // "code", "msg" or "data" ends in the catch below and nothing happens.
                String code = dataJson.get("code").toString();
                String msg = dataJson.get("msg").toString();

                String data = dataJson.get("data").toString();
                // Only code "0" goes on; for any other code this callback does nothing, unlike
                // MySCallback, which shows a toast.
                if (code.equals("0")) {
                    //解析数据
                    Gson gson = new Gson();
                    // The whole response is parsed a second time, this time with Gson, to reach
                    // the typed status, type and msg list.
                    Rong_DetailsInfo hiredatalist = gson.fromJson(response, Rong_DetailsInfo.class);
                    int status = hiredatalist.getData().getStatus();

                    int trpe = hiredatalist.getData().getType();
                    // This needs status 1. Type 1 fetches the jobber's details through initDatas,
                    // type 2 opens EmployerActivity, and type 3 opens MainActivity; any other type
                    // does nothing.
                    if (status == 1) {
                        if (trpe == 1) {
                            // Expects at least one msg entry and reads only the first one.
                            String jobber_id = hiredatalist.getData().getMsg().get(0).getJobber_id();
                            initDatas(jobber_id);
                        } else if (trpe == 2) {
                            String user_id = hiredatalist.getData().getMsg().get(0).getUser_id();
                            Intent in = new Intent(MyContext, EmployerActivity.class);
                            // The extra key is "User_id", with a capital U; EmployerActivity has
                            // to read it with this exact key.
                            in.putExtra("User_id", user_id);
                            MyContext.startActivity(in);
                        } else if (trpe == 3) {
                            Intent in = new Intent(MyContext, MainActivity.class);
                            MyContext.startActivity(in);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Integer.parseInt requires a numeric id, so "17" is sent as the number 17, and a non-numeric
     * id throws NumberFormatException before any request is made. The body is encrypted the same
     * way as in initData and sent to MySCallback.
     */
    private void initDatas(String jobber_id) {
        //实例化一个map
        Map aMap = new HashMap();
        Map bMap = new HashMap();
        bMap.put("jobber_id", Integer.parseInt(jobber_id));

        aMap.put("c", "Jobbers");
        aMap.put("m", "detail");
        aMap.put("p", bMap);


        // 把类转换成json格式
        Gson gson = new Gson();
        String str = gson.toJson(aMap);
        Log.d(TAG, "initData: " + str);

        //使用RSA公钥加密字符串
        String base = Rsa.encryptByPublic(str);
        Log.d(TAG, "initData——str: " + base);
        //发起okhttp请求
        OkHttpUtils.postString()
                .url(HttpHelper.SERVER_URL)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(base)
                .build()
                .execute(new MySCallback());
    }

    //DetailsInfo 融云回调数据
    public class MySCallback extends StringCallback {


        @Override
        public void onError(Call call, Exception e) {


        }

        /**
         * When code is "0" and status is 1, this opens HireDetailsActivity. Its extras are the
         * first msg entry re-serialized as JSON ("hireDeta"), the marker "im" ("tag"), that
         * entry's id ("jobber_id") and its user id ("jobber").
         */
        @Override
        public void onResponse(String response) {
            Log.e(TAG, "onResponse: " + response);
            JSONObject dataJson = null;
            try {
                dataJson = new JSONObject(response);
                String code = dataJson.get("code").toString();
                String msg = dataJson.get("msg").toString();
                String data = dataJson.get("data").toString();
                if (code.equals("0")) {
                    //解析数据
                    Gson gson = new Gson();
                    DetailsInfo hiredatalist = gson.fromJson(response, DetailsInfo.class);
                    int status = hiredatalist.getData().getStatus();
                    if (status == 1) {
                        DetailsInfo.DataEntity.MsgEntity SItem = hiredatalist.getData().getMsg().get(0);
                        Intent in = new Intent(MyContext, HireDetailsActivity.class);
                        in.putExtra("hireDeta", new Gson().toJson(hiredatalist.getData().getMsg().get(0)));
                        in.putExtra("tag", "im");
                        in.putExtra("jobber_id", hiredatalist.getData().getMsg().get(0).getId().toString());
                        in.putExtra("jobber", hiredatalist.getData().getMsg().get(0).getUser_id().toString());
                        MyContext.startActivity(in);
                    }
                } else {
                    // For a non-zero code, the server's "data" field is shown as the toast text,
                    // using the context from the last portrait tap.
                    Toast.makeText(MyContext, data, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
