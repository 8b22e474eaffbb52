/*
 * Shows a pull-to-refresh list of the current user's hire orders fetched from the server, and lets
 * the user act on each order through buttons whose labels and actions depend on the order's price
 * sign, refund status and appeal flags. Every request builds a map with keys c, m and p,
 * serialises it with Gson, passes it through Rsa.encryptByPublic and posts the result to
 * HttpHelper.SERVER_URL, with one StringCallback inner class for each kind of reply. Loaded orders
 * live in msgEntityList, which NewsAdapter reads and which each successful list load replaces
 * along with a new adapter. A row action opens a confirm dialog and then posts an Orders call
 * whose success reloads the list, while tapping a row fetches the other party's details and opens
 * HireDetailsActivity.
 */
package com.telralix.hireme.fragment;

import android.app.AlertDialog;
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

/**
 * Registered as the RefreshListView's refresh listener, so the list calls onPullDownRefresh and
 * onLoadingMore on this fragment.
 */
public class DateFragment extends Fragment implements RefreshListView.OnRefreshListener {
    /**
     * Milliseconds onLoadingMore waits before ending the load-more state; no request is made
     * during that wait.
     */
    private static final int LOAD_DISPLAY_TIME = 2000;
    @Bind(R.id.lv_list)
    RefreshListView mListView;
    /**
     * Id of the logged-in user read from the PrivateData preferences; it is empty rather than null
     * when none is stored, and null only before onCreateView runs, which onVisible relies on as
     * its guard.
     */
    private String user_id1;
    private NewsAdapter newsAdapter;
    private List list;
    /**
     * Orders from the last successful list load; NewsAdapter and every row click listener read it
     * by position, and it stays null until the first load succeeds.
     */
    private List<HireOrderInfo.DataEntity.MsgEntity> msgEntityList;
    private HireOrderInfo bean;
    private SharedPreferences pref;
    /**
     * Records the latest visibility hint, because setUserVisibleHint can arrive before
     * onCreateView has built the list.
     */
    protected boolean isVisible;
    private final String TAG = "DateFragment";

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.confirm_fragment, container, false);
        ButterKnife.bind(this, view);
        // The user id must be read before initData runs, since it goes into the request's p map.
        pref = getActivity().getSharedPreferences("PrivateData", getActivity().MODE_PRIVATE);
        user_id1 = pref.getString("user_id", "");

        initView();
        // Loads now only if the page is already visible; a page that becomes visible later loads
        // through onVisible instead, so a hidden page makes no request when it is created.
        if (isVisible) {
            initData();
        }

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page becomes visible the list is requested again, so switching back to
        // this page reloads it.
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
     * Must run after ButterKnife.bind because it uses mListView; enabling pull-down and
     * registering this fragment are what route the list's gestures to onPullDownRefresh and
     * onLoadingMore.
     */
    private void initView() {
        //开启下拉刷新
        mListView.setEnabledPullDownRefresh(true);
        //设置监听
        mListView.setOnRefreshListener(this);
        //添加数据
        list = new ArrayList();
        for (int i = 0; i < 10; i++) {
            list.add(i);
        }


    }

    /**
     * Requests the user's orders with status 1 through Hasrent.get_list; the reply goes to
     * MyStringCallback, which replaces the adapter but does no refresh-state handling.
     */
    private void initData() {

        /**
         * 设置 实体参数
         */
        Map data = new HashMap();
        data.put("user_id", user_id1);
        data.put("status", 1);
        /**
         * 设置 全部参数
         */
        Map hl = new HashMap();
        // The envelope names the server class in c, the method in m and the arguments in p, so
        // Gson produces for example
        // {"c":"Hasrent","m":"get_list","p":{"user_id":"42","status":1}}, though HashMap key order
        // may differ.
        hl.put("c", "Hasrent");
        hl.put("m", "get_list");
        hl.put("p", data);
        Gson gson = new Gson();
        String s = gson.toJson(hl);
        Log.d(TAG, "initData: " + s);
        // The encrypted string, not the plain JSON, becomes the request body, even though the
        // media type is declared as JSON.
        String str = Rsa.encryptByPublic(s);
        Log.d(TAG, "initData——str: " + str);

        //开始请求
        OkHttpUtils
                .postString()
                .url(HttpHelper.SERVER_URL)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(str)
                .build()
                .execute(new MyStringCallback());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls mListView through the ViewBinder, which is how the async callbacks below
        // detect that the view is gone.
        ButterKnife.unbind(this);
    }

    @Override
    public void onPullDownRefresh() {

        /**
         * 设置 实体参数
         */
        Map data = new HashMap();
        data.put("user_id", user_id1);
        data.put("status", 1);
        /**
         * 设置 全部参数
         */
        Map hl = new HashMap();
        hl.put("c", "Hasrent");
        hl.put("m", "get_list");
        hl.put("p", data);
        Gson gson = new Gson();
        String s = gson.toJson(hl);
        Log.d(TAG, "initData: " + s);
        String str = Rsa.encryptByPublic(s);
        Log.d(TAG, "initData——str: " + str);

        //开始请求
        OkHttpUtils
                .postString()
                .url(HttpHelper.SERVER_URL)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(str)
                .build()
                .execute(new MySCallback());

    }

    @Override
    public void onLoadingMore() {

        // No further page is fetched; the Handler uses the calling thread's looper, and after
        // LOAD_DISPLAY_TIME it only shows a no-more-data toast and resets the list's loading
        // state.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // The view may have been destroyed during the 2000 ms wait, in which case unbind
                // has set mListView to null.
                if (mListView == null) {
                    return;
                }
                Toast.makeText(getActivity(), "没有更多数据", Toast.LENGTH_SHORT).show();
                //刷新完成后修改状态，
                mListView.OnRefreshDataFinish();
            }
        }, LOAD_DISPLAY_TIME);
    }

    /**
     * Handles the initial, on-visible and post-action list loads; unlike MySCallback it never
     * calls OnRefreshDataFinish.
     */
    public class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e) {
            if (mListView == null) {
                return;
            }
            Toast.makeText(getActivity(), "加载数据失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response) {
            // Drops the reply if the view was destroyed while the request was in flight.
            if (mListView == null) {
                return;
            }

            Log.e(TAG, "onResponse: " + response);

            try {
                JSONObject jsdata = new JSONObject(response);

                // JSONObject.get throws JSONException when a key is missing, so a reply lacking
                // code, msg or data ends in the catch block with nothing shown to the user.
                String code = jsdata.get("code").toString();
                String msg = jsdata.get("msg").toString();
                String data = jsdata.get("data").toString();
                // The code is compared as text; any value other than "0" shows the data field's
                // text as the message and leaves the current list untouched.
                if (!code.equals("0")) {
                    Toast.makeText(getActivity(), data, Toast.LENGTH_SHORT).show();
                } else {
                    Gson gson = new Gson();

                    // The whole reply is parsed a second time with Gson into HireOrderInfo, and
                    // its data.msg list becomes the adapter's source.
                    bean = gson.fromJson(response, HireOrderInfo.class);

                    msgEntityList = bean.getData().getMsg();
                    // A new adapter is created and set rather than notifying the old one, so the
                    // list is rebuilt from the replaced msgEntityList.
                    newsAdapter = new NewsAdapter();
                    mListView.setAdapter(newsAdapter);

                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Reads msgEntityList directly, so it must only be attached after a successful load has filled
     * that list.
     */
    class NewsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Returns the live list size, so the adapter reflects whatever msgEntityList holds at
            // layout time.
            return msgEntityList.size();
        }

        @Override
        public Object getItem(int position) {
            return msgEntityList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids are not tied to an order across reloads.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            //1.初始化view
            final HireOrderInfo.DataEntity.MsgEntity msgEntity = msgEntityList.get(position);

            View view = null;
            ViewHolder viewHolder = null;

            // A recycled row reuses its ViewHolder from the tag; every visibility, text, colour
            // and listener below is set again for each position because a recycled row still
            // carries the previous order's settings.
            if (convertView != null) {
                view = convertView;
                viewHolder = (ViewHolder) view.getTag();
            } else {
                // Inflated with a null parent; the ViewHolder filled here is stored as the view's
                // tag for later reuse.
                view = View.inflate(getActivity(), R.layout.item_confirm_fragment, null);
                viewHolder = new ViewHolder();

                viewHolder.tv_time = (TextView) view.findViewById(R.id.tv_time);
                viewHolder.tv_name = (TextView) view.findViewById(R.id.tv_name);
                viewHolder.tv_occupation = (TextView) view.findViewById(R.id.tv_occupation);
                viewHolder.tv_age = (TextView) view.findViewById(R.id.tv_age);
                viewHolder.tv_phone = (TextView) view.findViewById(R.id.tv_phone);
                viewHolder.tv_guzhu = (TextView) view.findViewById(R.id.tv_guzhu);
                viewHolder.tv_true = (TextView) view.findViewById(R.id.tv_true);
                viewHolder.tv_zuren = (TextView) view.findViewById(R.id.tv_zuren);
                viewHolder.tv_objective = (TextView) view.findViewById(R.id.tv_objective);
                viewHolder.bt_refuse = (TextView) view.findViewById(R.id.bt_refuse);
                viewHolder.bt_agree = (TextView) view.findViewById(R.id.bt_agree);
                viewHolder.iv_portrait = (SimpleDraweeView) view.findViewById(R.id.iv_portrait);
                viewHolder.ib_im = (ImageButton) view.findViewById(R.id.ib_im);
                viewHolder.tv_date = (TextView) view.findViewById(R.id.tv_date);
                viewHolder.iv_Gender = (ImageView) view.findViewById(R.id.iv_Gender);
                viewHolder.tv_money = (TextView) view.findViewById(R.id.tv_money);
                viewHolder.rl_data = (RelativeLayout) view.findViewById(R.id.rl_data);
                view.setTag(viewHolder);

            }
            // The chat button opens a private conversation with the jobber's user id, titled with
            // the jobber's name; nothing happens when RongIM.getInstance() returns null.
            viewHolder.ib_im.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Listeners look the order up by the captured position when clicked, so they
                    // read whatever msgEntityList holds at click time.
                    String jobber = msgEntityList.get(position).getJobber_user_id().toString();
                    String userName = msgEntityList.get(position).getJobber_name().toString();

                    if (RongIM.getInstance() != null) {
                        Log.e(TAG, "WOSHI iD:" + jobber);
                        RongIM.getInstance().startPrivateChat(DateFragment.this.getActivity(), jobber, userName);
                    }
                }
            });
            // A price of zero or more selects the 您已花 layout and the payer's actions; a negative
            // price selects the 对方已花 layout and the receiving side's actions.
            final int price = msgEntityList.get(position).getPrice();
            // Refund and appeal flags are turned into strings once and compared as text, for
            // example refund status "10" or "2".
            final String Refund_status = msgEntityList.get(position).getRefund_status().toString();
            final String Is_appeal = msgEntityList.get(position).getIs_appeal().toString();
            String Has_appeal = msgEntityList.get(position).getHas_appeal().toString();

            // Payer side: with refund status "10" or "2" and is_appeal "1" only cancel-appeal is
            // offered; otherwise "10" shows waiting-for-refund with cancel-refund, and "2" offers
            // appeal, or re-appeal and finish once has_appeal is "1"; any other status offers
            // apply-for-refund and finish.
            if (price >= 0) {
                if (Refund_status.equals("10") || Refund_status.equals("2")) {

                    if (Is_appeal.equals("1")) {     //取消申诉
                        // INVISIBLE rather than GONE keeps the hidden button's space, so the
                        // visible button does not shift.
                        viewHolder.bt_refuse.setVisibility(View.INVISIBLE);
                        viewHolder.bt_agree.setVisibility(View.VISIBLE);
                        viewHolder.bt_agree.setText("取消申诉");
                        viewHolder.bt_agree.setTextColor(getResources().getColor(R.color.titleTextColor));
                        viewHolder.bt_agree.setBackgroundResource(R.color.buttonColor);
                        viewHolder.bt_agree.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                String rent_apply_id = msgEntityList.get(position).getId().toString();
                                String user_id = msgEntityList.get(position).getUser_id().toString();
                                // Passes the order's user_id so the appeal call carries it; the
                                // refund and finish actions pass null and send only rent_apply_id.
                                dialogs("取消申诉", rent_apply_id, user_id);
                            }
                        });
                    } else {
                        if (Refund_status.equals("10")) {   //等待退款  冷色  取消退款
                            viewHolder.bt_refuse.setVisibility(View.VISIBLE);
                            viewHolder.bt_agree.setVisibility(View.VISIBLE);
                            viewHolder.bt_refuse.setText("等待退款");
                            viewHolder.bt_agree.setText("取消退款");
                            viewHolder.bt_refuse.setTextColor(getResources().getColor(R.color.buttonColor));
                            viewHolder.bt_refuse.setBackgroundResource(R.color.titleTextColor);
                            viewHolder.bt_agree.setTextColor(getResources().getColor(R.color.titleTextColor));
                            viewHolder.bt_agree.setBackgroundResource(R.color.buttonColor);
                            // Here the left button is only a status label, so any listener left on
                            // it by a recycled row is removed.
                            viewHolder.bt_refuse.setOnClickListener(null);
                            viewHolder.bt_agree.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String rent_apply_id = msgEntityList.get(position).getId().toString();
                                    dialogs("取消退款", rent_apply_id, null);
                                }
                            });

                        } else {
                            // Reached only with refund status "2", since "10" was handled just
                            // above.
                            if (!Has_appeal.equals("1")) {   //退款被拒  可申诉
                                viewHolder.bt_refuse.setVisibility(View.VISIBLE);
                                viewHolder.bt_agree.setVisibility(View.VISIBLE);
                                viewHolder.bt_agree.setText("退款被拒");
                                viewHolder.bt_refuse.setText("  申诉  ");
                                viewHolder.bt_refuse.setTextColor(getResources().getColor(R.color.titleTextColor));
                                viewHolder.bt_refuse.setBackgroundResource(R.color.buttonColor);
                                viewHolder.bt_agree.setTextColor(getResources().getColor(R.color.buttonColor));
                                viewHolder.bt_agree.setBackgroundResource(R.color.titleTextColor);
                                // In this state the agree button is the status label, so its old
                                // listener is removed.
                                viewHolder.bt_agree.setOnClickListener(null);
                                viewHolder.bt_refuse.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        String rent_apply_id = msgEntityList.get(position).getId().toString();
                                        String user_id = msgEntityList.get(position).getUser_id().toString();
                                        dialogs("申诉", rent_apply_id, user_id);
                                    }
                                });
                            } else if (Has_appeal.equals("1")) {   //已申诉过  重新申诉/完成
                                // Already appealed: re-appeal sends user_id again, while finish
                                // sends only rent_apply_id.
                                viewHolder.bt_refuse.setVisibility(View.VISIBLE);
                                viewHolder.bt_agree.setVisibility(View.VISIBLE);
                                viewHolder.bt_refuse.setText("重新申诉");
                                viewHolder.bt_agree.setText("  完成  ");
                                viewHolder.bt_refuse.setTextColor(getResources().getColor(R.color.titleTextColor));
                                viewHolder.bt_refuse.setBackgroundResource(R.color.buttonColor);
                                viewHolder.bt_agree.setTextColor(getResources().getColor(R.color.titleTextColor));
                                viewHolder.bt_agree.setBackgroundResource(R.color.buttonColor);
                                viewHolder.bt_refuse.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        String rent_apply_id = msgEntityList.get(position).getId().toString();
                                        String user_id = msgEntityList.get(position).getUser_id().toString();

                                        dialogs("重新申诉", rent_apply_id, user_id);

                                    }
                                });
                                viewHolder.bt_agree.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        String rent_apply_id = msgEntityList.get(position).getId().toString();
                                        dialogs("完成", rent_apply_id, null);
                                    }
                                });
                            } else {
                                viewHolder.bt_refuse.setVisibility(View.INVISIBLE);
                                viewHolder.bt_agree.setVisibility(View.VISIBLE);
                                viewHolder.bt_agree.setText("  申诉  ");
                                viewHolder.bt_agree.setTextColor(getResources().getColor(R.color.titleTextColor));
                                viewHolder.bt_agree.setBackgroundResource(R.color.buttonColor);
                                viewHolder.bt_agree.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        String rent_apply_id = msgEntityList.get(position).getId().toString();
                                        String user_id = msgEntityList.get(position).getUser_id().toString();
                                        dialogs("申诉", rent_apply_id, user_id);
                                    }
                                });

                            }
                        }
                    }
                } else {
                    // Any refund status other than "10" or "2": the payer may apply for a refund
                    // or finish the order, both sent without user_id.
                    viewHolder.bt_refuse.setVisibility(View.VISIBLE);   //申请退款 / 完成
                    viewHolder.bt_agree.setVisibility(View.VISIBLE);
                    viewHolder.bt_refuse.setText("申请退款");
                    viewHolder.bt_agree.setText("  完成  ");
                    viewHolder.bt_refuse.setTextColor(getResources().getColor(R.color.titleTextColor));
                    viewHolder.bt_refuse.setBackgroundResource(R.color.buttonColor);
                    viewHolder.bt_agree.setTextColor(getResources().getColor(R.color.titleTextColor));
                    viewHolder.bt_agree.setBackgroundResource(R.color.buttonColor);
                    viewHolder.bt_refuse.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String rent_apply_id = msgEntityList.get(position).getId().toString();
                            dialogs("申请退款", rent_apply_id, null);
                        }
                    });
                    viewHolder.bt_agree.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String rent_apply_id = msgEntityList.get(position).getId().toString();
                            dialogs("完成", rent_apply_id, null);

                        }
                    });
                }
            } else {
                // Receiving side: an appeal in progress shows only a status label; refund status
                // "10" means a refund was requested and offers reject and agree; any other status
                // hides both buttons.
                if (Is_appeal.equals("1")) {     //被申诉中
                    viewHolder.bt_refuse.setVisibility(View.INVISIBLE);
                    viewHolder.bt_agree.setVisibility(View.VISIBLE);
                    viewHolder.bt_agree.setText("被申诉中");
                    viewHolder.bt_agree.setTextColor(getResources().getColor(R.color.buttonColor));
                    viewHolder.bt_agree.setBackgroundResource(R.color.titleTextColor);
                    // 仅作状态显示，清除复用视图上残留的点击事件
                    viewHolder.bt_agree.setOnClickListener(null);
                } else {    //对方申请退款
                    // Reject and agree both send only rent_apply_id.
                    if (Refund_status.equals("10")) {
                        viewHolder.bt_refuse.setVisibility(View.VISIBLE);
                        viewHolder.bt_agree.setVisibility(View.VISIBLE);
                        viewHolder.bt_refuse.setText("拒绝退款");
                        viewHolder.bt_agree.setText("同意退款");
                        viewHolder.bt_refuse.setTextColor(getResources().getColor(R.color.titleTextColor));
                        viewHolder.bt_refuse.setBackgroundResource(R.color.buttonColor);
                        viewHolder.bt_agree.setTextColor(getResources().getColor(R.color.titleTextColor));
                        viewHolder.bt_agree.setBackgroundResource(R.color.buttonColor);
                        viewHolder.bt_refuse.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String rent_apply_id = msgEntityList.get(position).getId().toString();
                                dialogs("拒绝退款", rent_apply_id, null);

                            }
                        });

                        viewHolder.bt_agree.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String rent_apply_id = msgEntityList.get(position).getId().toString();
                                dialogs("同意退款", rent_apply_id, null);
                            }
                        });
                    } else {
                        viewHolder.bt_refuse.setVisibility(View.INVISIBLE);
                        viewHolder.bt_agree.setVisibility(View.INVISIBLE);
                    }
                }
            }
            // created_at is formatted by DateUtils.timet before display.
            String s = msgEntityList.get(position).getCreated_at().toString();
            String timet = DateUtils.timet(s);
            viewHolder.tv_date.setText(timet);

            // A value of "0" is treated as no name and shows an empty label; the phone and message
            // fields below follow the same rule.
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
                viewHolder.tv_objective.setText(msgEntityList.get(position).getApply_message().toString());
            } else {
                viewHolder.tv_objective.setText("");
            }
            // For the payer the fee is shown as given; for the receiving side the first character
            // of total_fee is dropped, so for example "-150" shows as "150元".
            if (price >= 0) {
                viewHolder.tv_guzhu.setText("您已花");
                viewHolder.tv_zuren.setText("租Ta");
                viewHolder.tv_true.setVisibility(View.VISIBLE);
                viewHolder.tv_true.setText("点击“完成”，确认其已赴约");
                viewHolder.tv_money.setText(String.valueOf(msgEntityList.get(position).getTotal_fee()) + "元");
                viewHolder.tv_time.setText(msgEntityList.get(position).getHours().toString() + "小时");
            } else {
                viewHolder.tv_guzhu.setText("对方已花");
                viewHolder.tv_true.setVisibility(View.GONE);
                viewHolder.tv_zuren.setText("，被租");
                // total_fee needs at least one character here, since substring(1, length) throws
                // on an empty string.
                viewHolder.tv_true.setText("预计收入" + String.valueOf(msgEntityList.get(position).getTotal_fee().
                        substring(1, msgEntityList.get(position).getTotal_fee().length())) + "元");
                viewHolder.tv_money.setText(String.valueOf(msgEntityList.get(position).getTotal_fee().
                        substring(1, msgEntityList.get(position).getTotal_fee().length())) + "元");
                viewHolder.tv_time.setText(msgEntityList.get(position).getHours().toString() + "小时");
            }
            String head_img = msgEntityList.get(position).getJobber_head_img().toString();
            String Gender = msgEntityList.get(position).getJobber_gender().toString().trim();
            // Gender text is trimmed and matched against 男 and 女 to pick the boy or girl icon; any
            // other value sets no icon.
            if (Gender.equals("男")) {
                viewHolder.iv_Gender.setBackgroundResource(R.mipmap.boy);
            } else if (Gender.equals("女")) {
                viewHolder.iv_Gender.setBackgroundResource(R.mipmap.girl);
            } else if (Gender.equals("未知")) {

            }


            viewHolder.iv_portrait.setTag(head_img);
            // The default image is set before loading so a recycled row does not keep the previous
            // order's portrait; a URL of "0" means no portrait and the default stays.
            viewHolder.iv_portrait.setImageResource(R.mipmap.moren);//设置加载前默认图片
            Log.e(TAG, "图片 地址" + head_img);
            if (!head_img.equals("0")) {
                Uri uri = Uri.parse(head_img);
                viewHolder.iv_portrait.setImageURI(uri);
            }
            // Tapping the row body only requests the jobber's details; MyCallback opens the
            // details screen once the reply arrives.
            viewHolder.rl_data.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initDetails(msgEntityList.get(position).getJobber_id());

                }
            });

            return view;
        }
    }

    /**
     * Caches a row's child views so findViewById runs only when a row is first inflated.
     */
    static class ViewHolder {
        private TextView tv_date;
        private TextView tv_time;
        private TextView tv_money;
        private TextView tv_name;
        private TextView tv_occupation;
        private TextView tv_age;
        private TextView tv_phone;
        private TextView tv_guzhu;
        private TextView tv_true;
        private TextView tv_zuren;
        private TextView tv_objective;
        /**
         * bt_refuse and bt_agree are TextViews used as the row's two action buttons; their text,
         * colours, visibility and listeners change with the order's state.
         */
        private TextView bt_refuse;
        private TextView bt_agree;
        private SimpleDraweeView iv_portrait;
        private ImageButton ib_im;
        private ImageView iv_Gender;
        private RelativeLayout rl_data;
    }

    /**
     * Holds the server method name chosen by the last confirmed dialog; dialogs writes it and
     * passes it straight to updataOrder.
     */
    private String methid = null;

    /**
     * Posts an Orders call with the given method; rent_apply_id and user_id are added to p only
     * when non-null, so finish sends just {"rent_apply_id":"17"} for order 17. The reply goes to
     * Callback, which reloads the list on success.
     */
    private void updataOrder(String methid, String rent_apply_id, String user_id) {
        /**
         * 设置 实体参数
         */
        Map data = new HashMap();
        if (rent_apply_id != null) {

            Log.e(TAG, "rent_apply_id :" + rent_apply_id);
            data.put("rent_apply_id", rent_apply_id);
        }
        if (user_id != null) {

            Log.e(TAG, "user_id :" + user_id);
            data.put("user_id", user_id);
        }
        /**
         * 设置 全部参数
         */
        Map hl = new HashMap();
        hl.put("c", "Orders");
        hl.put("m", methid);
        hl.put("p", data);
        Gson gson = new Gson();
        String s = gson.toJson(hl);
        Log.e(TAG, "initData: " + s);
        String str = Rsa.encryptByPublic(s);
        Log.e(TAG, "initData——str: " + str);

        //开始请求
        OkHttpUtils
                .postString()
                .url(HttpHelper.SERVER_URL)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(str)
                .build()
                .execute(new Callback());
    }


    /**
     * 点击 按钮 出现的 对话框
     */
    protected void dialogs(final String string, final String rent_apply_id, final String user_id) {


        // Inflated without a parent because the layout is placed into the dialog window below.
        LinearLayout LinearLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.reportactivity_dialog, null);

        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        // show() comes before setContentView on the window so the custom layout replaces the
        // content AlertDialog installs when first shown; setLayout then sizes the window to 840 by
        // 470 pixels.
        dialog.show();

        dialog.getWindow().setLayout(840, 470);
        dialog.getWindow().setContentView(LinearLayout);

        TextView tv_content = (TextView) LinearLayout.findViewById(R.id.tv_content);
        final Button bt_cancel = (Button) LinearLayout.findViewById(R.id.bt_cancel);
        final Button bt_determine = (Button) LinearLayout.findViewById(R.id.bt_determine);
        dialog.setCanceledOnTouchOutside(true);
        // The label chooses the confirmation question; a label outside this list leaves the
        // layout's own text in place.
        if (string.equals("取消申诉")) {
            tv_content.setText("确定要取消申诉？");
        } else if (string.equals("取消退款")) {
            tv_content.setText("确定要取消退款？");

        } else if (string.equals("申诉")) {
            tv_content.setText("确定要申诉？");

        } else if (string.equals("重新申诉")) {
            tv_content.setText("确定要重新申诉？");
        } else if (string.equals("完成")) {
            tv_content.setText("确定要完成？");

        } else if (string.equals("申请退款")) {
            tv_content.setText("确定要申请退款？");
        } else if (string.equals("拒绝退款")) {
            tv_content.setText("确定要拒绝退款？");
        } else if (string.equals("同意退款")) {
            tv_content.setText("确定要同意退款？");
        } else if (string.equals("退款")) {
            tv_content.setText("确定要退款？");
        }

        bt_cancel.setOnClickListener(new View.OnClickListener() {    //关闭对话框
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        bt_determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On confirm the label maps to an Orders method: 取消申诉 back_appeal, 取消退款
                // cancel_reback, 申诉 and 重新申诉 appeal, 完成 finish, 申请退款 ask_for_reback, 拒绝退款
                // reject_reback, 同意退款 agree_reback, 退款 reback; only back_appeal, appeal and reback
                // forward user_id, and an unknown label just closes the dialog.
                if (string.equals("取消申诉")) {
                    methid = "back_appeal";
                    updataOrder(methid, rent_apply_id, user_id);

                } else if (string.equals("取消退款")) {
                    methid = "cancel_reback";
                    updataOrder(methid, rent_apply_id, null);
                } else if (string.equals("申诉")) {
                    methid = "appeal";
                    updataOrder(methid, rent_apply_id, user_id);
                } else if (string.equals("重新申诉")) {
                    methid = "appeal";
                    updataOrder(methid, rent_apply_id, user_id);
                } else if (string.equals("完成")) {
                    methid = "finish";
                    updataOrder(methid, rent_apply_id, null);
                } else if (string.equals("申请退款")) {
                    methid = "ask_for_reback";
                    updataOrder(methid, rent_apply_id, null);
                } else if (string.equals("拒绝退款")) {
                    methid = "reject_reback";
                    updataOrder(methid, rent_apply_id, null);
                } else if (string.equals("同意退款")) {
                    methid = "agree_reback";
                    updataOrder(methid, rent_apply_id, null);
                } else if (string.equals("退款")) {
                    methid = "reback";
                    updataOrder(methid, rent_apply_id, user_id);
                }

                // The dialog closes at once; the result arrives later as a toast from Callback.
                dialog.dismiss();
            }
        });

    }

    //订单操作结果
    public class Callback extends StringCallback {
        @Override
        public void onError(Call call, Exception e) {

        }

        @Override
        public void onResponse(String response) {
            // Checks the activity rather than the list because the toasts need a context; a reply
            // that arrives after the fragment has left its activity is ignored.
            if (getActivity() == null) {
                return;
            }

            Log.e(TAG, "onResponse: " + response);
            try {
                JSONObject jsdata = new JSONObject(response);

                // As in the list callbacks, a missing key throws JSONException and a non-"0" code
                // shows the data field's text.
                String code = jsdata.get("code").toString();
                String msg = jsdata.get("msg").toString();
                String data = jsdata.get("data").toString();
                if (!code.equals("0")) {
                    Toast.makeText(getActivity(), data, Toast.LENGTH_SHORT).show();
                } else {
                    Gson gson = new Gson();

                    ConfirmOrderInfo confirmOrderInfo = gson.fromJson(response, ConfirmOrderInfo.class);
                    // data.status 1 reloads the list through initData and reports success, 0
                    // reports failure, and any other value shows nothing.
                    int status = confirmOrderInfo.getData().getStatus();
                    if (status == 0) {
                        Toast.makeText(getActivity(), "订单操作失败", Toast.LENGTH_SHORT).show();
                    } else if (status == 1) {
                        initData();
                        Toast.makeText(getActivity(), "订单操作成功", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    }

    //下拉刷新列表
    public class MySCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e) {
            // Ends the refreshing state even on a failed request, so the list does not stay in its
            // refreshing state.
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
                JSONObject jsdata = new JSONObject(response);

                String code = jsdata.get("code").toString();
                String msg = jsdata.get("msg").toString();
                String data = jsdata.get("data").toString();
                // Every handled outcome, including an error code and a parse failure, calls
                // OnRefreshDataFinish, so the list leaves its refreshing state whenever the view
                // still exists.
                if (!code.equals("0")) {
                    Toast.makeText(getActivity(), data, Toast.LENGTH_SHORT).show();
                    mListView.OnRefreshDataFinish();
                } else {
                    Gson gson = new Gson();
                    // On success the list and adapter are replaced exactly as in MyStringCallback,
                    // plus a success toast.
                    bean = gson.fromJson(response, HireOrderInfo.class);
                    msgEntityList = bean.getData().getMsg();
                    newsAdapter = new NewsAdapter();
                    mListView.setAdapter(newsAdapter);
                    Toast.makeText(getActivity(), "刷新数据成功", Toast.LENGTH_SHORT).show();

                    //刷新完成后修改状态，
                    mListView.OnRefreshDataFinish();

                }
            } catch (JSONException e1) {
                e1.printStackTrace();
                mListView.OnRefreshDataFinish();
            }
        }
    }

    //请求对方详情
    private void initDetails(String jobber_id) {

        /**
         * 设置 实体参数
         */
        Map data = new HashMap();
        // Integer.parseInt sends the id as a JSON number; a non-numeric or null jobber_id throws
        // NumberFormatException here before any request is made.
        data.put("jobber_id", Integer.parseInt(jobber_id));
        /**
         * 设置 全部参数
         */
        Map hl = new HashMap();
        // Jobbers.detail is answered in MyCallback.
        hl.put("c", "Jobbers");
        hl.put("m", "detail");
        hl.put("p", data);
        Gson gson = new Gson();
        String s = gson.toJson(hl);
        Log.d(TAG, "initData: " + s);
        String str = Rsa.encryptByPublic(s);
        Log.d(TAG, "initData——str: " + str);

        //开始请求
        OkHttpUtils
                .postString()
                .url(HttpHelper.SERVER_URL)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(str)
                .build()
                .execute(new MyCallback());

    }

    /**
     * Opens HireDetailsActivity for the first entry of data.msg when data.status is 1; any other
     * status does nothing.
     */
    public class MyCallback extends StringCallback {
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
                JSONObject jsdata = new JSONObject(response);

                String code = jsdata.get("code").toString();
                String msg = jsdata.get("msg").toString();
                String data = jsdata.get("data").toString();
                if (!code.equals("0")) {
                    Toast.makeText(getActivity(), data, Toast.LENGTH_SHORT).show();
                } else {
                    Gson gson = new Gson();
                    DetailsInfo detailsInfo = gson.fromJson(response, DetailsInfo.class);
                    if (detailsInfo.getData().getStatus() == 1) {

                        // Only the first entry is used; an empty msg list would throw
                        // IndexOutOfBoundsException, which the JSONException catch does not
                        // handle.
                        DetailsInfo.DataEntity.MsgEntity msgEntity1 = detailsInfo.getData().getMsg().get(0);

                        Intent in = new Intent(getActivity(), HireDetailsActivity.class);

                        // The entry is passed to the next screen re-serialised as JSON under
                        // hireDeta, with its id as jobber_id, its user_id as jobber and the tag
                        // "im".
                        in.putExtra("hireDeta", new Gson().toJson(detailsInfo.getData().getMsg().get(0)));
                        in.putExtra("tag", "im");
                        in.putExtra("jobber_id", detailsInfo.getData().getMsg().get(0).getId().toString());
                        in.putExtra("jobber", detailsInfo.getData().getMsg().get(0).getUser_id().toString());
                        startActivity(in);


                    }
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start here pairs with page end in onPause under the same TAG, so the analytics
        // count this fragment as one page.
        MobclickAgent.onPageStart(TAG); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }
}
