/*
 * Shows a screen with a back button, a title and three tabs, each tab backed by a fragment in a
 * ViewPager. onCreate inflates the layout and binds the views, then initView wires the back
 * button, the pager and the title. The inner adapter creates one fragment per position and
 * supplies the tab labels that TabLayout reads. onResume and onPause report the screen's
 * visibility to the analytics agent.
 */
package com.telralix.hireme.activity.me;

import android.content.Context;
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

import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.telralix.hireme.R;
import com.telralix.hireme.base.BaseActivity;
import com.telralix.hireme.fragment.CompleteHireMeFragment;
import com.telralix.hireme.fragment.ConfirmHirMeFragment;
import com.telralix.hireme.fragment.DateHireMeFragment;
import com.umeng.analytics.MobclickAgent;

public class HireMeOrderActivity extends BaseActivity {

    @Bind(R.id.ib_return)
    ImageButton ibReturn;
    @Bind(R.id.title_center)
    TextView titleCenter;
    @Bind(R.id.title_right)
    TextView titleRight;
    @Bind(R.id.mTabLayout)
    TabLayout mTabLayout;
    @Bind(R.id.mViewPager)
    ViewPager mViewPager;
    private GoogleApiClient client;
    private SimpleFragmentPagerAdapter pagerAdapter;
    private final String TAG = "HireMeOrderActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hireorder_activity);
        // This must run after setContentView and before initView, or the @Bind fields are still
        // null and initView throws a NullPointerException.
        ButterKnife.bind(this);
        initView();
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    private void initView() {
        ibReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        pagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), HireMeOrderActivity.this);
        mViewPager.setAdapter(pagerAdapter);
        // setupWithViewPager builds one tab per page from the adapter's getCount and getPageTitle,
        // so the adapter has to be set on the pager first.
        mTabLayout.setupWithViewPager(mViewPager);
        // MODE_FIXED gives the three tabs equal widths, with no horizontal scrolling.
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        titleCenter.setText("谁租了我");
    }

    /**
     * FragmentPagerAdapter calls getItem only when the FragmentManager holds no fragment for a
     * position, so each fragment created here is reused when the user returns to its tab.
     */
    class SimpleFragmentPagerAdapter extends FragmentPagerAdapter {
        private String tabTitles[] = new String[]{"待同意", "待见面", "已完成"};
        private Context context;
        /**
         * PAGE_COUNT must match the length of tabTitles and the branches in getItem. A count of 4
         * would make getPageTitle(3) throw ArrayIndexOutOfBoundsException.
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
         * Position 0 gives ConfirmHirMeFragment, 1 gives DateHireMeFragment and 2 gives
         * CompleteHireMeFragment. Any other position leaves fragment null, but getCount keeps the
         * pager within 0 to 2.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            if (position == 0) {
                Log.e(TAG, "我是待同意");
                fragment = new ConfirmHirMeFragment();
            } else if (position == 1) {
                Log.e(TAG, "我是待约会");
                fragment = new DateHireMeFragment();
            } else if (position == 2) {
                Log.e(TAG, "我是已完成");
                fragment = new CompleteHireMeFragment();
            }
            return fragment;
        }
    }

    @Override
    public void onResume() {
        // Each onResume is paired with the onPause below it, so the agent can measure how long the
        // screen is shown.
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();
    }
}
