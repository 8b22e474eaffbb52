/*
 * Shows the user's "me" page, which holds a login panel when no saved login flag or network is
 * present and otherwise a data panel filled from a server profile request. ini reads the saved
 * user id and login flag, picks the panel, registers the broadcast receiver and wires the rows
 * through initView. initData posts an encoded "Users/index" command; MyStringCallback stores the
 * reply in shared fields and posts UPDATE to mHandler, which paints them and binds the rows that
 * need msgEntity. Broadcasts carrying a LoginActivity extra trigger reloads, panel switches or
 * red-dot markers, and the dian flags track those markers so sendMess can announce when all are
 * cleared.
 */
package com.telralix.hireme.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.telralix.hireme.R;
import com.telralix.hireme.activity.login.LogInActivity;
import com.telralix.hireme.activity.me.CollectionActivity;
import com.telralix.hireme.activity.me.HireMeOrderActivity;
import com.telralix.hireme.activity.me.HireOrderActivity;
import com.telralix.hireme.activity.me.IdentityActivity;
import com.telralix.hireme.activity.me.PersonalActivity;
import com.telralix.hireme.activity.me.SetUpActivity;
import com.telralix.hireme.activity.me.VipActivity;
import com.telralix.hireme.activity.me.WalletActivity;
import com.telralix.hireme.base.HttpHelper;
import com.telralix.hireme.base.Rsa;
import com.telralix.hireme.bean.MeFragmentInfo;
import com.telralix.hireme.bean.jpushInfo;
import com.telralix.hireme.widget.CircleView;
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
 *个人中心
 */
