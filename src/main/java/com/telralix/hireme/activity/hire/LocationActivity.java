/*
 * Lets the user pick a city from a fixed list or type one in. Both paths end in back(), which
 * returns the name as the text extra and closes the screen.
 */
package com.telralix.hireme.activity.hire;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telralix.hireme.R;
import com.telralix.hireme.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 选择城市, 结果 1001 + "text" 返回给 HireFragment
 */
public class LocationActivity extends BaseActivity {
    private final String TAG = "LocationActivity";
    /**
     * ListView positions index this array directly, so its order is the displayed order.
     */
    private static final String[] CITYS = {
            "北京", "上海", "广州", "深圳", "天津", "重庆", "杭州", "南京",
            "苏州", "武汉", "成都", "西安", "长沙", "郑州", "青岛", "沈阳",
            "大连", "厦门", "福州", "济南", "合肥", "昆明"};

    @Bind(R.id.ib_return)
    TextView ibReturn;
    @Bind(R.id.title_center)
    TextView titleCenter;
    @Bind(R.id.title_right)
    TextView titleRight;
    @Bind(R.id.et_city)
    EditText etCity;
    @Bind(R.id.bt_confirm)
    Button btConfirm;
    @Bind(R.id.lv_city)
    ListView lvCity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.location_activity);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        titleCenter.setText("选择城市");
        ibReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lvCity.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, CITYS));
        lvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked row's name is returned as it is, with no suffix trimming.
                back(CITYS[position]);
            }
        });
        btConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first keeps surrounding spaces from defeating the suffix check or the
                // empty check.
                String city = etCity.getText().toString().trim();
                // 与定位一致, 去掉末尾的"市"
                if (city.length() > 1 && city.endsWith("市")) {
                    // Example: 杭州市 becomes 杭州; the length test keeps a lone 市 unchanged.
                    city = city.substring(0, city.length() - 1);
                }
                // Blank input, once trimmed, only shows a toast and keeps the screen open.
                if (city.equals("")) {
                    Toast.makeText(LocationActivity.this, "请输入城市", Toast.LENGTH_SHORT).show();
                } else {
                    back(city);
                }
            }
        });
    }

    private void back(String city) {
        Intent data = new Intent();
        data.putExtra("text", city);
        // The result code is 1001, not RESULT_OK, so the caller must test for 1001.
        setResult(1001, data);
        finish();
    }

    @Override
    public void onResume() {
        // Page and session tracking here pair with the end and pause calls in onPause.
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
        super.onPause();
    }
}
