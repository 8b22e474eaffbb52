/*
 * Shows a pull-to-refresh list of jobbers for a city and lets the user sort, filter, change city,
 * open details and like rows. Every list query builds one map from shared filter fields,
 * serializes it with Gson, Base64-encodes it and sends it as p with c=Jobbers and m=listJobbers.
 * First-page replies replace newsList and the adapter; load-more replies are appended. Location
 * and filter screens return through onActivityResult, which posts to MyHandler to reload. A Baidu
 * location fix and several broadcasts update the city and user fields, and upLoctation reports the
 * city RSA-encrypted.
 */
package com.telralix.hireme.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.telralix.hireme.R;
import com.telralix.hireme.activity.hire.HireDetailsActivity;
import com.telralix.hireme.activity.hire.LocationActivity;
import com.telralix.hireme.activity.hire.ScreenActivity;
import com.telralix.hireme.activity.hire.SerchActivity;
import com.telralix.hireme.activity.login.LogInActivity;
import com.telralix.hireme.adapter.AbstractSpinerAdapter;
import com.telralix.hireme.adapter.CustemSpinerAdapter;
import com.telralix.hireme.base.HttpHelper;
import com.telralix.hireme.base.Rsa;
import com.telralix.hireme.bean.CustemObject;
import com.telralix.hireme.bean.HireFragmentInfo;
import com.telralix.hireme.bean.ResponseInfo;
import com.telralix.hireme.utils.DeviceUtil;
import com.telralix.hireme.view.MaterialDialog;
import com.telralix.hireme.widget.RefreshListView;
import com.telralix.hireme.widget.SpinerPopWindow;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类名：主页(雇佣)
 *
 */
public class HireFragment extends Fragment implements RefreshListView.OnRefreshListener, View.OnClickListener {

