/*
 * Shows the current user's saved entries in a list whose rows can be swiped open for a delete
 * button. onCreate reads user_id from the PrivateData preferences, wires the title and back
 * button, posts a Save/index request and installs the swipe menu and click listeners. The list
 * gets an adapter only once MyStringCallback has parsed a successful reply into bean and
 * entityList. Deleting a row posts Save/del and removes the row locally, and tapping a row opens
 * HireDetailsActivity. Every request is a map of c, m and p, turned into JSON by Gson, passed
 * through Rsa.encryptByPublic and posted to HttpHelper.SERVER_URL.
 */
package com.telralix.hireme.activity.me;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.telralix.hireme.R;
import com.telralix.hireme.activity.hire.HireDetailsActivity;
import com.telralix.hireme.base.BaseActivity;
import com.telralix.hireme.base.HttpHelper;
import com.telralix.hireme.base.Rsa;
import com.telralix.hireme.bean.CollectionInfo;
import com.telralix.hireme.bean.DetailsInfo;
import com.telralix.hireme.widget.CircleView;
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

/******************************************************************************************************************
 * 我的收藏
 *****************************************************************************************************************/

public class CollectionActivity extends BaseActivity {

    private static final int LOAD_DISPLAY_TIME = 2000;
    //用于记录当前窗口的标题，方便日志记录使用
    private final String TAG = "CollectionActivity";

    @Bind(R.id.ib_return)
    ImageButton ibReturn;
    @Bind(R.id.title_center)
    TextView titleCenter;
    @Bind(R.id.title_right)
    TextView titleRight;
    @Bind(R.id.lv_list)
    SwipeMenuListView lvList;

    /**
     * The same list view that ButterKnife puts in lvList, looked up again in initView; the menu,
     * listeners and adapter are all attached through this field.
     */
    private SwipeMenuListView mListView;
    private List list;
    private NewsAdapter newsAdapter;
    /**
     * Rows behind the adapter, read by getCount and getView and shrunk by the delete menu. It
     * stays null until a load succeeds with a nonzero status.
     */
    private List<CollectionInfo.DataEntity.MsgEntity> entityList;
    /**
     * The last parsed collection reply; a row click serializes one of its entries for the detail
     * screen.
     */
    private CollectionInfo bean;
    private SharedPreferences pref;
    /**
     * Read once in onCreate, empty when the preference is absent, and sent as user_id in both the
     * load and delete requests.
     */
    private String user_id;

