/*
 * Shows the About Us screen: a title, a back button that closes the screen, and the app name
 * followed by the installed version name. onCreate sets the layout, binds the views and then fills
 * them. The resume and pause hooks report the page to Umeng analytics.
 */
package com.telralix.hireme.activity.me;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telralix.hireme.R;
import com.telralix.hireme.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * Description:关于我们
 */
public class AboutUsActivity extends BaseActivity {

    @Bind(R.id.ib_return)
    ImageButton ibReturn;
    @Bind(R.id.title_center)
    TextView titleCenter;
    @Bind(R.id.title_right)
    TextView titleRight;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_yer)
    TextView tvYer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us_activity);
        // Binding must follow setContentView, otherwise the lookups by id find nothing.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        titleCenter.setText("关于我们");
        ibReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String versionName = getVersion();
        // If getVersion returned null, string concatenation appends the word null to the label.
        tvName.setText("来租我吧 "+versionName);
    }

    // 友盟统计分析
    @Override
    public void onResume() {
        // Page start is reported before the session resume; onPause mirrors this, with page end
        // before the session pause.
        MobclickAgent.onPageStart("AboutUsActivity");
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd("AboutUsActivity");
        MobclickAgent.onPause(this);
        super.onPause();
    }

    /**
     * 获取版本名称
     */
    public String getVersion() {
        String versionName = null;
        try {
            // --- get the package info ---
            PackageManager pm = getPackageManager();
            // Flags 0 request only the basic package info for this app; a failed lookup leaves
            // versionName null, and null is returned.
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            versionName= pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

}
