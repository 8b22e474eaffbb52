/*
 * Shows the current user's pending hire orders in a pull-to-refresh list, and lets the user cancel
 * an order, open a chat with the jobber, or view the jobber's details. Every server call builds a
 * map of the form {"c": controller, "m": method, "p": params}, serializes it with Gson, passes it
 * through Rsa.encryptByPublic and posts the result to HttpHelper.SERVER_URL. Each call has its own
 * StringCallback. The list callbacks replace msgEntityList and install a fresh NewsAdapter that
 * reads that field directly. The cancel callback reloads the list, and the details callback starts
 * HireDetailsActivity. The callbacks that touch the list first check mListView, which unbinding in
 * onDestroyView sets to null, so responses that arrive after the view is gone are dropped.
 */
package com.telralix.hireme.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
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

public class ConfirmFragment extends Fragment implements RefreshListView.OnRefreshListener {

    /**
     * Set by the generated ViewBinder in onCreateView and cleared in onDestroyView. A null value
     * therefore means the view no longer exists.
     */
    @Bind(R.id.lv_list)
    RefreshListView mListView;

    /**
     * Holds the last value passed to setUserVisibleHint. The pager may call that method before
     * onCreateView, so it only updates this flag and calls the hooks.
     */
    protected boolean isVisible;
    private SharedPreferences pref;
    private String user_id1;
    private List list;
    /**
     * Delay in milliseconds before the load-more callback reports that there is nothing more to
     * load.
     */
    private static final int LOAD_DISPLAY_TIME = 2000;
    private NewsAdapter newsAdapter;
    private HireOrderInfo bean;
    /**
     * Rows of the current order list. It stays null until the first successful response, and
     * NewsAdapter reads it live on every call.
     */
    private List<HireOrderInfo.DataEntity.MsgEntity> msgEntityList;
    private final String TAG = "ConfirmFragment";

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.confirm_fragment, container, false);
        ButterKnife.bind(this, view);
        // The user id comes from the "PrivateData" preferences. If none was stored it is an empty
        // string, and that empty string is sent in the list requests as it is.
        pref = getActivity().getSharedPreferences("PrivateData", Context.MODE_PRIVATE);
        user_id1 = pref.getString("user_id", "");

        // initView runs first so the list has its refresh listener before the asynchronous load,
        // whose callback sets the adapter.
        initView();
        initData();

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

    /**
     * Empty hooks that setUserVisibleHint calls, for subclasses to override.
     */
    protected void onVisible() {
    }

    protected void onInvisible() {
    }

    /**
     * Requests controller "Hasrent", method "get_list", for this user with status 0. The body is
     * the same one onPullDownRefresh sends. MyStringCallback handles the reply and does not touch
     * the refresh header.
     */
    private void initData() {

        Map<String, Object> bMap = new HashMap<String, Object>();
        bMap.put("user_id", user_id1);
        bMap.put("status", 0);

        Map<String, Object> aMap = new HashMap<String, Object>();
        aMap.put("c", "Hasrent");
        aMap.put("m", "get_list");
        aMap.put("p", bMap);

        Gson gson = new Gson();
        String toJson = gson.toJson(aMap);
        Log.d(TAG, "initData: " + toJson);


        // The output of Rsa.encryptByPublic, not the plain JSON, becomes the body, even though the
        // media type is declared as JSON.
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
        mListView.setEnabledPullDownRefresh(true); //设置是否支持下拉刷新
        mListView.setOnRefreshListener(this); // 刷新监听

        list = new ArrayList();
        for (int i = 0; i < 10; i++) {
            list.add(i);
        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Sends the same request as initData but uses MCallback, which also closes the refresh header
     * whatever the outcome.
     */
    @Override
    public void onPullDownRefresh() {
        Map<String, Object> bMap = new HashMap<String, Object>();
        bMap.put("user_id", user_id1);
        bMap.put("status", 0);

        Map<String, Object> aMap = new HashMap<String, Object>();
        aMap.put("c", "Hasrent");
        aMap.put("m", "get_list");
        aMap.put("p", bMap);

        Gson gson = new Gson();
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
                .execute(new MCallback());

    }

    /**
     * Sends no request. After LOAD_DISPLAY_TIME it always reports that there is no more data and
     * ends the loading state.
     */
    @Override
    public void onLoadingMore() {
        // 加载更多回调
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // The view may have been destroyed during the delay. In that case nothing is shown
                // and the list is not touched.
                if (mListView == null) {
                    return;
                }
                Toast.makeText(getActivity(), "没有更多数据", Toast.LENGTH_SHORT).show();
                mListView.OnRefreshDataFinish();
            }
        }, LOAD_DISPLAY_TIME);

    }

    /**
     * Has no copy of the data. getCount and getItem read msgEntityList at call time, so a response
     * that replaces the field has to install a new adapter, as the callbacks do.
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

            msgEntityList.get(position);
            View view;
            ViewHolder holder;

            // A recycled row reuses the holder stored in its tag. Only newly inflated rows pay for
            // the findViewById lookups.
            if (convertView != null) {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            } else {
                view = View.inflate(getActivity(), R.layout.item_confirm_fragment, null);
                holder = new ViewHolder();
                holder.tv_date = (TextView) view.findViewById(R.id.tv_date);
                holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
                holder.tv_occupation = (TextView) view.findViewById(R.id.tv_occupation);
                holder.tv_age = (TextView) view.findViewById(R.id.tv_age);
                holder.iv_Gender = (ImageView) view.findViewById(R.id.iv_Gender);
                holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
                holder.tv_money = (TextView) view.findViewById(R.id.tv_money);
                holder.tv_phone = (TextView) view.findViewById(R.id.tv_phone);
                holder.tv_objective = (TextView) view.findViewById(R.id.tv_objective);
                holder.tv_guzhu = (TextView) view.findViewById(R.id.tv_guzhu);
                holder.tv_zuren = (TextView) view.findViewById(R.id.tv_zuren);
                holder.tv_true = (TextView) view.findViewById(R.id.tv_true);
                holder.bt_refuse = (TextView) view.findViewById(R.id.bt_refuse);
                holder.bt_agree = (TextView) view.findViewById(R.id.bt_agree);
                holder.iv_portrait = (SimpleDraweeView) view.findViewById(R.id.iv_portrait);
                holder.ib_im = (ImageButton) view.findViewById(R.id.ib_im);
                holder.rl_data = (RelativeLayout) view.findViewById(R.id.rl_data);

                view.setTag(holder);
            }

            // The phone field is hidden on every bind, even though its text is still filled in
            // below.
            holder.tv_phone.setVisibility(View.INVISIBLE);
            // Listeners are attached again on every bind, so a recycled row's buttons act on the
            // current final position and not on the row it showed before.
            holder.ib_im.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final String jobber = msgEntityList.get(position).getJobber_user_id().toString();
                    final String userName = msgEntityList.get(position).getJobber_name().toString();

                    // A chat is started only when the chat client instance exists. It opens a
                    // private chat keyed by the jobber's user id, with the jobber's name as the
                    // title.
                    if (RongIM.getInstance() != null) {
                        Log.e(TAG, "WOSHI iD:" + jobber);
                        RongIM.getInstance().startPrivateChat(getActivity(), jobber, userName);
                    }
                }
            });
            // The agree button is always shown, labeled "取消订单" (cancel order). Tapping it opens
            // the confirmation dialog for this row's id.
            holder.bt_agree.setVisibility(View.VISIBLE);
            holder.bt_agree.setText("取消订单");
            holder.rl_data.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Tapping the row looks up the jobber by jobber id. initDetails sends the
                    // request and MySCallback opens the details screen.
                    String jobber_id = msgEntityList.get(position).getJobber_id();
                    initDetails(jobber_id);

                }
            });
            holder.bt_agree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String rent_apply_id = msgEntityList.get(position).getId().toString();
                    dialogs(rent_apply_id);
                }
            });
            // created_at is formatted by DateUtils.timet before it is shown.
            String s = msgEntityList.get(position).getCreated_at().toString();
            String timet = DateUtils.timet(s);
            holder.tv_date.setText(timet);
            // The string "0" is treated as "no value". Name, phone and message each show empty
            // text in that case.
            if (!msgEntityList.get(position).getJobber_name().toString().equals("0")) {
                holder.tv_name.setText(msgEntityList.get(position).getJobber_name().toString());
            } else {
                holder.tv_name.setText("");
            }

            holder.tv_occupation.setText(msgEntityList.get(position).getJobber_job().toString());
            holder.tv_age.setText(msgEntityList.get(position).getJobber_age().toString());
            if (!msgEntityList.get(position).getJobber_mobile().toString().equals("0")) {
                holder.tv_phone.setText(msgEntityList.get(position).getJobber_mobile().toString());
            } else {
                holder.tv_phone.setText("");
            }

            if (!msgEntityList.get(position).getApply_message().toString().equals("0")) {
                holder.tv_objective.setText(msgEntityList.get(position).getApply_message().toString());
            } else {
                holder.tv_objective.setText("");
            }
            // The sign of price chooses between two layouts of the same fields. If price >= 0, the
            // row shows the total fee in tv_money and the hours in tv_time. If price < 0, the
            // hours move to tv_zuren, tv_time shows a fixed label and tv_true shows the fee.
            int price = msgEntityList.get(position).getPrice();
            if (price >= 0) {
                holder.tv_guzhu.setText("您已花");
                holder.tv_zuren.setText("租Ta");
                holder.tv_true.setText("请耐心等待对方同意");
                holder.tv_money.setText(msgEntityList.get(position).getTotal_fee() + "元");
                holder.tv_time.setText(msgEntityList.get(position).getHours().toString() + "小时");
            } else if (price < 0) {
                // Only the negative-price branch sets these text colors.
                holder.tv_time.setTextColor(getResources().getColor(R.color.titleColor));
                holder.tv_true.setTextColor(getResources().getColor(R.color.read_text_color));
                holder.tv_guzhu.setText("您成功申请租");
                holder.tv_time.setText("预计收入");
                // The first character of total_fee is dropped. For example, a total fee of "-120"
                // is shown as "120元".
                holder.tv_true.setText(msgEntityList.get(position).getTotal_fee().substring(1, msgEntityList.get(position).getTotal_fee().length()) + "元");
                holder.tv_money.setText(String.valueOf(msgEntityList.get(position).getJobber_name()));
                holder.tv_zuren.setText(msgEntityList.get(position).getHours().toString() + "小时");
            }

            String head_img = msgEntityList.get(position).getJobber_head_img().toString();
            // The gender is trimmed before it is compared. "男" (male) and "女" (female) choose the
            // icon background. Any other value, including "未知" (unknown), leaves the background as
            // it is.
            String Gender = msgEntityList.get(position).getJobber_gender().toString().trim();
            if (Gender.equals("男")) {
                holder.iv_Gender.setBackgroundResource(R.mipmap.boy);
            } else if (Gender.equals("女")) {
                holder.iv_Gender.setBackgroundResource(R.mipmap.girl);
            } else if (Gender.equals("未知")) {

            }

            // The placeholder is set before any image is loaded, so a recycled row does not keep
            // the previous portrait when head_img is "0". The tag records which URL the view was
            // bound to.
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
     * Sends controller "Orders", method "cancel_order", with the order id as a string. MyCallback
     * reloads the list when the server reports success.
     */
    private void cancelOrder(String rent_apply_id) {

        Map<String, Object> bMap = new HashMap<String, Object>();
        Log.e(TAG, "ID:" + rent_apply_id);
        bMap.put("rent_apply_id", rent_apply_id);

        Map<String, Object> aMap = new HashMap<String, Object>();
        aMap.put("c", "Orders");
        aMap.put("m", "cancel_order");
        aMap.put("p", bMap);

        Gson gson = new Gson();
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
                .execute(new MyCallback());


    }

    /**
     * Holds the row's child views, which are looked up once per inflated row and stored in the
     * row's tag.
     */
    static class ViewHolder {
        private TextView tv_date;
        private TextView tv_name;
        private TextView tv_occupation;
        private TextView tv_age;
        private ImageView iv_Gender;
        private TextView tv_time;
        private TextView tv_money;
        private TextView tv_phone;
        private TextView tv_objective;
        private TextView tv_guzhu;
        private TextView tv_zuren;
        private TextView tv_true;
        private TextView bt_refuse;
        private TextView bt_agree;
        private SimpleDraweeView iv_portrait;
        private ImageButton ib_im;
        private RelativeLayout rl_data;
    }

    /**
     * Builds a confirmation dialog from a custom layout. No request is sent unless the user
     * confirms.
     */
    protected void dialogs(final String rent_apply_id) {
        //加载对话框布局
        LinearLayout layout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.reportactivity_dialog, null);
        //创建对话框，通过Builder方式实例化对话框
        final android.app.Dialog dialog=new AlertDialog.Builder(getActivity()).create();
        // The dialog is shown first. Then its window is given a fixed size of 840 by 470 pixels
        // and the custom content.
        dialog.show();
        dialog.getWindow().setLayout(840, 470);
        dialog.getWindow().setContentView(layout);
        final TextView tv_content = (TextView)layout.findViewById(R.id.tv_content);
        final Button bt_cancel = (Button) layout.findViewById(R.id.bt_cancel);
        final Button bt_determine = (Button) layout.findViewById(R.id.bt_determine);
        dialog.setCanceledOnTouchOutside(true);
        tv_content.setText("确定要取消订单？");

        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Confirming sends the cancel request and dismisses the dialog at once. The result arrives
        // later in MyCallback.
        bt_determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelOrder(rent_apply_id);
                dialog.dismiss();
            }
        });
    }


    /**
     * The id must be a decimal integer string, because Integer.parseInt throws
     * NumberFormatException otherwise. It is sent as a number under controller "Jobbers", method
     * "detail".
     */
    private void initDetails(String id) {

        Map<String, Object> bMap = new HashMap<String, Object>();
        bMap.put("jobber_id", Integer.parseInt(id));

        Map<String, Object> aMap = new HashMap<String, Object>();
        aMap.put("c", "Jobbers");
        aMap.put("m", "detail");
        aMap.put("p", bMap);

        Gson gson = new Gson();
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
     * Handles the initial load and the reload after a cancel. An error toast is shown only while
     * the view exists.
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
            if (mListView == null) {
                return;
            }
            Log.e(TAG, "onResponse: " + response);
            try {
                // With org.json, get throws JSONException when "code", "msg" or "data" is missing.
                // Such a response is caught below and nothing is shown. code is compared as text,
                // so a numeric 0 and the string "0" both count as success.
                JSONObject dataJson = new JSONObject(response);
                String success = dataJson.get("code").toString();
                dataJson.get("msg").toString();
                String data = dataJson.get("data").toString();
                if (!success.equals("0")) {
                    // On a non-zero code, the "data" value is shown to the user as the error text.
                    Toast.makeText(getActivity(), data, Toast.LENGTH_SHORT).show();
                } else if (success.equals("0")) {

                    Gson gson = new Gson();
                    // The full response is parsed again into HireOrderInfo. The rows come from
                    // data.msg and are shown through a new adapter.
                    bean = gson.fromJson(response, HireOrderInfo.class);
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
     * Handles the pull-down refresh reply. The error, non-zero-code, success and JSONException
     * paths each end with OnRefreshDataFinish, so the header does not stay in the refreshing
     * state.
     */
    public class MCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e) {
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
                String success = dataJson.get("code").toString();
                dataJson.get("msg").toString();
                String data = dataJson.get("data").toString();
                if (!success.equals("0")) {
                    Toast.makeText(getActivity(), data, Toast.LENGTH_SHORT).show();
                    mListView.OnRefreshDataFinish();
                } else if (success.equals("0")) {

                    Gson gson = new Gson();
                    bean = gson.fromJson(response, HireOrderInfo.class);
                    msgEntityList = bean.getData().getMsg();

                    newsAdapter = new NewsAdapter();
                    mListView.setAdapter(newsAdapter);

                    Toast.makeText(getActivity(), "刷新数据成功", Toast.LENGTH_SHORT).show();
                    mListView.OnRefreshDataFinish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                mListView.OnRefreshDataFinish();
            }


        }

    }

    /**
     * Handles the cancel-order reply. Network errors are ignored. The activity check guards the
     * toasts, which need a context.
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
                JSONObject dataJson = new JSONObject(response);
                String success = dataJson.get("code").toString();
                dataJson.get("msg").toString();
                String data = dataJson.get("data").toString();
                if (!success.equals("0")) {
                    Toast.makeText(getActivity(), data, Toast.LENGTH_SHORT).show();
                } else if (success.equals("0")) {

                    Gson gson = new Gson();
                    ConfirmOrderInfo bean = gson.fromJson(response, ConfirmOrderInfo.class);

                    // A status of 1 reloads the list through initData and reports success. A
                    // status of 0 reports failure. Any other status does nothing.
                    int status = bean.getData().getStatus();
                    if (status == 0) {
                        Toast.makeText(getActivity(), "取消订单失败", Toast.LENGTH_SHORT).show();
                    } else if (status == 1) {
                        initData();
                        Toast.makeText(getActivity(), "取消订单成功", Toast.LENGTH_SHORT).show();
                    }


                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }

    }

    /**
     * Handles the jobber-details reply. Network errors are ignored.
     */
    public class MySCallback extends StringCallback {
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
                String success = dataJson.get("code").toString();
                dataJson.get("msg").toString();
                String data = dataJson.get("data").toString();
                if (!success.equals("0")) {
                    Toast.makeText(getActivity(), data, Toast.LENGTH_SHORT).show();
                } else if (success.equals("0")) {

                    Gson gson = new Gson();
                    DetailsInfo detailsInfo = gson.fromJson(response, DetailsInfo.class);
                    // Only a status of 1 opens the details screen, using the first entry of
                    // data.msg.
                    if (detailsInfo.getData().getStatus() == 1) {
                        DetailsInfo.DataEntity.MsgEntity mMsgEntity = detailsInfo.getData().getMsg().get(0);

                        Intent in = new Intent(getActivity(), HireDetailsActivity.class);
                        // The extras are the first entry as JSON under "hireDeta", the tag "im",
                        // and that entry's id and user_id as jobber_id and jobber.
                        in.putExtra("hireDeta", new Gson().toJson(detailsInfo.getData().getMsg().get(0)));
                        in.putExtra("tag", "im");
                        in.putExtra("jobber_id", detailsInfo.getData().getMsg().get(0).getId().toString());
                        in.putExtra("jobber", detailsInfo.getData().getMsg().get(0).getUser_id().toString());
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
        // Page tracking starts on resume and ends in onPause, with TAG as the page name.
        MobclickAgent.onPageStart(TAG); //统计页面开始
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG); //统计页面结束
    }

}
