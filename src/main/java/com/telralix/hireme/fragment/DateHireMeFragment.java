/*
 * Shows the user's hire orders in a pull-to-refresh list and lets the user act on each order. A
 * list load builds a map with the keys c, m and p, turns it into JSON with Gson, passes it through
 * Rsa.encryptByPublic and posts the result to HttpHelper.SERVER_URL. The first load runs once the
 * fragment is both created and visible; a pull-down sends the same request with a callback that
 * also ends the refresh state. A successful reply replaces msgEntityList and installs a new
 * NewsAdapter, whose getView picks each row's buttons from the price sign and the refund and
 * appeal fields. A button opens dialogs, and confirming there sends an Orders request through
 * updataOrder, whose success reloads the list.
 */
package com.telralix.hireme.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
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
 * Implements RefreshListView.OnRefreshListener so that the list calls onPullDownRefresh on this
 * fragment; initView registers the fragment as that listener.
 */
public class DateHireMeFragment extends Fragment implements RefreshListView.OnRefreshListener {
    private static final String TAG="DateHireMeFragment";
    private static final int LOAD_DISPLAY_TIME=2000;
    /**
     * Filled by ButterKnife.bind in onCreateView and set back to null by ButterKnife.unbind in
     * onDestroyView; the list callbacks test it for null to drop replies that arrive after the
     * view is gone.
     */
    @Bind(R.id.lv_list)
    RefreshListView mListView;
    private NewsAdapter newsAdapter;
    /**
     * Rows of the last successful list reply; NewsAdapter reads this field on every call, so each
     * callback assigns it before setting the new adapter on the list.
     */
    private List<HireMeOrderInfo.DataEntity.MsgEntity> msgEntityList;
    /**
     * Whole parsed reply of the last successful load, written by either list callback.
     */
    private HireMeOrderInfo bean;
    private SharedPreferences pref;
    /**
     * Logged-in user's id from the PrivateData preferences, or the empty default when none is
     * stored; it stays null until onCreateView runs, which onVisible uses to tell whether the view
     * exists yet.
     */
    private String user_id1;
    /**
     * Written by getView and by the dialog confirm handler; updataOrder and the click handlers
     * work from their own parameters and locals of the same names, not from these fields.
     */
    private String methid = null;
    private String rent_apply_id = null;
    private String user_id = null;
    private List list;

