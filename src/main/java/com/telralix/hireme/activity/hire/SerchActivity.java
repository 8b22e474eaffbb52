/*
 * Runs a keyword search for jobbers in a city and shows the results in a pull-to-refresh list
 * whose rows can be liked or opened in a detail screen. The keyboard's search key sends the
 * first-page request, and its callback replaces the rows and builds a fresh adapter. Scrolling to
 * the end requests further pages through a shared page counter and appends them. Per-row checked
 * state and like-count text live in two activity maps keyed by position and rebuilt on each load.
 */
package com.telralix.hireme.activity.hire;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.telralix.hireme.R;
import com.telralix.hireme.base.BaseActivity;
import com.telralix.hireme.base.HttpHelper;
import com.telralix.hireme.base.Rsa;
import com.telralix.hireme.bean.CustemObject;
import com.telralix.hireme.bean.HireFragmentInfo;
import com.telralix.hireme.bean.ResponseInfo;
import com.telralix.hireme.widget.RefreshListView;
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
 * Acts as its own refresh listener, so the list's pull-down and load-more gestures call back into
 * this activity.
 */
public class SerchActivity extends BaseActivity implements View.OnClickListener, RefreshListView.OnRefreshListener {
    @Bind(R.id.ib_return)
    ImageButton ibReturn;
    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.lv_list)
    RefreshListView lvList;
    @Bind(R.id.rl_etserch)
    RelativeLayout rlEtserch;
    /**
     * Current rows: set from the first-page response and grown by each later page, and read by
     * index in the adapter and the click handlers.
     */
    private List<HireFragmentInfo.DataEntity.RetDataEntity> newsList;
    private static final String TAG = "SerchActivity";
    private String city;
    /**
     * Last first-page response; the click handlers serialize one of its rows into the detail
     * intent.
     */
    private HireFragmentInfo bean;
    private NewsAdapter newsAdapter;
    private List<CustemObject> nameList = new ArrayList<>();
    private RefreshListView mListView;
    /**
     * Page counter sent as start on load-more: reset to 0 by each new search, raised before each
     * page request and lowered when that request fails, so a retry asks for the same page.
     */
    private int number = 0;
    private Message mMsg;
    /**
     * Both come from the first-page response, and together they decide when load-more stops.
     */
    private int total, clientRand;
    private Bundle mB;
    private MyHandler myHandler;
    private int status;
    private int stats;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.serch_activity);
        ButterKnife.bind(this);
        // Every request is scoped to the city passed in by the caller; getStringExtra gives null
        // if the intent has none.
        city = getIntent().getStringExtra("city");
        //从SharedPreferences读取用户信息
        pref = getSharedPreferences("PrivateData", MODE_PRIVATE);
        // An empty user_id means not logged in, and the row handlers test for exactly that.
        user_id = pref.getString("user_id", "");
        // Uses the same id as the bound lvList, so both fields point at one list view.
        mListView = (RefreshListView) findViewById(R.id.lv_list);
        mListView.setEnabledLoadMoreRefresh(true);
        mListView.setOnRefreshListener(this);
        myHandler = new MyHandler();
        // initView uses the bound fields, so it must come after ButterKnife.bind.
        initView();
    }


    private void initView() {


        ibReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击返回键
                finish();
            }
        });

        etSearch.addTextChangedListener(textWatcher);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //判断是否由软键盘的搜索键导致的事件
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) etSearch.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus()
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    // The trimmed text is kept in et_string so later pages reuse the same keyword,
                    // and number is reset so paging restarts from the first page.
                    et_string = etSearch.getText().toString().trim();
                    number = 0;
                    initData(et_string);
                    return true;
                }
                // Returning false leaves every other editor action to the field's default
                // handling.
                return false;
            }
        });

        // Tapping the area around the search field only closes the keyboard.
        rlEtserch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });


        // Opens the detail screen for a tapped row, passing the serialized row, the jobber id and
        // the user id.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // List positions run one ahead of data indexes here, so position 1 opens row 0.
                intent.putExtra("hireDetails", new Gson().toJson(bean.getData().getRetData().get(position - 1)));
                intent.putExtra("tag", "HireFragment");
                intent.putExtra("jobber_id", newsList.get(position - 1).getId());
                intent.putExtra("jobber", newsList.get(position - 1).getUser_id().toString());
                Log.e("SerchActivity", "jobber_id: " + newsList.get(position - 1).getId().toString());
                Log.e("SerchActivity", "jobber: " + newsList.get(position - 1).getUser_id().toString());
                intent.setClass(SerchActivity.this, HireDetailsActivity.class);
                startActivity(intent);
            }
        });


    }


    //改写dispatchTouchEvent这个分发下来事件的方法
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checks only on finger down and before any view sees the event, so a tap outside the
        // focused text field closes the keyboard while the tap itself is still dispatched
        // normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 根据获得的事件和当前焦点View判断是否隐藏键盘
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {

        // When nothing has focus, or the focused view is not a text field, the keyboard is left
        // alone.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The bounds are exclusive: with the field at left 100 and width 300, x must lie
            // strictly between 100 and 400 to keep the keyboard open.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;

    }

    /**
     * 隐藏软键盘
     */
    private void hideSoftInput(IBinder token) {
        // A view not attached to a window has a null token, and that case is ignored.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Builds the first-page query from start 0, loading false, the city and the keyword. The map
     * is turned into JSON with Gson, Base64-encoded and sent as the p parameter of a GET next to c
     * and m. The reply goes to MyStringCallback, which replaces the list.
     */
    private void initData(String et_String) {

        Map<String, Object> bMap = new HashMap<>();
        bMap.put("start", 0);
        bMap.put("city", city);
        bMap.put("loading", "false");
        bMap.put("keyword", et_String);
        Gson gson = new Gson();
        String str = gson.toJson(bMap);
        Log.e(TAG, "initData: " + str);
        String strBase64 = new String(Base64.encode(str.getBytes(), Base64.DEFAULT));
        Log.e(TAG, "initData——str: " + strBase64);
        OkHttpUtils
                .get()
                .url(HttpHelper.SERVER_URL)
                .addParams("c", "Jobbers")
                .addParams("m", "listJobbers")
                .addParams("p", strBase64)
                .build()
                .execute(new MyStringCallback());

    }


    private String et_string;
    private String user_id;
    private String job_id;
    private SharedPreferences pref;

    @Override
    public void onClick(View v) {


    }


    /**
     * Sends a like for the jobber in job_id on behalf of user_id, so callers must set job_id
     * first. The parameters are nested under p, passed through Rsa.encryptByPublic and posted as
     * the JSON-typed body, and MyCallback handles the reply.
     */
    private void likeUpdata() {
        Map<String, Object> bMap = new HashMap<>();
        bMap.put("user_id", user_id);
        bMap.put("jobber_id", job_id);
        Map<String, Object> aMap = new HashMap<>();
        aMap.put("c", "Jobbers");
        aMap.put("m", "like");
        aMap.put("p", bMap);
        Gson gson = new Gson();
        String str = gson.toJson(aMap);
        Log.d(TAG, "likeUpdata: " + str);
        String jiami = Rsa.encryptByPublic(str);
        Log.d(TAG, "likeUpdata——str: " + jiami);

        OkHttpUtils
                .postString()
                .url(HttpHelper.SERVER_URL)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(jiami)
                .build()
                .execute(new MyCallback());

    }


    /**
     * Reads newsList directly, so it must be rebuilt or notified whenever that list changes. Its
     * selection state lives in the activity's isSelected and isSelect maps.
     */
    class NewsAdapter extends BaseAdapter{
        public HashMap<Integer, Boolean> getIsSelected() {
            return isSelected;
        }

        public HashMap<Integer, String> getIsSelect() {
            return isSelect;
        }

        public NewsAdapter() {

            init();
        }

        /**
         * Starts every row unchecked with its like_num as the counter text. The maps are replaced
         * rather than merged.
         */
        private void init() {
            isSelected = new HashMap<Integer, Boolean>();
            for (int i = 0; i < newsList.size(); i++) {
                isSelected.put(i, false);
            }
            isSelect = new HashMap<Integer, String>();
            for (int i = 0; i < newsList.size(); i++) {
                isSelect.put(i, newsList.get(i).getLike_num().toString());
            }
        }

        /**
         * The count follows newsList's size at the moment it is read, so appended rows appear
         * after notifyDataSetChanged.
         */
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

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder mHolder;
            // Rows are recycled: a new row is inflated only when no old one is passed in, and its
            // holder travels in the view's tag.
            if (convertView == null) {
                convertView = View.inflate(SerchActivity.this, R.layout.item_recyclerview, null);
                mHolder = new ViewHolder(convertView);
                convertView.setTag(mHolder);
            } else {
                mHolder = (ViewHolder) convertView.getTag();
            }
            final ViewHolder finalMHolder = mHolder;

            // The photo URL is parsed as given and also stored as the image view's tag.
            String url = newsList.get(position).getPhoto_1();
            Uri uri = Uri.parse(url);
            mHolder.ivPhoto.setImageURI(uri);
            mHolder.ivPhoto.setTag(url);


            mHolder.btHireNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the adapter position directly, unlike the list's item click, which
                    // subtracts one.
                    if (user_id.equals("")) {
                        Toast.makeText(SerchActivity.this, "您还没有登录哦！", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("hireDetails", new Gson().toJson(bean.getData().getRetData().get(position)));
                        intent.putExtra("tag", "HireFragment");
                        intent.putExtra("jobber_id", newsList.get(position).getId());
                        intent.putExtra("jobber", newsList.get(position).getUser_id().toString());
                        Log.e("SerchActivity", "jobber_id: " + newsList.get(position).getId().toString());
                        Log.e("SerchActivity", "jobber: " + newsList.get(position).getUser_id().toString());
                        intent.setClass(SerchActivity.this, HireDetailsActivity.class);
                        startActivity(intent);
                    }
                }
            });
            // Values get fixed unit suffixes: age 24 shows as 24岁, price 80 as 80/时 and height 170
            // as 170cm.
            mHolder.tvName.setText(newsList.get(position).getName().toString());
            mHolder.tvAges.setText(newsList.get(position).getAge().toString() + "岁");
            mHolder.tvMoney.setText(newsList.get(position).getPrice().toString() + "/时");
            mHolder.tvOccupation.setText(newsList.get(position).getJob().toString());
            mHolder.tvHight.setText(newsList.get(position).getHeight().toString() + "cm");
            mHolder.tvConstellation.setText(newsList.get(position).getConstellation().toString());
            mHolder.tvContent.setText(newsList.get(position).getAppointment_desc().toString());


            mHolder.llZambia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // When not logged in, the checkbox is made unclickable so it can't change the
                    // counter. When logged in, the tap sets job_id before likeUpdata reads it.
                    if (user_id.equals("")) {
                        finalMHolder.cbcheck.setClickable(false);
                        Toast.makeText(SerchActivity.this, "您还没有登录哦！", Toast.LENGTH_SHORT).show();
                    } else {
                        finalMHolder.cbcheck.setClickable(true);
                        job_id = newsList.get(position).getJobber_id().toString();
                        likeUpdata();
                    }
                }
            });

            // The old listener is removed first because a recycled checkbox still carries the
            // listener for its previous position, and setChecked would fire it and change that
            // row's counter.
            mHolder.cbcheck.setOnCheckedChangeListener(null);
            // get(position) is auto-unboxed, so every position needs an entry in the map.
            mHolder.cbcheck.setChecked(getIsSelected().get(position));
            mHolder.cbcheck.setText(getIsSelect().get(position));

            /**
             * checkbox状态监听
             */

            //checkbox状态改变监听器

            mHolder.cbcheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isCheck) {


                    // Checking raises the shown count by one, so 41 becomes 42, and any value of
                    // 999 or more is replaced by the text 999+.
                    if (isCheck) {
                        isSelected.put(position, true);
                        String s = finalMHolder.cbcheck.getText().toString();
                        ScaleAnimation sa = new ScaleAnimation(0, 1.0f, 0, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_PARENT, 0.5f);
                        sa.setDuration(300);
                        finalMHolder.cbcheck.startAnimation(sa);
                        int num = Integer.parseInt(s);
                        if (num >= 999) {
                            finalMHolder.cbcheck.setText("999+");
                            isSelect.put(position, "999+");
                        } else {
                            num = num + 1;
                            finalMHolder.cbcheck.setText(String.valueOf(num));
                            isSelect.put(position, String.valueOf(num));
                        }


                        Log.e("SerchActivity", "add checked=" + position);
                    } else if (!isCheck) {
                        isSelected.put(position, false);
                        String s = finalMHolder.cbcheck.getText().toString();
                        ScaleAnimation sa = new ScaleAnimation(0, 1.0f, 0, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_PARENT, 0.5f);
                        sa.setDuration(300);
                        finalMHolder.cbcheck.startAnimation(sa);
                        // Unchecking undoes the raise. A capped 999+ is recovered from the row's
                        // like_num plus one, so the decrement below lands back on like_num:
                        // like_num 1200 gives 1201, which then shows as 1200.
                        int num = "999+".equals(s) ? Integer.parseInt(newsList.get(position).getLike_num().toString()) + 1 : Integer.parseInt(s);
                        // A counter already at 0 stays at 0 instead of going negative.
                        if (num == 0) {
                            finalMHolder.cbcheck.setText("0");
                            isSelect.put(position, String.valueOf(0));
                        } else {

                            num = num - 1;
                            finalMHolder.cbcheck.setText(String.valueOf(num));
                            isSelect.put(position, String.valueOf(num));
                        }
                        Log.e("SerchActivity", "remove checked=" + position);
                    }

                }
            });


            // An auth value of 1 shows the shenfen badge and any other value hides it. The
            // explicit GONE matters because a recycled row may still show the badge.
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
     * Holds one row's views. It is static, so it keeps no reference to the activity, and its
     * constructor binds through the generated row binder.
     */
    static class ViewHolder {
        @Bind(R.id.ll_Zambia)
        LinearLayout llZambia;
        @Bind(R.id.imageView)
        SimpleDraweeView ivPhoto;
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
        @Bind(R.id.iv_shenfen)
        ImageView ivShenfen;
        @Bind(R.id.tv_constellation)
        TextView tvConstellation;
        @Bind(R.id.tv_content)
        TextView tvContent;
        @Bind(R.id.iv_content)
        ImageView ivContent;
        @Bind(R.id.bt_hire_now)
        Button btHireNow;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Keyed by row position: whether the row's checkbox is checked, and the counter text it shows.
     * Both need an entry for every row in newsList before getView runs.
     */
    public HashMap<Integer, Boolean> isSelected;
    public HashMap<Integer, String> isSelect;

    public class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e) {

        }

        /**
         * onResponse replaces all search state, while onError is empty, so a failed search leaves
         * the previous results on screen.
         */
        @Override
        public void onResponse(String response) {
            Log.e(TAG, "onResponse: " + response);
            Gson gson = new Gson();
            // Replaces the rows and the paging totals together. The new adapter's constructor then
            // rebuilds both selection maps from the new rows.
            bean = gson.fromJson(response, HireFragmentInfo.class);
            total = bean.getData().getTotal();
            clientRand = bean.getData().getClientRand();
            status = bean.getData().getStatus();
            newsList = bean.getData().getRetData();
            // An empty result still installs a new adapter, which clears the old rows from the
            // list.
            if (newsList.size() <= 0) {
                Toast.makeText(SerchActivity.this, "很遗憾，没能搜到您想要的内容", Toast.LENGTH_SHORT).show();
            }
            newsAdapter = new NewsAdapter();
            mListView.setAdapter(newsAdapter);
            newsAdapter.notifyDataSetChanged();

        }
    }

    public class MyCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e) {
        }

        @Override
        public void onResponse(String response) {
            Log.e(TAG, "onResponse: " + response);
            try {
                JSONObject dataJson = new JSONObject(response);
                // JSONObject.get throws JSONException when code, msg or data is absent, and that
                // is caught below. A code other than "0" shows the data text as a toast.
                String success = dataJson.get("code").toString();
                dataJson.get("msg").toString();
                String data = dataJson.get("data").toString();
                if (!success.equals("0")) {
                    Toast.makeText(SerchActivity.this, data, Toast.LENGTH_SHORT).show();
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


    private static final int LOAD_DISPLAY_TIME = 2000;


    @Override
    public void onPullDownRefresh() {
        // No request is made: after LOAD_DISPLAY_TIME, 2000 ms, the refresh only shows a toast and
        // closes the header.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(SerchActivity.this, "刷新数据成功", Toast.LENGTH_SHORT).show();
                mListView.OnRefreshDataFinish();
            }
        }, LOAD_DISPLAY_TIME);

    }

    @Override
    public void onLoadingMore() {


        Log.e(TAG, "我是初始化number：" + number);
        number++;
        Log.e(TAG, "我bu是初始化number：" + number);

        // Paging stops once the loaded rows equal total minus clientRand; with total 25 and
        // clientRand 5, that happens at 20 rows. Otherwise the next page uses the raised number as
        // start and sends clientRand back as rand.
        if (newsList.size() == total - clientRand) {
            System.out.println("newsList.size():" + newsList.size() + "total:" + total);
            Toast.makeText(SerchActivity.this, "没有更多数据", Toast.LENGTH_SHORT).show();
            mListView.OnRefreshDataFinish();
        } else {

            Map<String, Object> bMap = new HashMap<>();
            bMap.put("start", number);
            bMap.put("city", city);
            bMap.put("loading", "true");
            bMap.put("keyword", et_string);
            bMap.put("rand", String.valueOf(clientRand));
            Map<String, Object> aMap = new HashMap<>();
            aMap.put("c", "Jobbers");
            aMap.put("m", "listJobbers");
            aMap.put("p", bMap);
            Gson gson = new Gson();
            String str = gson.toJson(aMap);
            Log.d(TAG, "initData: " + str);
            String jiami = Rsa.encryptByPublic(str);
            Log.d(TAG, "initData——str: " + jiami);

            OkHttpUtils
                    .postString()
                    .url(HttpHelper.SERVER_URL)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(jiami)
                    .build()
                    .execute(new NewStringCallback());
        }


    }

    public class NewStringCallback extends StringCallback {
        /**
         * Undoing the raise lets the next load-more ask for the same page again.
         */
        @Override
        public void onError(Call call, Exception e) {
            number--;
            mListView.OnRefreshDataFinish();
        }

        @Override
        public void onResponse(String response) {
            Log.e(TAG, "onResponse: " + response);
            Gson gson = new Gson();
            mListView.OnRefreshDataFinish();
            Toast.makeText(SerchActivity.this, "加载更多数据成功", Toast.LENGTH_SHORT).show();
            HireFragmentInfo info = gson.fromJson(response, HireFragmentInfo.class);
            // New rows are appended to the list the adapter reads.
            newsList.addAll(info.getData().getRetData());
            newsAdapter.notifyDataSetChanged();
            // Both maps are rebuilt for the whole list, so earlier rows also return to unchecked
            // with their server like count.
            isSelected = new HashMap<Integer, Boolean>();
            for (int i = 0; i < newsList.size(); i++) {
                isSelected.put(i, false);
            }
            isSelect = new HashMap<Integer, String>();
            for (int i = 0; i < newsList.size(); i++) {
                isSelect.put(i, newsList.get(i).getLike_num().toString());
            }
            mListView.OnRefreshDataFinish();

        }
    }

    @Override
    public void onResume() {
        // Page start and page end use the same name, so analytics can pair them.
        MobclickAgent.onPageStart("SerchActivity"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
        super.onResume();
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd("SerchActivity");
        MobclickAgent.onPause(this);
        super.onPause();
    }

    /**
     * Turns a message with gen, age, hei and inc bundle values into a filtered first-page request,
     * where a missing key reads as 0. The filter leaves out city and keyword, and its reply
     * replaces the list through MyStringCallback.
     */
    class MyHandler extends Handler {
        public MyHandler() {
        }

        public MyHandler(Looper mLooper) {
            super(mLooper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle b = msg.getData();
            Log.e(TAG, "wo 我走了");
            int gen = b.getInt("gen");
            int age = b.getInt("age");
            int hei = b.getInt("hei");
            int inc = b.getInt("inc");
            Map<String, Object> bMap = new HashMap<>();
            bMap.put("start", 0);
            bMap.put("loading", "false");
            bMap.put("sex", gen);
            bMap.put("age", age);
            bMap.put("height", hei);
            bMap.put("income", inc);
            Map<String, Object> aMap = new HashMap<>();
            aMap.put("c", "Jobbers");
            aMap.put("m", "listJobbers");
            aMap.put("p", bMap);
            Gson gson = new Gson();
            String str = gson.toJson(aMap);
            Log.d(TAG, "initData: " + str);
            String jiami = Rsa.encryptByPublic(str);
            Log.d(TAG, "initData——str: " + jiami);
            OkHttpUtils
                    .postString()
                    .url(HttpHelper.SERVER_URL)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(jiami)
                    .build()
                    .execute(new MyStringCallback());
        }
    }


}
