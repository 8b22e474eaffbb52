package com.telralix.hireme.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telralix.hireme.R;
import com.telralix.hireme.activity.login.LogInActivity;
import com.telralix.hireme.base.MyApplication;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class NewsFragment extends Fragment {
    private View view;
    /**
     * One of six actions the receiver listens for. onReceive never checks the action; it only
     * reads the "LoginActivity" extra.
     */
    public  static final String BROADCAST_ACTION= "com.personal";
    private final String TAG = "NewsFragment";
    private FragmentTransaction transaction;
    private ConversationListFragment fragment;
    private SharedPreferences pref;
    private BroadcastReceiver mBroadcastReceiver;

    private String user_id;
    /**
     * Copy of the stored "logTAG" preference. When it is false, init always shows the login
     * prompt.
     */
    private boolean logTAG;
    /**
     * Loaded from the "Roundtoken" preference in isReconnect and passed to reconnect; it is empty
     * when nothing is stored.
     */
    private String token = null;
    /**
     * Created at the end of init, so it runs on the thread that called onCreateView. A message
     * whose what equals UPDATE runs enterFragment.
     */
    private Handler mHandler;
    private static final int UPDATE = 0;
    private boolean RoundBoolean;//判断融云
    /**
     * ButterKnife fills these non-private fields from NewsFragment$$ViewBinder.
     */
    @Bind(R.id.ib_return)
    ImageButton ibReturn;
    @Bind(R.id.title_center)
    TextView titleCenter;
    @Bind(R.id.title_right)
    TextView titleRight;
    @Bind(R.id.ll_login)
    LinearLayout llLogin;
    @Bind(R.id.rong_content)
    FrameLayout rongContent;
    @Bind(R.id.bt_login)
    Button btLogin;
    @Bind(R.id.wechat)
    TextView wechat;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    //判断网络是否有连接
    private boolean isNetworkConnected() {
        // Needs an attached activity. It returns false when there is no active network; otherwise
        // it returns that network's isAvailable().
        ConnectivityManager mConnectivityManager = (ConnectivityManager) getActivity().getSystemService(getActivity().CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        if (mNetworkInfo != null) {
            return mNetworkInfo.isAvailable();
        }
        return false;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        view = inflater.inflate(R.layout.news_fragment, container,false);
        // Must run before init, because init and initView use the bound views at once.
        ButterKnife.bind(this,view);
        init(view);
        return view;
    }
    private void init(View view) {
        // A fresh list fragment is made for each view. It must exist before isReconnect, which can
        // call enterFragment.
        fragment = new ConversationListFragment();
        isReconnect();
        pref = getActivity().getSharedPreferences("PrivateData", Context.MODE_PRIVATE);
        user_id = pref.getString("user_id", "");
        logTAG = pref.getBoolean("logTAG", false);
        RoundBoolean = pref.getBoolean("RoundBoolean", false);
        Log.e(TAG, "woshi,RoundBoolean:"+ RoundBoolean);
        Log.e(TAG, "woshi,logTAG:"+ logTAG);
        // Example: logTAG false gives the prompt. logTAG true with no network also gives the
        // prompt. With a network, RoundBoolean true shows and loads the list, while RoundBoolean
        // false hides both panels.
        if (logTAG == true) {
            if (isNetworkConnected()) {
                llLogin.setVisibility(View.GONE);
                if (RoundBoolean){//判断融云是否已经成功过一次了
                    rongContent.setVisibility(View.VISIBLE);
                    enterFragment();
                }else {
                    rongContent.setVisibility(View.GONE);
                }

            } else {
                llLogin.setVisibility(View.VISIBLE);
                rongContent.setVisibility(View.GONE);
            }
        } else {
            llLogin.setVisibility(View.VISIBLE);
            rongContent.setVisibility(View.GONE);
        }
        // Registered on the activity each time the view is created. onDestroyView unregisters it,
        // so register and unregister calls pair up.
        mBroadcastReceiver = new MyBroadcastReceiver();
        // 实例化过滤器并设置要过滤的广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BROADCAST_ACTION);
        intentFilter.addAction("LoginActivity");
        intentFilter.addAction("SetUpActivity");
        intentFilter.addAction("PersonalData");
        intentFilter.addAction("HireSelfFore");
        intentFilter.addAction("MainActivity");

        // 注册广播
        getActivity().registerReceiver(mBroadcastReceiver, intentFilter);

        //Button登录点击事件
        btLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent splashIntent = new Intent(getActivity(), LogInActivity.class);
                splashIntent.putExtra("Login","Logintag");
                // Opens LogInActivity with the extra Login=Logintag and request code 1000.
                startActivityForResult(splashIntent, 1000);
            }
        });
        Log.e(TAG, "user_id_:" + user_id);
        initView();
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == UPDATE) {
                    enterFragment();

                }
                super.handleMessage(msg);
            }
        };

    }
    private void enterFragment() {
        Uri uri = Uri.parse("rong://" + getActivity().getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //设置私聊会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "true")//设置群组会话聚合显示
                .appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false")//设置讨论组会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false")//系统公共号会话非聚合显示
                .build();
        fragment.setUri(uri);
        // Uses the activity's support fragment manager. replace swaps out whatever rong_content
        // held, so repeated calls leave a single list there.
        transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.rong_content, fragment);
        transaction.commit();
    }

    /**
     * <p/>
     * 判断是否是从 Notification 进入
     * 判断是否是刚好点掉通知栏再次点击通知栏
     */

    private void isReconnect() {

        // Reads the hosting activity's launch intent. The token is loaded before the early return,
        // so it is set even without link data.
        Intent intent = getActivity().getIntent();
        pref = getActivity().getSharedPreferences("PrivateData", Context.MODE_PRIVATE);
        token = pref.getString("Roundtoken", "");

        if (intent == null || intent.getData() == null)
            return;

        /**
         * 通知进入会话列表
         */
        if (intent.getData().getScheme().equals("rong")) {

            /**
             * 通过intent.getData().getQueryParameter("push") 为true，判断是否是push消息
             */
            if (intent.getData().getQueryParameter("push") != null
                    && intent.getData().getQueryParameter("push").equals("true")) {

                reconnect(token);
            } else {

                    /*
                     * 程序切到后台，收到消息后点击进入,会执行这里
                     */
                if (RongIM.getInstance() == null || RongIM.getInstance().getRongIMClient() == null) {

                    reconnect(token);
                } else {

                    enterFragment();
                }
            }
        }
    }

    /**
     * <p/>
     * 仅在主进程中用保存的 token 重新连接融云，成功后进入会话列表
     */

    private void reconnect(String token) {

        // Connects only when the current process name equals the package name, so other processes
        // of the app skip the connection.
        if (getActivity().getApplicationInfo().packageName.equals(MyApplication.getCurProcessName(getActivity().getApplicationContext()))) {

            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {

                }

                @Override
                public void onSuccess(String s) {
                    // rongContent is nulled by unbind, so a connection that succeeds after the
                    // view is destroyed does nothing.
                    if (rongContent == null) {//页面已销毁
                        return;
                    }
                    enterFragment();
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }
            });
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        // GONE is a static constant, so reading it through getView() works even though getView()
        // is still null while onCreateView has not returned.
        ibReturn.setVisibility(getView().GONE);//设置消失
        titleCenter.setText("消息");//注意是text！！！
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in init. Unbinding comes after it so the receiver can no
        // longer touch views that are being nulled.
        getActivity().unregisterReceiver(mBroadcastReceiver);
        ButterKnife.unbind(this);
    }
    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {//切换view的另一条操作
            // Broadcasts without this extra, or with an unmatched value, change nothing. login,
            // personalData and hireSelfFore show the list panel without reloading it. SetUp shows
            // the prompt.
            String LoginActivity = intent.getStringExtra("LoginActivity");
            if (LoginActivity == null) {
                return;
            }
            // Only visibility changes here. The list appears only if enterFragment has already put
            // it in rong_content.
            if(LoginActivity.equals("login")) {
                logTAG = pref.getBoolean("logTAG", false);
                llLogin.setVisibility(View.GONE);
                rongContent.setVisibility(View.VISIBLE);
            }else if(LoginActivity.equals("SetUp")){
                llLogin.setVisibility(View.VISIBLE);
                rongContent.setVisibility(View.GONE);
            }else if(LoginActivity.equals("personalData")){
                logTAG = pref.getBoolean("logTAG", false);
                llLogin.setVisibility(View.GONE);
                rongContent.setVisibility(View.VISIBLE);
            }else if (LoginActivity.equals("hireSelfFore")){
                logTAG = pref.getBoolean("logTAG", false);
                llLogin.setVisibility(View.GONE);
                rongContent.setVisibility(View.VISIBLE);
            }else if (LoginActivity.equals("Roundtoken")) {
                logTAG = pref.getBoolean("logTAG", false);
                llLogin.setVisibility(View.GONE);
                rongContent.setVisibility(View.VISIBLE);
                logTAG = pref.getBoolean("logTAG", false);
                RoundBoolean = pref.getBoolean("RoundBoolean", false);
                Log.e(TAG, "woshi,RoundBoolean3:"+ RoundBoolean);
                Log.e(TAG, "woshi,logTAG3:"+ logTAG);
                if (logTAG) {
                    if (isNetworkConnected()) {
                        llLogin.setVisibility(View.GONE);
                        if (RoundBoolean){//判断融云是否已经成功过一次了
                            rongContent.setVisibility(View.VISIBLE);
                            enterFragment();

                        }else {
                            rongContent.setVisibility(View.GONE);
                        }
                    } else {
                        llLogin.setVisibility(View.VISIBLE);
                        rongContent.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with onPageEnd in onPause so Umeng records how long this page is visible.
        MobclickAgent.onPageStart("NewsFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("NewsFragment");
    }

}