    /**
     * The order matters: the layout is set before ButterKnife.bind fills the annotated fields,
     * user_id is read before initData builds its request, and initView assigns mListView before
     * initDatas attaches the menu and listeners to it.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //绑定布局
        setContentView(R.layout.collection_activity);
        ButterKnife.bind(this);
        pref = getSharedPreferences("PrivateData", Context.MODE_PRIVATE);
        user_id = pref.getString("user_id", "");
        initView();
        initData();
        initDatas();
    }

    /**
     * Builds the load request; with user_id 42 the JSON is
     * {"c":"Save","m":"index","p":{"user_id":"42"}}, though HashMap key order may differ. The call
     * returns at once, and the list is filled later in MyStringCallback.
     */
    private void initData() {

        //数据封装
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("user_id", user_id);
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("c", "Save");
        paramsMap.put("m", "index");
        paramsMap.put("p", paramMap);
        //转化成json
        Gson gson = new Gson();
        String toJson = gson.toJson(paramsMap);
        Log.d(TAG, "initData: " + toJson);
        //加密
        String str = Rsa.encryptByPublic(toJson);
        Log.d(TAG, "initData——str: " + str);
        OkHttpUtils
                .postString()
                .url(HttpHelper.SERVER_URL)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))//数据格式可更改
                .content(str)//需要发送的字符串
                .build()
                .execute(new MyStringCallback());


    }

    /**
     * 控件初始化
     */
    private void initView() {
        //标题名称
        titleCenter.setText("我的收藏");
        //点击返回
        ibReturn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mListView = (SwipeMenuListView) findViewById(R.id.lv_list);
        list = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            list.add(i);
        }

    }

    /**
     * 删除
     */
    private void deletData(String jobber_id) {

        //数据封装
        Map<String, String> paramMap = new HashMap<>();
        // Sends both the user and the entry's id. The reply only reaches MyCallback, so the
        // caller's local row removal does not wait for it.
        paramMap.put("user_id", user_id);
        paramMap.put("jobber_id", jobber_id);
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("c", "Save");
        paramsMap.put("m", "del");
        paramsMap.put("p", paramMap);
        //转化成json
        Gson gson = new Gson();
        String toJson = gson.toJson(paramsMap);
        Log.e(TAG, "initData: " + toJson);
        //加密
        String str = Rsa.encryptByPublic(toJson);
        Log.e(TAG, "initData——str: " + str);
        OkHttpUtils
                .postString()
                .url(HttpHelper.SERVER_URL)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))//数据格式可更改
                .content(str)//需要发送的字符串
                .build()
                .execute(new MyCallback());

    }

    /**
     * Sets up the list before any data arrives. Rows exist only after MyStringCallback has set
     * entityList, bean and the adapter, so both are set by the time any handler below runs.
     */
    private void initDatas() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            // Called for each row's menu; the single item added here becomes index 0 in
            // onMenuItemClick.
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        CollectionActivity.this);
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xC9, 0xC9,
                        0xCE)));
                // set item width
                deleteItem.setWidth(dp2px(60));
                // The button is 60dp wide, converted to pixels by dp2px, with white text on a grey
                // background.
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(14);
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        mListView.setMenuCreator(creator);

        // 监听菜单点击事件
        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Index 0 is the only button the creator adds. The request is sent first, then the
                // row is removed from entityList by position and the adapter is told to redraw
                // without it.
                switch (index) {
                    case 0:
                        // The id is read before remove(position), because afterwards that position
                        // holds the next entry.
                        String jobber_id = entityList.get(position).getId();
                        deletData(jobber_id);//删除数据
                        entityList.remove(position);//清除所选项
                        newsAdapter.notifyDataSetChanged();//更新数据
                        break;
                }
                return false;
            }
        });

        //滑动监听事件
        mListView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

            @Override
            public void onSwipeStart(int position) {
                // swipe start
            }

            @Override
            public void onSwipeEnd(int position) {
                // swipe end
            }
        });

        //点击事件
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Passes the clicked entry as JSON under collection, the tag collection, and its id
            // and user_id as jobber_id and jobber, then starts HireDetailsActivity.
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                // The entry comes from bean's msg list and the ids from entityList, both indexed
                // by the row position i.
                intent.putExtra("collection", new Gson().toJson(bean.getData().getMsg().get(i)));
                intent.putExtra("tag", "collection");
                intent.putExtra("jobber_id", entityList.get(i).getId());
                intent.putExtra("jobber", entityList.get(i).getUser_id());
                Log.e(TAG, "jobber: " + entityList.get(i).getUser_id());
                intent.setClass(CollectionActivity.this, HireDetailsActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Requests one entry's full details through Jobbers/detail. The id is sent as a number: "12"
     * becomes 12, and a non-numeric id makes Integer.parseInt throw NumberFormatException.
     * MySCallback handles the reply.
     */
    private void initDetails(String id) {

        //数据封装
        Map<String, Integer> paramMap = new HashMap<>();
        paramMap.put("jobber_id", Integer.parseInt(id));
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("c", "Jobbers");
        paramsMap.put("m", "detail");
        paramsMap.put("p", paramMap);
        //转化成json
        Gson gson = new Gson();
        String toJson = gson.toJson(paramsMap);
        Log.d(TAG, "initData: " + toJson);
        //加密
        String str = Rsa.encryptByPublic(toJson);
        Log.d(TAG, "initData——str: " + str);
        OkHttpUtils
                .postString()
                .url(HttpHelper.SERVER_URL)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))//数据格式可更改
                .content(str)//需要发送的字符串
                .build()
                .execute(new MySCallback());

    }

    /**
     * listview数据填充
     */
    class NewsAdapter extends BaseAdapter {
        Context context;
        LayoutInflater mInflater;

        /**
         * The context argument is stored, but the inflater comes from the activity's own
         * getLayoutInflater.
         */
        NewsAdapter(Context context) {
            this.context = context;
            mInflater = getLayoutInflater();
        }

        /**
         * Sizes the list from entityList; after a delete, notifyDataSetChanged makes the list ask
         * for this again.
         */
        public int getCount() {
            return entityList.size();
        }

        public Object getItem(int position) {
            return entityList.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /*
        新建或复用一个视图，并对该视图进行数据填充，其中是“利用ViewHolder优化效率”部分
        */
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row view is inflated and its child views cached in a ViewHolder tag only when
            // convertView is null; a recycled view reuses its cached holder, so findViewById runs
            // once per row view.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.item_collection_activity, null);
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);//名字
                holder.tv_occupation = (TextView) convertView.findViewById(R.id.tv_occupation);//职业
                holder.tv_age = (TextView) convertView.findViewById(R.id.tv_age);//年龄
                holder.tv_describe = (TextView) convertView.findViewById(R.id.tv_describe);//描述
                holder.iv_portrait = (CircleView) convertView.findViewById(R.id.iv_portrait);//头像
                holder.iv_Gender = (ImageView) convertView.findViewById(R.id.iv_Gender);//性别
                holder.tv_delte = (TextView) convertView.findViewById(R.id.tv_delte);
                convertView.setTag(holder);

            } else {
                //View已经被创建，直接从getTag中获得ViewHolder对象
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tv_name.setText(entityList.get(position).getName().toString().trim());//名字
            holder.tv_occupation.setText(entityList.get(position).getJob().toString().trim());//职业
            holder.tv_age.setText(entityList.get(position).getAge().toString().trim() );//年龄
            holder.tv_describe.setText(entityList.get(position).getAppointment_desc().toString().trim());
            if (entityList.get(position).getGender().toString().trim().equals("男")) {
                holder.iv_Gender.setBackgroundResource(R.mipmap.boy);//性别boy
            } else {
                holder.iv_Gender.setBackgroundResource(R.mipmap.girl);//性别girl
            }
            String p = entityList.get(position).getPhoto_1();
            // Setting the default portrait before Glide starts keeps a recycled row from showing
            // the previous row's photo while the new one loads.
            holder.iv_portrait.setImageResource(R.mipmap.moren);
            Glide.with(CollectionActivity.this)
                    .load(entityList.get(position).getPhoto_1())
                    .centerCrop()
                    .crossFade()
                    .into(holder.iv_portrait);
            return convertView;
        }

    }

    /**
     * Static, so it holds no reference to the activity; one instance is stored as the tag of each
     * row view.
     */
    static class ViewHolder {
        private TextView tv_name; //名字
        private TextView tv_occupation; //职业
        private TextView tv_age; //年龄
        private ImageView iv_Gender; //性别
        private CircleView iv_portrait;//头像
        private TextView tv_describe;//描述
        private TextView tv_delte; //删除

    }

    /**
     * Scales by the screen's display metrics and truncates to int: 60dp is 120 px at density 2.0
     * and 90 px at 1.5.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    /**
     * onResume()和onPause()均在主线程中执行，不能在其中进行耗时操作。
     * 开始页面时对应统计方法是 onPageStart()。
     */
    @Override
    public void onResume() {
        //在友盟中显示自定义页面的统计
        MobclickAgent.onPageStart(TAG);
        //在友盟中显示自定义Activity 类名的页面的运行时间
        MobclickAgent.onResume(this);
        //调用所继承的父类方法
        super.onResume();
    }

    /**
     * 结束页面时对应的统计方法是onPageEnd()。
     */
    @Override
    public void onPause() {
        //在友盟中显示自定义页面的统计
        MobclickAgent.onPageEnd(TAG);
        //在友盟中显示自定义Activity 类名的页面的运行时间
        MobclickAgent.onPause(this);
        //调用所继承的父类方法
        super.onPause();
    }

    //网络请求回调
    public class MyStringCallback extends StringCallback {

        @Override
        public void onError(Call call, Exception e) {

        }

        /**
         * get("code").toString() gives "0" whether the server sends 0 or "0", so both count as
         * success. A missing code, msg or data key makes get throw JSONException, which is caught
         * and printed, and the list stays without an adapter.
         */
        @Override
        public void onResponse(String s) {
            Log.e(TAG, "onResponse: " + s);
            try {
                JSONObject dataJson = new JSONObject(s);
                String code = dataJson.get("code").toString();
                String msg = dataJson.get("msg").toString();
                String data = dataJson.get("data").toString();
                if (code.equals("0")) {
                    Gson gson = new Gson();
                    bean = gson.fromJson(s, CollectionInfo.class);
                    // Status 0 leaves the list without rows; any other status installs a new
                    // adapter over the parsed msg list.
                    int status = bean.getData().getStatus();
                    if (status != 0) {
                        entityList = bean.getData().getMsg();
                        newsAdapter = new NewsAdapter(CollectionActivity.this);
                        mListView.setAdapter(newsAdapter);
                    }

                } else {
                    // On a nonzero code, the text of the data field is shown as the message.
                    Toast.makeText(CollectionActivity.this, data, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Handles the delete reply only by logging it; the row is already gone locally.
     */
    public class MyCallback extends StringCallback {

        @Override
        public void onError(Call call, Exception e) {

        }

        @Override
        public void onResponse(String s) {
            Log.e(TAG, "onResponse: " + s);
        }
    }

    /**
     * Uses the same code check as MyStringCallback but opens the detail screen only when status is
     * exactly 1. It sends the first msg entry as JSON under hireDeta, the tag im, and that entry's
     * id and user_id as strings.
     */
    public class MySCallback extends StringCallback {

        @Override
        public void onError(Call call, Exception e) {

        }

        @Override
        public void onResponse(String s) {
            Log.e(TAG, "onResponse: " + s);
            try {
                JSONObject dataJson = new JSONObject(s);
                String code = dataJson.get("code").toString();
                String msg = dataJson.get("msg").toString();
                String data = dataJson.get("data").toString();
                if (code.equals("0")) {
                    Gson gson = new Gson();
                    DetailsInfo info = gson.fromJson(s, DetailsInfo.class);
                    int status = info.getData().getStatus();
                    if (status == 1) {
                        DetailsInfo.DataEntity.MsgEntity entity = info.getData().getMsg().get(0);
                        Intent in = new Intent(CollectionActivity.this, HireDetailsActivity.class);
                        in.putExtra("hireDeta", new Gson().toJson(info.getData().getMsg().get(0)));
                        in.putExtra("tag", "im");
                        in.putExtra("jobber_id", info.getData().getMsg().get(0).getId().toString());
                        in.putExtra("jobber", info.getData().getMsg().get(0).getUser_id().toString());
                        startActivity(in);
                    }

                } else {
                    Toast.makeText(CollectionActivity.this, data, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


}
