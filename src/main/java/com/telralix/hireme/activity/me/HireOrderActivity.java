/*
 * Shows the same three-tab order layout (hireorder_activity) as HireMeOrderActivity, with its own
 * title and its own set of fragments. onCreate binds the views and calls initView, which connects
 * the back button to finish and attaches the pager adapter to the ViewPager and the TabLayout. The
 * inner receiver class parses push data carried in a broadcast intent. onResume and onPause report
 * the screen to the analytics agent.
 */
package com.telralix.hireme.activity.me;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.telralix.hireme.R;
import com.telralix.hireme.base.BaseActivity;
import com.telralix.hireme.bean.jpushInfo;
import com.telralix.hireme.fragment.CompleteFragment;
import com.telralix.hireme.fragment.ConfirmFragment;
import com.telralix.hireme.fragment.DateFragment;
import com.umeng.analytics.MobclickAgent;

public class HireOrderActivity extends BaseActivity {

    @Bind(R.id.ib_return)
    ImageButton ibReturn;
    @Bind(R.id.mTabLayout)
    TabLayout mTabLayout;
    @Bind(R.id.title_right)
    TextView titleRight;
    @Bind(R.id.title_center)
    TextView titleCenter;
    @Bind(R.id.mViewPager)
    ViewPager mViewPager;
    private SimpleFragmentPagerAdapter pagerAdapter;
    private final String TAG = "HireOrderActivity";
    private BroadcastReceiver mBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hireorder_activity);
        // Binding must happen before initView, because initView dereferences every bound field.
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {
        ibReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        pagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), HireOrderActivity.this);
        mViewPager.setAdapter(pagerAdapter);
        // The tabs are generated from the adapter's page titles, which is why the adapter is set
        // on mViewPager in the line above.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        titleCenter.setText("我租了谁");
    }

    /**
     * onReceive only goes further when the intent's LoginActivity extra equals "jpush". It then
     * parses the StrExtras extra as JSON into a jpushInfo and reads its message and type.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String string = intent.getStringExtra("LoginActivity");
            // The LoginActivity extra has to be present, because equals is called on it directly.
            if (string.equals("jpush")) {
                String strExtras = intent.getStringExtra("StrExtras");
                Gson gson = new Gson();
                // Gson maps the JSON keys onto jpushInfo's fields by name. A null StrExtras makes
                // fromJson return null, and the getter call on the next line then fails.
                jpushInfo jpush = gson.fromJson(strExtras, jpushInfo.class);
                String message = jpush.getMessage();
                String type = jpush.getType();
            }
        }
    }

    class SimpleFragmentPagerAdapter extends FragmentPagerAdapter {
        private String tabTitles[] = new String[]{"待确认", "待见面", "已完成"};
        private Context context;
        /**
         * The page count has to agree with the three entries in tabTitles, because getPageTitle
         * indexes that array without a bounds check.
         */
        final int PAGE_COUNT = 3;

        public SimpleFragmentPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            this.context = context;
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Generate title based on item position
            return tabTitles[position];
        }

        /**
         * Unlike HireMeOrderActivity, the last branch is a plain else. Position 2, or any position
         * above 1, yields CompleteFragment, so this method never returns null.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            if (position == 0) {
                Log.e(TAG, "我是待确认");
                fragment = new ConfirmFragment();
            } else if (position == 1) {
                Log.e(TAG, "我是待约会");
                fragment = new DateFragment();
            } else {
                Log.e(TAG, "我是已完成");
                fragment = new CompleteFragment();
            }
            return fragment;
        }
    }

    @Override
    public void onResume() {
        // The analytics session for this activity opens here and closes in onPause.
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();
    }
}