    /**
     * Bound by ButterKnife in onCreateView and nulled in onDestroyView. The list callbacks test
     * lvList for null so they drop replies that arrive after the view is gone.
     */
    @Bind(R.id.tv_location)
    TextView tvLocation;
    @Bind(R.id.ib_location)
    ImageView ibLocation;
    @Bind(R.id.ll_location)
    LinearLayout llLocation;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.ib_serch)
    ImageButton ibSerch;
    @Bind(R.id.ib_screen)
    ImageView ibScreen;
    @Bind(R.id.tv_screen)
    TextView tvScreen;
    @Bind(R.id.ll_screen)
    LinearLayout llScreen;
    @Bind(R.id.tv_value)
    TextView tvValue;
    @Bind(R.id.bt_dropdown)
    ImageView btDropdown;
    @Bind(R.id.ll_dropdown)
    LinearLayout llDropdown;
    @Bind(R.id.lv_list)
    RefreshListView lvList;

    private static final String TAG = "HireFragment";
    /**
     * Registered in init together with four other actions. MyBroadcastReceiver ignores which
     * action arrived and dispatches on the LoginActivity extra instead.
     */
    public static final String BROADCAST_ACTION = "com.HireMeDataActivity";
    private static final int LOAD_DISPLAY_TIME = 2000;
    /**
     * Rows backing NewsAdapter. Set from each first-page reply, grown by load-more, and null until
     * the first successful reply arrives.
     */
    private List<HireFragmentInfo.DataEntity.RetDataEntity> newsList;
    private List<CustemObject> nameList = new ArrayList<>();
    private NewsAdapter newsAdapter;
    /**
     * The same view as lvList, looked up again by id in init. Refresh state, focus and the adapter
     * are all driven through this reference.
     */
    private RefreshListView mListView;
    private TextView tv_location;
    /**
     * Last first-page reply. The row click handlers take the detail they pass on from its data
     * list, by position.
     */
    private HireFragmentInfo bean;
    private SharedPreferences pref;
    private List list;
    private MaterialDialog mMaterialDialog;
    /**
     * Overwritten with the id of each row that getView binds, so it holds whichever row was bound
     * last.
     */
    private String id;
    private String imageCachePath = "imageloader/Cache";
    private String user_id;
    private String jobber_id;
    private String job_id;
    private String location;

    /**
     * City from the latest location fix, with its last character cut off. It stays null until a
     * fix with a city arrives, and upLoctation leaves city out while it is null.
     */
    private String currentCity = null;
    private String provinc;
    private String sex1;
    private MyHandler myHandler;
    private LocationClient mLocationClient;
    private MyLocationListener mMyLocationListener;

    private int zambia = 1;
    /**
     * Comes with each first-page reply. It is sent back as rand on load-more and subtracted from
     * total to detect the end of the list.
     */
    private int clientRand;
    private int total;
    private int status;
    /**
     * Filter codes set from the ScreenActivity result. A code of 0 leaves the key out of the
     * query, except sex: there, 0 sends the code opposite the user's own sex1.
     */
    private int sex = 0;
    private int age = 0;
    private int height = 0;
    private int income = 0;
    private int orderby = 0;
    /**
     * Load-more page counter, sent as start. Every first-page query resets it to 0, and
     * onLoadingMore increments it before requesting.
     */
    private int number = 0;
    private int number_paixu = 0;
    private int number_shaixuan = 0;

    /**
     * Like state per row position (true while checked) and the like-count text shown per position.
     * NewsAdapter's constructor rebuilds both and NewStringCallback extends them, so keys 0 to
     * newsList.size()-1 must exist before getView reads them.
     */
    public HashMap<Integer, Boolean> isSelected;
    public HashMap<Integer, String> isSelect;
    private BroadcastReceiver mBroadcastReceiver;

    /**
     * Checked-state strings handed back by ScreenActivity and passed to it again on the next open
     * so it can restore its selection. They are null until the first result and are sent as "0"
     * then; all four being "0" shows the filter as inactive.
     */
    private String rgGenderChecked = null;
    private String rg_agesChecked = null;
    private String rg_heightsChecked = null;
    private String rg_incomesChecked = null;

    /**
     * Label text of each chosen filter option. onActivityResult maps these to the numeric codes,
     * and they are passed back to ScreenActivity only once set.
     */
    private String rg_genders = null;
    private String rg_ages = null;
    private String rg_heights = null;
    private String rg_incomes = null;

    //筛选
    private LinearLayout mBtnDropDown;
    //筛选适配器
    private AbstractSpinerAdapter mAdapter;
    // 筛选弹窗
    private SpinerPopWindow mSpinerPopWindow;
    // 筛选布局
    private TextView mTView;
    /**
     * Recreated on every onActivityResult and sent to myHandler only when one of the two result
     * codes matches.
     */
    private Bundle mB;
    private Message mMsg;
    private TextView tv_default;
    private TextView tv_popularity_g;
    private TextView tv_popularity_d;
    private TextView tv_hourly_g;
    private TextView tv_hourly_d;


    /**
     * ButterKnife.bind runs before init, so the bound fields read by the location listener and the
     * search button are set before anything can use them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hire_fragment, container, false);
        ButterKnife.bind(this, view);
        init(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void init(View view) {
        // This one dialog instance is reused by both dialogs and dialoglocation.
        mMaterialDialog = new MaterialDialog(getActivity());
        // user_id, location and sex are read once here; MyBroadcastReceiver rereads them when told
        // to. An empty user_id means logged out.
        pref = getActivity().getSharedPreferences("PrivateData", Context.MODE_PRIVATE);
        user_id = pref.getString("user_id", "");
        location = pref.getString("location", "");
        sex1 = pref.getString("sex", "");
        mBroadcastReceiver = new MyBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BROADCAST_ACTION);
        intentFilter.addAction("LoginActivity");
        intentFilter.addAction("SetUpActivity");
        intentFilter.addAction("PersonalData");
        intentFilter.addAction("HireSelfFore");
        // Registered on the activity once per created view and unregistered in onDestroyView, so
        // the pair stays balanced across view recreation.
        getActivity().registerReceiver(mBroadcastReceiver, intentFilter);
        mListView = (RefreshListView) view.findViewById(R.id.lv_list);
        mListView.setEnabledPullDownRefresh(true);
        mListView.setEnabledLoadMoreRefresh(true);
        mListView.setOnRefreshListener(this);
        myHandler = new MyHandler();
        setupViews(view);
        initView(view);
        // initData runs before the location client starts, so the first list uses the stored city
        // or the default while the fix is pending; the list must already be set up for the reply.
        initData();
        mLocationClient = new LocationClient(getActivity());
        mMyLocationListener = new MyLocationListener();
        mLocationClient.registerLocationListener(mMyLocationListener);
        InitLocation();
        // Starting the client leads to MyLocationListener, which stops the client again after its
        // first callback.
        mLocationClient.start();
    }

    /**
     * Created in init on the main thread, so its messages are handled on the main looper after
     * onActivityResult returns. Both tags, filter and location, lead to a first-page reload that
     * sees the fields already updated.
     */
    class MyHandler extends Handler {

        public MyHandler() {
        }

        public MyHandler(Looper L) {
            super(L);
        }

        // 子类必须重写此方法,接收数据
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 此处可以更新UI
            String tag = msg.getData().getString("tag");
            if (tag.equals("筛选")) {
                initData();
                Log.d(TAG, "wo 我走了");

            }else if (tag.equals("定位")){
                initData();

            }

        }
    }

    /**
     * Sends the user's city and province to the Location sync endpoint as
     * {"c":"Location","m":"sync","p":{...}}. p gets user_id only when logged in, and city or
     * province only when known. For example, user "7" with a city but no province gives
     * p={"user_id":"7","city":...}, and an empty user_id sends an empty p. The JSON is
     * RSA-encrypted with the public key and posted as the raw body; MySCallback only logs the
     * reply.
     */
    private void upLoctation() {
        Log.e(TAG, "我是userid:"+user_id);
        Map<String, Object> bMap = new HashMap<String, Object>();
        if (!"".equals(user_id)) {
            bMap.put("user_id", user_id);
            if (currentCity!=null) {
                bMap.put("city", currentCity);
            }
            if (provinc!=null) {
                bMap.put("province", provinc);
            }
        }
        Map<String, Object> aMap = new HashMap<String, Object>();
        aMap.put("c", "Location");
        aMap.put("m", "sync");
        aMap.put("p", bMap);
        Gson gson = new Gson();
        String toJson = gson.toJson(aMap);
        Log.e(TAG, "initData: " + toJson);
        String str = Rsa.encryptByPublic(toJson);
        Log.e(TAG, "initData——str: " + str);
        OkHttpUtils.postString()
                .url(HttpHelper.SERVER_URL)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(str).build().execute(new MySCallback());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * mTView shows the current sort label, which showSpinWindow compares against to highlight the
     * active option. The spinner adapter starts from the empty nameList.
     */
    private void setupViews(View view) {
        mTView = (TextView) view.findViewById(R.id.tv_value);
        mBtnDropDown = (LinearLayout) view.findViewById(R.id.ll_dropdown);
        mBtnDropDown.setOnClickListener(this);
        mAdapter = new CustemSpinerAdapter(getActivity());
        mAdapter.refreshData(nameList, 0);
    }

    /**
     * Only ll_dropdown is given this listener, in setupViews.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_dropdown:
                showSpinWindow();
                break;
        }
    }

    /**
     * Resets the activity window alpha to fully opaque. It runs both from each option click and
     * from the popup's dismiss listener.
     */
    private void closePopupWindow() {
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.alpha = 1f;
        getActivity().getWindow().setAttributes(params);
    }

    /**
     * Builds a new popup on every open, so colors set here never carry over. Making it focusable
     * and giving it a background drawable lets a touch outside or back dismiss it.
     */
    private void showSpinWindow() {
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.spiner_window_layout, null);
        final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);
        window.setBackgroundDrawable(new BitmapDrawable());

        // The popup is placed 12dp right and 120dp up. With Gravity.CENTER the offsets are
        // measured from the window center; the bt_dropdown view only supplies the window to attach
        // to.
        int xoff = DeviceUtil.dp2px(getActivity(), 12f);
        int yoff = DeviceUtil.dp2px(getActivity(), -120f);

        window.showAtLocation((View) getActivity().findViewById(R.id.bt_dropdown), Gravity.CENTER, xoff, yoff);
        tv_default = (TextView) view.findViewById(R.id.tv_default);
        tv_popularity_g = (TextView) view.findViewById(R.id.tv_popularity_g);
        tv_popularity_d = (TextView) view.findViewById(R.id.tv_popularity_d);
        tv_hourly_g = (TextView) view.findViewById(R.id.tv_hourly_g);
        tv_hourly_d = (TextView) view.findViewById(R.id.tv_hourly_d);
        // Highlights the option whose text equals the current sort label; only the first match in
        // this order is colored.
        String mt = mTView.getText().toString();
        if (tv_default.getText().toString().equals(mt)) {
            tv_default.setTextColor(getResources().getColor(R.color.read_text_color));

        } else if (tv_popularity_g.getText().toString().equals(mt)) {
            tv_popularity_g.setTextColor(getResources().getColor(R.color.read_text_color));

        } else if (tv_popularity_d.getText().toString().equals(mt)) {
            tv_popularity_d.setTextColor(getResources().getColor(R.color.read_text_color));

        } else if (tv_hourly_g.getText().toString().equals(mt)) {
            tv_hourly_g.setTextColor(getResources().getColor(R.color.read_text_color));

        } else if (tv_hourly_d.getText().toString().equals(mt)) {
            tv_hourly_d.setTextColor(getResources().getColor(R.color.read_text_color));

        }
        // Each option copies its text into the label and sets orderby to its code: 1 for
        // tv_default through 5 for tv_hourly_d, in the order of the fields. It then reloads from
        // the first page with that order.
        tv_default.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTView.setText(tv_default.getText().toString().trim());
                orderby = 1;
                number = 0;
                initData();
                window.dismiss();
                closePopupWindow();
            }
        });

        tv_popularity_g.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTView.setText(tv_popularity_g.getText().toString().trim());
                orderby = 2;
                number = 0;
                initData();
                window.dismiss();
                closePopupWindow();
            }
        });

        tv_popularity_d.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTView.setText(tv_popularity_d.getText().toString().trim());
                orderby = 3;
                number = 0;
                initData();
                window.dismiss();
                closePopupWindow();
            }
        });

        tv_hourly_g.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTView.setText(tv_hourly_g.getText().toString().trim());
                orderby = 4;
                number = 0;
                initData();
                window.dismiss();
                closePopupWindow();
            }
        });

        tv_hourly_d.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTView.setText(tv_hourly_d.getText().toString().trim());
                orderby = 5;
                number = 0;
                initData();
                window.dismiss();
                closePopupWindow();
            }
        });

        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                closePopupWindow();
            }
        });
    }

    /**
     * An empty stored location shows "北京", the same default the queries send as city, so label and
     * results agree on first launch.
     */
    private void initView(View view) {
        tv_location = (TextView) view.findViewById(R.id.tv_location);
        if (!"".equals(location)) {
            tv_location.setText(location);
        } else {
            tv_location.setText("北京");
        }
        list = new ArrayList();
        for (int i = 0; i < 10; i++) {
            list.add(i);
        }
        TextView view1 = (TextView) view.findViewById(R.id.tv_screen);
        LinearLayout ll_location = (LinearLayout) view.findViewById(R.id.ll_location);
        LinearLayout ll_screen = (LinearLayout) view.findViewById(R.id.ll_screen);
        ImageButton ib_serch = (ImageButton) view.findViewById(R.id.ib_serch);

        // The location and filter screens both use request code 10. onActivityResult tells them
        // apart by result code: 1001 for location, 20 for filters.
        ll_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), LocationActivity.class);
                startActivityForResult(intent, 10);
            }
        });

        // Each checked-state extra defaults to "0" before any filter result. Label extras are
        // added only once known, so ScreenActivity sees them missing on its first open.
        ll_screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                if (rgGenderChecked==null){
                    intent.putExtra("rgGenderChecked","0");
                }else {
                    intent.putExtra("rgGenderChecked", rgGenderChecked);
                }
                if (rg_agesChecked==null){
                    intent.putExtra("rg_agesChecked","0");
                }else {
                    intent.putExtra("rg_agesChecked", rg_agesChecked);
                }
                if (rg_heightsChecked==null){
                    intent.putExtra("rg_heightsChecked","0");
                }else {
                    intent.putExtra("rg_heightsChecked", rg_heightsChecked);
                }
                if (rg_incomesChecked==null){
                    intent.putExtra("rg_incomesChecked","0");
                }else {
                    intent.putExtra("rg_incomesChecked", rg_incomesChecked);
                }

                if (rg_genders!=null){
                    intent.putExtra("rg_genders", rg_genders);
                }
                if (rg_ages!=null){
                    intent.putExtra("rg_ages", rg_ages);
                }
                if (rg_heights!=null){
                    intent.putExtra("rg_heights", rg_heights);
                }
                if (rg_incomes!=null){
                    intent.putExtra("rg_incomes", rg_incomes);
                }
                intent.setClass(getActivity(), ScreenActivity.class);
                startActivityForResult(intent, 10);
            }
        });

        // Passes the city shown in the header, which differs from location after a fix the user
        // has not yet accepted.
        ib_serch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("city", tvLocation.getText().toString());
                intent.setClass(getActivity(), SerchActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Undoes what init and onCreateView set up. After unbind lvList is null, which the list
     * callbacks check so late replies touch nothing.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(mBroadcastReceiver);
        mLocationClient.stop();
        ButterKnife.unbind(this);
    }

    /**
     * Reply handler for upLoctation: errors are dropped and replies are only logged.
     */
    public class MySCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e) {

        }

        @Override
        public void onResponse(String response) {
            Log.e(TAG, "upLoctation: " + response);
        }
    }

    /**
     * Posts a like for the row tapped last. job_id is set by the llZambia click just before this
     * call and is sent under the key jobber_id. The body {"c":"Jobbers","m":"like","p":{user_id,
     * jobber_id}} is RSA-encrypted the same way as in upLoctation.
     */
    private void likeUpdata() {

        Map<String, Object> bMap = new HashMap<String, Object>();
        bMap.put("user_id", user_id);
        bMap.put("jobber_id", job_id);


        Map<String, Object> aMap = new HashMap<String, Object>();
        aMap.put("c", "Jobbers");
        aMap.put("m", "like");
        aMap.put("p", bMap);

        Gson gson = new Gson();

        String toJson = gson.toJson(aMap);
        Log.d(TAG, "initData: " + toJson);
        String str = Rsa.encryptByPublic(toJson);
        Log.d(TAG, "initData——str: " + str);
        OkHttpUtils.postString()
                .url(HttpHelper.SERVER_URL)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(str).build()
                .execute(new MyCallback());
    }

    /**
     * Reply handler for likeUpdata. The count shown on the row is changed locally by the checkbox
     * listener, not from this reply.
     */
    public class MyCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e) {
        }

        @Override
        public void onResponse(String response) {

            Log.e(TAG, "onResponse: " + response);
            try {
                JSONObject dataJson = new JSONObject(response);
                // JSONObject.get throws JSONException when a key is absent, so any reply lacking
                // code, msg or data lands in the catch and nothing is shown.
                String success = dataJson.get("code").toString();
                dataJson.get("msg").toString();
                String data = dataJson.get("data").toString();


                // Any code other than "0" counts as failure, and its data field becomes the toast
                // text.
                if (!success.equals("0")) {

                    Toast.makeText(getActivity(), data, Toast.LENGTH_SHORT).show();
                } else {

                    Gson gson = new Gson();

                    ResponseInfo responseInfo = gson.fromJson(response, ResponseInfo.class);

                    responseInfo.getData().getStatus();


                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Pull-down query, identical to initData except that the list is made unfocusable until
     * MyStringCallback restores focus.
     */
    @Override
    public void onPullDownRefresh() {
        mListView.setFocusable(false);
        number = 0;
        // start is always 0, city falls back to "北京", and loading is the string "false".
        Map<String, Object> bMap = new HashMap<String, Object>();
        bMap.put("start", 0);
        if ("".equals(location)) {
            bMap.put("city", "北京");
        } else {
            bMap.put("city", location);
        }
        bMap.put("loading", "false");

        // With no sex filter, the query asks for the sex opposite the user's stored one: sex1 "1"
        // sends "2", "2" sends "1", and empty sends "0". Any other sex1 value sends no sex key. A
        // chosen filter sends its code as a number.
        if (sex == 0) {
            if (sex1.equals("")) {
                bMap.put("sex", "0");
            } else if (sex1.equals("1")) {
                bMap.put("sex", "2");
            } else if (sex1.equals("2")) {
                bMap.put("sex", "1");
            }
        } else if (sex != 0) {
            bMap.put("sex", sex);
        }
        if (age != 0) {
            bMap.put("age", age);
        }
        if (height != 0) {
            bMap.put("height", height);
        }
        if (income != 0) {
            bMap.put("income", income);
        }
        // age, height, income and orderby go out only when nonzero. Because onActivityResult maps
        // "不限" to 1 for age, height and income, a cleared filter still sends 1, while an unknown
        // label gives 0 and omits the key.
        if (orderby != 0) {
            bMap.put("orderby", orderby);
        }
        Gson gson = new Gson();

        String toJson = gson.toJson(bMap);
        Log.d(TAG, "initData: " + toJson);
        // The JSON bytes are Base64-encoded, using the platform default charset for getBytes, and
        // sent as the p query parameter next to c and m.
        String str = new String(Base64.encode(toJson.getBytes(), Base64.DEFAULT));
        Log.d(TAG, "initData——str: " + str);
        OkHttpUtils.get()
                .url(HttpHelper.SERVER_URL)
                .addParams("c", "Jobbers")
                .addParams("m", "listJobbers")
                .addParams("p", str)
                .build()
                .execute(new MyStringCallback());
    }

    /**
     * First-page query shared by startup, the handler, the sort popup, the location dialog and the
     * receiver. Resetting number makes later load-more pages count from this fresh list.
     */
    private void initData() {
        number = 0;
        Map<String, Object> bMap = new HashMap<String, Object>();
        bMap.put("start", 0);

        if ("".equals(location)) {
            bMap.put("city", "北京");
        } else {
            bMap.put("city", location);
        }
        bMap.put("loading", "false");

        if (sex == 0) {
            if (sex1.equals("")) {
                bMap.put("sex", "0");
            } else if (sex1.equals("1")) {
                bMap.put("sex", "2");
            } else if (sex1.equals("2")) {
                bMap.put("sex", "1");
            }
        } else if (sex != 0) {
            bMap.put("sex", sex);
        }
        if (age != 0) {
            bMap.put("age", age);
        }
        if (height != 0) {
            bMap.put("height", height);
        }
        if (income != 0) {
            bMap.put("income", income);
        }
        if (orderby != 0) {
            bMap.put("orderby", orderby);
        }

        Gson gson = new Gson();

        String toJson = gson.toJson(bMap);
        Log.e(TAG, "initData: " + toJson);
        String str = new String(Base64.encode(toJson.getBytes(), Base64.DEFAULT));
        Log.e(TAG, "initData——str: " + str);
        OkHttpUtils.get()
                .url(HttpHelper.SERVER_URL)
                .addParams("c", "Jobbers")
                .addParams("m", "listJobbers")
                .addParams("p", str)
                .build()
                .execute(new MyStringCallback());

    }

    /**
     * Handles first-page replies from initData and onPullDownRefresh. Both outcomes stop the
     * refresh indicator and restore focus before anything else.
     */
    public class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e) {
            // lvList is null once onDestroyView has run, so a reply for a destroyed view returns
            // before touching mListView or the activity.
            if (lvList == null) {
                return;
            }
            mListView.OnRefreshDataFinish();
            mListView.setFocusable(true);
            Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response) {
            if (lvList == null) {
                return;
            }
            mListView.OnRefreshDataFinish();
            mListView.setFocusable(true);
            Log.e(TAG, "onResponse: " + response);
            try {
                JSONObject dataJson = new JSONObject(response);
                String success = dataJson.get("code").toString();
                dataJson.get("msg").toString();
                String data = dataJson.get("data").toString();

                if (!success.equals("0")) {

                    Toast.makeText(getActivity(), data, Toast.LENGTH_SHORT).show();
                } else {

                    Gson gson = new Gson();

                    // Success replaces everything: total, clientRand and status come from the new
                    // reply, and newsList becomes its row list. A fresh NewsAdapter then rebuilds
                    // the like maps, so like toggles from the previous list are dropped.
                    bean = gson.fromJson(response, HireFragmentInfo.class);

                    total = bean.getData().getTotal();

                    clientRand = bean.getData().getClientRand();

                    status = bean.getData().getStatus();

                    newsList = bean.getData().getRetData();
                    // An empty result still installs an adapter, which clears the list after the
                    // toast.
                    if (newsList.size() <= 0) {
                        Toast.makeText(getActivity(), "很遗憾，没能搜到您想要的内容", Toast.LENGTH_SHORT).show();

                    }
                    newsAdapter = new NewsAdapter();

                    mListView.setAdapter(newsAdapter);
                    newsAdapter.notifyDataSetChanged();


                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles load-more replies: rows are appended to newsList and the current adapter is notified
     * rather than replaced.
     */
    public class NewStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e) {
            // Same destroyed-view check as MyStringCallback.
            if (lvList == null) {
                return;
            }
            number--;//这一页没有加载到, 下次再加载它
            mListView.OnRefreshDataFinish();
            Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response) {
            Log.e(TAG, "onResponse: " + response);
            if (lvList == null) {
                return;
            }
            try {
                JSONObject dataJson = new JSONObject(response);
                String success = dataJson.get("code").toString();
                String msg = dataJson.get("msg").toString();
                String data = dataJson.get("data").toString();

                // A non-"0" code shows both msg and data and stops the loading indicator without
                // changing the list.
                if (!success.equals("0")) {

                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    Toast.makeText(getActivity(), data, Toast.LENGTH_SHORT).show();
                    mListView.OnRefreshDataFinish();
                } else {
                    Gson gson = new Gson();
                    mListView.OnRefreshDataFinish();
                    HireFragmentInfo hireFragmentInfo = gson.fromJson(response, HireFragmentInfo.class);

                    // Appended rows take positions starting at the old size, so the loops below
                    // fill keys from each map's current size. For example, 20 rows plus 10 new
                    // ones fill keys 20 to 29.
                    newsList.addAll(hireFragmentInfo.getData().getRetData());

                    newsAdapter.notifyDataSetChanged();

                    // 初始化新加载的数据, 已加载的行保留点赞状态
                    for (int i = isSelected.size(); i < newsList.size(); i++) {
                        isSelected.put(i, false);
                    }
                    // 初始化数据
                    for (int i = isSelect.size(); i < newsList.size(); i++) {
                        isSelect.put(i, newsList.get(i).getLike_num().toString());
                    }

                    mListView.OnRefreshDataFinish();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads the next page unless the list already holds total - clientRand rows; for example,
     * total 25 and clientRand 5 stop at 20 rows. number is incremented first, so the requests
     * after a first page send start "1", "2" and so on, as strings, with loading "true" and rand.
     * The filter keys follow the same rules as initData.
     */
    @Override
    public void onLoadingMore() {


        Log.e(TAG, "我是初始化number：" + number);
        number++;
        Log.e(TAG, "我bu是初始化number：" + number);
        // Precondition: a first-page reply has already set newsList, total and clientRand.
        if (newsList.size() == total - clientRand) {
            System.out.println("newsList.size():" + newsList.size() + "total:" + total);
            mListView.OnRefreshDataFinish();
        } else {
            Map<String, Object> bMap = new HashMap<String, Object>();
            bMap.put("start", String.valueOf(number));
            bMap.put("city", "".equals(location) ? "北京" : location);
            bMap.put("loading", "true");
            bMap.put("rand", String.valueOf(clientRand));

            if (sex == 0) {
                if (sex1.equals("")) {
                    bMap.put("sex", "0");
                } else if (sex1.equals("1")) {
                    bMap.put("sex", "2");
                } else if (sex1.equals("2")) {
                    bMap.put("sex", "1");
                }
            } else if (sex != 0) {
                bMap.put("sex", sex);
            }
            if (age != 0) {
                bMap.put("age", age);
            }
            if (height != 0) {
                bMap.put("height", height);
            }
            if (income != 0) {
                bMap.put("income", income);
            }
            if (orderby != 0) {
                bMap.put("orderby", orderby);
            }
            Gson gson = new Gson();

            String toJson = gson.toJson(bMap);
            Log.d(TAG, "initData: " + toJson);
            String str = new String(Base64.encode(toJson.getBytes(), Base64.DEFAULT));
            Log.d(TAG, "initData——str: " + str);
            OkHttpUtils.get()
                    .url(HttpHelper.SERVER_URL)
                    .addParams("c", "Jobbers")
                    .addParams("m", "listJobbers")
                    .addParams("p", str)
                    .build()
                    .execute(new NewStringCallback());

        }
    }

    /**
     * Both result paths reload through myHandler rather than calling initData directly, so the
     * reload runs after this callback returns with the fields already updated.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mMsg = new Message();
        mB = new Bundle();
        // Result from LocationActivity: the chosen city in the text extra replaces both the label
        // and location, which later queries send as city.
        if (requestCode == 10 && resultCode == 1001) {
            String string = data.getExtras().getString("text").toString();

            tv_location.setText(string);
            location = string;
            mB.putString("locat", string);
            mB.putString("tag", "定位");

            mMsg.setData(mB);

            myHandler.sendMessage(mMsg);

        }
        // Result from ScreenActivity: all eight strings must be present, since each one is
        // dereferenced with toString.
        if (requestCode == 10 && resultCode == 20) {
            Bundle bundle = data.getExtras();
            number=0;

            rg_genders = bundle.getString("rg_genders").toString();
            rg_ages = bundle.getString("rg_ages").toString();
            rg_heights = bundle.getString("rg_heights").toString();
            rg_incomes = bundle.getString("rg_incomes").toString();

            rgGenderChecked = bundle.getString("rgGenderChecked").toString();
            rg_agesChecked = bundle.getString("rg_agesChecked").toString();
            rg_heightsChecked = bundle.getString("rg_heightsChecked").toString();
            rg_incomesChecked = bundle.getString("rg_incomesChecked").toString();

            Log.e(TAG, "rg_genders:" + rg_genders + "------rg_ages:" + rg_ages + "------rg_heights:" + rg_heights + "------rg_incomes:" + rg_incomes);
            Log.e(TAG, "rgGenderChecked:" + rgGenderChecked + "------rg_agesChecked:" + rg_agesChecked + "------rg_heightsChecked:" + rg_heightsChecked + "------rg_incomesChecked:" + rg_incomesChecked);

            // All four checked states being "0" greys the filter label with sort_color; any other
            // selection marks it active with read_text_color.
            if (rgGenderChecked.equals("0")&& rg_agesChecked.equals("0")&&rg_heightsChecked.equals("0")
                    &&rg_incomesChecked.equals("0")){
            tvScreen.setTextColor(getResources().getColor(R.color.sort_color));
            }else {
                tvScreen.setTextColor(getResources().getColor(R.color.read_text_color));
            }

            // Labels map to codes by their place in each option list; for example, "23-25岁" gives
            // age 3 and "166-170" gives height 5. Sex maps "不限" and unknown labels to 0. For age,
            // height and income, "不限" gives 1 and only an unknown label gives 0.
            if (rg_genders.equals("不限")) {
                sex = 0;
            } else if (rg_genders.equals("男")) {
                sex = 1;
            } else if (rg_genders.equals("女")) {
                sex = 2;
            }else {
                sex = 0;
            }
            if (rg_ages.equals("不限")) {
                age = 1;
            } else if (rg_ages.equals("18-22岁")) {
                age = 2;
            } else if (rg_ages.equals("23-25岁")) {
                age = 3;
            } else if (rg_ages.equals("26-30岁")) {
                age = 4;
            } else if (rg_ages.equals("31-35岁")) {
                age = 5;
            } else if (rg_ages.equals("36岁以上")) {
                age = 6;
            }else {
                age = 0;
            }
            if (rg_heights.equals("不限")) {
                height = 1;
            } else if (rg_heights.equals("155以下")) {
                height = 2;
            } else if (rg_heights.equals("156-160")) {
                height = 3;
            } else if (rg_heights.equals("161-165")) {
                height = 4;
            } else if (rg_heights.equals("166-170")) {
                height = 5;
            } else if (rg_heights.equals("171-175")) {
                height = 6;
            } else if (rg_heights.equals("176-180")) {
                height = 7;
            } else if (rg_heights.equals("180以上")) {
                height = 8;
            }else {
                height = 0;
            }
            if (rg_incomes.equals("不限")) {
                income = 1;
            } else if (rg_incomes.equals("5K以下")) {
                income = 2;
            } else if (rg_incomes.equals("5K-10K")) {
                income = 3;
            } else if (rg_incomes.equals("10K-20K")) {
                income = 4;
            } else if (rg_incomes.equals("20K-30K")) {
                income = 5;
            } else if (rg_incomes.equals("30K-50K")) {
                income = 6;
            } else if (rg_incomes.equals("50K以上")) {
                income = 7;
            }else {
                income = 0;
            }

            mB.putString("tag", "筛选");

            mMsg.setData(mB);

            myHandler.sendMessage(mMsg);


        }
    }

    /**
     * Holds one row's views. They are bound by ButterKnife in the constructor, and the holder is
     * stored as the row view's tag so recycled rows skip the lookups.
     */
    static class ViewHolder {
        @Bind(R.id.imageView)
        SimpleDraweeView ivPhoto;
        @Bind(R.id.ll_Zambia)
        LinearLayout llZambia;
        @Bind(R.id.cb_check)
        CheckBox cbcheck;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_ages)
        TextView tvAges;
        @Bind(R.id.tv_hourly)
        TextView tvHourly;
        @Bind(R.id.tv_money)
        TextView tvMoney;
        @Bind(R.id.tv_occupation)
        TextView tvOccupation;
        @Bind(R.id.iv_occupation)
        ImageView ivOccupation;
        @Bind(R.id.tv_hight)
        TextView tvHight;
        @Bind(R.id.iv_hightn)
        ImageView ivHightn;
        @Bind(R.id.iv_love)
        ImageView ivLove;
        @Bind(R.id.tv_constellation)
        TextView tvConstellation;
        @Bind(R.id.tv_content)
        TextView tvContent;
        @Bind(R.id.iv_content)
        ImageView ivContent;
        @Bind(R.id.bt_hire_now)
        Button btHireNow;
        @Bind(R.id.iv_shenfen)
        ImageView ivShenfen;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 在XML文件中配置了ListItem，则adapt中只需做简单的绑定View和class的操作
     */
    class NewsAdapter extends BaseAdapter {

        /**
         * Constructing the adapter replaces the fragment-wide isSelected and isSelect maps from
         * newsList. newsList must already be set, and any earlier like toggles are discarded.
         */
        public NewsAdapter() {
            init();
        }

        /**
         * Returns the fragment's own map, not a copy, so changes made by a caller show up in
         * getView.
         */
        public HashMap<Integer, Boolean> getIsSelected() {
            return isSelected;
        }



        private void init() {
            isSelected = new HashMap<Integer, Boolean>();
            // 初始化数据
            for (int i = 0; i < newsList.size(); i++) {
                isSelected.put(i, false);
            }
            isSelect = new HashMap<Integer, String>();
            // 初始化数据
            for (int i = 0; i < newsList.size(); i++) {
                // Each row's shown count starts as its like_num text, for example "12".
                isSelect.put(i, newsList.get(i).getLike_num().toString());
            }
        }


        public HashMap<Integer, String> getIsSelect() {
            return isSelect;
        }


        @Override
        public int getCount() {
            return newsList.size();
        }

        @Override
        public Object getItem(int position) {
            return newsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Views are reused when convertView is given, so every listener, text, check state and
         * badge is set again on each call to match this position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder mHolder;
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.item_recyclerview, null);
                mHolder = new ViewHolder(convertView);
                convertView.setTag(mHolder);
            } else {
                mHolder = (ViewHolder) convertView.getTag();
            }
            // Stores this row's id in the fragment field id on every bind.
            id = newsList.get(position).getId().toString().trim();

            final ViewHolder finalMHolder = mHolder;
            String url = newsList.get(position).getPhoto_1();
            Log.e(TAG, "WOSHI URL:" + url);
            // The URL is kept as the image view's tag, then parsed into a Uri for the drawee view
            // to load.
            mHolder.ivPhoto.setTag(url);
            Uri uri = Uri.parse(url);
            mHolder.ivPhoto.setImageURI(uri);
            // Opens HireDetailsActivity for this position, passing the row serialized from bean's
            // data list plus its id and user_id.
            mHolder.ivPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("hireDetails", new Gson().toJson(bean.getData().getRetData().get(position)));
                    intent.putExtra("tag", "HireFragment");
                    intent.putExtra("jobber_id", newsList.get(position).getId());
                    intent.putExtra("jobber", newsList.get(position).getUser_id().toString());
                    Log.e(TAG, "jobber_id: " + newsList.get(position).getId().toString());
                    Log.e(TAG, "jobber: " + newsList.get(position).getUser_id().toString());
                    intent.setClass(getActivity(), HireDetailsActivity.class);
                    getActivity().startActivity(intent);
                }
            });
            // Same navigation as the photo, but only when logged in; with an empty user_id it
            // shows the login prompt instead.
            mHolder.btHireNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (user_id.equals("")) {
                        dialogs();

                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("hireDetails", new Gson().toJson(bean.getData().getRetData().get(position)));
                        intent.putExtra("tag", "HireFragment");
                        intent.putExtra("jobber_id", newsList.get(position).getId());
                        intent.putExtra("jobber", newsList.get(position).getUser_id().toString());
                        Log.e(TAG, "jobber_id: " + newsList.get(position).getId().toString());
                        Log.e(TAG, "jobber: " + newsList.get(position).getUser_id().toString());
                        intent.setClass(getActivity(), HireDetailsActivity.class);
                        getActivity().startActivity(intent);
                    }
                }
            });
            mHolder.tvName.setText(newsList.get(position).getName().toString());
            mHolder.tvAges.setText(newsList.get(position).getAge().toString() + "岁");
            mHolder.tvMoney.setText(newsList.get(position).getPrice().toString() + "/时");
            mHolder.tvOccupation.setText(newsList.get(position).getJob().toString());
            mHolder.tvHight.setText(newsList.get(position).getHeight().toString() + "cm");
            mHolder.tvConstellation.setText(newsList.get(position).getCity().toString());

            mHolder.tvContent.setText(newsList.get(position).getAppointment_desc().toString());
            final ViewHolder finalMHolder1 = mHolder;
            // Tapping the like area without a login shows the login prompt and makes the checkbox
            // unclickable. With a login it makes the checkbox clickable again, stores this row's
            // jobber id in job_id and posts the like.
            mHolder.llZambia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (user_id.equals("")) {

                        dialogs();
                        finalMHolder1.cbcheck.setClickable(false);


                    } else {
                        finalMHolder1.cbcheck.setClickable(true);
                        job_id = newsList.get(position).getJobber_id().toString();
                        likeUpdata();
                    }

                }
            });

            // Clearing the listener first stops setChecked on a recycled view from firing the
            // previous row's listener with its stale position.
            mHolder.cbcheck.setOnCheckedChangeListener(null);
            // Unboxing here needs an entry for every position; the adapter's init and the
            // load-more loops provide them.
            mHolder.cbcheck.setChecked(isSelected.get(position));
            mHolder.cbcheck.setText(isSelect.get(position));
            mHolder.cbcheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton arg0, boolean
                        isCheck) {

                    // Checking adds one to the shown count, capped in display: "998" becomes
                    // "999", while "999" or more becomes "999+". Both the label and isSelect are
                    // updated, so a rebind shows the same text.
                    if (isCheck) {
                        isSelected.put(position, true);
                        String s = finalMHolder.cbcheck.getText().toString();
                        // Scales the checkbox in from nothing to full size over 300 ms, pivoting
                        // on its own horizontal center and half the parent's height.
                        ScaleAnimation sa = new ScaleAnimation(0f, 1.0f, 0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_PARENT, 0.5f);
                        sa.setDuration(300);
                        finalMHolder.cbcheck.startAnimation(sa);
                        int i = Integer.parseInt(s);
                        if (i>=999){
                            finalMHolder.cbcheck.setText("999+");
                            isSelect.put(position, "999+");
                        }else {
                            finalMHolder.cbcheck.setText(String.valueOf(i + 1));
                            isSelect.put(position, String.valueOf(i + 1));
                        }

                        Log.e(TAG, "add checked=" + position);
                    } else if (!isCheck) {
                        isSelected.put(position, false);
                        // Unchecking restores the count from the row's original like_num rather
                        // than the shown label: like_num "12" gives i 13 and shows "12". Only
                        // like_num "-1" reaches the i==0 branch, which shows "0".
                        String s = newsList.get(position).getLike_num().toString();
                        ScaleAnimation sa = new ScaleAnimation(0f, 1.0f, 0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_PARENT, 0.5f);
                        sa.setDuration(300);
                        finalMHolder.cbcheck.startAnimation(sa);
                        int i = Integer.parseInt(s) + 1; // 本行的赞数加上这一赞 (标签可能是"999+")
                        if (i==0){
                            finalMHolder.cbcheck.setText(String.valueOf(0));
                            isSelect.put(position,String.valueOf(0));
                        }else {
                            finalMHolder.cbcheck.setText(String.valueOf(i - 1));
                            isSelect.put(position, String.valueOf(i - 1));
                        }
                        Log.d(TAG, "remove checked=" + position);
                    }
                }

            });
            // Auth 1 shows the badge; any other value hides it. Hiding must be explicit because a
            // recycled row may still show the badge.
            if (newsList.get(position).getAuth() == 1) {
                mHolder.ivShenfen.setVisibility(View.VISIBLE);
                mHolder.ivShenfen.setImageResource(R.mipmap.shenfen);

            } else {
                mHolder.ivShenfen.setVisibility(View.GONE);
            }
            return convertView;
        }


    }

    /**
     * These options are applied before mLocationClient.start in init. The listener stops the
     * client after its first callback, so one fix is handled per start despite the interval.
     */
    private void InitLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");//设置返回值的坐标类型。
        option.setScanSpan(10000);//设置发起定位请求的间隔时间为10000ms
        option.setAddrType("all");//返回的定位结果包含地址信息
        option.setProdName("通过GPS定位我当前的位置"); //设置产品线名称
        option.disableCache(false);//不禁用缓存定位
        option.setPriority(1);//设置定位优先级
        mLocationClient.setLocOption(option);
    }

    /**
     * 实现实位回调监听
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation arg0) {
            // A fix without a city only stops the client; the header and stored location stay
            // unchanged.
            if (arg0.getCity() == null) {
                Log.e(TAG, "定位失败");
                mLocationClient.stop();
            } else {
                provinc = arg0.getProvince().toString();
                // Drops the last character of the city, so "北京市" becomes "北京", matching the
                // default city string. City and province are saved with commit, which writes
                // synchronously.
                currentCity = arg0.getCity().substring(0, arg0.getCity().length() - 1);
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("location", currentCity);
                editor.putString("provinc", provinc);
                editor.commit();
                // Compares against the header text. When they differ, the header shows the new
                // city, the server is told, and the user is asked whether to switch; location
                // itself changes only if they accept.
                if (!currentCity.equals(tvLocation.getText().toString())) {
                    tv_location.setText(currentCity);
                    upLoctation();
                    dialoglocation();

                }
                mLocationClient.stop();
                Log.d("info", "currentCity:" + currentCity);
            }
        }
    }

    /**
     * Login prompt. It shares mMaterialDialog with dialoglocation, so each call sets the title,
     * message and buttons again before show. Confirm opens LogInActivity.
     */
    protected void dialogs() {


        if (mMaterialDialog != null) {
            mMaterialDialog
                    .setTitle("提 示")
                    .setMessage("您还没有登录，请先登录 ？")
                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent splashIntent = new Intent(getActivity(), LogInActivity.class);
                            startActivity(splashIntent);
                            mMaterialDialog.dismiss();
                        }
                    })
                    .setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mMaterialDialog.dismiss();
                        }
                    })
                    .setCanceledOnTouchOutside(true)
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                        }
                    })
                    .show();
        } else {
            Log.e(TAG, "You should init firstly");
        }

    }
    /**
     * Asks whether to switch to currentCity. Accepting sets location and reloads from the first
     * page; cancelling leaves location as it was.
     */
    protected void dialoglocation() {


        if (mMaterialDialog != null) {
            mMaterialDialog
                    .setTitle("提 示")
                    .setMessage("定位城市为"+currentCity+",是否切换")
                    .setPositiveButton("切换", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            location = currentCity;
                            number = 0;
                            initData();
                            mMaterialDialog.dismiss();
                        }
                    })
                    .setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mMaterialDialog.dismiss();
                        }
                    })
                    .setCanceledOnTouchOutside(true)
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                        }
                    })
                    .show();
        } else {
            Log.e(TAG, "You should init firstly");
        }

    }

    /**
     * Dispatches on the LoginActivity string extra, not on the action. "login" reloads user
     * fields, the list and the location sync; "HireMeData" reloads the list; "SetUp" only
     * refreshes user_id and sex1. "personalData" refreshes user_id, location and provinc and syncs
     * without reloading the list; "hireSelfFore" only syncs.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String LoginA = intent.getStringExtra("LoginActivity");

            if ("login".equals(LoginA)) {
                user_id = pref.getString("user_id", "");
                jobber_id = pref.getString("jobber_id", "");
                sex1 = pref.getString("sex", "");

                initData();
                upLoctation();

            } else if ("HireMeData".equals(LoginA)) {
                initData();
            } else if ("SetUp".equals(LoginA)) {
                user_id = pref.getString("user_id", "");
                sex1 = pref.getString("sex", "");
            } else if ("personalData".equals(LoginA)) {
                user_id = pref.getString("user_id", "");
                location = pref.getString("location", "");
                provinc = pref.getString( "provinc", "");
                // upLoctation sends currentCity, not the location just reread, so the city sent is
                // the one from the last fix.
                upLoctation();

            } else if ("hireSelfFore".equals(LoginA)) {

                upLoctation();


            }
        }

        public class MyBroadcastReciver extends BroadcastReceiver {
            @Override
            public void onReceive(Context context, Intent intent) {
                String LoginA = intent.getStringExtra("LoginActivity");
                if ("login".equals(LoginA)) {

                }
            }
        }
    }

    /**
     * Page start here and page end in onPause use the same name, so the analytics library can pair
     * each visit.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("HireFragment"); //统计页面，"HireFragment"为页面名称
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("HireFragment");
    }
}
