/*
 * Lists the user's hire orders fetched with status 4 in a pull-to-refresh list, and lets each row
 * open a chat, load a worker's details or delete the order. Every server call builds a nested map
 * {c, m, p}, turns it into JSON with Gson, passes it through Rsa.encryptByPublic and posts the
 * result to HttpHelper.SERVER_URL. A matching StringCallback parses the reply and treats code "0"
 * as success. List replies replace msgEntityList and install a new NewsAdapter, whose getView
 * binds each row and wires the clicks that call updataOrder and initDetails. Callbacks check
 * mListView or getActivity before touching the UI, because a reply can arrive after onDestroyView.
 */
package com.telralix.hireme.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.telralix.hireme.R;
import com.telralix.hireme.activity.hire.HireDetailsActivity;
import com.telralix.hireme.base.HttpHelper;
import com.telralix.hireme.base.Rsa;
import com.telralix.hireme.bean.ConfirmOrderInfo;
import com.telralix.hireme.bean.DetailsInfo;
import com.telralix.hireme.bean.HireOrderInfo;
import com.telralix.hireme.utils.DateUtils;
import com.telralix.hireme.widget.RefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class CompleteFragment extends Fragment implements RefreshListView.OnRefreshListener {
    /**
     * Delay in milliseconds before onLoadingMore reports that there is nothing more and ends the
     * loading state.
     */
    private static final int LOAD_DISPLAY_TIME = 2000;

    private final String TAG = "CompleteFragment";
    /**
     * Set by ButterKnife.bind in onCreateView and cleared by ButterKnife.unbind in onDestroyView.
     * The callbacks use null here to spot a destroyed view.
     */
    @Bind(R.id.lv_list)
    RefreshListView mListView;
    private List list;
    private SharedPreferences pref;
    /**
     * Sent as user_id in every list request. A missing preference yields "" rather than null.
     */
    private String user_id1;
    private HireOrderInfo bean;
    /**
     * Rows of the latest successful list reply. Both list callbacks replace it as a whole, and
     * NewsAdapter and the row click handlers read it by position.
     */
    private List<HireOrderInfo.DataEntity.MsgEntity> msgEntityList;
    private NewsAdapter newsAdapter;
    /**
     * Mirrors setUserVisibleHint. onCreateView loads data only when this is already true, which
     * covers a hint that arrives before the view exists.
     */
    protected boolean isVisible;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.confirm_fragment, container, false);
        // Binding has to come before initView, because initView dereferences mListView.
        ButterKnife.bind(this, view);

        pref = getActivity().getSharedPreferences("PrivateData", Context.MODE_PRIVATE);
        user_id1 = pref.getString("user_id", "");
        initView();
        // If the hint came first, onVisible skipped loading because user_id1 was still null, so
        // the load happens here.
        if (isVisible) {
            initData();
        }
        return view;
    }

    /*
     * fragment相互交替出现的时候执行
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }


    protected void onVisible() {
        if (user_id1 != null) { // not yet made: onCreateView loads it
            initData();
        }
    }

    protected void onInvisible() {
    }

    /**
     * Taken from the tapped row when its delete button is clicked, then passed to updataOrder.
     */
    private String rent_apply_id = null;
    private String user_id = null;

    /**
     * 请求本页面数据
     */

    private void initData() {
        // Example payload before encryption:
        // {"c":"Hasrent","m":"get_list","p":{"user_id":"42","status":4}}. HashMap gives no key
        // order, so the JSON keys may come out in any order.
        Map<String, Object> bMap = new HashMap<>();
        bMap.put("user_id", user_id1);
        bMap.put("status", 4);
        Map<String, Object> aMap = new HashMap<>();
        aMap.put("c", "Hasrent");
        aMap.put("m", "get_list");
        aMap.put("p", bMap);

        Gson gson = new Gson();
        String toJson = gson.toJson(aMap);
        Log.d(TAG, "initData: " + toJson);
        // Only the string returned by Rsa.encryptByPublic is posted as the body. The plain JSON
        // appears only in the debug log.
        String str = Rsa.encryptByPublic(toJson);
        Log.d(TAG, "initData——str: " + str);

        // MyStringCallback handles the reply. It replaces the list and adapter but leaves the
        // refresh state alone.
        OkHttpUtils.postString()
                .url(HttpHelper.SERVER_URL)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(
                        str
                )
                .build()
                .execute(new MyStringCallback());
    }

    /**
     * 初始化本页面数据
     */
    private void initView() {
        // 设置刷新监听
        mListView.setEnabledPullDownRefresh(true);
        // From now on this fragment receives onPullDownRefresh and onLoadingMore from the list.
        mListView.setOnRefreshListener(this);
        list = new ArrayList();
        for (int i = 0; i < 10; i++) {
            list.add(i);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding runs CompleteFragment$$ViewBinder.unbind, which sets mListView to null. Every
        // pending list callback checks for that.
        ButterKnife.unbind(this);
    }

    // 用户的下拉刷新动作
    @Override
    public void onPullDownRefresh() {
        // Builds the same request as initData, but MySCallback handles the reply and also ends the
        // pull-down refresh.
        Map<String, Object> bMap = new HashMap<>();
        bMap.put("user_id", user_id1);
        bMap.put("status", 4);
        Map<String, Object> aMap = new HashMap<>();
        aMap.put("c", "Hasrent");
        aMap.put("m", "get_list");
        aMap.put("p", bMap);

        Gson gson = new Gson();
        String toJson = gson.toJson(aMap);
        Log.d(TAG, "initData: " + toJson);
        String str = Rsa.encryptByPublic(toJson);
        Log.d(TAG, "initData——str: " + str);

        OkHttpUtils.postString()
                .url(HttpHelper.SERVER_URL)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(
                        str
                )
                .build()
                .execute(new MySCallback());
    }

    //读取数据中
    @Override
    public void onLoadingMore() {
        // Sends no request. After LOAD_DISPLAY_TIME (2000 ms) it shows a "no more data" toast and
        // ends the loading state. The Handler posts to the looper of the calling thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // If the view was destroyed during the delay, both the toast and the finish call
                // are skipped.
                if (mListView == null) {
                    return;
                }
                Toast.makeText(getActivity(), "没有更多数据", Toast.LENGTH_SHORT).show();
                // 完成收尾
                mListView.OnRefreshDataFinish();
            }
        }, LOAD_DISPLAY_TIME);
    }

    public class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e) {
            // A reply that arrives after onDestroyView finds mListView null and is dropped before
            // any toast.
            if (mListView == null) {
                return;
            }
            Toast.makeText(getActivity(), "加载数据失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response) {
            if (mListView == null) {
                return;
            }
            Log.e(TAG, "onResponse: " + response);
            try {
                // JSONObject.get throws JSONException when code, msg or data is missing. The catch
                // below then prints the trace and shows nothing to the user.
                JSONObject dataJson = new JSONObject(response);
                String code = dataJson.get("code").toString();//判断请求接口成功
                String msg = dataJson.get("msg").toString();
                String data = dataJson.get("data").toString();
                // On "0", Gson parses the whole reply a second time into HireOrderInfo and takes
                // its data.msg list as the new rows.
                if (code.equals("0")) {
                    Gson gson = new Gson();
                    bean = gson.fromJson(response, HireOrderInfo.class);
                    msgEntityList = bean.getData().getMsg();
                    // A fresh adapter is built rather than the old one being notified. getCount
                    // reads msgEntityList, so that field is assigned just before.
                    newsAdapter = new NewsAdapter();
                    mListView.setAdapter(newsAdapter);
                } else {
                    // For any other code the reply's data field becomes the toast text, and the
                    // current list stays shown.
                    Toast.makeText(getActivity(), data, Toast.LENGTH_SHORT).show();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public class MySCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e) {
            // Every path below calls OnRefreshDataFinish, so the refresh begun by
            // onPullDownRefresh always ends. The only exception is the early return when the view
            // is already gone.
            if (mListView == null) {
                return;
            }
            Toast.makeText(getActivity(), "刷新数据失败", Toast.LENGTH_SHORT).show();
            mListView.OnRefreshDataFinish();
        }

        @Override
        public void onResponse(String response) {
            if (mListView == null) {
                return;
            }
            Log.e(TAG, "onResponse: " + response);
            try {
                JSONObject dataJson = new JSONObject(response);
                String code = dataJson.get("code").toString();//判断请求接口成功
                String msg = dataJson.get("msg").toString();
                String data = dataJson.get("data").toString();
                if (code.equals("0")) {
                    Gson gson = new Gson();
                    bean = gson.fromJson(response, HireOrderInfo.class);
                    msgEntityList = bean.getData().getMsg();
                    newsAdapter = new NewsAdapter();
                    mListView.setAdapter(newsAdapter);
                    Toast.makeText(getActivity(), "刷新数据成功", Toast.LENGTH_SHORT).show();
                    // 完成收尾
                    mListView.OnRefreshDataFinish();
                } else {
                    Toast.makeText(getActivity(), data, Toast.LENGTH_SHORT).show();
                    mListView.OnRefreshDataFinish();
                }

            } catch (JSONException e) {
                e.printStackTrace();
                mListView.OnRefreshDataFinish();
            }
        }
    }

    /**
     * 更新订单
     */

    private void updataOrder(String rent_apply_id) {
        // Example payload: {"c":"Orders","m":"del","p":{"rent_apply_id":"17","type":"user_del"}}.
        // A null id leaves that key out and sends only the type.
        Map<String, Object> bMap = new HashMap<>();
        if (rent_apply_id != null) {
            bMap.put("rent_apply_id", rent_apply_id);
        }
        bMap.put("type", "user_del");

        Map<String, Object> aMap = new HashMap<>();
        aMap.put("c", "Orders");
        aMap.put("m", "del");
        aMap.put("p", bMap);

        Gson gson = new Gson();
        String toJson = gson.toJson(aMap);
        Log.d(TAG, "initData: " + toJson);
        String str = Rsa.encryptByPublic(toJson);
        Log.d(TAG, "initData——str: " + str);

        OkHttpUtils.postString()
                .url(HttpHelper.SERVER_URL)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(
                        str
                )
                .build()
                .execute(new Callback());
    }

    public class Callback extends StringCallback {
        @Override
        public void onError(Call call, Exception e) {

        }

        @Override
        public void onResponse(String response) {
            // Only a context is needed here for toasts and initData, so the check uses getActivity
            // instead of mListView.
            if (getActivity() == null) {
                return;
            }
            Log.e(TAG, "onResponse: " + response);
            try {
                JSONObject dataJson = new JSONObject(response);
                String code = dataJson.get("code").toString();//判断请求接口成功
                String msg = dataJson.get("msg").toString();
                String data = dataJson.get("data").toString();
                if (code.equals("0")) {
                    Gson gson = new Gson();
                    ConfirmOrderInfo orderInfo = gson.fromJson(response, ConfirmOrderInfo.class);
                    int status = orderInfo.getData().getStatus();
                    // Status 1 reloads the list through initData, whose reply goes to
                    // MyStringCallback, and then shows a success toast. Status 0 shows a failure
                    // toast. Any other status does nothing.
                    if (status == 0) {
                        Toast.makeText(getActivity(), "订单操作失败", Toast.LENGTH_SHORT).show();
                    } else if (status == 1) {
                        initData();
                        Toast.makeText(getActivity(), "订单操作成功", Toast.LENGTH_SHORT).show();

                    }
                } else {
                    Toast.makeText(getActivity(), data, Toast.LENGTH_SHORT).show();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Holds the row views, looked up once per inflated row and stored as the row's tag, so
     * recycled rows skip findViewById.
     */
    static class ViewHolder {
        private TextView tv_time;
        private TextView tv_name;
        private TextView bt_agree;
        private TextView tv_occupation;
        private TextView tv_age;
        private TextView tv_phone;
        private TextView tv_account;
        private TextView tv_objective;
        private SimpleDraweeView iv_portrait;
        private ImageButton ib_im;
        private TextView tv_zuren;
        private TextView tv_true;
        private TextView tv_guzhu;
        private TextView tv_date;
        private ImageView iv_Gender;
        private TextView tv_money;
        private RelativeLayout rl_data;
        private Button bt_delete;
    }

    class NewsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // An empty msg list from the server gives zero rows.
            return msgEntityList.size();
        }

        @Override
        public Object getItem(int position) {

            return msgEntityList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is just the position, so ids change whenever the list is replaced.
            return position;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            View view = null;
            HireOrderInfo.DataEntity.MsgEntity msgEntity = msgEntityList.get(position);
            // A recycled row reuses the holder in its tag. A new row is inflated and its views are
            // looked up once.
            if (convertView != null) {
                view = convertView;
                viewHolder = (ViewHolder) view.getTag();
            } else {
                view = View.inflate(getActivity(), R.layout.item_complete_fragment, null);
                viewHolder = new ViewHolder();

                viewHolder.tv_time = (TextView) view.findViewById(R.id.tv_time);
                viewHolder.tv_name = (TextView) view.findViewById(R.id.tv_name);
                viewHolder.tv_occupation = (TextView) view.findViewById(R.id.tv_occupation);
                viewHolder.tv_age = (TextView) view.findViewById(R.id.tv_age);
                viewHolder.tv_phone = (TextView) view.findViewById(R.id.tv_phone);
                viewHolder.tv_account = (TextView) view.findViewById(R.id.tv_account);
                viewHolder.tv_objective = (TextView) view.findViewById(R.id.tv_objective);
                viewHolder.bt_agree = (TextView) view.findViewById(R.id.bt_agree);
                viewHolder.tv_guzhu = (TextView) view.findViewById(R.id.tv_guzhu);
                viewHolder.tv_zuren = (TextView) view.findViewById(R.id.tv_zuren);
                viewHolder.iv_portrait = (SimpleDraweeView) view.findViewById(R.id.iv_portrait);
                viewHolder.ib_im = (ImageButton) view.findViewById(R.id.ib_im);
                viewHolder.tv_date = (TextView) view.findViewById(R.id.tv_date);
                viewHolder.iv_Gender = (ImageView) view.findViewById(R.id.iv_Gender);
                viewHolder.tv_money = (TextView) view.findViewById(R.id.tv_money);
                viewHolder.rl_data = (RelativeLayout) view.findViewById(R.id.rl_data);
                viewHolder.bt_delete = (Button) view.findViewById(R.id.bt_delete);

                view.setTag(viewHolder);
            }


            //给聊天按钮 添加 点击事件
            viewHolder.ib_im.setOnClickListener(new View.OnClickListener() {
                // The listeners are set again on every bind, so a recycled row's buttons act on
                // the position it now shows.
                @Override
                public void onClick(View v) {
                    // 跳转到聊天页面
                    String jobber = msgEntityList.get(position).getJobber_user_id().toString();
                    String userName = msgEntityList.get(position).getJobber_name().toString();
                    // The chat starts only when RongIM returns an instance. The row's
                    // jobber_user_id is the peer id and its jobber_name is the title.
                    if (RongIM.getInstance() != null) {
                        Log.e(TAG, "WOSHI iD:" + jobber);
                        RongIM.getInstance().startPrivateChat(getActivity(), jobber, userName);
                    }
                }
            });


            //给 rl_data 添加 点击事件

            viewHolder.rl_data.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Tapping the row fetches that worker's details through initDetails, whose
                    // reply MCallback handles.
                    String jobber_id = msgEntityList.get(position).getJobber_id();
                    initDetails(jobber_id);
                }
            });


            //给 删除按钮 添加 点击事件

            viewHolder.bt_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id is kept in the rent_apply_id field and then sent as the delete
                    // request.
                    rent_apply_id = msgEntityList.get(position).getId().toString();
                    updataOrder(rent_apply_id);

                }
            });

            String status = msgEntityList.get(position).getStatus();
            // A refund_status of "1" overrides status. Otherwise status "3", "4" and "5" each pick
            // a label, and any other status sets no text.
            if (msgEntityList.get(position).getRefund_status().equals("1")) {
                viewHolder.bt_agree.setText("已退款");
            } else {
                if (status.equals("3")) {
                    viewHolder.bt_agree.setText("已退款");
                } else if (status.equals("4")) {
                    viewHolder.bt_agree.setText("已完成");
                } else if (status.equals("5")) {
                    viewHolder.bt_agree.setText("已取消");

                }
            }
            user_id = msgEntityList.get(position).getUser_id().toString();

            String s1 = msgEntityList.get(position).getCreated_at().toString();
            String timet = DateUtils.timet(s1);
            viewHolder.tv_date.setText(timet);

            // The value "0" shows as an empty field. The mobile and apply_message fields follow
            // the same rule.
            if (!msgEntityList.get(position).getJobber_name().toString().equals("0")) {
                viewHolder.tv_name.setText(msgEntityList.get(position).getJobber_name().toString());
            } else {
                viewHolder.tv_name.setText("");
            }

            viewHolder.tv_occupation.setText(msgEntityList.get(position).getJobber_job().toString());
            viewHolder.tv_age.setText(msgEntityList.get(position).getJobber_age().toString());
            if (!msgEntityList.get(position).getJobber_mobile().toString().equals("0")) {
                viewHolder.tv_phone.setText(msgEntityList.get(position).getJobber_mobile().toString());
            } else {
                viewHolder.tv_phone.setText("");
            }
            if (!msgEntityList.get(position).getApply_message().toString().equals("0")) {

                viewHolder.tv_account.setText(msgEntityList.get(position).getApply_message().toString());
            } else {
                viewHolder.tv_account.setText("");

            }
            int price = msgEntityList.get(position).getPrice();
            // The sign of price picks the wording. Zero or above shows total_fee as it is, while a
            // negative price uses the other-party wording.
            if (price >= 0) {
                viewHolder.tv_guzhu.setText("您已花");
                viewHolder.tv_zuren.setText("租Ta");
                viewHolder.tv_money.setText(msgEntityList.get(position).getTotal_fee().toString() + "元");
                viewHolder.tv_time.setText(msgEntityList.get(position).getHours().toString() + "小时");
            } else if (price < 0) {
                viewHolder.tv_guzhu.setText("对方已花");
                viewHolder.tv_zuren.setText("，被租");
                // Drops the first character of total_fee, so "-80.00" becomes "80.00" and the row
                // shows "80.00元".
                String substring = msgEntityList.get(position).getTotal_fee().substring(1,
                        msgEntityList.get(position).getTotal_fee().length());
                viewHolder.tv_money.setText(substring + "元");
                viewHolder.tv_time.setText(msgEntityList.get(position).getHours().toString() + "小时");
            }

            final String head_img = msgEntityList.get(position).getJobber_head_img().toString();

            //获取性别
            String Gender = msgEntityList.get(position).getJobber_gender().toString().trim();
            // "男" selects the boy icon and "女" the girl icon. Any other value sets no background.
            if (Gender.equals("男")) {
                viewHolder.iv_Gender.setBackgroundResource(R.mipmap.boy);
            } else if (Gender.equals("女")) {
                viewHolder.iv_Gender.setBackgroundResource(R.mipmap.girl);
            } else if (Gender.equals("未知")) {
                //未知设置不显示类型。
            }


            //加载图片

            //防止tag错位
            viewHolder.iv_portrait.setTag(head_img);
            // The default image goes in first so that a recycled row never keeps the previous
            // row's picture. A head_img of "0" means no address, and the default stays.
            viewHolder.iv_portrait.setImageResource(R.mipmap.moren);
            Log.e(TAG,"图片 地址"+head_img);
            if (!head_img.equals("0")) {
                Uri uri = Uri.parse(head_img);
                viewHolder.iv_portrait.setImageURI(uri);

            }

            return view;
        }
    }


    private void initDetails(String jobber_id) {
        Map<String, Object> bMap = new HashMap<>();
        // parseInt throws NumberFormatException for a null or non-numeric id, and nothing here
        // catches it.
        bMap.put("jobber_id", Integer.parseInt(jobber_id));


        Map<String, Object> aMap = new HashMap<>();
        aMap.put("c", "Jobbers");
        aMap.put("m", "detail");
        aMap.put("p", bMap);

        Gson gson = new Gson();
        String toJson = gson.toJson(aMap);
        Log.d(TAG, "initData: " + toJson);
        String str = Rsa.encryptByPublic(toJson);
        Log.d(TAG, "initData——str: " + str);

        // MCallback handles the reply and may open HireDetailsActivity.
        OkHttpUtils.postString()
                .url(HttpHelper.SERVER_URL)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(
                        str
                )
                .build()
                .execute(new MCallback());
    }

    public class MCallback extends StringCallback {

        @Override
        public void onError(Call call, Exception e) {

        }

        @Override
        public void onResponse(String response) {
            if (getActivity() == null) {
                return;
            }
            Log.e(TAG, "onResponse: " + response);
            try {
                JSONObject dataJson = new JSONObject(response);
                String code = dataJson.get("code").toString();//判断请求接口成功
                String msg = dataJson.get("msg").toString();
                String data = dataJson.get("data").toString();
                // A non-"0" code shows the reply's data field as a toast.
                if (!code.equals("0")) {
                    Toast.makeText(getActivity(), data, Toast.LENGTH_SHORT).show();

                } else {

                    Gson gson = new Gson();
                    DetailsInfo detailsInfo = gson.fromJson(response, DetailsInfo.class);

                    int i = detailsInfo.getData().getStatus();

                    // Only status 1 opens the details screen, and it always uses the first entry
                    // of msg.
                    if (i == 1) {
                        DetailsInfo.DataEntity.MsgEntity dataEntity = detailsInfo.getData().getMsg().get(0);
                        Intent in = new Intent(getActivity(), HireDetailsActivity.class);
                        // The first entry is turned back into JSON with Gson and passed as
                        // "hireDeta", along with tag "im", its id as jobber_id and its user_id as
                        // jobber.
                        in.putExtra("hireDeta", new Gson().toJson(detailsInfo
                                .getData().getMsg().get(0)));
                        in.putExtra("tag", "im");
                        in.putExtra("jobber_id", detailsInfo
                                .getData().getMsg().get(0).getId().toString());
                        in.putExtra("jobber", detailsInfo
                                .getData().getMsg().get(0).getUser_id().toString());
                        startActivity(in);

                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause use the same page name, so each resume and
        // pause form one pair.
        MobclickAgent.onPageStart("CompleteFragment"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CompleteFragment");
    }
}
