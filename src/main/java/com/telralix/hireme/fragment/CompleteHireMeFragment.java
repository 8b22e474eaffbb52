/*
 * Shows the current user's hire orders fetched from the server with status 4, and lets the user
 * chat, open a profile or delete an order. onCreateView binds the views, reads user_id from the
 * "PrivateData" preferences, sets up the pull-to-refresh list and sends the first list request.
 * Each request is a Gson-built JSON map passed through Rsa.encryptByPublic and posted to
 * HttpHelper.SERVER_URL. A successful list response replaces msgEntityList and installs a new
 * NewsAdapter over it. A successful delete reloads the list through initData. The response
 * callbacks share bean, msgEntityList and mListView, and they skip their work once the view has
 * been unbound.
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
import com.telralix.hireme.activity.me.EmployerActivity;
import com.telralix.hireme.base.HttpHelper;
import com.telralix.hireme.base.Rsa;
import com.telralix.hireme.bean.ConfirmOrderInfo;
import com.telralix.hireme.bean.HireMeOrderInfo;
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

/**
 * 完成
 */
public class CompleteHireMeFragment extends Fragment implements RefreshListView.OnRefreshListener {
    /**
     * Log tag used for every request payload and server response logged here.
     */
    private final String TAG = "CompleteHireMeFragment";
    /**
     * 加载时间长度
     */
    private static  final int LOAD_DISPLAY_TIME = 2000;

