/*
 * Shows a full-screen splash page while it asks the server whether a newer app version exists and
 * starts a Baidu location request for the user's city. checkVersionCode posts an RSA-encrypted
 * JSON request, and MySCallback sets the shared Message's what field from the reply. The handler
 * then either opens MainActivity after a delay or shows the update dialog. The location listener
 * stores the city, which loadMainUI passes on to MainActivity before closing the splash. onResume
 * and onPause report page visits to JPush and Umeng.
 */
package com.telralix.hireme.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.telralix.hireme.R;
import com.telralix.hireme.base.HttpHelper;
import com.telralix.hireme.base.Rsa;
import com.telralix.hireme.bean.VersionInfo;
import com.telralix.hireme.service.UpdateService;
import com.telralix.hireme.view.MaterialDialogs;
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
 * 开始页面
 */
public class SplashActivity extends Activity {
    /**
     * Message.obtain() starts with what equal to 0, so a message sent without changing what falls
     * into this case and opens the main screen.
     */
    protected static final int SHOW_MAIN_UI = 0;
    protected static final int SHOW_DIALOG = 1;
    /**
     * Obtained in checkVersionCode and filled in by MySCallback, so the version request must be
     * sent before either callback can run.
     */
    private Message message;
    /**
     * The installed versionCode kept as a string; onResponse parses it back to an int to compare
     * it with the server's version.
     */
    private String versionCode;
    private String mVersion;                    // 最新版本
    private String mUrl;                        // 下载地址
    private String mContent;                    // 更新详情
    /**
     * Only the exact string "0" gives the optional dialog; any other value, null included, takes
     * the forced-update branch in showNoticeDialog.
     */
    private String must_code;                   // 是否强制更新，0 不强制更新
    private MaterialDialogs mMaterialDialog;    // 更新对话框
    /**
     * Created during field initialisation, so it is bound to the main looper. SHOW_MAIN_UI sleeps
     * 3000 ms on that thread before loadMainUI runs, and SHOW_DIALOG opens the update prompt.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_MAIN_UI:
                    try {
                        Thread.sleep(3000);
                        loadMainUI();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    break;
                case SHOW_DIALOG:
                    showNoticeDialog();
                    break;
                case UPDARE_TOKEN:
                    pd.setProgress(curProgress);
                    break;
                default:
                    break;
            }
        }
    };
    private final static String FILE_PATH = Environment.getExternalStorageDirectory() + "/autoupdate/";
    private static final String FILE_SEPARATOR = "/";
    private static final String FILE_NAME = FILE_PATH + "autoupdate.apk";
    private ProgressBar progressBar;
    private boolean isCancel;
    private int curProgress;
    private final static int UPDARE_TOKEN = 41;
    private final static int INSTALL_TOKEN = 49;
    private final String TAG = "SplashActivity";
    private static final int LOAD_DISPLAY_TIME = 2000;
    /**
     * Set only by MyLocationListener; it stays null if no location result has arrived before
     * loadMainUI builds its Intent.
     */
    private String currentCity;
    private LocationClient mLocationClient;
    private ProgressDialog pd;
    private MyLocationListener mMyLocationListener;
    private Context context;
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, otherwise Android throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // setStatusBarColor and setNavigationBarColor exist only from API 21, so older devices
        // keep the default bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window wd = getWindow();
            wd.clearFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                            | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // These layout flags let the splash layout draw under the status and navigation bars,
            // which are then made fully transparent.
            wd.getDecorView()
                    .setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            wd.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            wd.setStatusBarColor(0x00000000);
            wd.setNavigationBarColor(0x00000000);
        }
        setContentView(R.layout.splash_activity_);
        // Built before the version check so that showNoticeDialog finds a non-null dialog when
        // SHOW_DIALOG arrives.
        mMaterialDialog = new MaterialDialogs(this);
        //初始化ShareSDK
        ShareSDK.initSDK(this);
        //开启定位
        mLocationClient = new LocationClient(this);
        mMyLocationListener = new MyLocationListener();
        mLocationClient.registerLocationListener(mMyLocationListener);
        mLocationClient.start();
        InitLocation();

        //检查版本更新
        initData();
    }

    private void initData() {
        PackageManager manager = this.getPackageManager();
        try {
            // If this lookup throws, the exception is only logged, no version request is sent and
            // no message reaches the handler.
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            versionCode = String.valueOf(info.versionCode);
            String versionName = info.versionName;

            checkVersionCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkVersionCode() {
        // Every check obtains a fresh message whose what is 0, the SHOW_MAIN_UI value, until the
        // response changes it.
        message = Message.obtain();
        Map<String, Object> map = new HashMap<>();
        // Builds the request body {"c":"Version","m":"update","p":{"type":1}} as nested maps and
        // serialises it with Gson.
        map.put("type", 1);
        Map<String, Object> map1 = new HashMap<>();
        map1.put("c", "Version");
        map1.put("m", "update");
        map1.put("p", map);
        Gson gson = new Gson();
        String json = gson.toJson(map1);
        Log.e(TAG, "initData: " + json);

        // The RSA-encrypted string, not the plain JSON, is what gets posted below.
        String str = Rsa.encryptByPublic(json);
        Log.e(TAG, "initData——str: " + str);

        // The encrypted text is sent as a JSON-typed POST body to HttpHelper.SERVER_URL;
        // MySCallback handles success and failure.
        OkHttpUtils.postString().url(HttpHelper.SERVER_URL)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(str)
                .build()
                .execute(new MySCallback());
    }

    private void showNoticeDialog() {
        // 构造对话框
        if (("0").equals(must_code)) { // 不强制更新
            if (mMaterialDialog != null) {
                mMaterialDialog.setTitle("更新提醒")
                        .setMessage(mContent.replace("|", "\n"))
                        .setPositiveButton("立即更新", new View.OnClickListener(){
                            @Override
                            public void onClick(View v) {
                                // Starts the UpdateService download of mUrl into "update/flag",
                                // then continues to the main screen without waiting for the
                                // download.
                                UpdateService.Builder.create(mUrl).setStoreDir("update/flag").setDownloadSuccessNotificationFlag(-1).setDownloadErrorNotificationFlag(-1).build(SplashActivity.this);
                                loadMainUI();
                                mMaterialDialog.dismiss();
                            }
                        })
                        .setNegativeButton("暂不更新", new View.OnClickListener(){
                            @Override
                            public void onClick(View v) {
                                loadMainUI();
                                mMaterialDialog.dismiss();
                            }
                        })
                        .setCanceledOnTouchOutside(true)
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // The buttons already call loadMainUI, which calls finish(),
                                // before they dismiss the dialog. This check stops a second
                                // MainActivity from being started; it only fires for an outside
                                // touch or a back-press dismissal.
                                if (!isFinishing()) { // 点击对话框外部关闭时，同样进入主界面
                                    loadMainUI();
                                }
                            }
                        })
                        .show();
            } else {
                Log.e(TAG, "You should init firstly");
            }
        } else {
            // Forced update: there is no negative button and no dismiss handler, so the only
            // action starts the download and the user stays on the splash page.
            if (mMaterialDialog != null) {
                mMaterialDialog.setTitle("更新提醒")
                        .setMessage(mContent.replace("|", "\n"))
                        .setPositiveButton("立即更新", new View.OnClickListener(){
                            @Override
                            public void onClick(View v) {
                                UpdateService.Builder.create(mUrl).setStoreDir("update/flag").setDownloadSuccessNotificationFlag(-1).setDownloadErrorNotificationFlag(-1).build(SplashActivity.this);
                            }
                        })
                        .show();
            } else {
                Log.e(TAG, "You should init firstly");
            }
        }
    }

    private void InitLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");   //可选，设置定位结果类型，目前百度定位服务只支持bd09ll
        // Requests a location every 10000 ms, but the listener stops the client after the first
        // result.
        option.setScanSpan(10000);      //可选，设置发起定位请求的间隔，int类型，单位ms
        option.setAddrType("all");      //可选，设置定位结果包含地址信息
        option.setProdName("通过GPS定位我当前的位置");
        option.disableCache(false);     //可选，禁用定位缓存
        option.setPriority(1);          //可选，设置定位优先级
        mLocationClient.setLocOption(option);
    }

    protected void loadMainUI() {
        Intent splash = new Intent(SplashActivity.this, MainActivity.class);
        // MainActivity receives tag "0" and the city, which may be null.
        splash.putExtra("tag", "0");
        splash.putExtra("location", currentCity);
        startActivity(splash);

        // Removes the splash from the back stack so Back in MainActivity does not return here.
        finish();
    }

    // 百度定位监听
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A fix without a city name falls back to "北京" and stops further requests.
            if (location.getCity() == null) {
                currentCity = "北京";
                Log.d(TAG, "定位失败");
                mLocationClient.stop();
            } else {
                // 去掉城市名最后一个字
                currentCity = location.getCity().substring(0,
                        location.getCity().length() - 1);
                mLocationClient.stop();
                Log.d("info", "currentCity:" + currentCity);
            }
        }
    }

    /**
     * OkHttpUtils获取最新版本号
     */
    public class MySCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e) {
            // The message still has what 0, so after a network error the app proceeds to the main
            // screen.
            Toast.makeText(SplashActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
            handler.sendMessage(message); // 版本检查失败，照常进入主界面
        }

        @Override
        public void onResponse(String str) {
            Log.e(TAG, "Version: " + str);
            try {
                JSONObject obj = new JSONObject(str);
                // The reply needs "code", "msg" and "data" keys; a missing key throws
                // JSONException, which is handled below.
                String mCode = obj.get("code").toString();
                String mMsg = obj.get("msg").toString();
                String mData = obj.get("data").toString();
                if (!mCode.equals("0")) {
                    // Any non-"0" code shows the data text as a toast and leaves what at 0, so the
                    // main screen follows.
                    Toast.makeText(SplashActivity.this, mData, Toast.LENGTH_SHORT).show();
                } else {
                    Gson gson = new Gson();
                    // The same response text is parsed a second time into VersionInfo to reach the
                    // nested version fields.
                    VersionInfo info = gson.fromJson(str, VersionInfo.class);
                    mVersion = info.getData().getMsg().getVersion_code();
                    mUrl = info.getData().getMsg().getDownload_url();
                    mContent = info.getData().getMsg().getContent();
                    must_code = info.getData().getMsg().getMust_code();
                    int version_local = Integer.parseInt(versionCode);
                    // For example, local version 12 and server version "13" gives 12 < 13, so the
                    // dialog is shown; an empty server version or an equal one goes to the main
                    // screen.
                    if (!mVersion.equals("") && version_local < Integer.parseInt(mVersion)) { //有最新版本，更新数据
                        message.what = SHOW_DIALOG;
                    } else { //没有最新版本，显示主界面
                        message.what = SHOW_MAIN_UI;
                    }
                }
                handler.sendMessage(message);
            } catch (JSONException e) {
                e.printStackTrace();
                // A malformed reply also proceeds with the unchanged message, which opens the main
                // screen.
                handler.sendMessage(message);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with the onPause calls below so that push and analytics sessions open and close
        // with this page's visibility.
        JPushInterface.onResume(this);
        MobclickAgent.onPageStart("SplashActivity");    //统计页面
        MobclickAgent.onResume(this);                   //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
        MobclickAgent.onPageEnd("SplashActivity");
        MobclickAgent.onPause(this);
    }

}
