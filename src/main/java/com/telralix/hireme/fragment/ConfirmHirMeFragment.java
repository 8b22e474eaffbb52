/*
 * Shows a list of hire orders waiting for the user's answer, and lets the user agree to or refuse
 * each one. On view creation the fragment reads the stored user id and posts a Rented/get_list
 * request with status 0. The reply callback builds a NewsAdapter over the returned message list,
 * and pull-down refresh repeats the same request through a second callback. The agree and refuse
 * buttons copy the row's fields into fragment fields, then open a confirmation dialog that posts
 * an Orders request; MyCallback later reads those fields to open the next screen. Each request
 * body is JSON passed through Rsa.encryptByPublic and posted to HttpHelper.SERVER_URL.
 */
package com.telralix.hireme.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.telralix.hireme.R;
import com.telralix.hireme.activity.hire.ConfirmOrderTwoActivity;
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

public class ConfirmHirMeFragment extends Fragment implements RefreshListView.OnRefreshListener {
    protected boolean isVisible;
    /**
     * TAG is both the log tag and the page name given to MobclickAgent in onResume and onPause, so
     * the start and end calls report the same page.
     */
    private final String TAG = "ConfirmHirMeFragment";
    /**
     * Delay in milliseconds, here 2000, before onLoadingMore reports that there is no more data.
     */
    private static final int LOAD_DISPLAY_TIME = 2000;
    private List list;
    private String user_id1;
    private String rg_ages;
    /**
     * Last list reply that parsed successfully; either callback overwrites it on each success.
     */
    private HireMeOrderInfo bean;
    private SharedPreferences pref;
    /**
     * Rows shown by NewsAdapter. It stays null until the first successful reply, which is why the
     * adapter is only created after this is assigned.
     */
    private List<HireMeOrderInfo.DataEntity.MsgEntity> msgEntityList;
    @Bind(R.id.lv_list)
    RefreshListView mListView;
    private String action = null;
    /**
     * This field and the ones below, except newsAdapter, are filled by the agree and refuse click
     * handlers from the clicked row. MyCallback reads them only when the server answers an order
     * request with status 2.
     */
    private String tvTime;
    private String tvMoney;
    private int hourlyWage;
    private String head_img;
    private String name;
    private NewsAdapter newsAdapter;
    private String rent_apply_ids;
    private String Apply_message;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override

    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.confirm_fragment, container, false);
        // Binding must come before initView, which dereferences mListView.
        ButterKnife.bind(this, view);
        pref = getActivity().getSharedPreferences("PrivateData", Activity.MODE_PRIVATE);
        // The id is read before initData because it goes into the request body; a missing key
        // yields the empty default.
        user_id1 = pref.getString("user_id", "");
        initData();
        initView();

        return view;
    }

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
        // 显示
    }

    protected void onInvisible() {
        // 不显示
    }

    /**
     * Builds {"c":"Rented","m":"get_list","p":{"user_id":...,"status":0}}, serialises it with
     * Gson, passes it through Rsa.encryptByPublic and posts the result as a JSON-typed string.
     * MyStringCallback handles the reply asynchronously, so nothing is shown yet when this method
     * returns.
     */
    private void initData() {
        final Gson gson = new Gson();
        Map<String, Object> bMap = new HashMap<>();
        // An empty stored id, as when no user_id was ever saved, is sent as "0".
        if (!"".equals(user_id1)) {
            bMap.put("user_id", user_id1);
        } else {
            bMap.put("user_id", "0");
        }

        // The status filter sent with the list request; this fragment always asks for 0.
        bMap.put("status", 0);
        Map<String, Object> aMap = new HashMap<>();
        aMap.put("c", "Rented");
        aMap.put("m", "get_list");
        aMap.put("p", bMap);
        String toJson = gson.toJson(aMap);
        Log.d(TAG, "initData: " + toJson);
        String str = Rsa.encryptByPublic(toJson);
        Log.d(TAG, "initData——str: " + str);
        OkHttpUtils
                .postString()
                .url(HttpHelper.SERVER_URL)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(str)
                .build()
                .execute(new MyStringCallback());
    }

    private void initView() {
        // Enables pull-down refresh and registers this fragment, so the list's gestures reach
        // onPullDownRefresh and onLoadingMore.
        mListView.setEnabledPullDownRefresh(true);
        mListView.setOnRefreshListener(this);
        list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            list.add(i);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets mListView to null, which the pending network callbacks check before
        // touching the view.
        ButterKnife.unbind(this);
    }

    @Override
    public void onPullDownRefresh() {
        final Gson gson = new Gson();
        Map<String, Object> bMap = new HashMap<>();
        bMap.put("user_id", user_id1);
        bMap.put("status", 0);
        Map<String, Object> aMap = new HashMap<>();
        aMap.put("c", "Rented");
        aMap.put("m", "get_list");
        aMap.put("p", bMap);
        String toJson = gson.toJson(aMap);
        Log.d(TAG, "initData: " + toJson);
        String str = Rsa.encryptByPublic(toJson);
        Log.d(TAG, "initData——str: " + str);
        OkHttpUtils
                .postString()
                .url(HttpHelper.SERVER_URL)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(str)
                .build()
                .execute(new MySCallback());
    }

    /**
     * 刷新数据
     */
    public class MySCallback extends StringCallback {

        @Override
        public void onError(Call call, Exception e) {
            // A null view means onDestroyView has already run; the Toast and list calls are
            // skipped then.
            if (mListView == null) {
                return;
            }
            Toast.makeText(getActivity(), "刷新数据失败", Toast.LENGTH_SHORT).show();
            // The failure path also calls OnRefreshDataFinish, so the list learns that the
            // pull-down refresh is over.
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
                // JSONObject.get throws JSONException when a key is absent, so a reply lacking
                // code, msg or data lands in the catch below. The msg value is read and discarded.
                String success = dataJson.get("code").toString();
                dataJson.get("msg").toString();
                String data = dataJson.get("data").toString();
                // Any code other than "0" shows the server's data field as the toast text. For
                // example, code 1 with data "x" shows "x", and the adapter already attached stays
                // in place.
                if (!success.equals("0")) {
                    Toast.makeText(getActivity(), data, Toast.LENGTH_SHORT).show();
                    mListView.OnRefreshDataFinish();
                } else {
                    Gson gson = new Gson();
                    // On success the whole reply is parsed again by Gson into HireMeOrderInfo. A
                    // new NewsAdapter is attached each time instead of notifying the old one.
                    bean = gson.fromJson(response, HireMeOrderInfo.class);
                    msgEntityList = bean.getData().getMsg();
                    newsAdapter = new NewsAdapter();
                    mListView.setAdapter(newsAdapter);
                    Toast.makeText(getActivity(), "刷新数据成功", Toast.LENGTH_SHORT).show();
                    mListView.OnRefreshDataFinish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A malformed reply still ends the refresh, so every path that reaches the view
                // calls OnRefreshDataFinish.
                mListView.OnRefreshDataFinish();
            }
        }
    }

    @Override
    public void onLoadingMore() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The delay can outlive the view, so the binding is checked again when the
                // runnable fires.
                if (mListView == null) {
                    return;
                }
                Toast.makeText(getActivity(), "没有更多数据", Toast.LENGTH_SHORT).show();
                mListView.OnRefreshDataFinish();
            }
        }, LOAD_DISPLAY_TIME);
    }

    /*
    * 第一个框的返回
    * */
    public class MyStringCallback extends StringCallback {

        @Override
        public void onError(Call call, Exception e) {
            // Unlike MySCallback, this initial-load callback never calls OnRefreshDataFinish,
            // because no pull-down refresh is in progress.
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
                JSONObject dataJson = new JSONObject(response);
                String success = dataJson.get("code").toString();
                dataJson.get("msg").toString();
                String data = dataJson.get("data").toString();
                // On a non-"0" code the fragment shows the data field as the toast text and
                // returns without attaching an adapter.
                if (!success.equals("0")) {
                    Toast.makeText(getActivity(), data, Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    Gson gson = new Gson();
                    bean = gson.fromJson(response, HireMeOrderInfo.class);
                    msgEntityList = bean.getData().getMsg();
                    newsAdapter = new NewsAdapter();
                    mListView.setAdapter(newsAdapter);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads msgEntityList directly and does no null check. Both callbacks assign the list before
     * they create this adapter, so it is never attached while the list is null.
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
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            msgEntityList.get(position);
            ViewHolder holder = null;
            View view = null;
            //优化listView
            if (null != convertView) {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            } else {
                view = View.inflate(getActivity(), R.layout.item_confirm_fragment, null);
                holder = new ViewHolder();
                holder.tv_date = (TextView) view.findViewById(R.id.tv_date);//等待时间
                holder.tv_name = (TextView) view.findViewById(R.id.tv_name);//租着名字
                holder.tv_occupation = (TextView) view.findViewById(R.id.tv_occupation);//职业
                holder.tv_age = (TextView) view.findViewById(R.id.tv_age);//年龄
                holder.iv_Gender = (ImageView) view.findViewById(R.id.iv_Gender);//性别
                holder.tv_time = (TextView) view.findViewById(R.id.tv_time);//时间
                holder.tv_money = (TextView) view.findViewById(R.id.tv_money);//金额
                holder.tv_phone = (TextView) view.findViewById(R.id.tv_phone);//电话
                holder.tv_objective = (TextView) view.findViewById(R.id.tv_objective);//目的
                holder.tv_guzhu = (TextView) view.findViewById(R.id.tv_guzhu);// 雇主·
                holder.tv_zuren = (TextView) view.findViewById(R.id.tv_zuren);// 租·
                holder.tv_true = (TextView) view.findViewById(R.id.tv_true);// 是否同意？
                holder.bt_refuse = (TextView) view.findViewById(R.id.bt_refuse);// 拒绝订单
                holder.bt_agree = (TextView) view.findViewById(R.id.bt_agree);// 同意订单
                holder.iv_portrait = (SimpleDraweeView) view.findViewById(R.id.iv_portrait);
                holder.ib_im = (ImageButton) view.findViewById(R.id.ib_im);
                holder.rl_data = (RelativeLayout) view.findViewById(R.id.rl_data);
                view.setTag(holder);
            }

            // The phone view is hidden on every bind, although its text is still filled in below.
            holder.tv_phone.setVisibility(View.INVISIBLE);


            // Listeners are rebuilt on each bind so they capture this call's final position, not
            // the position a recycled row held before.
            holder.ib_im.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转到融云聊天会话

                    String jobber = msgEntityList.get(position).getUser_id().toString();
                    String userName = msgEntityList.get(position).getEmployer_name().toString();
                    // The chat opens only when RongIM.getInstance() is non-null. The target id is
                    // the row's user_id, and the employer name is passed as the title.
                    if (RongIM.getInstance() != null) {
                        Log.e(TAG, "WOSHI iD:" + jobber);
                        RongIM.getInstance().startPrivateChat(getActivity(), jobber, userName);
                    }
                }

            });
            // Both buttons are made visible again on each bind, so a reused row starts with them
            // showing.
            holder.bt_agree.setVisibility(View.VISIBLE);
            holder.bt_refuse.setVisibility(View.VISIBLE);
            //同意订单
            holder.bt_agree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Copies the row into fragment fields before the dialog opens; MyCallback
                    // reads them once the server answers. The employer_job value is read and
                    // discarded.
                    name = msgEntityList.get(position).getEmployer_name().toString();
                    msgEntityList.get(position).getEmployer_job().toString();
                    Apply_message = msgEntityList.get(position).getApply_message().toString();
                    hourlyWage = msgEntityList.get(position).getPrice();
                    tvTime = msgEntityList.get(position).getHours().toString();
                    tvMoney = msgEntityList.get(position).getTotal_fee().toString();
                    // Only this handler sets head_img. After a refuse click the field keeps
                    // whatever the last agree click stored, or null.
                    head_img = msgEntityList.get(position).getEmployer_head_img().toString();
                    rent_apply_ids = msgEntityList.get(position).getId().toString();
                    String rent_apply_id = msgEntityList.get(position).getId().toString();
                    // Agree passes a null jobber id, so agreeOrder sends only rent_apply_id.
                    dialogs("同意", rent_apply_id, null);
                    Log.e(TAG, "woshi订单ID:" + rent_apply_id);
                }
            });
            //拒绝订单
            holder.bt_refuse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    name = msgEntityList.get(position).getEmployer_name().toString();
                    msgEntityList.get(position).getEmployer_job().toString();
                    Apply_message = msgEntityList.get(position).getApply_message().toString();
                    hourlyWage = msgEntityList.get(position).getPrice();
                    tvTime = msgEntityList.get(position).getHours().toString();
                    tvMoney = msgEntityList.get(position).getTotal_fee().toString();
                    rent_apply_ids = msgEntityList.get(position).getId().toString();
                    String rent_apply_id = msgEntityList.get(position).getId().toString();
                    // Refuse also passes the row's jobber id, which agreeOrder adds to the
                    // request.
                    String Jobber_id = msgEntityList.get(position).getJobber_id().toString();
                    dialogs("拒绝", rent_apply_id, Jobber_id);
                    Log.e(TAG, "woshi订单ID:" + rent_apply_id);
                }
            });
            //数据跳转
            holder.rl_data.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens EmployerActivity with tag "0" and the row's user id under both the
                    // "jobber" and "User_id" extras.
                    String jobber = msgEntityList.get(position).getUser_id().toString();
                    Intent intent = new Intent(getActivity(), EmployerActivity.class);
                    intent.putExtra("tag", "0");
                    intent.putExtra("jobber", jobber);
                    intent.putExtra("User_id", msgEntityList.get(position).getUser_id().toString());
                    getActivity().startActivity(intent);
                }
            });


            /*
            * 赋值
            * */
            String s = msgEntityList.get(position).getCreated_at().toString();
            // created_at goes through DateUtils.timet before it is shown in tv_date.
            final String timet = DateUtils.timet(s);
            holder.tv_date.setText(timet);//时间
            holder.tv_name.setText(msgEntityList.get(position).getEmployer_name().toString());//姓名
            holder.tv_occupation.setText(msgEntityList.get(position).getEmployer_job().toString());//职业
            holder.tv_age.setText(msgEntityList.get(position).getEmployer_age().toString());//年龄
            holder.tv_phone.setText(msgEntityList.get(position).getEmployer_mobile().toString());//电话
            holder.tv_objective.setText(msgEntityList.get(position).getApply_message().toString());//目的


            // The sign of price picks the wording and the way the fee is shown in the two branches
            // below.
            int price = msgEntityList.get(position).getPrice();

            // A non-negative price shows total_fee as is, so a fee of 100 reads "100元", and the
            // hours get a 小时 suffix.
            if (price >= 0) {
                holder.tv_guzhu.setText("该雇主已花");
                holder.tv_zuren.setText("租你");
                holder.tv_true.setText("是否同意？");
                holder.tv_money.setText(msgEntityList.get(position).getTotal_fee() + "元");//金额
                holder.tv_time.setText(msgEntityList.get(position).getHours().toString() + "小时");//时间
            } else if (price < 0) {
                holder.tv_guzhu.setText("该雇主请求租您");
                holder.tv_zuren.setVisibility(View.GONE);
                holder.tv_true.setText("是否同意");
                // substring(1) drops the first character of total_fee. For example, "-100" is
                // shown as the amount the user pays, "100元". This branch also hides tv_zuren.
                holder.tv_money.setText("您需支付" + msgEntityList.get(position).getTotal_fee().toString().substring(1, msgEntityList.get(position).getTotal_fee().toString().length()) + "元");//金额
                holder.tv_time.setText(msgEntityList.get(position).getHours().toString() + "小时");//时间
            }
            // This local shadows the field, so binding rows never changes the head_img that
            // MyCallback passes on.
            String head_img = msgEntityList.get(position).getEmployer_head_img().toString();

            //性别
            String Gender = msgEntityList.get(position).getEmployer_gender().toString().trim();
            if (Gender.equals("男")) {
                holder.iv_Gender.setBackgroundResource(R.mipmap.boy);
            } else if (Gender.equals("女")) {
                holder.iv_Gender.setBackgroundResource(R.mipmap.girl);
            } else if (Gender.equals("未知")) {
            }

            /**
             * 显示图片
             * */
            holder.iv_portrait.setTag(head_img);
            holder.iv_portrait.setImageResource(R.mipmap.moren);
            Log.e(TAG, "图片 地址" + head_img);
            if (!head_img.equals("0")) {

                Uri uri = Uri.parse(head_img);
                holder.iv_portrait.setImageURI(uri);
            }

            return view;
        }
    }

    /**
     * Holds a row's child views as the row's tag, so findViewById runs only once for each inflated
     * row.
     */
    static class ViewHolder {
        private SimpleDraweeView iv_portrait;
        private TextView tv_date;//时间
        private TextView tv_name;//名字
        private ImageView iv_Gender;//性别
        private TextView tv_occupation;//职业
        private TextView tv_time;//时间
        private TextView tv_age;//年龄
        private TextView tv_money;//金额
        private TextView tv_phone;//电话
        private TextView tv_objective;//目的
        private ImageButton ib_im;
        private TextView tv_guzhu;
        private TextView tv_zuren;
        private TextView tv_true;
        private TextView bt_refuse;// 拒绝订单
        private TextView bt_agree;// 同意订单
        private RelativeLayout rl_data;
    }

    /*
    * 同意or不同意
    * */
    private void agreeOrder(String action, String rent_apply_id, String Jobber_id) {

        final Gson gson = new Gson();
        HashMap<String, Object> bMap = new HashMap<>();
        bMap.put("rent_apply_id", rent_apply_id);
        if (Jobber_id != null) {
            bMap.put("jobber_id", Jobber_id);

        }
        Map<String, Object> aMap = new HashMap<>();
        aMap.put("c", "Orders");
        aMap.put("m", action);
        aMap.put("p", bMap);
        String toJson = gson.toJson(aMap);
        Log.e(TAG, "initData: " + toJson);
        String str = Rsa.encryptByPublic(toJson);
        Log.e(TAG, "initData——str: " + str);
        OkHttpUtils
                .postString()
                .url(HttpHelper.SERVER_URL)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(str)
                .build()
                .execute(new MyCallback());
    }

    public class MyCallback extends StringCallback {

        @Override
        public void onError(Call call, Exception e) {
        }

        @Override
        public void onResponse(String response) {
            // getActivity() returns null once the fragment is detached; the Toast and the Intent
            // both need it.
            if (getActivity() == null) {
                return;
            }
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
                    ConfirmOrderInfo confirmOrderInfo = gson.fromJson(response, ConfirmOrderInfo.class);
                    // Status 0 shows a failure toast, 1 reloads the list through initData, and 2
                    // opens ConfirmOrderTwoActivity with the stashed row. Any other value does
                    // nothing.
                    int status = confirmOrderInfo.getData().getStatus();
                    if (status == 0) {
                        Toast.makeText(getActivity(), "订单操作失败", Toast.LENGTH_SHORT).show();
                    } else if (status == 1) {
                        initData();
                    } else if (status == 2) {
                        Intent intent = new Intent(getActivity(), ConfirmOrderTwoActivity.class);
                        intent.putExtra("name", name);
                        intent.putExtra("headimg", head_img);
                        intent.putExtra("hourlyWage", String.valueOf(hourlyWage));
                        intent.putExtra("tvtime", tvTime);
                        // The first character of the stashed fee is dropped here too, so "-80" is
                        // passed on as "80元". The rg_tag "confirm" goes with it.
                        intent.putExtra("tvmoney", tvMoney.substring(1, tvMoney.length()) + "元");
                        intent.putExtra("rg_ages", Apply_message);
                        intent.putExtra("rg_tag", "confirm");
                        intent.putExtra("rent_apply_id", String.valueOf(rent_apply_ids));

                        startActivity(intent);
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /*
    * 对话框
    * */

    protected void dialogs(final String option, final String rent_apply_id, final String Jobber_id) {
        // Inflates the dialog layout and sets its prompt text from option, and the confirm button
        // then calls agreeOrder. The option must match one of the two labels the click handlers
        // pass, or confirm sends nothing.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.reportactivity_dialog, null);
        final Dialog dialog = new AlertDialog.Builder(getActivity()).create();
        // show() runs first because AlertDialog installs its own content when shown; content set
        // on the window before that would be replaced. setLayout takes pixels, here 840 by 470.
        dialog.show();
        dialog.getWindow().setLayout(840, 470);
        dialog.getWindow().setContentView(layout);
        final TextView tv_content = (TextView) layout.findViewById(R.id.tv_content);
        final Button bt_cancel = (Button) layout.findViewById(R.id.bt_cancel);
        final Button bt_determine = (Button) layout.findViewById(R.id.bt_determine);
        dialog.setCanceledOnTouchOutside(true);

        if (option.equals("同意")) {
            tv_content.setText("确定要同意订单？");
        } else if (option.equals("拒绝")) {
            tv_content.setText("确定要拒绝订单？");
        }
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        bt_determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action field keeps the last choice; only the reject path forwards the jobber
                // id.
                if (option.equals("同意")) {
                    action = "agree";
                    agreeOrder(action, rent_apply_id, null);
                } else if (option.equals("拒绝")) {
                    action = "reject";
                    agreeOrder(action, rent_apply_id, Jobber_id);
                }

                // The dialog closes right after the request is issued; the reply arrives later in
                // MyCallback.
                dialog.dismiss();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        //友盟页面统计
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟页面统计
        MobclickAgent.onPageEnd(TAG);
    }
}