    /**
     * Set by the generated ViewBinder in onCreateView and set back to null in onDestroyView; the
     * network callbacks and the load-more runnable test it for null so they skip work after the
     * view is gone.
     */
    @Bind(R.id.lv_list)
    RefreshListView mListView;
    private List list;
    private NewsAdapter newsAdapter;
    /**
     * Rows that NewsAdapter renders. Each successful list response replaces the whole list, and a
     * new adapter is then created over it.
     */
    private List<HireMeOrderInfo.DataEntity.MsgEntity> msgEntityList;
    private String rent_apply_id = null;
    private SharedPreferences pref;
    private String user_id = null;
    private HireMeOrderInfo bean;
    /**
     * User id read from preferences and sent as user_id in every list request.
     */
    private String user_id1;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.confirm_fragment, container, false);
        // Must run before initView, because initView calls methods on mListView, which stays null
        // until this binding assigns it.
        ButterKnife.bind(this, rootView);
        //得到sharedPreferences
        pref = getActivity().getSharedPreferences("PrivateData", Context.MODE_PRIVATE);
        //得到储存的数据
        user_id1 = pref.getString("user_id", "");

        initView();
        if (user_id1!=null) {
            initData();
        }
        return rootView;
    }
    /**
     * Builds an object with keys c = "Rented", m = "get_list" and p = {user_id, status: 4}. The
     * reply is handled by MyStringCallback, which fills the list without touching the refresh
     * indicator.
     */
    private void initData() {
        //拼接请求JSONObject数据
        Map<Object, Object> map = new HashMap<>();
        map.put("user_id", user_id1);
        map.put("status",4 );
        Map<Object, Object> map1 = new HashMap<>();
        map1.put("c", "Rented");
        map1.put("m", "get_list");
        map1.put("p", map);
//创建gson对象 将map转换为Json字符串
        Gson gson = new Gson();
        // The maps are HashMaps, so the key order in the JSON text is not fixed.
        String str = gson.toJson(map1);
        Log.d(TAG, "initData: " + str);
//用rsa加密算法对得到的json字符串进行加密
        String str1 = Rsa.encryptByPublic(str);
        Log.d(TAG, "initData——str: " + str1);
//用okhttp的Post请求方式 讲加密的字符串提交到服务器  返回服务器请求的数据
        OkHttpUtils.postString().url(HttpHelper.SERVER_URL).mediaType(MediaType.parse("application/json; charset=utf-8")).content(str1).build().execute(new MyStringCallback());
    }

    private void initView() {
        // Without this, the pull-down gesture would not call onPullDownRefresh.
        mListView.setEnabledPullDownRefresh(true);
        //设置下拉刷新监听，当触发下拉刷新时，会回调onPullDownRefresh()
        mListView.setOnRefreshListener(this);

        list = new ArrayList();
        for (int i = 0; i < 10; i++) {
            list.add(i);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls mListView, which is the signal the pending callbacks check before
        // touching the list.
        ButterKnife.unbind(this);
    }

    /**
     * 下拉刷新回调
     */
    @Override
    public void onPullDownRefresh() {
        //拼接请求JSONObject数据
        Map<Object, Object> map = new HashMap<>();
        // Sends the same payload as initData, but with MySCallback, which also shows a result
        // toast and ends the refresh animation.
        map.put("user_id", user_id1);
        map.put("status",4 );
        Map<Object, Object> map1 = new HashMap<>();
        map1.put("c", "Rented");
        map1.put("m", "get_list");
        map1.put("p", map);
//创建gson对象 将map转换为Json字符串
        Gson gson = new Gson();
        String str = gson.toJson(map1);
        Log.d(TAG, "initData: " + str);
//用rsa加密算法对得到的json字符串进行加密
        String str1 = Rsa.encryptByPublic(str);
        Log.d(TAG, "initData——str: " + str1);
//用okhttp的Post请求方式 讲加密的字符串提交到服务器  返回服务器请求的数据
        OkHttpUtils.postString().url(HttpHelper.SERVER_URL).mediaType(MediaType.parse("application/json; charset=utf-8")).content(str1).build().execute(new MySCallback());
    }

    /**
     * 上拉加载更多回调
     */
    @Override
    public void onLoadingMore() {

        //模拟加载更多的数据
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The fragment's view may have been destroyed during the two-second delay;
                // mListView is then null.
                if (mListView == null) {
                    return;
                }
                //通知ListView隐藏加载更多的视图
                Toast.makeText(getActivity(),"没有更多数据",Toast.LENGTH_SHORT).show();
                // Ends the loading-more state so the list stops showing the footer.
                mListView.OnRefreshDataFinish();

            }
        }, LOAD_DISPLAY_TIME);
    }

    /**
     * Sends c = "Orders", m = "del" with p = {rent_apply_id, type: "jobber_del"} for one order id.
     * On a success status, Callback reloads the list through initData.
     */
    private void updataOrder(String rent_apply_ids) {
        //拼接请求JSONObject数据
        Map<Object, Object> map = new HashMap<>();
        // A null id leaves the rent_apply_id key out of p, so the request carries only the type.
        if (rent_apply_ids!=null) {
            map.put("rent_apply_id",rent_apply_ids);
        }
        map.put("type", "jobber_del");
        Map<Object, Object> map1 = new HashMap<>();
        map1.put("c", "Orders");
        map1.put("m", "del");
        map1.put("p", map);
//创建gson对象 将map转换为Json字符串
        Gson gson = new Gson();
        String str = gson.toJson(map1);
        Log.d(TAG, "initData: " + str);
//用rsa加密算法对得到的json字符串进行加密
        String str1 = Rsa.encryptByPublic(str);
        Log.d(TAG, "initData——str: " + str1);
//用okhttp的Post请求方式 讲加密的字符串提交到服务器  返回服务器请求的数据
        OkHttpUtils.postString().url(HttpHelper.SERVER_URL).mediaType(MediaType.parse("application/json; charset=utf-8")).content(str1).build().execute(new Callback());
    }

    /**
     * Caches the row's child views so that a recycled row skips the findViewById lookups; the
     * holder is stored in the row's tag.
     */
    static class ViewHolder{
        private TextView tv_time;
        private Button bt_delete;
        private TextView bt_agree;
        private TextView tv_guzhu;
        private TextView tv_zuren;
        private TextView tv_money;
        private TextView tv_name;
        private TextView tv_true;
        private ImageView iv_Gender;
        private TextView tv_objective;
        private TextView tv_date;
        private TextView tv_account;
        private SimpleDraweeView iv_portrait;
        private ImageButton ib_im;
        private RelativeLayout rl_data;
        private TextView  tv_occupation;
        private TextView  tv_age;
        private TextView  tv_phone;
    }
    /**
     * Reads msgEntityList directly rather than taking a copy. A new adapter is set only after the
     * list has been assigned, so getCount sees the rows of the latest successful response.
     */
    class NewsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return msgEntityList.size();
        }

        @Override
        public Object getItem(int position) {
            return msgEntityList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions, since the entries carry no stable id used here.
            return position;
        }

        @Override
        public View getView(final  int position, View convertView, ViewGroup parent) {
            //当前类是BaseAdapter的字类
            View view = null;
            ViewHolder viewHolder=null;
            msgEntityList.get(position);
            // A recycled row already has its ViewHolder in the tag from the inflate branch below.
            if (convertView != null) { //如果非第一次获得
                view = convertView;
                //找出控件的引用，给集合赋值并显示数据到UI界面
                viewHolder = (ViewHolder) view.getTag();
            } else {
                view = View.inflate(getActivity(), R.layout.item_complete_fragment, null);
                //找出控件的引用，给集合赋值并显示数据到UI界面
                viewHolder = new  ViewHolder();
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
                viewHolder.bt_delete= (Button) view.findViewById(R.id.bt_delete);
                view.setTag(viewHolder);
            }
            // Listeners are set again on every call, so a recycled row captures the current
            // position and not the one it was first built for. Tapping opens a private chat with
            // the row's user_id, titled with the employer name.
            viewHolder.ib_im.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String jobber = msgEntityList.get(position).getUser_id().toString();
                    String userName = msgEntityList.get(position).getEmployer_name().toString();

                    // Skips the chat when RongIM.getInstance() returns null.
                    if (RongIM.getInstance() != null) {
                        Log.e(TAG, "WOSHI iD:" + jobber);
                        RongIM.getInstance().startPrivateChat(getActivity(), jobber, userName);
                    }
                }
            });
            // Opens EmployerActivity with tag "0"; both the jobber and User_id extras carry the
            // same user_id.
            viewHolder.rl_data.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String jobber =  msgEntityList.get(position).getUser_id().toString();
                    /**
                     *  开启Activity，显示用户详细信息
                     */
                    Intent splashIntent = new Intent(getActivity(), EmployerActivity.class);
                    splashIntent.putExtra("tag", "0");
                    splashIntent.putExtra("jobber",jobber);
                    splashIntent.putExtra("User_id", msgEntityList.get(position).getUser_id().toString());
                    getActivity().startActivity(splashIntent);

                }
            });
            // Deleting sends this row's order id to updataOrder, and the list refreshes only after
            // the server confirms.
            viewHolder.bt_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String  rent_apply_ids= msgEntityList.get(position).getId().toString();
                    updataOrder(rent_apply_ids);
                }
            });


            // Maps "3" to refunded, "4" to completed and "5" to cancelled. Any other value leaves
            // bt_agree's current text unchanged.
            String  status = msgEntityList.get(position).getStatus();
            if (status.equals("3")) {
                viewHolder.bt_agree.setText("已退款");
            } else if (status.equals("4")) {
                viewHolder.bt_agree.setText("已完成");
            }else if (status.equals("5")) {
                viewHolder.bt_agree.setText("已取消");
            }
            // The created_at value passes through DateUtils.timet before it is shown.
            String createdAt = msgEntityList.get(position).getCreated_at().toString();
            String timet = DateUtils.timet(createdAt);
            viewHolder.tv_date.setText(timet);
            viewHolder.tv_name.setText(msgEntityList.get(position).getEmployer_name().toString());
            viewHolder.tv_occupation.setText(msgEntityList.get(position).getEmployer_job().toString());
            viewHolder.tv_age.setText(msgEntityList.get(position).getEmployer_age().toString()+"");
            viewHolder.tv_phone.setText(msgEntityList.get(position).getEmployer_mobile().toString()+"");
            viewHolder.tv_account.setText(msgEntityList.get(position).getApply_message().toString());
            // The sign of price picks the wording. When price is zero or more, the row reads as
            // the employer having spent total_fee to hire you; when it is negative, it reads as
            // you having spent it and been hired.
            int price = msgEntityList.get(position).getPrice();
            if (price>=0) {
                viewHolder.tv_guzhu.setText("该雇主已花");
                viewHolder.tv_zuren.setText("租你");
                viewHolder.tv_money.setText(msgEntityList.get(position).getTotal_fee() + "元");
                viewHolder.tv_time.setText(msgEntityList.get(position).getHours().toString() + "小时");
            }else if (price<0) {
                // Here the first character of total_fee is dropped before display, for example
                // "-120" becomes "120元".
                viewHolder.tv_guzhu.setText("你已花");
                viewHolder.tv_zuren.setText("被租");
                viewHolder.tv_money.setText((msgEntityList.get(position).getTotal_fee()).substring(1,msgEntityList.get(position).getTotal_fee().length()) + "元");
                viewHolder.tv_time.setText(msgEntityList.get(position).getHours().toString() + "小时");
            }

            String head_img = msgEntityList.get(position).getEmployer_head_img().toString();
            // Trimmed so that surrounding whitespace does not break the comparison. "男" (male)
            // selects the boy icon and "女" (female) the girl icon; "未知" (unknown) or any other
            // value sets no background.
            String Gender = msgEntityList.get(position).getEmployer_gender().toString().trim() ;

            if (Gender.equals("男")) {
                viewHolder.iv_Gender.setBackgroundResource(R.mipmap.boy);
            }else if (Gender.equals("女")) {
                viewHolder.iv_Gender.setBackgroundResource(R.mipmap.girl);
            } else if (Gender.equals("未知")){

            }
            // The placeholder is set first, so a recycled row never shows the previous row's
            // picture while the new one loads. A value of "0" keeps the placeholder.
            viewHolder.iv_portrait.setTag(head_img);
            viewHolder.iv_portrait.setImageResource(R.mipmap.moren);
            Log.e(TAG,"图片 地址"+head_img);
            if (!head_img.equals("0")){
                Uri uri = Uri.parse(head_img);
                viewHolder.iv_portrait.setImageURI(uri);
            }






            return view;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onPageStart("CompleteHireMeFragment"); //手动统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPageEnd("CompleteHireMeFragment");
    }

    /**
     * Handles the delete reply. onError does nothing, so a failed request leaves the list as it
     * is.
     */
    public class Callback extends StringCallback {
        @Override
        public void onError(Call call, Exception e) {

        }

        @Override
        public void onResponse(String response) {
            // The response can arrive after the fragment has been detached; without an Activity,
            // the Toast calls below could not run.
            if (getActivity() == null) {
                return;
            }
            Log.e(TAG, "onResponse: " + response);

            try {
                JSONObject    dataJson= new JSONObject(response);
                // The response is expected to hold code, msg and data. get throws JSONException
                // when one is missing, which the catch below only logs.
                String         code = dataJson.get("code").toString();
                String               msg = dataJson.get("msg").toString();
                String               data= dataJson.get("data").toString();
                if (!code.equals("0")) {
                    // On a non-"0" code, the data field is shown as the error text.
                    Toast.makeText(getActivity(),data,Toast.LENGTH_SHORT).show();
                }else if (code.equals("0")){
                    Gson gson = new Gson();
                    ConfirmOrderInfo    bean= gson.fromJson(response, ConfirmOrderInfo.class);
                    // A status of 1 triggers a fresh list request; a status of 0 shows a failure
                    // toast and keeps the current rows.
                    int status = bean.getData().getStatus();
                    if (status==0) {
                        Toast.makeText(getActivity(), "订单操作失败", Toast.LENGTH_SHORT).show();
                    }else if (status==1) {
                        initData();
                        Toast.makeText(getActivity(), "订单操作成功", Toast.LENGTH_SHORT).show();
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }





        }
    }

    /**
     * Refresh callback. It ends the refresh animation on error, on a non-"0" code, on success and
     * on a JSON parse failure, but skips everything if the view is gone.
     */
    public class MySCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e) {
            if (mListView == null) {
                return;
            }
            Toast.makeText(getActivity(),"刷新数据失败",Toast.LENGTH_SHORT).show();
            mListView.OnRefreshDataFinish();
        }

        @Override
        public void onResponse(String response) {
            if (mListView == null) {
                return;
            }
            Log.e(TAG, "onResponse: " + response);

            try {
                JSONObject    dataJson= new JSONObject(response);
                String         code = dataJson.get("code").toString();
                String               msg = dataJson.get("msg").toString();
                String               data= dataJson.get("data").toString();
                if (!code.equals("0")) {
                    Toast.makeText(getActivity(),data,Toast.LENGTH_SHORT).show();
                    mListView.OnRefreshDataFinish();
                }else if (code.equals("0")){
                    Gson gson = new Gson();
                    // Replacing bean and msgEntityList and then setting a new adapter rebuilds the
                    // whole list from this response.
                    bean= gson.fromJson(response, HireMeOrderInfo.class);
                    msgEntityList = bean.getData().getMsg();
                    newsAdapter = new NewsAdapter();
                    mListView.setAdapter(newsAdapter);
                    Toast.makeText(getActivity(),"刷新数据成功",Toast.LENGTH_SHORT).show();
                    mListView.OnRefreshDataFinish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                mListView.OnRefreshDataFinish();
            }



        }
    }
    /**
     * Initial-load callback. It works like MySCallback but shows no success toast and never calls
     * OnRefreshDataFinish, since no refresh gesture started it.
     */
    public class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e) {
            if (mListView == null) {
                return;
            }
            Toast.makeText(getActivity(),"加载数据失败",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response) {
            if (mListView == null) {
                return;
            }
            Log.e(TAG, "onResponse: " + response);

            try {
                JSONObject    dataJson= new JSONObject(response);
                String         code = dataJson.get("code").toString();
                String               msg = dataJson.get("msg").toString();
                String               data= dataJson.get("data").toString();
                if (!code.equals("0")) {
                    Toast.makeText(getActivity(),data,Toast.LENGTH_SHORT).show();
                }else if (code.equals("0")){
                    Gson gson = new Gson();
                    bean= gson.fromJson(response, HireMeOrderInfo.class);
                    // msgEntityList is assigned before the adapter is created, because getCount
                    // reads it as soon as the adapter is set.
                    msgEntityList = bean.getData().getMsg();
                    newsAdapter = new NewsAdapter();
                    mListView.setAdapter(newsAdapter);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }



        }
    }
}
