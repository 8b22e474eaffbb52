/*
 * Shows the profile of a person who can be hired, filled from a JSON-encoded bean passed in the
 * launching intent, and offers hire, chat, bookmark, share and report actions. onCreate reads the
 * stored login id, registers a receiver that can close the screen, decodes the bean chosen by the
 * "tag" extra, and calls initView. initView copies the bean's fields into the bound views, the
 * image carousel and two grid adapters, and wires up the buttons. Chat and bookmark requests are
 * JSON maps encrypted with Rsa.encryptByPublic and posted to HttpHelper.SERVER_URL. Their
 * callbacks read "code" and a status number to pick a toast, a dialog, the chat screen or the
 * membership screen.
 */
package com.telralix.hireme.activity.hire;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.gson.Gson;
import com.telralix.hireme.R;
import com.telralix.hireme.activity.login.LogInActivity;
import com.telralix.hireme.activity.me.VipActivity;
import com.telralix.hireme.base.BaseActivity;
import com.telralix.hireme.base.HttpHelper;
import com.telralix.hireme.base.Rsa;
import com.telralix.hireme.bean.Banner;
import com.telralix.hireme.bean.CollectionInfos;
import com.telralix.hireme.bean.DetailsInfo;
import com.telralix.hireme.bean.DetailsInfos;
import com.telralix.hireme.bean.ImChatInfo;
import com.telralix.hireme.bean.ResponseInfo;
import com.telralix.hireme.view.MaterialDialog;
import com.telralix.hireme.widget.Carousel;
import com.telralix.hireme.widget.MyGridView;
import com.telralix.hireme.widget.UserMenu;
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
 * 被租用者详情界面
 */

