/*
 * Hosts four tab fragments behind a RadioGroup and picks the opening tab from the launching
 * intent. When the stored login flag is set, it connects to RongIM with the saved token. Fragments
 * are added on first selection under fixed tags and are afterwards only hidden or shown, and
 * lookups by tag in onCreate reuse any the FragmentManager restored. A broadcast receiver
 * reconnects after login or data entry, and it shows or clears a badge on the last tab in response
 * to push and read notices.
 */
package com.telralix.hireme.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.telralix.hireme.R;
import com.telralix.hireme.base.BaseActivity;
import com.telralix.hireme.bean.jpushInfo;
import com.telralix.hireme.fragment.HireFragment;
import com.telralix.hireme.fragment.HireMeFragment;
import com.telralix.hireme.fragment.MeFragment;
import com.telralix.hireme.fragment.NewsFragment;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 * 主页面: 雇佣 / 出租自己 / 消息 / 我 四个标签
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    private final String TAG = "MainActivity";
    /**
     * Index i means the same tab in TAGS, fragments, buttons, newFragment and tabOf, so all five
     * must stay in this order.
     */
    private static final String[] TAGS = {"hire", "hireme", "news", "me"};
    private static final int CHECKED = 0xFFFF5A5F;
    private static final int NORMAL = 0xFF888888;

    @Bind(R.id.rg_tab)
    RadioGroup rgTab;
    @Bind(R.id.rb_hire)
    RadioButton rbHire;
    @Bind(R.id.rb_hireme)
    RadioButton rbHireme;
    @Bind(R.id.rb_news)
    RadioButton rbNews;
    @Bind(R.id.rb_me)
    RadioButton rbMe;

    private Fragment[] fragments = new Fragment[4];
    private RadioButton[] buttons;
    /**
     * -1 matches no tab, so the first check always runs a transaction, even for tab 0.
     */
    private int current = -1;
    private BroadcastReceiver mBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        ButterKnife.bind(this);
        buttons = new RadioButton[]{rbHire, rbHireme, rbNews, rbMe};
        // 已登录则先连接融云, 成功后写入 Roundtoken / RoundBoolean
        connectRong();
        mBroadcastReceiver = new MyBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("LoginActivity");
        intentFilter.addAction("PersonalData");
        intentFilter.addAction("JPushReceiver");
        intentFilter.addAction("OrderReaders");
        // Unregistered in onDestroy. The receiver acts on the LoginActivity extra, not on which of
        // these actions arrived.
        registerReceiver(mBroadcastReceiver, intentFilter);

        // 每个 Fragment 第一次选中时添加, 之后只切换显示, 保留各自的 View 和广播
        FragmentManager fm = getSupportFragmentManager();
        for (int i = 0; i < 4; i++) {
            // This stays null for tabs never added; after recreation it finds the restored
            // instance, so a second copy is not added.
            fragments[i] = fm.findFragmentByTag(TAGS[i]);
        }
        // The listener is set before the initial setChecked so that the check fires
        // onCheckedChanged and shows the first fragment.
        rgTab.setOnCheckedChangeListener(this);
        buttons[tabOf(getIntent())].setChecked(true);
    }

    private Fragment newFragment(int i) {
        switch (i) {
            case 0:
                return new HireFragment();
            case 1:
                return new HireMeFragment();
            case 2:
                return new NewsFragment();
            default:
                return new MeFragment();
        }
    }

    /**
     * 融云通知 (rong://) 进入消息; 发布完出租信息 (HireSelfFore) 回到"出租自己", 否则按 tag 选择, 默认雇佣
     */
    private int tabOf(Intent intent) {
        // Checked first, so a rong-scheme data URI wins over the action and the extras.
        if (intent.getData() != null && "rong".equals(intent.getData().getScheme())) {
            return 2;
        }
        if ("HireSelfFore".equals(intent.getAction())
                || "hireSelfFore".equals(intent.getStringExtra("LoginActivity"))) {
            return 1;
        }
        String tag = intent.getStringExtra("tag");
        // The regex allows one digit from 0 to 3, so parseInt cannot throw and the index fits
        // buttons; "5", "12" or "" give 0.
        if (tag != null && tag.matches("[0-3]")) {
            return Integer.parseInt(tag);
        }
        return 0;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // If this tab is already checked, setChecked raises no change event and nothing is
        // switched.
        buttons[tabOf(intent)].setChecked(true);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // index stays 0 if no button has checkedId.
        int index = 0;
        for (int i = 0; i < 4; i++) {
            if (buttons[i].getId() == checkedId) {
                index = i;
            }
            // Every button is recoloured, so the one just left goes back to NORMAL.
            buttons[i].setTextColor(buttons[i].getId() == checkedId ? CHECKED : NORMAL);
        }
        if (index == current) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Hides every other existing fragment, not only current.
        for (int i = 0; i < 4; i++) {
            if (i != index && fragments[i] != null) {
                ft.hide(fragments[i]);
            }
        }
        if (fragments[index] == null) {
            fragments[index] = newFragment(index);
            // The tag given here is what findFragmentByTag in onCreate looks for.
            ft.add(R.id.main_content, fragments[index], TAGS[index]);
        } else {
            ft.show(fragments[index]);
            // The refresh broadcast goes out only when an existing tab-1 fragment is shown again,
            // not when it is first added.
            if (index == 1) {
                // 回到"出租自己"时刷新我的出租信息
                Intent intents = new Intent();
                intents.setAction("MainActivity");
                intents.putExtra("LoginActivity", "MAIN");
                sendBroadcast(intents);
            }
        }
        ft.commit();
        current = index;
    }

    /**
     * 用登录时保存的融云 token (Name_ry) 连接融云
     */
    private void connectRong() {
        // logTAG is set true by PersonalDataTwoActivity after registration; without it no
        // connection is tried.
        final SharedPreferences pref = getSharedPreferences("PrivateData", Context.MODE_PRIVATE);
        if (!pref.getBoolean("logTAG", false)) {
            return;
        }
        final String token = pref.getString("Name_ry", "");
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                Log.e(TAG, "融云 token 错误");
            }

            @Override
            public void onSuccess(String userId) {
                SharedPreferences.Editor editor = pref.edit();
                // These values are saved only on success, together with a MainActivity broadcast
                // carrying Roundtoken; this activity's own filter does not list that action.
                editor.putString("Roundtoken", token);
                editor.putBoolean("RoundBoolean", true);
                editor.commit();
                Intent intents = new Intent();
                intents.setAction("MainActivity");
                intents.putExtra("LoginActivity", "Roundtoken");
                sendBroadcast(intents);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.e(TAG, "融云连接失败: " + errorCode);
            }
        });
    }

    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String LoginA = intent.getStringExtra("LoginActivity");
            // personalData is sent by PersonalDataTwoActivity after it stores a new Name_ry, so
            // reconnecting picks up that token.
            if ("login".equals(LoginA) || "personalData".equals(LoginA)) {
                connectRong();
            } else if ("jpush".equals(LoginA)) {
                // 订单消息 (type 4): "我"上显示红点, 直到"我"里的消息都读过 (OrderRead)
                jpushInfo info = null;
                try {
                    // A malformed extra is logged and leaves info null, so no badge is shown.
                    info = new Gson().fromJson(intent.getStringExtra("StrExtras"), jpushInfo.class);
                } catch (JsonSyntaxException e) {
                    Log.e(TAG, "StrExtras: " + e.getMessage());
                }
                // The type is compared as the string "4".
                if (info != null && "4".equals(info.getType()) && info.getMessage() != null) {
                    rbMe.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.hongdian, 0);
                }
            } else if ("OrderRead".equals(LoginA)) {
                // All-zero ids remove every compound drawable, which clears the badge.
                rbMe.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate.
        unregisterReceiver(mBroadcastReceiver);
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();
    }
}