public class MeFragment extends Fragment {
    /**
     * Added to the receiver filter beside the named actions, but onReceive still chooses its
     * branch only from the LoginActivity extra.
     */
    public static final String BROADCAST_ACTION = "com.personal";
    /**
     * The only message value mHandler acts on; any other value goes straight to the default
     * Handler handling.
     */
    private static final int UPDATE = 0;
    @Bind(R.id.ib_return)
    ImageButton ibReturn;
    @Bind(R.id.title_center)
    TextView titleCenter;
    @Bind(R.id.title_right)
    TextView titleRight;
    @Bind(R.id.ll_login)
    LinearLayout llLogin;
    @Bind(R.id.rl_portrait)
    RelativeLayout rlPortrait;
    @Bind(R.id.iv_identity)
    ImageView ivIdentity;
    @Bind(R.id.rl_identity)
    RelativeLayout rlIdentity;
    @Bind(R.id.iv_wallet)
    ImageView ivWallet;
    @Bind(R.id.rl_wallet)
    RelativeLayout rlWallet;
    @Bind(R.id.iv_rl_Collection)
    ImageView ivRlCollection;
    @Bind(R.id.rl_Collection)
    RelativeLayout rlCollection;
    @Bind(R.id.iv_Lessor_order)
    ImageView ivLessorOrder;
    @Bind(R.id.rl_Lessor_order)
    RelativeLayout rlLessorOrder;
    @Bind(R.id.iv_Rental_order)
    ImageView ivRentalOrder;
    @Bind(R.id.rl_Rental_order)
    RelativeLayout rlRentalOrder;
    @Bind(R.id.iv_set_up)
    ImageView ivSetUp;
    @Bind(R.id.rl_set_up)
    RelativeLayout rlSetUp;
    @Bind(R.id.ll_data)
    LinearLayout llData;
    @Bind(R.id.bt_login)
    Button btLogin;
    @Bind(R.id.jiantou5)
    ImageView jiantou5;
    @Bind(R.id.iv_read5)
    ImageView ivRead5;
    @Bind(R.id.jiantou6)
    ImageView jiantou6;
    @Bind(R.id.iv_read6)
    ImageView ivRead6;
    @Bind(R.id.jiantou1)
    ImageView jiantou1;
    @Bind(R.id.jiantou2)
    ImageView jiantou2;
    @Bind(R.id.jiantou3)
    ImageView jiantou3;
    @Bind(R.id.jiantou4)
    ImageView jiantou4;
    @Bind(R.id.jiantou7)
    ImageView jiantou7;
    @Bind(R.id.iv_vip)
    ImageView ivVip;
    @Bind(R.id.rl_vip)
    RelativeLayout rlVip;
    @Bind(R.id.iv_portrait)
    CircleView ivPortrait;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.iv_Gender)
    ImageView ivGender;
    @Bind(R.id.iv_vip_tag)
    ImageView ivVipTag;
    @Bind(R.id.tv_age)
    TextView tvAge;
    @Bind(R.id.wechat)
    TextView wechat;
    @Bind(R.id.jiantou)
    ImageView jiantou;
    /**
     * Used both as the log tag and as the page name given to MobclickAgent in onResume and
     * onPause.
     */
    private final String TAG = "MeFragment";
    private SharedPreferences pref;
    /**
     * Read from PrivateData in ini and in several broadcast branches; when no id was ever saved,
     * it is an empty string, and initData sends it as it is.
     */
    private String user_id;
    private boolean logTAG;
    /**
     * Registered on the host activity in ini and unregistered in onDestroyView, so each created
     * view pairs with exactly one registration.
     */
    private BroadcastReceiver mBroadcastReceiver;
    /**
     * Found again by id in ini, so these point to the same views that ButterKnife binds to tvName,
     * ivGender, ivPortrait and tvAge.
     */
    private TextView tv_name;
    private ImageView iv_gender;
    private CircleView iv_portrait;
    private MeFragmentInfo bean;
    /**
     * Holds the first msg entry of the last reply with status 1 and stays null until such a reply
     * arrives; the vip, portrait and identity click handlers read it.
     */
    private MeFragmentInfo.DataEntity.MsgEntity msgEntity;
    private TextView tv_age;
    private Bitmap bitmaps = null;
    /**
     * These four are written by onResponse and read by mHandler; null means not loaded yet, so the
     * handler skips them and the earlier text stays.
     */
    private String username = null;
    private String age = null;
    private String sex = null;
    private String headUrl = null;
    private Handler mHandler;
    /**
     * Each of these is 1 while a red dot shows on the matching jiantou arrow and 0 otherwise; the
     * jpush branch sets them and the row clicks clear them.
     */
    private int dian1 = 0;
    private int dian2 = 0;
    private int dian3 = 0;
    private int dian4 = 0;
    private int dian5 = 0;
    private int dian6 = 0;
    private int dian7 = 0;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    // 判断当前网络是否可用
    private boolean isNetworkConnected() {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) getActivity()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        // With no active network the manager gives null, which counts as offline; otherwise the
        // network's own availability flag is returned.
        if (mNetworkInfo != null) {
            return mNetworkInfo.isAvailable();
        }

        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.me_fragment, container, false);
        // Binding must come before ini, because ini at once uses the bound llLogin, llData,
        // titleCenter, ibReturn and btLogin fields.
        ButterKnife.bind(this, view);
        ini(view);
        return view;
    }

    private void ini(View view) {
        iv_portrait = (CircleView) view.findViewById(R.id.iv_portrait);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        iv_gender = (ImageView) view.findViewById(R.id.iv_Gender);
        tv_age = (TextView) view.findViewById(R.id.tv_age);
        pref = getActivity().getSharedPreferences("PrivateData", Context.MODE_PRIVATE);
        // The defaults, an empty id and false, describe a user who never logged in, and lead to
        // the login panel below.
        user_id = pref.getString("user_id", "");
        logTAG = pref.getBoolean("logTAG", false);
        Log.e(TAG, "woshi,logTAG:" + logTAG);
        // The data panel appears only when the user is both logged in and online; the request
        // starts first and its reply fills the panel later, while a logged-in user who is offline
        // still sees the login panel.
        if (logTAG) {
            if (isNetworkConnected()) {
                initData();
                llLogin.setVisibility(View.GONE);
                llData.setVisibility(View.VISIBLE);
            } else {
                llLogin.setVisibility(View.VISIBLE);
                llData.setVisibility(View.GONE);
            }
        } else {
            llLogin.setVisibility(View.VISIBLE);
            llData.setVisibility(View.GONE);
        }
        mBroadcastReceiver = new MyBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // The receiver listens for each of these actions, but onReceive never reads the action, so
        // any of them works as long as the LoginActivity extra is set.
        intentFilter.addAction("LoginActivity");
        intentFilter.addAction("SetUpActivity");
        intentFilter.addAction("ChangePassActivity");
        intentFilter.addAction("PersonalData");
        intentFilter.addAction("HireSelfFore");
        intentFilter.addAction("JPushReceiver");
        intentFilter.addAction("VipActivity");
        intentFilter.addAction(BROADCAST_ACTION);
        getActivity().registerReceiver(mBroadcastReceiver, intentFilter);
        titleCenter.setText("我");
        ibReturn.setVisibility(View.GONE);
        btLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent splashIntent = new Intent(getActivity(), LogInActivity.class);
                splashIntent.putExtra("Login", "Logintag");
                // LogInActivity is opened for a result with request code 1000 and a Login extra of
                // "Logintag".
                startActivityForResult(splashIntent, 1000);
            }
        });
        // The wallet, collection, order and setup rows get their listeners here at once, while the
        // vip, portrait and identity rows wait for the first UPDATE.
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        //handler用来接收消息，更新个人信息显示
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == UPDATE) {
                    // Each value is painted only when it is not null, so a reply that fails or
                    // lacks a profile leaves what is already shown.
                    if (username != null) {
                        tv_name.setText(username);
                    }
                    if (age != null) {
                        tv_age.setText(age);
                    }
                    if (sex != null) {
                        // The female word gives the girl icon; the male word or any other non-null
                        // value gives the boy icon.
                        if (sex.equals("男")) {
                            iv_gender.setBackgroundResource(R.mipmap.boy);
                        } else if (sex.equals("女")) {
                            iv_gender.setBackgroundResource(R.mipmap.girl);
                        } else {
                            iv_gender.setBackgroundResource(R.mipmap.boy);
                        }
                    }
                    // These three listeners are set again on each UPDATE because they read
                    // msgEntity; before the first successful reply, the shown code has put no
                    // listener on these rows.
                    rlVip.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.putExtra("msg", "1");
                            intent.putExtra("user_id", msgEntity.getId().toString());
                            intent.putExtra("user_name", msgEntity.getUsername().toString());
                            intent.putExtra("head_img", msgEntity.getHead_img().toString());
                            // is_vip is an int and is passed as text, so a value of 1 arrives in
                            // VipActivity as "1".
                            intent.putExtra("vip", String.valueOf(msgEntity.getIs_vip()));
                            intent.putExtra("vip_time", msgEntity.getVip_end_time().toString());
                            intent.setClass(getActivity(), VipActivity.class);
                            startActivity(intent);
                        }
                    });
                    rlPortrait.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.putExtra("msg", "1");
                            intent.putExtra("user_id", msgEntity.getId().toString());
                            intent.putExtra("username", msgEntity.getUsername().toString());
                            intent.putExtra("age", msgEntity.getAge().toString());
                            intent.putExtra("constellation", msgEntity.getConstellation().toString());
                            intent.putExtra("height", msgEntity.getHeight().toString());
                            intent.putExtra("job", msgEntity.getJob().toString());
                            intent.putExtra("sex", msgEntity.getSex().toString());
                            intent.putExtra("sex_orientation", msgEntity.getSex_orientation().toString());
                            intent.putExtra("wx_name", msgEntity.getWx_name().toString());
                            intent.putExtra("salary", msgEntity.getSalary().toString());
                            intent.putExtra("appointment_desc", msgEntity.getAppointment_desc().toString());
                            intent.putExtra("imagepath", msgEntity.getHead_img().toString());
                            intent.setClass(getActivity(), PersonalActivity.class);
                            // Request code 100; the red dot and dian1 are cleared when the row is
                            // tapped, not when PersonalActivity returns.
                            startActivityForResult(intent, 100);
                            jiantou1.setBackgroundResource(R.mipmap.img_next);
                            dian1 = 0;
                            sendMess();
                        }
                    });
                    rlIdentity.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.putExtra("msg", "1");
                            intent.putExtra("user_id", msgEntity.getId().toString());
                            intent.setClass(getActivity(), IdentityActivity.class);
                            startActivity(intent);
                            jiantou2.setBackgroundResource(R.mipmap.img_next);
                            // Clearing the flag before sendMess lets that call see whether this
                            // was the last marker still set.
                            dian2 = 0;
                            sendMess();
                        }
                    });
                }
                super.handleMessage(msg);
            }
        };
        rlWallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("msg", "1");
                intent.setClass(getActivity(), WalletActivity.class);
                startActivity(intent);
                jiantou3.setBackgroundResource(R.mipmap.img_next);
                // Each of the remaining rows follows the same steps: open its screen, put back the
                // plain arrow, clear its flag, then call sendMess.
                dian3 = 0;
                sendMess();
            }
        });
        rlCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("msg", "1");
                intent.setClass(getActivity(), CollectionActivity.class);
                startActivity(intent);
                jiantou4.setBackgroundResource(R.mipmap.img_next);
                dian4 = 0;
                sendMess();
            }

        });
        rlLessorOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("msg", "1");
                intent.setClass(getActivity(), HireOrderActivity.class);
                startActivity(intent);
                jiantou5.setBackgroundResource(R.mipmap.img_next);
                dian5 = 0;
                sendMess();
            }
        });
        rlRentalOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("msg", "1");
                intent.setClass(getActivity(), HireMeOrderActivity.class);
                startActivity(intent);
                jiantou6.setBackgroundResource(R.mipmap.img_next);
                dian6 = 0;
                sendMess();
            }
        });
        rlSetUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("msg", "1");
                intent.setClass(getActivity(), SetUpActivity.class);
                startActivity(intent);
                jiantou7.setBackgroundResource(R.mipmap.img_next);
                dian7 = 0;
                sendMess();
            }

        });



    }

    private void sendMess() {
        // Broadcasts only when every flag is 0; for example, if dian3 and dian5 are 1, a wallet
        // tap clears dian3 but sends nothing until the lessor order row clears dian5.
        if (dian1 == 0 && dian2 == 0 && dian3 == 0 && dian4 == 0 && dian5 == 0 && dian6 == 0 && dian7 == 0) {
            Intent intents = new Intent();
            intents.setAction("OrderReaders");
            // The extra key is LoginActivity, the same key this fragment's receiver reads, but the
            // "OrderReaders" action is not in its filter.
            intents.putExtra("LoginActivity", "OrderRead");
            getActivity().sendBroadcast(intents);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here matches the registration in ini; after this, ButterKnife.unbind
        // clears the bound fields, and onResponse checks for that.
        getActivity().unregisterReceiver(mBroadcastReceiver);
        ButterKnife.unbind(this);
    }

    private void initData() {
        //封装p
        Map bMap = new HashMap();
        bMap.put("user_id", user_id);
        //封装a
        Map aMap = new HashMap();
        aMap.put("c", "Users");
        aMap.put("m", "index");
        aMap.put("p", bMap);
        Gson gson = new Gson();
        String toJson = gson.toJson(aMap);
        Log.e(TAG, "initData: " + toJson);

        // The JSON string goes to Rsa.encryptByPublic, and its result is sent as the whole POST
        // body with a JSON media type.
        String str = Rsa.encryptByPublic(toJson);
        Log.e(TAG, "initData——str: " + str);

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
        super.onResume();
        // The start here and the end in onPause bracket each visible period of the page under the
        // TAG name.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    public class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e) {

        }

        @Override
        public void onResponse(String response) {
            Log.e(TAG, "onResponse: " + response);
            // ButterKnife.unbind clears the bound fields, so a null field here means the reply
            // came after onDestroyView, and the method returns without touching any view.
            if (ivVipTag == null) {//页面已销毁
                return;
            }
            JSONObject dataJson = null;
            try {
                dataJson = new JSONObject(response);

                // Each of code, msg and data must be present, because JSONObject.get throws
                // JSONException for a missing key; the catch below then logs it and leaves every
                // field unchanged.
                String success = dataJson.get("code").toString();
                dataJson.get("msg").toString();
                String data = dataJson.get("data").toString();
                // Any code other than "0" shows the data value as a toast; for example, a reply
                // with code 1 shows its data text and keeps the old profile.
                if (!success.equals("0")) {
                    Toast.makeText(getActivity(), data, Toast.LENGTH_SHORT).show();
                } else {
                    Gson gson = new Gson();
                    // The same response text is parsed again with Gson into MeFragmentInfo; only
                    // status 1 fills the profile, and any other status leaves the fields as they
                    // were.
                    bean = gson.fromJson(response, MeFragmentInfo.class);
                    int status = bean.getData().getStatus();
                    if (status == 1) {
                        // The msg list must hold at least one entry; only the first one is used.
                        msgEntity = bean.getData().getMsg().get(0);
                        // Name and age are trimmed, but sex is not, so the handler's comparison
                        // needs the exact gender text.
                        username = msgEntity.getUsername().toString().trim();
                        age = msgEntity.getAge().toString().trim();
                        sex = msgEntity.getSex().toString();
                        headUrl = msgEntity.getHead_img().toString();

                        // The vip tag is set here directly, not through the handler; 1 shows the
                        // vip icon and any other value shows the non-vip icon.
                        int is_vip = msgEntity.getIs_vip();
                        if (is_vip == 1) {
                            ivVipTag.setImageResource(R.mipmap.chongvip);
                        } else {
                            ivVipTag.setImageResource(R.mipmap.novip);
                        }

                        Message mess = new Message();
                        mess.what = UPDATE;
                        // UPDATE goes into the handler's queue, so the text and the row listeners
                        // are painted after this message is handled, not within this call.
                        mHandler.sendMessage(mess);
                        // A head_img of "0" means there is no picture, so the bundled head image
                        // is shown; any other value is loaded by Glide as a URL, center-cropped
                        // with a fade.
                        if (!headUrl.equals("0")) {

                            Glide.with(getActivity())
                                    .load(headUrl)
                                    .centerCrop()
                                    .crossFade()
                                    .into(iv_portrait);
                        }else {
                            iv_portrait.setImageResource(R.mipmap.head);
                        }

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    public class MyBroadcastReceiver extends BroadcastReceiver {

        @Override

        public void onReceive(Context context, Intent intent) {

            // The LoginActivity extra chooses the branch; an intent without it returns here
            // whatever its action.
            String LoginA = intent.getStringExtra("LoginActivity");
            if (LoginA == null) {
                return;
            }

            // After login the saved values are read again; only when the flag is true are the
            // portrait reset, the profile reloaded and the data panel shown, without the network
            // check that ini makes.
            if (LoginA.equals("login")) {

                pref = getActivity().getSharedPreferences("PrivateData", Context.MODE_PRIVATE);
                user_id = pref.getString("user_id", "");
                boolean logTAG = pref.getBoolean("logTAG", false);
                Log.e(TAG, "woshi,logTAG:" + logTAG);
                if (logTAG) {
                    iv_portrait.setImageResource(R.mipmap.head);
                    initData();

                    llLogin.setVisibility(View.GONE);
                    llData.setVisibility(View.VISIBLE);
                    System.out.println("woshiwozoule :");
                }

            } else if (LoginA.equals("personal")) {

                // After profile edits and vip changes, the whole profile is fetched again rather
                // than patched in place.
                initData();

            } else if (LoginA.equals("vip")) {

                initData();

            } else if (LoginA.equals("SetUp")) {
                // Logging out and changing the password both show the login panel; the loaded
                // fields are left in memory.
                llLogin.setVisibility(View.VISIBLE);
                llData.setVisibility(View.GONE);
            } else if (LoginA.equals("changpass")) {
                llLogin.setVisibility(View.VISIBLE);
                llData.setVisibility(View.GONE);
            } else if (LoginA.equals("personalData")) {
                // Shows the data panel and resets the portrait without starting a new request.
                llLogin.setVisibility(View.GONE);
                llData.setVisibility(View.VISIBLE);
                pref = getActivity().getSharedPreferences("PrivateData", Context.MODE_PRIVATE);
                user_id = pref.getString("user_id", "");
                boolean logTAG = pref.getBoolean("logTAG", false);
                Log.e(TAG, "woshi,logTAG:" + logTAG);
                if (logTAG) {
                    iv_portrait.setImageResource(R.mipmap.head);
                }

            } else if (LoginA.equals("hireSelfFore")) {
                // Same steps as the login branch: read the saved values again, then reload and
                // show the data panel when the flag is true.
                pref = getActivity().getSharedPreferences("PrivateData", Context.MODE_PRIVATE);
                user_id = pref.getString("user_id", "");
                boolean logTAG = pref.getBoolean("logTAG", false);
                Log.e(TAG, "woshi,logTAG:" + logTAG);
                if (logTAG) {
                    iv_portrait.setImageResource(R.mipmap.head);
                    initData();

                    llLogin.setVisibility(View.GONE);
                    llData.setVisibility(View.VISIBLE);
                    System.out.println("woshiwozoule :");
                }

            } else if (LoginA.equals("jpush")) {

                Log.e(TAG, "我接收到了jpush的广播");

                String strExtras = intent.getStringExtra("StrExtras");
                Log.e(TAG, "我接收到了jpush的广播strExtras:" + strExtras);
                Gson gson = new Gson();
                jpushInfo jpushInfo = null;
                try {
                    // A null or malformed payload leaves jpushInfo null, and the method returns
                    // below; a syntax error is also logged.
                    jpushInfo = gson.fromJson(strExtras, jpushInfo.class);
                } catch (JsonSyntaxException e) {
                    Log.e(TAG, "StrExtras: " + e.getMessage());
                }
                if (jpushInfo == null) {
                    return;
                }
                String message = jpushInfo.getMessage();
                String type = jpushInfo.getType();

                Log.e(TAG, "我是message：" + message);
                Log.e(TAG, "我是type：" + type);

                // Only type "4" is handled, and messages "1" to "6" mark the portrait, identity,
                // wallet, collection, lessor order and rental order rows; for example, message "5"
                // sets a red dot on jiantou5 and sets dian5 to 1 until rlLessorOrder is tapped.
                if ("4".equals(type) && message != null) {
                    if (message.equals("1")) {
                        jiantou1.setBackgroundResource(R.mipmap.hongdian);
                        dian1 = 1;
                    } else if (message.equals("2")) {
                        jiantou2.setBackgroundResource(R.mipmap.hongdian);
                        dian2 = 1;
                    } else if (message.equals("3")) {
                        jiantou3.setBackgroundResource(R.mipmap.hongdian);
                        dian3 = 1;
                    } else if (message.equals("4")) {
                        jiantou4.setBackgroundResource(R.mipmap.hongdian);
                        dian4 = 1;
                    } else if (message.equals("5")) {
                        jiantou5.setBackgroundResource(R.mipmap.hongdian);
                        dian5 = 1;
                    } else if (message.equals("6")) {
                        jiantou6.setBackgroundResource(R.mipmap.hongdian);
                        dian6 = 1;
                    }
                }
            }

        }
    }

}