public class HireDetailsActivity extends BaseActivity {
    private static final int USER_COLLECTION = 0;
    private static final int USER_SHARE = 1;
    private static final int USER_REPORT = 2;
    /**
     * Used as the log tag and as the page name reported to MobclickAgent in onResume and onPause.
     */
    private static final String TAG = "HireDetailsActivity";
    public static final String BROADCAST_ACTION = "com.HireMeDataActivity";
    @Bind(R.id.ib_return)
    ImageButton ibReturn;
    @Bind(R.id.im_button)
    ImageButton imButton;
    @Bind(R.id.crs)
    Carousel crs;
    @Bind(R.id.tv_count)
    TextView tvCount;
    @Bind(R.id.ll_Zambia)
    LinearLayout llZambia;
    @Bind(R.id.tv_ages)
    TextView tvAges;
    @Bind(R.id.tv_hourly)
    TextView tvHourly;
    @Bind(R.id.tv_money)
    TextView tvMoney;
    @Bind(R.id.iv_age)
    ImageView ivAge;
    @Bind(R.id.tv_home)
    TextView tvHome;
    @Bind(R.id.iv_constellation)
    ImageView ivConstellation;
    @Bind(R.id.tv_constellation)
    TextView tvConstellation;
    @Bind(R.id.iv_product)
    ImageView ivProduct;
    @Bind(R.id.tv_product)
    TextView tvProduct;
    @Bind(R.id.iv_hight)
    ImageView ivHight;
    @Bind(R.id.tv_hight)
    TextView tvHight;
    @Bind(R.id.iv_orientation)
    ImageView ivOrientation;
    @Bind(R.id.tv_orientation)
    TextView tvOrientation;
    @Bind(R.id.iv_income)
    ImageView ivIncome;
    @Bind(R.id.tv_income)
    TextView tvIncome;
    @Bind(R.id.gv_interest)
    MyGridView gvInterest;
    @Bind(R.id.gv_Range)
    MyGridView gvRange;
    @Bind(R.id.bt_im)
    Button btIm;
    @Bind(R.id.bt_hire)
    Button btHire;
    @Bind(R.id.ll_bt)
    LinearLayout llBt;
    @Bind(R.id.tv_rent_reason)
    TextView tvRentReason;
    @Bind(R.id.tv_yappointment)
    TextView tvYappointment;
    @Bind(R.id.tv_title_name)
    TextView tvTitleName;
    @Bind(R.id.iv_shenfen)
    ImageView ivShenfen;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_tag)
    TextView tvTag;
    /**
     * im_button, gv_interest and gv_Range point at the same views as imButton, gvInterest and
     * gvRange; initView looks them up again by id to set listeners and adapters.
     */
    private ImageButton im_button;
    private GridView gv_interest;
    private GridView gv_Range;
    /**
     * Holds the photo URLs copied out of the bean's list, used only to build the carousel banners.
     */
    private String[] arr = null;
    private ArrayList<Banner> datas;
    private List<String> img;
    /**
     * Raw list of hobby entries read by xAdapter; each element is cast to CharSequence when shown,
     * so non-string entries would fail there.
     */
    private List<?> hobbys;
    /**
     * Scope entries shown by FAdapter; the first one also becomes objective for the share text.
     */
    private List<String> scopes;
    private ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * The most recently opened popup menu; the share and report clicks and the bookmark callback
     * dismiss whichever popup this field holds.
     */
    private PopupWindow window;
    /**
     * Bookmark icon inside the current popup, switched to the selected image on click and again
     * when the server confirms.
     */
    private ImageView iv_Collectionr;
    private SharedPreferences pref;
    /**
     * Logged-in user id read from the "PrivateData" preferences; an empty string means no login
     * and routes hire, chat and menu taps to the login dialog.
     */
    private String user_id;
    private String userName;
    /**
     * Profile's jobber id taken from the bean; sent in chat requests and appended to the share
     * link.
     */
    private String jobber_id;
    private String head_img;
    /**
     * Set from the first user entry of a status-0 chat reply, before dialog() runs, and read by
     * its membership button.
     */
    private ImChatInfo.DataEntity.UserEntity chatMsg;
    /**
     * First photo URL of the profile, used as the share image.
     */
    private String photo_1;
    private List<DetailsInfo.DataEntity.MsgEntity> newsList;
    private HireFragmentInfos hireFragmentInfo = null;//得到传递过来的值
    private BroadcastReceiver mBroadcastReceiver;
    private DetailsInfos detailsInfos = null;//得到传递过来的值
    private CollectionInfos collectionInfos = null;//得到传递过来的值
    private UserMenu mMenu;
    private String name;
    private String user_id_g;
    private String moBile;
    /**
     * Id passed in the "jobber" extra; compared with user_id to block ordering from or chatting
     * with oneself, and used as the chat target id.
     */
    private String jobber;
    /**
     * First scope entry, or null when the bean has no scopes; showShare picks its text by whether
     * this is set.
     */
    private String objective = null;
    /**
     * One dialog instance created in onCreate and shared by dialog() and dialogs(), each of which
     * resets its title, message and buttons before showing it.
     */
    private MaterialDialog mMaterialDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, otherwise the required view lookups
        // fail.
        setContentView(R.layout.hiredetails_activity);
        mMaterialDialog = new MaterialDialog(this);
        ButterKnife.bind(this);
        // Missing preferences give an empty user_id, which the rest of the screen treats as logged
        // out.
        pref = getSharedPreferences("PrivateData", MODE_PRIVATE);
        user_id = pref.getString("user_id", "");
        Log.e(TAG, "getAge:user_id: " + user_id);
        // The receiver is registered here and unregistered in onDestroy; it listens for the
        // "PaymentsActivity" action and may finish this screen.
        mBroadcastReceiver = new MyBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("PaymentsActivity");
        registerReceiver(mBroadcastReceiver, intentFilter);
        Intent intent1 = getIntent();
        // The tag picks which bean type to decode and which extra key holds its JSON; with an
        // unknown or missing tag all three beans stay null and initView only wires the return
        // button.
        String tag = intent1.getStringExtra("tag");
        if ("HireFragment".equals(tag)) {
            String bookJson = intent1.getStringExtra("hireDetails");
            // Gson maps the JSON string onto the bean; a null string yields a null bean, which
            // again leaves initView with nothing to show.
            hireFragmentInfo = new Gson().fromJson(bookJson, HireFragmentInfos.class);
        } else if ("im".equals(tag)) {
            String bookJson = intent1.getStringExtra("hireDeta");
            detailsInfos = new Gson().fromJson(bookJson, DetailsInfos.class);
        } else if ("collection".equals(tag)) {
            String bookJson = intent1.getStringExtra("collection");
            collectionInfos = new Gson().fromJson(bookJson, CollectionInfos.class);
        }
        // Read independently of the tag, so every entry path must supply the jobber extra for the
        // self-order and chat checks to work.
        jobber = intent1.getStringExtra("jobber");
        Log.e(TAG, "jobber: " + jobber);
        // initView depends on the bean and user_id being set above.
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate; skipping this would leak the receiver.
        unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Fills the screen from whichever bean onCreate decoded. The three branches share one pattern:
     * copy the ids and name into fields for later calls, set the text views with unit suffixes,
     * choose the tag text, fill scopes and hobbys, show the verified badge, build carousel
     * banners, and attach adapters and click handlers. They differ in getter names, in rent reason
     * types and in where the order's head image comes from.
     */
    private void initView() {
        im_button = (ImageButton) findViewById(R.id.im_button);
        gv_interest = (GridView) findViewById(R.id.gv_interest);
        gv_Range = (GridView) findViewById(R.id.gv_Range);
        // An empty id means no login; the same test is repeated inside each click handler below.
        if (user_id.equals("")) {
            btHire.setClickable(false);
            btIm.setClickable(false);
        } else {
            btHire.setClickable(true);
            btIm.setClickable(true);
        }
        // The return button works in every case, even when no bean was decoded.
        ibReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The checks run in this order and the first non-null bean wins; onCreate decodes at most
        // one of them.
        if (hireFragmentInfo != null) {
            // These fields feed later actions: photo_1 and jobber_id go to showShare, jobber_id to
            // upDataChat, and userName to both the share text and the chat title.
            photo_1 = hireFragmentInfo.getPhoto_1();
            user_id_g = hireFragmentInfo.getUser_id();
            jobber_id = hireFragmentInfo.getJobber_id();
            userName = hireFragmentInfo.getName().toString();
            tvName.setText(hireFragmentInfo.getName().toString());//名字
            tvAges.setText(hireFragmentInfo.getAge().toString() + "岁");//年龄
            tvMoney.setText(hireFragmentInfo.getPrice().toString() + "/时");//价钱
            tvHome.setText(hireFragmentInfo.getCity().toString());//住址
            tvConstellation.setText(hireFragmentInfo.getConstellation().toString());//星座
            tvProduct.setText(hireFragmentInfo.getJob().toString());//职业
            tvHight.setText(hireFragmentInfo.getHeight().toString() + "cm");//身高
            tvOrientation.setText(hireFragmentInfo.getSex_orientation().toString());  //性取向
            tvIncome.setText(hireFragmentInfo.getSalary().toString() + "/月");//收入
            tvYappointment.setText(hireFragmentInfo.getAppointment_desc().toString());  // 约会说明
            tvTitleName.setText(hireFragmentInfo.getName().toString());//标题名字
            tvCount.setText(hireFragmentInfo.getLike_num().toString());//喜欢
            // Here the rent reason flag is a string compared with "1", while the detailsInfos
            // branch reads it as an int.
            String rent_reason_0 = hireFragmentInfo.getRent_reason();
            String rent_reason = hireFragmentInfo.getRent_reason_1().toString();  // 租借理由
            // A reason of exactly "0" leaves the view's layout text; any other value loses its
            // first two characters, so "12hello" shows as "hello", and a value shorter than two
            // characters would throw.
            if (!("0").equals(rent_reason)) {
                tvRentReason.setText(rent_reason.substring(2, rent_reason.length()));
            }
            // Only a flag of "1" picks the first label; any other value, including null, gives the
            // second.
            if (("1").equals(rent_reason_0)) {
                tvTag.setText("靠谱");
            } else {
                tvTag.setText("任性");
            }

            /**查出一个数组  这里我们去0就ok了**/
            scopes = hireFragmentInfo.getScopes();
            // Only the first scope is kept for the share text; an empty list leaves objective
            // null.
            if (scopes.size() > 0) {
                objective = scopes.get(0);
            }
            hobbys = hireFragmentInfo.getHobbys();
            // An auth value of 1 shows the verification badge; any other value hides it and
            // removes its space from the layout.
            int vip = hireFragmentInfo.getAuth();//判断用户是否已认证
            if (vip == 1) {
                ivShenfen.setVisibility(View.VISIBLE);
                ivShenfen.setBackgroundResource(R.mipmap.shenfen);
            } else {
                ivShenfen.setVisibility(View.GONE);
            }
            img = hireFragmentInfo.getTemp_photos();
            datas = new ArrayList<>();
            imagePaths = new ArrayList<>();
            // Each photo becomes a Banner whose id is its index and whose title is spaces plus
            // that index, so three photos give ids 0, 1, 2 in list order.
            arr = img.toArray(new String[img.size()]);
            for (int i = 0; i < arr.length; i++) {
                Banner d = new Banner();
                d.setImage(arr[i]);
                d.setTitle("    " + i);
                d.setId(i);
                datas.add(d);
            }
            // The carousel is started with the complete list after the loop, so it sees all photos
            // at once.
            crs.startup(datas);
            // The adapters read the hobbys and scopes fields when the grids ask for counts and
            // rows, so both fields must be set before this point.
            gv_interest.setAdapter(new xAdapter(this));
            gv_Range.setAdapter(new FAdapter(this));
            // The menu popup needs a login; logged-out users get the login prompt instead.
            im_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (user_id.equals("")) {
                        dialogs();
                    } else {
                        showPopwindow();
                    }
                }
            });
            btHire.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (user_id.equals("")) {
                        dialogs();
                    } else {
                        // The extra-supplied jobber id is compared with the logged-in id to stop
                        // users ordering themselves.
                        if (user_id.equals(jobber)) {
                            Toast.makeText(HireDetailsActivity.this, "您不可以给自己下单", Toast.LENGTH_SHORT).show();
                        } else {
                            Log.e(TAG, "WOSHI user_id:" + user_id);
                            Log.e(TAG, "WOSHI jobberiD:" + jobber);
                            // ConfirmOrderActivity receives display values and ids as strings;
                            // job_id comes from the bean's getId, not from jobber_id.
                            Intent intent = new Intent();
                            intent.putExtra("name", hireFragmentInfo.getName().toString());
                            intent.putExtra("headimg", hireFragmentInfo.getPhoto_1().toString());
                            intent.putExtra("hourlyWage", hireFragmentInfo.getPrice().toString());
                            intent.putExtra("job_id", hireFragmentInfo.getId().toString());
                            intent.putExtra("gender", hireFragmentInfo.getGender().toString());
                            intent.putExtra("jobber", jobber);
                            // Only this branch adds the phone extra, taken from the moBile field.
                            intent.putExtra("phone", moBile);
                            intent.setClass(HireDetailsActivity.this, ConfirmOrderActivity.class);
                            startActivity(intent);
                        }
                    }
                }
            });
            // The chat button always asks the server first; the login and self checks happen in
            // MyStCallback only after a status-1 reply.
            btIm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    upDataChat();
                }
            });
        } else if (detailsInfos != null) {
            user_id_g = detailsInfos.getUser_id();
            photo_1 = detailsInfos.getPhoto_1();
            userName = detailsInfos.getName().toString();
            jobber_id = detailsInfos.getJobber_id();
            tvName.setText(detailsInfos.getName().toString());//名字
            tvAges.setText(detailsInfos.getAge().toString() + "岁");//年龄
            tvMoney.setText(detailsInfos.getPrice().toString() + "/时");//价钱
            tvHome.setText(detailsInfos.getCity().toString());//住址
            tvConstellation.setText(detailsInfos.getConstellation().toString());//星座
            tvProduct.setText(detailsInfos.getJob().toString());//职业
            tvHight.setText(detailsInfos.getHeight().toString() + "cm");//身高
            tvOrientation.setText(detailsInfos.getSex_orientation().toString());  //性取向
            tvIncome.setText(detailsInfos.getSalary().toString() + "/月");//收入
            tvYappointment.setText(detailsInfos.getAppointment_desc().toString());  // 约会说明
            tvTitleName.setText(detailsInfos.getName().toString());//标题名字
            tvCount.setText(detailsInfos.getLike_num().toString());//喜欢
            // In this bean the flag is an int and the reason comes from getRent_reason, while the
            // other two beans use a string flag and getRent_reason_1.
            int rent_reason_0 = detailsInfos.getRent_reason_0();
            String rent_reason = detailsInfos.getRent_reason().toString();
            if (!("0").equals(rent_reason)) {
                tvRentReason.setText(rent_reason.substring(2, rent_reason.length()));
            }
            if (1 == rent_reason_0) {
                tvTag.setText("靠谱");
            } else {
                tvTag.setText("任性");
            }

            /**查出一个数组  这里我们去0就ok了**/
            scopes = detailsInfos.getScopes();
            if (scopes.size() > 0) {
                objective = scopes.get(0);
            }
            hobbys = detailsInfos.getHobbys();
            int vip = detailsInfos.getAuth();//判断用户是否已认证
            if (vip == 1) {
                ivShenfen.setVisibility(View.VISIBLE);
                ivShenfen.setBackgroundResource(R.mipmap.shenfen);
            } else {
                ivShenfen.setVisibility(View.GONE);
            }
            // Photos come from getImg here, whereas the HireFragment bean uses getTemp_photos.
            img = detailsInfos.getImg();
            datas = new ArrayList<>();
            imagePaths = new ArrayList<>();
            arr = img.toArray(new String[img.size()]);
            for (int i = 0; i < arr.length; i++) {
                Banner d = new Banner();
                d.setImage(arr[i]);
                d.setTitle("    " + i);
                d.setId(i);
                datas.add(d);
            }
            crs.startup(datas);
            gv_interest.setAdapter(new xAdapter(this));
            gv_Range.setAdapter(new FAdapter(this));
            im_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (user_id.equals("")) {
                        dialogs();
                    } else {
                        showPopwindow();
                    }
                }
            });
            btHire.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (user_id.equals("")) {
                        dialogs();
                    } else {
                        if (user_id.equals(jobber)) {
                            Toast.makeText(HireDetailsActivity.this, "您不可以给自己下单", Toast.LENGTH_SHORT).show();
                        } else {
                            Log.e(TAG, "WOSHI user_id:" + user_id);
                            Log.e(TAG, "WOSHI jobberiD:" + jobber);
                            Intent intent = new Intent();
                            intent.putExtra("name", detailsInfos.getName().toString());
                            intent.putExtra("headimg", detailsInfos.getPhoto_1().toString());
                            intent.putExtra("hourlyWage", detailsInfos.getPrice().toString());
                            intent.putExtra("job_id", detailsInfos.getId().toString());
                            intent.putExtra("gender", detailsInfos.getGender().toString());
                            intent.putExtra("jobber", jobber);
                            intent.setClass(HireDetailsActivity.this, ConfirmOrderActivity.class);
                            startActivity(intent);
                        }
                    }
                }
            });
            btIm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    upDataChat();
                }
            });
        } else if (collectionInfos != null) {
            user_id_g = collectionInfos.getUser_id();
            jobber_id = collectionInfos.getJobber_id();
            photo_1 = collectionInfos.getPhoto_1();
            userName = collectionInfos.getName().toString();
            tvName.setText(collectionInfos.getName().toString());//名字
            tvAges.setText(collectionInfos.getAge().toString() + "岁");//年龄
            tvMoney.setText(collectionInfos.getPrice().toString() + "/时");//价钱
            tvHome.setText(collectionInfos.getCity().toString());//住址
            tvConstellation.setText(collectionInfos.getConstellation().toString());//星座
            tvProduct.setText(collectionInfos.getJob().toString());//职业
            tvHight.setText(collectionInfos.getHeight().toString() + "cm");//身高
            tvOrientation.setText(collectionInfos.getSex_orientation().toString());  //性取向
            tvIncome.setText(collectionInfos.getSalary().toString() + "/月");//收入
            tvYappointment.setText(collectionInfos.getAppointment_desc().toString());  // 约会说明
            tvTitleName.setText(collectionInfos.getName().toString());//标题名字
            tvCount.setText(collectionInfos.getLike_num().toString());//喜欢
            // Same field layout as the first branch: getRent_reason holds the flag string and
            // getRent_reason_1 holds the reason text.
            String rent_reason_0 = collectionInfos.getRent_reason();
            String rent_reason = collectionInfos.getRent_reason_1().toString();
            if (!("0").equals(rent_reason)) {
                tvRentReason.setText(rent_reason.substring(2, rent_reason.length()));
            }
            if (("1").equals(rent_reason_0)) {
                tvTag.setText("靠谱");
            } else {
                tvTag.setText("任性");
            }

            /**查出一个数组  这里我们去0就ok了**/
            scopes = collectionInfos.getScopes();
            if (scopes.size() > 0) {
                objective = scopes.get(0);
            }
            hobbys = collectionInfos.getHobbys();
            int vip = collectionInfos.getAuth();//判断用户是否已认证
            if (vip == 1) {
                ivShenfen.setVisibility(View.VISIBLE);
                ivShenfen.setBackgroundResource(R.mipmap.shenfen);
            } else {
                ivShenfen.setVisibility(View.GONE);
            }
            img = collectionInfos.getImg();
            datas = new ArrayList<>();
            imagePaths = new ArrayList<>();
            arr = img.toArray(new String[img.size()]);
            for (int i = 0; i < arr.length; i++) {
                Banner d = new Banner();
                d.setImage(arr[i]);
                d.setTitle("    " + i);
                d.setId(i);
                datas.add(d);
            }
            crs.startup(datas);
            gv_interest.setAdapter(new xAdapter(this));
            gv_Range.setAdapter(new FAdapter(this));
            im_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (user_id.equals("")) {
                        dialogs();
                    } else {
                        showPopwindow();
                    }
                }
            });
            btHire.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (user_id.equals("")) {
                        dialogs();
                    } else {
                        if (user_id.equals(jobber)) {
                            Toast.makeText(HireDetailsActivity.this, "您不可以给自己下单", Toast.LENGTH_SHORT).show();
                        } else {
                            Log.e(TAG, "WOSHI user_id:" + user_id);
                            Log.e(TAG, "WOSHI jobberiD:" + jobber);
                            Intent intent = new Intent();
                            intent.putExtra("name", collectionInfos.getName().toString());
                            // The head image for the order is the first entry of the photo list,
                            // so an empty list would throw here.
                            intent.putExtra("headimg", collectionInfos.getImg().get(0).toString());
                            intent.putExtra("hourlyWage", collectionInfos.getPrice().toString());
                            intent.putExtra("job_id", collectionInfos.getId().toString());
                            intent.putExtra("gender", collectionInfos.getGender().toString());
                            intent.putExtra("jobber", jobber);
                            intent.setClass(HireDetailsActivity.this, ConfirmOrderActivity.class);
                            startActivity(intent);
                        }
                    }
                }
            });
            btIm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    upDataChat();
                }
            });
        }
    }

    /**
     * Asks the server whether the user may start a chat. The request is a map {c: "Chat", m: "dt",
     * p: {user_id, jobber_id}} turned into JSON by Gson, encrypted with the public key, and posted
     * as a JSON body; MyStCallback handles the reply on completion.
     */
    private void upDataChat() {
        Map bMap = new HashMap();
        bMap.put("user_id", user_id);
        bMap.put("jobber_id", jobber_id);
        Map aMap = new HashMap();
        aMap.put("c", "Chat");
        aMap.put("m", "dt");
        aMap.put("p", bMap);
        Gson gson = new Gson();
        String toJson = gson.toJson(aMap);
        Log.d(TAG, "initData: " + toJson);
        // The encrypted string, not the plain JSON, becomes the request body.
        String str = Rsa.encryptByPublic(toJson);
        Log.d(TAG, "initData——str: " + str);
        OkHttpUtils.postString().url(HttpHelper.SERVER_URL).
                mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(str)
                .build()
                .execute(new MyStCallback());
    }

    /**
     * 获取服务器返回的数据再进行处理
     */
    public class MyStCallback extends StringCallback {
        /**
         * Message for the membership dialog, set just before dialog() is called.
         */
        private String documents;

        /**
         * Network failures are not reported to the user; the chat simply does not open.
         */
        @Override
        public void onError(Call call, Exception e) {
        }

        @Override
        public void onResponse(String response) {
            Log.e(TAG, "Version: " + response);
            try {
                JSONObject dataJson = new JSONObject(response);
                // A missing "code", "msg" or "data" key throws JSONException, which is caught
                // below and only printed.
                String success = dataJson.get("code").toString();
                // Reading "msg" requires the key to be present even though its value is discarded.
                dataJson.get("msg").toString();
                String data = dataJson.get("data").toString();
                // Any code other than "0" shows the "data" value as the error text.
                if (!success.equals("0")) {
                    Toast.makeText(HireDetailsActivity.this, data, Toast.LENGTH_SHORT).show();
                } else {
                    Gson gson = new Gson();
                    // The same reply is parsed a second time into the typed bean to reach the
                    // status and user entries.
                    ImChatInfo versionInfo = gson.fromJson(response, ImChatInfo.class);
                    int status = versionInfo.getData().getStatus();
                    // Status 0 means the daily greeting limit for normal users is reached; the
                    // first user entry is saved so the dialog's membership button can pass its
                    // details on.
                    if (status == 0) {
                        chatMsg = (ImChatInfo.DataEntity.UserEntity) versionInfo.getData().getUser().get(0);
                        documents = "普通用户每天只能与2人打招呼，是否去开通会员？";
                        dialog(documents);
                    } else if (status == 1) {
                        if (user_id.equals("")) {
                            dialogs();
                        } else {
                            if (user_id.equals(jobber)) {
                                Toast.makeText(HireDetailsActivity.this, "您不能和自己聊天", Toast.LENGTH_SHORT).show();
                            } else {
                                Log.e(TAG, "WOSHI user_id:" + user_id);
                                Log.e(TAG, "WOSHI jobberiD:" + jobber);
                                // The chat opens only when the RongIM instance exists, with jobber
                                // as the target id and userName as the title.
                                if (RongIM.getInstance() != null) {
                                    Log.e(TAG, "WOSHI iD:" + jobber);
                                    RongIM.getInstance().startPrivateChat(HireDetailsActivity.this, jobber, userName);
                                }
                            }
                        }
                    } else if (status == 2) {
                        // Any status other than 0, 1 or 2 gets no response at all.
                        Toast.makeText(HireDetailsActivity.this, "会员每天最多与10人打招呼，今天次数已用完。", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the membership prompt with the given text; the positive button reads chatMsg, so it
     * must be called only after chatMsg is set.
     */
    private void dialog(String documents) {
        // The dialog is created in onCreate, so this branch is only reached if that step did not
        // run.
        if (mMaterialDialog != null) {
            mMaterialDialog
                    .setTitle("提 示")
                    .setMessage(documents)
                    .setPositiveButton("开通会员", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(HireDetailsActivity.this, VipActivity.class);
                            // VipActivity receives the chat user's id, name, head image, VIP flag
                            // and VIP end time as strings; a null in any of these getters would
                            // throw on toString.
                            intent.putExtra("user_id", chatMsg.getUser_id().toString());
                            intent.putExtra("user_name", chatMsg.getUsername().toString());
                            intent.putExtra("head_img", chatMsg.getHead_img().toString());
                            intent.putExtra("vip", String.valueOf(chatMsg.getIs_vip()));
                            intent.putExtra("vip_time", chatMsg.getVip_end_time().toString());
                            startActivity(intent);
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
     * 显示popwindow
     */
    private void showPopwindow() {
        // Builds a new popup each time it is called and stores it in window, so the callbacks and
        // dismiss calls act on the latest one.
        LayoutInflater factory = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") final View view = factory.inflate(R.layout.pop_window_layout, null);// 引用popwindow 的R.layout文件
        // Width and height are in pixels, 240 by 370, so the popup does not scale with screen
        // density.
        window = new PopupWindow(view, 240, 370);//定义popbuwindow的大小
        window.setFocusable(true); //设置popupwindow 获取焦点
        // 0x00000000 is a fully transparent colour, so only the popup layout's own drawing shows.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        window.setBackgroundDrawable(dw);//使弹出来的界面为透明 把透明度为0 ，这样就会显示出背景颜色了
        // Positioned against the top of the window holding im_button, shifted 390 pixels right and
        // 225 pixels down.
        window.showAtLocation((View) this.findViewById(R.id.im_button), Gravity.TOP, 390, 225);// 设置在屏幕的位置
        LinearLayout ll_Collectionr = (LinearLayout) view.findViewById(R.id.ll_Collectionr);
        LinearLayout ll_share = (LinearLayout) view.findViewById(R.id.ll_share);
        LinearLayout ll_report = (LinearLayout) view.findViewById(R.id.ll_report);
        // Stored in a field so MyCallback can mark the icon once the server confirms the bookmark.
        iv_Collectionr = (ImageView) view.findViewById(R.id.iv_Collectionr);
        // The icon changes to the selected image right after the request is sent, before any
        // reply; the popup stays open until a status-1 reply dismisses it.
        ll_Collectionr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CollectionrUpdata();
                iv_Collectionr.setImageResource(R.mipmap.shoucang_sel);
            }
        });
        ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShare();
                window.dismiss();
            }
        });
        // The report screen gets the bean's getId under the key jobber_id, checking the beans in
        // the same order as initView.
        ll_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                if (hireFragmentInfo != null) {
                    intent.putExtra("jobber_id", hireFragmentInfo.getId());
                } else if (detailsInfos != null) {
                    intent.putExtra("jobber_id", detailsInfos.getId());
                } else if (collectionInfos != null) {
                    intent.putExtra("jobber_id", collectionInfos.getId());
                }
                intent.setClass(HireDetailsActivity.this, ReportActivity.class);
                startActivity(intent);
                window.dismiss();
            }
        });
        // The dismiss listener only prints a line to standard output.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                System.out.println("popWindow消失");
            }
        });
    }

    /**
     * 收藏接口
     */
    private void CollectionrUpdata() {
        // Sends a bookmark request {c: "Jobbers", m: "save", p: {user_id, jobber_id}}, encrypted
        // and posted the same way as upDataChat, with the reply going to MyCallback.
        Map bMap = new HashMap();
        bMap.put("user_id", user_id);
        // jobber_id here is the bean's getId parsed to an int, so it is sent as a JSON number; a
        // non-numeric id throws NumberFormatException, and with no bean the key is left out.
        if (hireFragmentInfo != null) {
            bMap.put("jobber_id", Integer.parseInt(hireFragmentInfo.getId()));
        } else if (detailsInfos != null) {
            bMap.put("jobber_id", Integer.parseInt(detailsInfos.getId()));
        } else if (collectionInfos != null) {
            bMap.put("jobber_id", Integer.parseInt(collectionInfos.getId()));
        }
        Map aMap = new HashMap();
        aMap.put("c", "Jobbers");
        aMap.put("m", "save");
        aMap.put("p", bMap);
        Gson gson = new Gson();
        String toJson = gson.toJson(aMap);
        Log.d(TAG, "initData: " + toJson);
        // Encryption happens after serialization so the server gets one encrypted string.
        String str = Rsa.encryptByPublic(toJson);
        Log.d(TAG, "initData——str: " + str);
        OkHttpUtils.postString().url(HttpHelper.SERVER_URL)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(str)
                .build()
                .execute(new MyCallback());
    }

    /**
     * Handles the bookmark reply. A non-zero code shows the "data" text. Otherwise the status
     * picks the outcome: 0 failed, 1 saved, 2 already saved. Errors and any other status give no
     * feedback.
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
                // Missing keys throw JSONException, caught below and only printed.
                String success = dataJson.get("code").toString();
                dataJson.get("msg").toString();
                String data = dataJson.get("data").toString();
                if (!success.equals("0")) {
                    Toast.makeText(HireDetailsActivity.this, data, Toast.LENGTH_SHORT).show();
                } else {
                    Gson gson = new Gson();
                    ResponseInfo responseInfo = gson.fromJson(response, ResponseInfo.class);
                    int status = responseInfo.getData().getStatus();
                    if (status == 0) {
                        Toast.makeText(HireDetailsActivity.this, "收藏失败", Toast.LENGTH_SHORT).show();
                    } else if (status == 1) {
                        // Confirms the selected icon and closes the popup; the other statuses
                        // leave the popup open.
                        iv_Collectionr.setImageResource(R.mipmap.shoucang_sel);
                        Toast.makeText(HireDetailsActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                        window.dismiss();
                    } else if (status == 2) {
                        Toast.makeText(HireDetailsActivity.this, "已收藏", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the share sheet for this profile. The SDK is initialised on every call before the
     * share object is built, and text, image and link are filled from userName, objective, photo_1
     * and jobber_id as set by initView.
     */
    private void showShare() {
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题，微信、QQ、QQ空间等平台使用
        oks.setTitle("来租我吧");
        // titleUrl QQ和QQ空间跳转链接
        oks.setTitleUrl("http://www.rentme.example");
        // text是分享文本，所有平台都需要这个字段
        if (objective != null) {
            // With a first scope the text names it as the activity; without one a fixed activity
            // is used instead.
            oks.setText(userName + "想让你租Ta" + objective + "这么好的机会快上");
        } else {
            oks.setText(userName + "想让你租Ta看电影这么好的机会快上");
        }
        // imageUrl是图片的网络地址
        oks.setImageUrl(photo_1);
        // url在微信、微博，Facebook等平台中使用
        oks.setUrl("http://wx.rentme.example/index.php?s=/Index/detail/fr/app/appid/YOUR_WECHAT_APP_ID/id/" + jobber_id + ".html");

        // comment是我对这条分享的评论，仅在人人网和QQ空间使用
        oks.setComment("");
        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite(getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl("http://www.rentme.example");
        // 启动分享GUI
        oks.show(this);
    }

    /**
     * 没有登录显示弹窗
     */
    protected void dialogs() {
        // Reuses the shared dialog; the positive button opens the login screen and both buttons
        // dismiss the dialog.
        if (mMaterialDialog != null) {
            mMaterialDialog
                    .setTitle("提 示")
                    .setMessage("您还没有登录，请先登录 ？")
                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent splashIntent = new Intent(HireDetailsActivity.this, LogInActivity.class);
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
     * Caches the grid cell's text view in the view's tag so recycled cells skip findViewById.
     */
    class ViewHolder {
        public TextView title;
    }

    /**
     * Grid adapter for hobbies, backed by the hobbys field; the titles array is not read by any of
     * its methods.
     */
    class xAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;
        String[] titles = {"麦霸", "摇滚", "吃货"};

        xAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Reads hobbys on each call; it is null until initView sets it, and the adapter is
            // attached only after that.
            return hobbys.size();
        }

        @Override
        public Object getItem(int item) {
            // Returns the position itself rather than the hobby entry, so callers of getItem get
            // an Integer.
            return item;
        }

        @Override
        public long getItemId(int id) {
            return id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A fresh cell is inflated only when there is no view to recycle; otherwise its holder
            // comes back from the tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_gridview, null);
                viewHolder = new ViewHolder();
                viewHolder.title = (TextView) convertView.findViewById(R.id.tv_grid);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // The raw list element is cast to CharSequence, which requires hobby entries to be
            // strings.
            viewHolder.title.setText((CharSequence) hobbys.get(position));
            return convertView;
        }
    }

    /**
     * Grid adapter for scopes, built the same way as xAdapter; ftitles is not read by any of its
     * methods.
     */
    class FAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;
        String[] ftitles = {"吃饭", "看电影", "旅行", "唱歌", "回家过年", "假扮情侣"};

        FAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // The count follows scopes, the same list whose first entry becomes objective.
            return scopes.size();
        }

        @Override
        public Object getItem(int item) {
            return item;
        }

        @Override
        public long getItemId(int id) {
            return id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_gridview, null);
                viewHolder = new ViewHolder();
                viewHolder.title = (TextView) convertView.findViewById(R.id.tv_grid);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Scope strings are shown in list order, one per cell.
            viewHolder.title.setText(scopes.get(position));

            return convertView;
        }
    }

    /**
     * Closes this screen when the broadcast's "LoginActivity" extra equals "Payments"; other
     * values, or a missing extra, are ignored.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("Payments".equals(intent.getStringExtra("LoginActivity"))) {
                finish();
            }
        }
    }

    /**
     * Page and session tracking start before the superclass call, which mirrors onPause where
     * tracking ends before super.onPause.
     */
    @Override
    public void onResume() {
        MobclickAgent.onPageStart(TAG); //统计页面
        MobclickAgent.onResume(this);          //统计时长
        super.onResume();
    }

    /**
     * Pairs with onResume so each tracked page visit is closed under the same TAG name.
     */
    @Override
    public void onPause() {
        MobclickAgent.onPageEnd(TAG); // 保证 onPageEnd 在onPause 之前调用
        MobclickAgent.onPause(this);
        super.onPause();
    }
}