    public DateHireMeFragment() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view=inflater.inflate(R.layout.confirm_fragment,container,false);
        //初始化View的值
        ButterKnife.bind(this,view);
        //获取本地存储
        pref=getActivity().getSharedPreferences("PrivateData",Context.MODE_PRIVATE);
        //读取用户id
        user_id1=pref.getString("user_id","");
        // initView uses mListView, so it must run after ButterKnife.bind.
        initView();
        // Covers a visibility hint that came before the view existed: onVisible skipped the load
        // then because user_id1 was still null, so the load happens here instead.
        if (isVisible) {
            initData();
        }
        return view;
    }

    /**
     * Last visibility passed to setUserVisibleHint; onCreateView reads it to decide whether to
     * load at once.
     */
    protected boolean isVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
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

    private void initView() {
        // Turns on pull-down refresh and registers this fragment, so a pull reaches
        // onPullDownRefresh.
        mListView.setEnabledPullDownRefresh(true);
        mListView.setOnRefreshListener(this);
        list = new ArrayList();
        for (int i = 0; i < 10; i++) {
            list.add(i);
        }
    }

    /**
     * 联网获取数据
     */
    private void initData() {
        //参数部分
        Map<Object, Object> bMap = new HashMap();
        // The payload is {"c":"Rented","m":"get_list","p":{"user_id":…,"status":1}}; status is put
        // as the int 1, so Gson writes it as a number, not a string.
        bMap.put("user_id",user_id1);
        bMap.put("status",1);
        Map<Object, Object> aMap = new HashMap();
        aMap.put("c","Rented");
        aMap.put("m","get_list");
        aMap.put("p",bMap);
        Gson gson = new Gson();
        String toJson = gson.toJson(aMap);
        Log.d(TAG, "initData: "+toJson);
        //加密
        String str = Rsa.encryptByPublic(toJson);
        Log.d(TAG, "initData——str: "+str);
        // The encrypted string is the whole request body, and the reply goes to MyStringCallback.
        OkHttpUtils.postString()
                .url(HttpHelper.SERVER_URL)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(str)
                .build()
                .execute(new MyStringCallback());

    }

    /**
     * Handles the first load and every reload made through initData, including the one after a
     * successful order action; it has no refresh state to end.
     */
    public class MyStringCallback extends StringCallback {

        @Override
        public void onError(Call call, Exception e) {
            // mListView is null after onDestroyView, so an error for a destroyed view shows no
            // toast.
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
            Log.e(TAG, "onResponse: "+response );
            //Json解析部分
            JSONObject dataJson;
            try {
                // get throws JSONException if code, msg or data is missing; the catch only logs
                // it, so the list keeps its old rows.
                dataJson = new JSONObject(response);
                // code is read through toString, so a numeric 0 and the string "0" both count as
                // success.
                String success = dataJson.get("code").toString();
                String msg = dataJson.get("msg").toString();
                String data = dataJson.get("data").toString();


                // Any other code is an error, and the data field is shown as the toast text; for
                // example code 1 with data "x" toasts x.
                if(!success.equals("0")){
                    Toast.makeText(getActivity(),data,Toast.LENGTH_SHORT).show();
                }else {
                    Gson gson = new Gson();
                    // On success the same reply text is parsed a second time, now into
                    // HireMeOrderInfo, and its data.msg list becomes the rows.
                    bean = gson.fromJson(response, HireMeOrderInfo.class);
                    //获得集合
                    msgEntityList = bean.getData().getMsg();
                    // A fresh adapter each time makes the list read the new msgEntityList from the
                    // first row.
                    newsAdapter=new NewsAdapter();
                    mListView.setAdapter(newsAdapter);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs the binder's unbind, which sets mListView to null; the callbacks rely on that null.
        ButterKnife.unbind(this);
    }

    @Override
    public void onLoadingMore() {

    }


    /**
     * Sends the same get_list request as initData but hands the reply to MySCallback, which also
     * ends the pull-down refresh.
     */
    @Override
    public void onPullDownRefresh() {
        //参数部分
        Map<Object, Object> bMap = new HashMap();
        bMap.put("user_id",user_id1);
        bMap.put("status",1);
        Map<Object, Object> aMap = new HashMap();
        aMap.put("c","Rented");
        aMap.put("m","get_list");
        aMap.put("p",bMap);
        Gson gson = new Gson();
        String toJson = gson.toJson(aMap);
        Log.d(TAG, "initData: "+toJson);
        //加密
        String str = Rsa.encryptByPublic(toJson);
        Log.d(TAG, "initData——str: "+str);
        OkHttpUtils.postString()
                .url(HttpHelper.SERVER_URL)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(str)
                .build()
                .execute(new MySCallback());
    }


    /**
     * 刷新
     */
    public class MySCallback extends StringCallback {

        /**
         * Every path except the destroyed-view return calls OnRefreshDataFinish, so the header
         * leaves its refreshing state after a network error, an error code, a success or
         * unreadable JSON.
         */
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
            Log.e(TAG, "onResponse: "+response );
            //Json解析部分
            JSONObject dataJson;
            try {
                dataJson = new JSONObject(response);
                String success = dataJson.get("code").toString();
                String msg = dataJson.get("msg").toString();
                String data = dataJson.get("data").toString();

                // An error code toasts data and still ends the refresh.
                if(!success.equals("0")){
                    Toast.makeText(getActivity(),data,Toast.LENGTH_SHORT).show();
                    mListView.OnRefreshDataFinish();
                }else {
                    Gson gson = new Gson();
                    bean = gson.fromJson(response, HireMeOrderInfo.class);
                    //获得集合
                    msgEntityList = bean.getData().getMsg();
                    newsAdapter=new NewsAdapter();
                    mListView.setAdapter(newsAdapter);
                    // Unlike the first load, a successful refresh also shows a success toast.
                    Toast.makeText(getActivity(),"刷新数据成功",Toast.LENGTH_SHORT).show();
                    mListView.OnRefreshDataFinish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Unreadable or incomplete JSON also ends the refresh, keeping the old rows.
                mListView.OnRefreshDataFinish();
            }

        }
    }


    /**
     * 订单操作联网请求
     */
    private void updataOrder(String methid, String rent_apply_id, String user_id) {
        //参数部分
        Map<Object, Object> bMap = new HashMap();
        // Null arguments are left out of p, so actions that pass only rent_apply_id send p with
        // that single key.
        if (rent_apply_id!=null){
            bMap.put("rent_apply_id",rent_apply_id);
        }
        if (user_id!=null){
            bMap.put("user_id",user_id);
        }
        Map<Object, Object> aMap = new HashMap();
        // c is Orders here, and m is the action method chosen in dialogs, for example finish or
        // appeal.
        aMap.put("c","Orders");
        aMap.put("m",methid);
        aMap.put("p",bMap);
        Gson gson = new Gson();
        String toJson = gson.toJson(aMap);
        Log.d(TAG, "initData: "+toJson);
        //加密
        String str = Rsa.encryptByPublic(toJson);
        Log.d(TAG, "initData——str: "+str);
        OkHttpUtils.postString()
                .url(HttpHelper.SERVER_URL)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(str)
                .build()
                .execute(new Callback());
    }

    /**
     * Reply to an order action; it checks getActivity rather than mListView because its toasts
     * need a context.
     */
    public class Callback extends StringCallback {

        @Override
        public void onError(Call call, Exception e) {

        }

        @Override
        public void onResponse(String response) {
            // No activity means the fragment is detached, and a Toast would have no context.
            if (getActivity() == null) {
                return;
            }
            Log.e(TAG, "onResponse: "+response );
            //Json解析部分
            JSONObject dataJson;
            try {
                dataJson = new JSONObject(response);
                String success = dataJson.get("code").toString();
                String msg = dataJson.get("msg").toString();
                String data = dataJson.get("data").toString();


                if(!success.equals("0")){
                    Toast.makeText(getActivity(),data,Toast.LENGTH_SHORT).show();
                }else {
                    Gson gson = new Gson();
                    // data.status decides the outcome: 0 toasts failure, 1 reloads the list
                    // through initData and toasts success, and any other value does nothing.
                    ConfirmOrderInfo confirmOrderInfo = gson.fromJson(response, ConfirmOrderInfo.class);
                    int status = confirmOrderInfo.getData().getStatus();
                    if (status==0){
                        Toast.makeText(getActivity(),"订单操作失败",Toast.LENGTH_SHORT).show();
                    }else if (status==1){
                        initData();
                        Toast.makeText(getActivity(),"订单操作成功",Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Row adapter over msgEntityList; getCount and getItem read the fragment field directly, so a
     * new list takes effect only through the new adapter each callback sets.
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
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final HireMeOrderInfo.DataEntity.MsgEntity msgEntity = msgEntityList.get(position);
            View view;
            ViewHolder holder;
            // Reuses a recycled row with the ViewHolder cached in its tag; otherwise it inflates
            // item_confirm_fragment and looks each child up once.
            if (convertView != null) {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            } else {
                view = View.inflate(getActivity(), R.layout.item_confirm_fragment, null);
                holder = new ViewHolder();
                holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
                holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
                holder.tv_occupation = (TextView) view.findViewById(R.id.tv_occupation);
                holder.tv_age = (TextView) view.findViewById(R.id.tv_age);
                holder.tv_phone = (TextView) view.findViewById(R.id.tv_phone);
                holder.tv_guzhu = (TextView) view.findViewById(R.id.tv_guzhu);
                holder.tv_true = (TextView) view.findViewById(R.id.tv_true);
                holder.tv_zuren = (TextView) view.findViewById(R.id.tv_zuren);
                holder.tv_objective = (TextView) view.findViewById(R.id.tv_objective);
                holder.bt_refuse = (TextView) view.findViewById(R.id.bt_refuse);
                holder.bt_agree = (TextView) view.findViewById(R.id.bt_agree);
                holder.iv_portrait = (SimpleDraweeView) view.findViewById(R.id.iv_portrait);
                holder.ib_im = (ImageButton) view.findViewById(R.id.ib_im);
                holder.tv_date = (TextView) view.findViewById(R.id.tv_date);
                holder.iv_Gender= (ImageView) view.findViewById(R.id.iv_Gender);
                holder.tv_money= (TextView) view.findViewById(R.id.tv_money);
                holder.rl_data= (RelativeLayout) view.findViewById(R.id.rl_data);
                view.setTag(holder);
            }

            // Listeners are set on every bind because a recycled row still holds those of the item
            // it showed before; each one reads msgEntityList at click time by the captured
            // position.
            holder.ib_im.setOnClickListener(new View.OnClickListener() {//通讯
                @Override
                public void onClick(View v) {
                    String jobber = msgEntityList.get(position).getUser_id().toString();
                    String userName = msgEntityList.get(position).getEmployer_name().toString();

                    // Opens a private chat with the row's user_id as the target and the employer
                    // name as the title, only when the RongIM instance exists.
                    if(RongIM.getInstance() != null) {
                        Log.e(TAG, "WOSHI iD:"+jobber );
                        RongIM.getInstance().startPrivateChat(getActivity(),jobber, userName);
                    }
                }
            });

            // Tapping the row body opens EmployerActivity with tag "0" and the row's user_id under
            // both the jobber and User_id extras.
            holder.rl_data.setOnClickListener(new View.OnClickListener() {//点击进入雇主
                @Override
                public void onClick(View v) {
                    String jobber = msgEntityList.get(position).getUser_id().toString();
                    Intent splashIntent = new Intent(getActivity(), EmployerActivity.class);
                    splashIntent.putExtra("tag","0");
                    splashIntent.putExtra("jobber", jobber);
                    splashIntent.putExtra("User_id", msgEntityList.get(position).getUser_id().toString());
                    getActivity().startActivity(splashIntent);
                }
            });

            // The price sign picks the role: 0 or more takes the first branch and below 0 the
            // second; the refund and appeal strings then choose the buttons.
            int price=msgEntityList.get(position).getPrice();
            // These overwrite the fragment fields on each bind, so they hold the values of the row
            // bound last; the button listeners read the row again instead.
            rent_apply_id=msgEntityList.get(position).getId().toString();
            user_id=msgEntityList.get(position).getUser_id().toString();
            String Refund_status=msgEntityList.get(position).getRefund_status().toString();
            String Is_appeal=msgEntityList.get(position).getIs_appeal().toString();
            String Has_appeal=msgEntityList.get(position).getHas_appeal().toString();
            // Each branch below sets the visibility of both buttons, so a recycled row never keeps
            // its old item's buttons.
            if (price>=0){//我是招聘者

                // An appeal outranks a refund here: only bt_agree shows, as a status label in
                // inverted colors, and its listener is removed so it cannot be clicked.
                if(Is_appeal.equals("1")){//被申诉中（最高优）
                    holder.bt_refuse.setVisibility(view.INVISIBLE);
                    holder.bt_agree.setVisibility(view.VISIBLE);
                    holder.bt_agree.setText("被申诉中");
                    holder.bt_agree.setTextColor(getResources().getColor(R.color.buttonColor));
                    holder.bt_agree.setBackgroundResource(R.color.titleTextColor);
                    holder.bt_agree.setOnClickListener(null);

                } else if(!Is_appeal.equals("1")){//没有被申诉中
                    // Refund_status "10" shows the reject and agree buttons, each confirming
                    // through dialogs with the row id and no user_id.
                    if(Refund_status.equals("10")){//申请退款
                        holder.bt_refuse.setVisibility(view.VISIBLE);
                        holder.bt_agree.setVisibility(view.VISIBLE);
                        holder.bt_refuse.setText("拒绝退款");
                        holder.bt_agree.setText("同意退款");
                        holder.bt_refuse.setTextColor(getResources().getColor(R.color.titleTextColor));
                        holder.bt_refuse.setBackgroundResource(R.color.buttonColor);
                        holder.bt_agree.setTextColor(getResources().getColor(R.color.titleTextColor));
                        holder.bt_agree.setBackgroundResource(R.color.buttonColor);
                        holder.bt_refuse.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String rent_apply_id=msgEntityList.get(position).getId().toString();
                                dialogs("拒绝退款",rent_apply_id,null);
                            }
                        });

                        holder.bt_agree.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String rent_apply_id=msgEntityList.get(position).getId().toString();
                                dialogs("同意退款",rent_apply_id,null);
                            }
                        });
                    } else {//没有状态
                        holder.bt_refuse.setVisibility(view.INVISIBLE);
                        holder.bt_agree.setVisibility(view.INVISIBLE);
                    }
                }

            }else if (price<0){//我是雇主
                // Refund_status values other than "10" and "2" mean no refund is in progress; if
                // there is also no appeal, the row offers the finish and ask-for-refund actions.
                if (!Refund_status.equals("10")&&!Refund_status.equals("2")){//没申请退款

                    if (!Is_appeal.equals("1")){//没被申诉中（最高）

                        holder.bt_refuse.setVisibility(view.VISIBLE);
                        holder.bt_agree.setVisibility(view.VISIBLE);
                        holder.bt_refuse.setText("完成");
                        holder.bt_agree.setText("申请退款");
                        holder.bt_refuse.setTextColor(getResources().getColor(R.color.titleTextColor));
                        holder.bt_refuse.setBackgroundResource(R.color.buttonColor);
                        holder.bt_agree.setTextColor(getResources().getColor(R.color.titleTextColor));
                        holder.bt_agree.setBackgroundResource(R.color.buttonColor);
                        holder.bt_refuse.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String rent_apply_id=msgEntityList.get(position).getId().toString();
                                dialogs("完成",rent_apply_id,null);
                            }
                        });

                        holder.bt_agree.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String rent_apply_id=msgEntityList.get(position).getId().toString();
                                dialogs("申请退款",rent_apply_id,null);
                            }
                        });

                    } else {
                        holder.bt_refuse.setVisibility(view.INVISIBLE);
                        holder.bt_agree.setVisibility(view.INVISIBLE);
                    }

                } else if (Is_appeal.equals("1")){//退款中，被申诉中(最高)
                    holder.bt_refuse.setVisibility(view.INVISIBLE);
                    holder.bt_agree.setVisibility(view.VISIBLE);
                    holder.bt_agree.setText("取消申诉");
                    holder.bt_agree.setTextColor(getResources().getColor(R.color.titleTextColor));
                    holder.bt_agree.setBackgroundResource(R.color.buttonColor);
                    holder.bt_agree.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String rent_apply_id=msgEntityList.get(position).getId().toString();
                            String user_id=msgEntityList.get(position).getUser_id().toString();
                            dialogs("取消申诉",rent_apply_id,user_id);
                        }
                    });


                } else if (!Is_appeal.equals("1")) {//退款中，没被申诉中（最高）
                    // Refund "10" without an appeal: only bt_agree shows, as cancel-refund; the
                    // text and colors set on bt_refuse stay hidden.
                    if (Refund_status.equals("10")){//申请退款
                        holder.bt_refuse.setVisibility(view.INVISIBLE);
                        holder.bt_agree.setVisibility(view.VISIBLE);
                        holder.bt_refuse.setText("退款中");
                        holder.bt_agree.setText("取消退款");
                        holder.bt_refuse.setTextColor(getResources().getColor(R.color.buttonColor));
                        holder.bt_refuse.setBackgroundResource(R.color.titleTextColor);
                        holder.bt_agree.setTextColor(getResources().getColor(R.color.titleTextColor));
                        holder.bt_agree.setBackgroundResource(R.color.buttonColor);
                        holder.bt_agree.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String rent_apply_id=msgEntityList.get(position).getId().toString();
                                dialogs("取消退款",rent_apply_id,null);
                            }
                        });
                    }else if(!Refund_status.equals("10")){//没申请退款

                        // Reached with Refund_status "2": Has_appeal "1" offers finish and
                        // re-appeal; otherwise the row offers appeal plus a label that cannot be
                        // clicked.
                        if (Has_appeal.equals("1")) {//申诉拒绝(最高)
                            holder.bt_refuse.setVisibility(view.VISIBLE);
                            holder.bt_agree.setVisibility(view.VISIBLE);
                            holder.bt_refuse.setText("完成");
                            holder.bt_agree.setText("重新申诉");
                            holder.bt_refuse.setTextColor(getResources().getColor(R.color.titleTextColor));
                            holder.bt_refuse.setBackgroundResource(R.color.buttonColor);
                            holder.bt_agree.setTextColor(getResources().getColor(R.color.titleTextColor));
                            holder.bt_agree.setBackgroundResource(R.color.buttonColor);

                            holder.bt_refuse.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String rent_apply_id=msgEntityList.get(position).getId().toString();
                                    dialogs("完成",rent_apply_id,null);
                                }
                            });

                            holder.bt_agree.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String rent_apply_id=msgEntityList.get(position).getId().toString();
                                    String user_id=msgEntityList.get(position).getUser_id().toString();
                                    dialogs("重新申诉",rent_apply_id,user_id);
                                }
                            });

                        } else if (!Has_appeal.equals("1")){//未申诉中(最高)
                            // For example price -30, Refund_status "2", Is_appeal "0" and
                            // Has_appeal "0" land here: bt_refuse opens the appeal dialog, and
                            // bt_agree is an inverted label whose listener is cleared.
                            holder.bt_refuse.setVisibility(view.VISIBLE);
                            holder.bt_agree.setVisibility(view.VISIBLE);
                            holder.bt_refuse.setText("申诉");
                            holder.bt_agree.setText("退款被拒");
                            holder.bt_refuse.setTextColor(getResources().getColor(R.color.titleTextColor));
                            holder.bt_refuse.setBackgroundResource(R.color.buttonColor);
                            holder.bt_agree.setTextColor(getResources().getColor(R.color.buttonColor));
                            holder.bt_agree.setBackgroundResource(R.color.titleTextColor);
                            holder.bt_agree.setOnClickListener(null);
                            holder.bt_refuse.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String rent_apply_id=msgEntityList.get(position).getId().toString();
                                    String user_id=msgEntityList.get(position).getUser_id().toString();
                                    dialogs("申诉",rent_apply_id,user_id);
                                }
                            });

                        }else {//没有状态
                            holder.bt_refuse.setVisibility(view.INVISIBLE);
                            holder.bt_agree.setVisibility(view.VISIBLE);
                            holder.bt_agree.setText("重新申诉");
                            holder.bt_agree.setTextColor(getResources().getColor(R.color.titleTextColor));
                            holder.bt_agree.setBackgroundResource(R.color.buttonColor);
                            holder.bt_agree.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String rent_apply_id=msgEntityList.get(position).getId().toString();
                                    String user_id=msgEntityList.get(position).getUser_id().toString();
                                    dialogs("重新申诉",rent_apply_id,user_id);
                                }
                            });
                        }

                    }

                } else {
                    holder.bt_refuse.setVisibility(view.INVISIBLE);
                    holder.bt_agree.setVisibility(view.INVISIBLE);
                }

            }else { //其它显示
                holder.bt_refuse.setVisibility(view.INVISIBLE);
                holder.bt_agree.setVisibility(view.INVISIBLE);
            }

            // created_at is formatted by DateUtils.timet before it is shown.
            String s2 = msgEntityList.get(position).getCreated_at().toString();
            String timet = DateUtils.timet(s2);
            holder.tv_date.setText(timet);

            // The value "0" from the server means empty and is shown as blank text; the mobile,
            // apply message and head image fields follow the same rule.
            if (!msgEntityList.get(position).getEmployer_name().toString().equals("0")){
                holder.tv_name.setText(msgEntityList.get(position).getEmployer_name().toString());
            } else {
                holder.tv_name.setText("");
            }

            holder.tv_occupation.setText(msgEntityList.get(position).getEmployer_job().toString());
            holder.tv_age.setText(msgEntityList.get(position).getEmployer_age().toString());

            if (!msgEntityList.get(position).getEmployer_mobile().toString().equals("0")){
                holder.tv_phone.setText(msgEntityList.get(position).getEmployer_mobile().toString());
            } else {
                holder.tv_phone.setText("");
            }

            if (!msgEntityList.get(position).getApply_message().toString().equals("0")){
                holder.tv_objective.setText(msgEntityList.get(position).getApply_message().toString());
            } else {
                holder.tv_objective.setText("");
            }

            // The amount and hour texts follow the same price sign as the buttons; tv_true is
            // hidden in both cases.
            if (price>=0){
                holder.tv_guzhu.setText("该雇主已花");
                holder.tv_zuren.setText("租你");
                holder.tv_true.setVisibility(View.GONE);
                holder.tv_true.setText("是否同意？");
                holder.tv_money.setText(String.valueOf(msgEntityList.get(position).getTotal_fee())+"元");
                holder.tv_time.setText(msgEntityList.get(position).getHours().toString()+"小时");
            } else {//我是雇主
                holder.tv_guzhu.setText("您已花");
                holder.tv_true.setVisibility(View.GONE);
                holder.tv_zuren.setText("被租");
                // substring(1) drops the first character of total_fee, so a value such as "-50"
                // shows as 50元.
                holder.tv_money.setText(String.valueOf(msgEntityList.get(position).getTotal_fee().substring(1,msgEntityList.get(position).getTotal_fee().length()))+"元");
                holder.tv_time.setText(msgEntityList.get(position).getHours().toString()+"小时");
            }

            String head_img = msgEntityList.get(position).getEmployer_head_img().toString();
            // The gender text is trimmed before comparing; the two matched values set an icon, and
            // any other value sets nothing.
            String Gender = msgEntityList.get(position).getEmployer_gender().toString().trim();
            if (Gender.equals("男")){
                holder.iv_Gender.setBackgroundResource(R.mipmap.boy);
            } else if (Gender.equals("女")){
                holder.iv_Gender.setBackgroundResource(R.mipmap.girl);
            } else if (Gender.equals("未知")){

            }

            // The default image is set first so that a recycled row does not show the previous
            // avatar; a real URL then replaces it through the SimpleDraweeView.
            holder.iv_portrait.setTag(head_img);
            holder.iv_portrait.setImageResource(R.mipmap.moren);
            Log.e(TAG, "图片 地址"+head_img);
            if(!head_img.equals("0")){
                Uri uri=Uri.parse(head_img);
                holder.iv_portrait.setImageURI(uri);
            }

            return view;
        }

    }

    /**
     * Caches a row's child views so that findViewById runs only once for each inflated row.
     */
    static class ViewHolder {
        private TextView bt_agree,bt_refuse,tv_name,tv_occupation,tv_age,tv_phone,tv_guzhu,tv_objective,tv_true,tv_zuren,tv_time,tv_date,tv_money;
        private SimpleDraweeView iv_portrait;
        private ImageButton ib_im;
        private ImageView iv_Gender;
        private RelativeLayout rl_data;
    }

    /**
     * Shows a confirm dialog for the action label string; the label picks the prompt text and, on
     * confirm, the Orders method passed to updataOrder along with the row's rent_apply_id.
     */
    protected void dialogs(final String string,final String rent_apply_id,final String user_id) {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.reportactivity_dialog, null);
        final android.app.AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        // show() comes before getWindow().setLayout and setContentView, so the custom layout
        // replaces the content AlertDialog builds when shown; the size is 840 by 470 pixels.
        alertDialog.show();
        alertDialog.getWindow().setLayout(840, 470);
        alertDialog.getWindow().setContentView(layout);
        final TextView tv_content = (TextView) layout.findViewById(R.id.tv_content);
        final Button bt_cancel=(Button) layout.findViewById(R.id.bt_cancel);
        final Button bt_determine=(Button) layout.findViewById(R.id.bt_determine);

        // A tap outside the dialog closes it without sending anything, as the cancel button does.
        alertDialog.setCanceledOnTouchOutside(true);

        if (string.equals("取消申诉")){
            tv_content.setText("确定要取消申诉？");
        }else if (string.equals("取消退款")){
            tv_content.setText("确定要取消退款？");
        }else if (string.equals("申诉")){
            tv_content.setText("确定要申诉？");
        }else if (string.equals("重新申诉")){
            tv_content.setText("确定要重新申诉？");
        }else if (string.equals("完成")){
            tv_content.setText("确定要完成？");
        }else if (string.equals("申请退款")){
            tv_content.setText("确定要申请退款？");
        }else if (string.equals("拒绝退款")){
            tv_content.setText("确定要拒绝退款？");
        }else if (string.equals("同意退款")){
            tv_content.setText("确定要同意退款？");
        }else if (string.equals("退款")){
            tv_content.setText("确定要退款？");
        }else if (string.equals("不去了")){
            tv_content.setText("确定不去了吗？");
        }

        bt_cancel.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        bt_determine.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Only the appeal and cancel-appeal actions forward user_id; the rest pass null,
                // so updataOrder leaves it out of p, and a label with no branch here sends
                // nothing.
                if (string.equals("取消申诉")){//methid=back_appeal
                    methid="back_appeal";
                    updataOrder(methid,rent_apply_id,user_id);
                }else if (string.equals("取消退款")){//methid=cancel_reback
                    methid="cancel_reback";
                    updataOrder(methid,rent_apply_id,null);
                }else if (string.equals("申诉")){//methid=appeal
                    methid="appeal";
                    updataOrder(methid,rent_apply_id,user_id);
                }else if (string.equals("重新申诉")){//methid=appeal
                    methid="appeal";
                    updataOrder(methid,rent_apply_id,user_id);
                }else if (string.equals("完成")){//methid=finish
                    methid="finish";
                    updataOrder(methid,rent_apply_id,null);
                }else if (string.equals("申请退款")){//methid=ask_for_reback
                    methid="ask_for_reback";
                    updataOrder(methid,rent_apply_id,null);
                }else if (string.equals("拒绝退款")){//methid=reject_reback
                    methid="reject_reback";
                    updataOrder(methid,rent_apply_id,null);
                }else if (string.equals("同意退款")){//methid=agree_reback
                    methid="agree_reback";
                    updataOrder(methid,rent_apply_id,null);
                }
                // The dialog closes right after the request is sent; the result shows later as a
                // toast from Callback.
                alertDialog.dismiss();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, so the analytics page time
        // runs from resume to pause.
        MobclickAgent.onPageStart("DateHireMeFragment"); //统计页面
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("DateHireMeFragment");
    }
}
