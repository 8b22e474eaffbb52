/*
 * Lets a user edit the profile they offer for hire: photos, service scopes, hourly price, tag
 * selections, purpose and a skills text. onCreate reads ids and flags from the "PrivateData"
 * preferences, requests the saved profile (initData) and wires the widgets (initView);
 * MyStringCallback later fills the widgets from the reply. The next button validates the form,
 * then storage compresses the photos off the main thread and hands off to updata, which posts
 * photos and rent details separately. imagePaths is the one photo list shared by the grid adapter,
 * the picker results and the upload.
 */
package com.telralix.hireme.activity.hireme;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.foamtrace.photopicker.ImageCaptureManager;
import com.foamtrace.photopicker.SelectModel;
import com.foamtrace.photopicker.intent.PhotoPickerIntent;
import com.foamtrace.photopicker.intent.PhotoPreviewIntent;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.telralix.hireme.FlowLayout.FlowLayout;
import com.telralix.hireme.FlowLayout.TagAdapter;
import com.telralix.hireme.FlowLayout.TagFlowLayout;
import com.telralix.hireme.R;
import com.telralix.hireme.base.HttpHelper;
import com.telralix.hireme.base.Rsa;
import com.telralix.hireme.bean.HireMeZhanShiIfo;
import com.telralix.hireme.bean.ResponseInfo;
import com.telralix.hireme.utils.Base64Coder;
import com.telralix.hireme.widget.MyDialog;
import com.telralix.hireme.widget.RoundImagesView;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 出租自己资料页面
 */
public class HireMeDataActivity extends Activity {
    @Bind(R.id.ib_return)
    TextView ibReturn;
    @Bind(R.id.title_center)
    TextView titleCenter;
    @Bind(R.id.title_right)
    TextView titleRight;
    @Bind(R.id.gridView)
    GridView gridView;
    @Bind(R.id.et_money)
    EditText etMoney;
    @Bind(R.id.mobile_flow_layout)
    TagFlowLayout mobileFlowLayout;
    @Bind(R.id.mobile_flow_layout1)
    TagFlowLayout mobileFlowLayout1;
    @Bind(R.id.mobile_flow_layout2)
    TagFlowLayout mobileFlowLayout2;
    @Bind(R.id.tv_huan)
    TextView tvHuan;
    @Bind(R.id.rl_change)
    RelativeLayout rlChange;
    @Bind(R.id.rg_content_fragment)
    RadioGroup rgContentFragment;
    @Bind(R.id.bt_next)
    Button btNext;
    @Bind(R.id.cb_check1)
    CheckBox cbCheck1;
    @Bind(R.id.cb_check2)
    CheckBox cbCheck2;
    @Bind(R.id.cb_check3)
    CheckBox cbCheck3;
    @Bind(R.id.cb_check4)
    CheckBox cbCheck4;
    @Bind(R.id.cb_check5)
    CheckBox cbCheck5;
    @Bind(R.id.cb_check6)
    CheckBox cbCheck6;
    @Bind(R.id.cb_check7)
    CheckBox cbCheck7;
    @Bind(R.id.cb_check8)
    CheckBox cbCheck8;
    @Bind(R.id.cb_Upside)
    CheckBox cbUpside;
    @Bind(R.id.et_feedback)
    EditText etFeedback;
    @Bind(R.id.rb_1)
    RadioButton rb1;
    @Bind(R.id.rb_2)
    RadioButton rb2;
    private final String TAG = "HireMeDataActivity";
    /**
     * Request codes passed to startActivityForResult. onActivityResult uses them to tell the
     * picker result (select_result) from the preview result (preview_result).
     */
    private static final int REQUEST_CAMERA_CODE = 11;
    private static final int REQUEST_PREVIEW_CODE = 22;
    /**
     * Paths of the photos shown in the grid and uploaded by storage. GridAdapter keeps a reference
     * to this very list, so the list is refilled in place (clear, then addAll) rather than
     * replaced. Assigning a new list to this field would leave the adapter showing the old one.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    private GridAdapter gridAdapter;
    private GoogleApiClient client;
    private Dialog loadingDialog;
    /**
     * Each scopeN mirrors one scope checkbox: it is null when the box is unchecked, otherwise it
     * holds that box's code, from "0" for cbCheck1 to "7" for cbCheck8. The next button requires
     * at least one non-null value and builds scopeList from them in box order.
     */
    private String scope1 = null;
    private String scope2 = null;
    private String scope3 = null;
    private String scope4 = null;
    private String scope5 = null;
    private String scope6 = null;
    private String scope7 = null;
    private String scope8 = null;
    /**
     * Set to "1" or "2" by the RadioGroup listener and sent as rent_reason. It stays null until a
     * radio button is checked.
     */
    private String radio = null;
    /**
     * Labels for the first tag group. The flow layouts report selections as positions into these
     * arrays. Those positions, not the label text, are what gets sent in hobbys and read back from
     * hobbys_array.
     */
    private String[] mVals = new String[]
            {"长得好看", "白富美", "高富帅",
                    " 我很正经 ", "我想结婚", "八块腹肌",
                    "会卖萌", "很逗逼", "爱发红包",
                    "爱买单", "砍价高手"};
    private String[] mValstwo = new String[]
            {"麻将高手", "会斗地主", " 我会桌游 ",
                    "我会占卜", "会修电脑", "当你司机",
                    "为你做饭", "替你上课", "代写作业",
                    "代做PPT", "百科全书"};
    private String[] mValsthree = new String[]
            {"旅行达人", "电影达人", " 运动达人 ",
                    "摄影高手", "动漫迷", "各种乐器",
                    "音乐发烧友", "红酒爱好者", "德扑高手",
                    "人肉GPS", "理财高手"};
    /**
     * Kept as fields so that MyStringCallback can preselect saved tags through setSelectedList
     * after initView has attached the adapters.
     */
    private TagAdapter<String> mAdapter;
    private TagAdapter<String> mAdaptertwo;
    private TagAdapter<String> mAdapterthree;
    private SharedPreferences pref;
    private String user_id;
    private ArrayList arrayList = new ArrayList();
    /**
     * onCreate reads these from preferences with "" as the default, so none of them is null
     * afterwards. sex picks the scope labels, auth picks the price cap, and location and provinc
     * go to upLoctation.
     */
    private String jobber_id, sex, auth, location = null, provinc = null;
    /**
     * tag says which of the three tag groups is visible (0, 1 or 2) and cycles on each click of
     * rl_change.
     */
    private int tag, photo_tag = 0;
    private String userimg;
    /**
     * Maps each photo's index to its Base64 JPEG text. compressImage fills it, each storage call
     * recreates it, and updata sends it.
     */
    private Map mMap;
    /**
     * hobbyList holds the three selected-position sets, one per tag group; scopeList holds the
     * checked scope codes. Both are rebuilt on every submit that passes validation.
     */
    private ArrayList hobbyList, scopeList;
    private List<List<String>> hobbys;
    /**
     * Saved tag positions parsed from hobbys_array, one array per tag group, used to preselect the
     * loaded profile's tags.
     */
    private int ia[], ia1[], ia2[];
    private ImageCaptureManager captureManager;
    private String[] arr, arr1, arr2;
    private HireMeZhanShiIfo fromJson;
    private List<String> scopes;
    private HireMeZhanShiIfo.DataEntity.MsgEntity msgEntity;
    /**
     * Number of images in the loaded profile; it decides how many head_img paths go into
     * imagePaths.
     */
    private int imageSize;
    /**
     * Cycles through the three tag groups and hides the other two each time. tag 0 moves to the
     * second group, 1 moves to the third, and 2 returns to the first. Example: from tag 0 with the
     * first group visible, three clicks show groups two, three and one. Selections in hidden
     * groups are kept, and the submit still reads all three layouts.
     */
    @OnClick(R.id.rl_change)
    public void onClick() {
        if (tag == 0) {
            tag = 1;
            mobileFlowLayout.setVisibility(View.GONE);
            mobileFlowLayout1.setVisibility(View.VISIBLE);
            mobileFlowLayout2.setVisibility(View.GONE);
        } else if (tag == 1) {
            tag = 2;
            mobileFlowLayout.setVisibility(View.GONE);
            mobileFlowLayout1.setVisibility(View.GONE);
            mobileFlowLayout2.setVisibility(View.VISIBLE);
        } else if (tag == 2) {
            tag = 0;
            mobileFlowLayout.setVisibility(View.VISIBLE);
            mobileFlowLayout1.setVisibility(View.GONE);
            mobileFlowLayout2.setVisibility(View.GONE);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hiremedata_activity);
        // bind must follow setContentView because it looks the views up in the inflated layout. It
        // must also come before initView, which uses those views.
        ButterKnife.bind(this);
        // Created once and reused: the next button shows it, and each failed check or MyCallback
        // dismisses it.
        loadingDialog = MyDialog.createLoadingDialog(this);
        // The values read here are fixed for the life of this screen. initData needs jobber_id,
        // initView needs sex, and the submit path needs auth, user_id, location and provinc.
        pref = getSharedPreferences("PrivateData", Context.MODE_PRIVATE);
        user_id = pref.getString("user_id", "");
        jobber_id = pref.getString("jobber_id", "");
        location = pref.getString("location", "");
        provinc = pref.getString("provinc", "");
        sex = pref.getString("sex", "");
        auth = pref.getString("auth", "");
        // Glide requires clearDiskCache off the main thread and clearMemory on it, hence the
        // split. Clearing both caches makes the fixed head_img file paths decode afresh instead of
        // returning earlier cached copies.
        new Thread() {
            @Override
            public void run() {
                Glide.get(HireMeDataActivity.this).clearDiskCache();
            }
        }.start();
        Glide.get(HireMeDataActivity.this).clearMemory();
        //初始化展示数据
        initData();
        //初始化UI
        initView();
    }
    /**
     * Builds {"c":"Jobbers","m":"detail","p":{"jobber_id":...,"type":1}}, encrypts the JSON text
     * with Rsa.encryptByPublic and posts it as the body to SERVER_URL. MyStringCallback handles
     * the reply. updata and upLoctation use the same c/m/p envelope and encryption.
     */
    private void initData() {

        Map bMap = new HashMap();
       bMap.put("jobber_id",jobber_id);
       bMap.put("type",1);
        Map aMap = new HashMap();
        aMap.put("c", "Jobbers");
        aMap.put("m", "detail");
        aMap.put("p", bMap);
        Gson gson = new Gson();
        String toJson = gson.toJson(aMap);
        Log.e(TAG, "initData: " + toJson);
        String str = Rsa.encryptByPublic(toJson);
        Log.e(TAG, "initData——str: " + str);
        //开始网络请求
        OkHttpUtils
                .postString()
                .url(HttpHelper.SERVER_URL)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(str)
                .build()
                .execute(new MyStringCallback());
    }
    /**
     * Wires every widget once: scope labels by sex, scope checkbox listeners, grid columns and
     * clicks, the three tag adapters, the purpose radio group and the submit button. It only sets
     * listeners and adapters; the values come later from MyStringCallback.
     */
    private void initView() {
        hobbyList = new ArrayList();
        scopeList = new ArrayList();
        mobileFlowLayout.setVisibility(View.VISIBLE);
        //CheckBox内容
        if (sex.equals("1")) {
            cbCheck1.setText("逛街拎包");
            cbCheck2.setText("开车接送");
            cbCheck3.setText("同城约饭");
            cbCheck4.setText("减压谈心");
            cbCheck5.setText("共赏电影");
            cbCheck6.setText("健身跑步");
            cbCheck7.setText("恋爱指导");
            cbCheck8.setText("业余地主");
        } else if (sex.equals("2")) {
            cbCheck1.setText("同城约饭");
            cbCheck2.setText("减压谈心");
            cbCheck3.setText("共赏电影");
            cbCheck4.setText("健身跑步");
            cbCheck5.setText("游戏陪练");
            cbCheck6.setText("商务陪同");
            cbCheck7.setText("恋爱指导");
            cbCheck8.setText("业余地主");
        }
        //设置选中时字体颜色
        cbCheck1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbCheck1.setBackgroundResource(R.drawable.shape_red);
                    cbCheck1.setTextColor(getResources().getColor(R.color.white_text_color));
                    scope1 = "0";
                } else {
                    cbCheck1.setBackgroundResource(R.drawable.shape_check);
                    cbCheck1.setTextColor(getResources().getColor(R.color.read_text_color));
                    scope1 = null;
                }
            }
        });
        cbCheck2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbCheck2.setBackgroundResource(R.drawable.shape_red);
                    cbCheck2.setTextColor(getResources().getColor(R.color.white_text_color));
                    scope2 = "1";
                } else {
                    cbCheck2.setBackgroundResource(R.drawable.shape_check);
                    cbCheck2.setTextColor(getResources().getColor(R.color.read_text_color));
                    scope2 = null;
                }
            }
        });
        cbCheck3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbCheck3.setBackgroundResource(R.drawable.shape_red);
                    cbCheck3.setTextColor(getResources().getColor(R.color.white_text_color));
                    scope3 = "2";
                } else {
                    cbCheck3.setBackgroundResource(R.drawable.shape_check);
                    cbCheck3.setTextColor(getResources().getColor(R.color.read_text_color));
                    scope3 = null;
                }
            }
        });
        cbCheck4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbCheck4.setBackgroundResource(R.drawable.shape_red);
                    cbCheck4.setTextColor(getResources().getColor(R.color.white_text_color));
                    scope4 = "3";
                } else {
                    cbCheck4.setBackgroundResource(R.drawable.shape_check);
                    cbCheck4.setTextColor(getResources().getColor(R.color.read_text_color));
                    scope4 = null;
                }
            }
        });
        cbCheck5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbCheck5.setBackgroundResource(R.drawable.shape_red);
                    cbCheck5.setTextColor(getResources().getColor(R.color.white_text_color));
                    scope5 = "4";
                } else {
                    cbCheck5.setBackgroundResource(R.drawable.shape_check);
                    cbCheck5.setTextColor(getResources().getColor(R.color.read_text_color));
                    scope5 = null;
                }
            }
        });
        cbCheck6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbCheck6.setBackgroundResource(R.drawable.shape_red);
                    cbCheck6.setTextColor(getResources().getColor(R.color.white_text_color));
                    scope6 = "5";
                } else {
                    cbCheck6.setBackgroundResource(R.drawable.shape_check);
                    cbCheck6.setTextColor(getResources().getColor(R.color.read_text_color));
                    scope6 = null;
                }
            }
        });
        cbCheck7.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbCheck7.setBackgroundResource(R.drawable.shape_red);
                    cbCheck7.setTextColor(getResources().getColor(R.color.white_text_color));
                    scope7 = "6";
                } else {
                    cbCheck7.setBackgroundResource(R.drawable.shape_check);
                    cbCheck7.setTextColor(getResources().getColor(R.color.read_text_color));
                    scope7 = null;
                }
            }
        });
        cbCheck8.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbCheck8.setBackgroundResource(R.drawable.shape_red);
                    cbCheck8.setTextColor(getResources().getColor(R.color.white_text_color));
                    scope8 = "7";
                } else {
                    cbCheck8.setBackgroundResource(R.drawable.shape_check);
                    cbCheck8.setTextColor(getResources().getColor(R.color.read_text_color));
                    scope8 = null;
                }
            }
        });
        titleCenter.setText("出租自己");
        // The back control closes the screen without sending anything, so edits made here are
        // dropped.
        ibReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //设置GridView列数，至少4列
        int ver = HireMeDataActivity.this.getResources().getDisplayMetrics().widthPixels;
        // widthPixels / densityDpi is roughly the screen width in inches, in integer division.
        // Example: 1080 px at 480 dpi gives 2, which is raised to the minimum of 4; 2560 px at 320
        // dpi gives 8.
        int columnNum = ver / HireMeDataActivity.this.getResources().getDisplayMetrics().densityDpi;
        if (columnNum < 4) {
            columnNum = 4;
        }
        gridView.setNumColumns(columnNum);
        //设置GridView监听事件
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The last cell is the add tile, because GridAdapter counts the photos plus one;
                // getMaxPosition returns that count as set by the grid's last getCount call.
                // Tapping the tile opens the multi-select picker (camera allowed, at most 6) with
                // imagePaths preselected. Any other cell opens the preview at that index.
                if (position == gridAdapter.getMaxPosition() - 1) {
                    //添加图片
                    PhotoPickerIntent intent = new PhotoPickerIntent(HireMeDataActivity.this);
                    intent.setSelectModel(SelectModel.MULTI);
                    intent.setShowCarema(true); // 是否显示拍照
                    intent.setMaxTotal(6); // 最多选择照片数量
                    intent.setSelectedPaths(imagePaths); // 已选中的照片地址， 用于回显选中状态
                    startActivityForResult(intent, REQUEST_CAMERA_CODE);
                } else {
                    //预览大图
                    PhotoPreviewIntent intent = new PhotoPreviewIntent(HireMeDataActivity.this);
                    intent.setCurrentItem(position);
                    intent.setPhotoPaths(imagePaths);
                    startActivityForResult(intent, REQUEST_PREVIEW_CODE);
                }
            }
        });
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
        // The adapter receives imagePaths itself, which is why loadAdpater changes that list in
        // place instead of replacing it.
        gridAdapter = new GridAdapter(imagePaths);
        gridView.setAdapter(gridAdapter);
        final LayoutInflater mInflater = LayoutInflater.from(this);
        // Each tag group inflates R.layout.tv per label, with its own flow layout as parent and
        // attachToRoot false. This gives the layout params that fit that flow layout without
        // adding the view twice.
        mobileFlowLayout.setAdapter(mAdapter = new TagAdapter<String>(mVals) {
            @Override
            public View getView(FlowLayout parent, int position, String content) {
                TextView tv = (TextView) mInflater.inflate(R.layout.tv,
                        mobileFlowLayout, false);
                tv.setText(content);
                return tv;
            }
        });
        mobileFlowLayout1.setAdapter(mAdaptertwo = new TagAdapter<String>(mValstwo) {
            @Override
            public View getView(FlowLayout parent, int position, String content) {
                TextView tv = (TextView) mInflater.inflate(R.layout.tv,
                        mobileFlowLayout1, false);
                tv.setText(content);
                return tv;
            }
        });
        mobileFlowLayout2.setAdapter(mAdapterthree = new TagAdapter<String>(mValsthree) {
            @Override
            public View getView(FlowLayout parent, int position, String content) {
                TextView tv = (TextView) mInflater.inflate(R.layout.tv,
                        mobileFlowLayout2, false);
                tv.setText(content);
                return tv;
            }
        });
        //对RadioGroup中的RadioButton设置事件
        rgContentFragment.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_1:
                        radio = "1";
                        break;
                    case R.id.rb_2:
                        radio = "2";
                        break;
                }
            }
        });
        // The loading dialog shows at once, and the checks run in a Runnable posted with zero
        // delay, on the main thread after this click returns. Every rejection shows a toast and
        // dismisses the dialog. On success the dialog stays up until MyCallback handles the photo
        // upload.
        btNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingDialog.show();
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // Checks run in a fixed order and stop at the first failure. The order is:
                        // photos, at least one scope, a non-empty price, then the limits for the
                        // user's auth flag (cap, tags, purpose and, for auth "1", skills text).
                        if (imagePaths.size() <= 0) {
                            Log.e(TAG, "我走了1");
                            Toast.makeText(HireMeDataActivity.this, "请添加形象照片", Toast.LENGTH_SHORT).show();
                            loadingDialog.dismiss();
                        } else if (imagePaths.size() > 0) {
                            if (scope1 == null && scope2 == null && scope3 == null && scope4 == null && scope5 == null && scope6 == null && scope7 == null && scope8 == null) {
                                Toast.makeText(HireMeDataActivity.this, "请选择出租范围", Toast.LENGTH_SHORT).show();
                                loadingDialog.dismiss();
                            } else if (!"".equals(etMoney.getText().toString()) && etMoney.getText().toString() != null) {
                                if (!"".equals(etMoney.getText().toString()) && etMoney.getText().toString() != null) {
                                    // Users whose auth is not "1" may charge at most 500, and the
                                    // skills text is optional for them. Example: "600" is rejected
                                    // here but accepted with auth "1", where the cap is 2000.
                                    if (!"1".equals(auth)) {
                                        //未实名认证时时薪不能超过500
                                        if (Double.parseDouble(etMoney.getText().toString()) > 500) {
                                            Toast.makeText(HireMeDataActivity.this, "实名认证后才可设置500以上时薪!", Toast.LENGTH_SHORT).show();
                                            loadingDialog.dismiss();
                                        } else if (mobileFlowLayout.getSelectedList().size() <= 0 && mobileFlowLayout1.getSelectedList().size() <= 0 && mobileFlowLayout2.getSelectedList().size() <= 0) {
                                            Toast.makeText(HireMeDataActivity.this, "请选择标签", Toast.LENGTH_SHORT).show();
                                            loadingDialog.dismiss();
                                        } else if (!rb1.isChecked() && !rb2.isChecked()) {
                                            Toast.makeText(HireMeDataActivity.this, "请选择出租目的", Toast.LENGTH_SHORT).show();
                                            loadingDialog.dismiss();
                                        } else {
                                            // scopeList is emptied (removeAll of itself) and
                                            // refilled in box order on each submit, so a second
                                            // submit after a failed upload does not duplicate
                                            // codes. Example: with boxes 2 and 5 checked, the list
                                            // becomes ["1","4"].
                                            if (scopeList.size() == 0) {
                                                if (scope1 != null) {
                                                    scopeList.add(scope1);
                                                }
                                                if (scope2 != null) {
                                                    scopeList.add(scope2);
                                                }
                                                if (scope3 != null) {
                                                    scopeList.add(scope3);
                                                }
                                                if (scope4 != null) {
                                                    scopeList.add(scope4);
                                                }
                                                if (scope5 != null) {
                                                    scopeList.add(scope5);
                                                }
                                                if (scope6 != null) {
                                                    scopeList.add(scope6);
                                                }
                                                if (scope7 != null) {
                                                    scopeList.add(scope7);
                                                }
                                                if (scope8 != null) {
                                                    scopeList.add(scope8);
                                                }
                                            } else {
                                                scopeList.removeAll(scopeList);
                                                if (scope1 != null) {
                                                    scopeList.add(scope1);
                                                }
                                                if (scope2 != null) {
                                                    scopeList.add(scope2);
                                                }
                                                if (scope3 != null) {
                                                    scopeList.add(scope3);
                                                }
                                                if (scope4 != null) {
                                                    scopeList.add(scope4);
                                                }
                                                if (scope5 != null) {
                                                    scopeList.add(scope5);
                                                }
                                                if (scope6 != null) {
                                                    scopeList.add(scope6);
                                                }
                                                if (scope7 != null) {
                                                    scopeList.add(scope7);
                                                }
                                                if (scope8 != null) {
                                                    scopeList.add(scope8);
                                                }
                                            }
                                            Set<Integer> selectedList1 = mobileFlowLayout.getSelectedList();
                                            mobileFlowLayout1.getSelectedList();
                                            mobileFlowLayout2.getSelectedList();
                                            Log.e(TAG, "woshi :" + selectedList1.toString());
                                            // hobbyList gets exactly three entries: the
                                            // selected-position sets of groups one, two and three,
                                            // in that order. This is the layout MyStringCallback
                                            // expects when it reads hobbys_array back.
                                            if (hobbyList.size() == 0) {
                                                hobbyList.add(mobileFlowLayout.getSelectedList());
                                                hobbyList.add(mobileFlowLayout1.getSelectedList());
                                                hobbyList.add(mobileFlowLayout2.getSelectedList());
                                                Log.e(TAG, "WOSHI sb4" + hobbyList);
                                            } else {
                                                hobbyList.removeAll(hobbyList);
                                                hobbyList.add(mobileFlowLayout.getSelectedList());
                                                hobbyList.add(mobileFlowLayout1.getSelectedList());
                                                hobbyList.add(mobileFlowLayout2.getSelectedList());
                                                Log.e(TAG, "WOSHI sb4" + hobbyList);
                                            }
                                            // With cbUpside checked, the price is sent with a
                                            // leading minus, so "200" becomes "-200".
                                            // MyStringCallback reverses this: it shows the
                                            // absolute value and re-checks the box for a negative
                                            // price.
                                            if (cbUpside.isChecked()) {
                                                String str = "-" + etMoney.getText().toString();
                                                // storage returns at once and uploads from its own
                                                // thread, so upLoctation's location request goes out
                                                // before the profile upload starts.
                                                storage(str);
                                                upLoctation();
                                            } else {
                                                String str = etMoney.getText().toString();
                                                storage(str);
                                                upLoctation();
                                            }
                                        }
                                    } else if ("1".equals(auth)) {
                                        if (Double.parseDouble(etMoney.getText().toString()) > 2000) {
                                            Toast.makeText(HireMeDataActivity.this, "时薪最高可以设置2000元!", Toast.LENGTH_SHORT).show();
                                            loadingDialog.dismiss();
                                        } else if (mobileFlowLayout.getSelectedList().size() <= 0 && mobileFlowLayout1.getSelectedList().size() <= 0 && mobileFlowLayout2.getSelectedList().size() <= 0) {
                                            Toast.makeText(HireMeDataActivity.this, "请选择标签", Toast.LENGTH_SHORT).show();
                                            loadingDialog.dismiss();
                                        } else if (!rb1.isChecked() && !rb2.isChecked()) {
                                            Toast.makeText(HireMeDataActivity.this, "请选择出租目的", Toast.LENGTH_SHORT).show();
                                            loadingDialog.dismiss();
                                        } else if (!"".equals(etFeedback.getText().toString()) && etFeedback.getText().toString() != null) {
                                            if (scopeList.size() == 0) {
                                                if (scope1 != null) {
                                                    scopeList.add(scope1);
                                                }
                                                if (scope2 != null) {
                                                    scopeList.add(scope2);
                                                }
                                                if (scope3 != null) {
                                                    scopeList.add(scope3);
                                                }
                                                if (scope4 != null) {
                                                    scopeList.add(scope4);
                                                }
                                                if (scope5 != null) {
                                                    scopeList.add(scope5);
                                                }
                                                if (scope6 != null) {
                                                    scopeList.add(scope6);
                                                }
                                                if (scope7 != null) {
                                                    scopeList.add(scope7);
                                                }
                                                if (scope8 != null) {
                                                    scopeList.add(scope8);
                                                }
                                            } else {
                                                scopeList.removeAll(scopeList);
                                                if (scope1 != null) {
                                                    scopeList.add(scope1);
                                                }
                                                if (scope2 != null) {
                                                    scopeList.add(scope2);
                                                }
                                                if (scope3 != null) {
                                                    scopeList.add(scope3);
                                                }
                                                if (scope4 != null) {
                                                    scopeList.add(scope4);
                                                }
                                                if (scope5 != null) {
                                                    scopeList.add(scope5);
                                                }
                                                if (scope6 != null) {
                                                    scopeList.add(scope6);
                                                }
                                                if (scope7 != null) {
                                                    scopeList.add(scope7);
                                                }
                                                if (scope8 != null) {
                                                    scopeList.add(scope8);
                                                }
                                            }
                                            Set<Integer> selectedList4 = mobileFlowLayout.getSelectedList();
                                            mobileFlowLayout1.getSelectedList();
                                            mobileFlowLayout2.getSelectedList();
                                            Log.e(TAG, "woshi :" + selectedList4.toString());
                                            if (hobbyList.size() == 0) {
                                                hobbyList.add(mobileFlowLayout.getSelectedList());
                                                hobbyList.add(mobileFlowLayout1.getSelectedList());
                                                hobbyList.add(mobileFlowLayout2.getSelectedList());
                                                Log.e(TAG, "WOSHI sb4" + hobbyList);
                                            } else {
                                                hobbyList.removeAll(hobbyList);
                                                hobbyList.add(mobileFlowLayout.getSelectedList());
                                                hobbyList.add(mobileFlowLayout1.getSelectedList());
                                                hobbyList.add(mobileFlowLayout2.getSelectedList());
                                                Log.e(TAG, "WOSHI sb4" + hobbyList);
                                            }
                                            if (cbUpside.isChecked()) {
                                                String str = "-" + etMoney.getText().toString();
                                                storage(str);
                                                upLoctation();
                                                Log.e(TAG, "我走了1");
                                            } else {
                                                String str = etMoney.getText().toString();
                                                storage(str);
                                                upLoctation();
                                                Log.e(TAG, "我走了2");
                                            }
                                        } else {
                                            Toast.makeText(HireMeDataActivity.this, "请填写特殊技能", Toast.LENGTH_SHORT).show();
                                            loadingDialog.dismiss();
                                        }
                                    }
                                }
                            } else {
                                Toast.makeText(HireMeDataActivity.this, "请输入时薪", Toast.LENGTH_SHORT).show();
                                loadingDialog.dismiss();
                            }
                        }
                    }
                }, 0);
            }
        });
    }
    /**
     * Runs on the main thread after storage has filled mMap, and sends two independent requests.
     * The photos go as Base64 of {"user_id","p":mMap} to PHOTO_URL with ".php" replaced by
     * "_more.php", handled by MyCallback. The rent details go in the RSA-encrypted
     * Jobbers/update_rent envelope, handled by MySCallback. Neither request waits for the other,
     * and only MyCallback closes the screen.
     */
    private void updata(String str) {
        Gson gson = new Gson();
        Map cMap = new HashMap();
        cMap.put("user_id", user_id);
        cMap.put("p", mMap);
        String toJsons = gson.toJson(cMap);
        // Gson writes mMap's integer keys as JSON names "0", "1" and so on, matching each photo's
        // position in imagePaths.
        String strBase64s = new String(Base64.encode(toJsons.getBytes(), Base64.DEFAULT));
        OkHttpUtils
                .postString()
                .url(HttpHelper.PHOTO_URL.replace(".php", "_more.php"))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(strBase64s)
                .build()
                .execute(new MyCallback());
        Map bMap = new HashMap();
        bMap.put("user_id", user_id);
        // scopes and hobbys carry the lists rebuilt by the submit handler; Gson writes each hobbys
        // set as an array of positions.
        bMap.put("scopes", scopeList);
        bMap.put("price", str);
        bMap.put("hobbys", hobbyList);
        bMap.put("rent_reason", radio);
        bMap.put("appointment_desc", etFeedback.getText().toString());
        Map aMap = new HashMap();
        aMap.put("c", "Jobbers");
        aMap.put("m", "update_rent");
        aMap.put("p", bMap);
        String toJson = gson.toJson(aMap);
        Log.e(TAG, "initData: " + toJson);
        String jiami = Rsa.encryptByPublic(toJson);
        Log.e(TAG, "initData——str: " + jiami);
        //开始网络请求
        OkHttpUtils
                .postString()
                .url(HttpHelper.SERVER_URL)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(jiami)
                .build()
                .execute(new MySCallback());
    }
    /**
     * Only RESULT_OK results are handled, so a cancelled picker or preview leaves imagePaths
     * unchanged. The picker returns the full selection and the preview returns the remaining list,
     * so both replace imagePaths rather than add to it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    photo_tag = 1;
                    if (captureManager.getCurrentPhotoPath() != null) {
                        captureManager.galleryAddPic();
                        ArrayList<String> paths = new ArrayList<>();
                        paths.add(captureManager.getCurrentPhotoPath());
                        loadAdpater(paths, 3);
                    }
                    break;
                case REQUEST_CAMERA_CODE:
                    loadAdpater(data.getStringArrayListExtra("select_result"), 1);
                    photo_tag = 1;
                    break;
                case REQUEST_PREVIEW_CODE:
                    loadAdpater(data.getStringArrayListExtra("preview_result"), 2);
                    photo_tag = 0;
                    break;
            }

        }
    }
    /**
     * Replaces the contents of imagePaths while keeping the same list object, then refreshes the
     * grid. An adapter is only created here if none exists yet.
     */
    private void loadAdpater(ArrayList<String> paths, int i) {
        if (imagePaths == null) {
            imagePaths = new ArrayList<String>();
        }
        // clear comes before addAll because the picker and preview results already hold the
        // complete list; adding them to the old paths would duplicate every photo.
        imagePaths.clear();
        imagePaths.addAll(paths);
        try {
            Log.e("--", new JSONArray(imagePaths).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (gridAdapter == null) {
            gridAdapter = new GridAdapter(imagePaths);
            gridView.setAdapter(gridAdapter);
        } else {
            gridAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Shows the photos of imagePaths plus one trailing add tile. getCount also updates
     * mMaxPosition, which getView and the grid's click listener compare against. Those comparisons
     * therefore use the value from the latest count, which the grid requests before drawing cells.
     */
    private class GridAdapter extends BaseAdapter {
        private ArrayList<String> listUrls;
        private LayoutInflater inflater;
        private int mMaxPosition;

        public GridAdapter(ArrayList<String> listUrls) {
            this.listUrls = listUrls;
            inflater = LayoutInflater.from(HireMeDataActivity.this);
        }

        /**
         * With n photos the count is n + 1, and the extra cell is the add tile. Example: 3 photos
         * give 4 cells, with photos at positions 0 to 2 and the tile at 3.
         */
        @Override
        public int getCount() {
            if (listUrls.size() == 8) {
                mMaxPosition = listUrls.size() - 1;
            } else {
                mMaxPosition = listUrls.size() + 1;
            }
            return mMaxPosition;
        }
        /**
         * Returns the value from the last getCount call, that is, the cell count, so
         * getMaxPosition() - 1 is the add tile's position.
         */
        public int getMaxPosition() {
            return mMaxPosition;
        }
        @Override
        public String getItem(int position) {
            return listUrls.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Holder pattern: the image view is looked up once per inflated cell and kept in the
            // view's tag, so recycled cells skip findViewById.
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_image, parent, false);
                holder.image = (RoundImagesView) convertView.findViewById(R.id.imageView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Log.e("", "position:" + position + "  mMaxPosition:" + mMaxPosition);
            // The last cell draws the add icon, and setting VISIBLE undoes a GONE left on a
            // recycled view. With 6 photos (count 7) that cell, position 6, is hidden instead,
            // which matches the picker's limit of 6.
            if (position == mMaxPosition - 1) {
                holder.image.setImageResource(R.mipmap.tianjia);
                holder.image.setVisibility(View.VISIBLE);
                if (position == 6 && mMaxPosition == 7) {
                    holder.image.setImageResource(R.mipmap.tianjia);
                    holder.image.setVisibility(View.GONE);
                }
            } else {
                // Photo cells load the file path through Glide, which centre-crops it and
                // cross-fades it into the round image view.
                final String path = listUrls.get(position);
                //使用Glide加载图片
                Glide.with(HireMeDataActivity.this)
                        .load(path)
                        .centerCrop()
                        .crossFade()
                        .into(holder.image);
            }
            return convertView;
        }
        public class ViewHolder {
            public RoundImagesView image;
        }
    }
    /**
     * Builds a fresh mMap, then on a worker thread decodes and compresses every photo in
     * imagePaths order; getimage hands each one to compressImage, which stores its Base64 text
     * under its index. Only after the loop does it post updata to the main thread, so the upload
     * sees all the photos. str is the price text, already prefixed for cbUpside.
     */
    private void storage(final String str) {
        mMap = new HashMap();
        new Thread() {
            @Override
            public void run() {
                for (int i = 0; i < imagePaths.size(); i++) {
                    getimage(imagePaths.get(i), i);
                    Log.e(TAG, "图片地址：" + imagePaths.get(i));
                }
                runOnUiThread(new Runnable() {
                    public void run() {
                        updata(str);
                    }
                });
            }
        }.start();
    }
    /**
     * Encodes the bitmap as JPEG and lowers quality until it fits 300 KB: a first pass at 100,
     * then in the loop 100, 90, 80 and so on, each pass overwriting the buffer. Example: 900 KB at
     * 100 and 280 KB at 90 stop after the 90 pass. length / 1024 truncates, so up to 1023 bytes
     * over 300 KB still passes. The final bytes, not the returned bitmap, become the Base64 text
     * stored in mMap under p.
     */
    private Bitmap compressImage(Bitmap image, int p) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 100;
        while (baos.toByteArray().length / 1024 > 300) {   //循环判断如果压缩后图片是否大于300kb,大于继续压缩
            baos.reset();//重置baos即让下一次的写入覆盖之前的内容
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            Log.e(TAG, "options:" + options);
            options -= 10;//每次都减少10
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
        byte[] b = baos.toByteArray();
        userimg = new String(Base64Coder.encodeLines(b));
        mMap.put(p, userimg);
        Log.e(TAG, "userimg:" + userimg);
        return bitmap;
    }
    /**
     * Reads only the image bounds first (inJustDecodeBounds), picks an integer inSampleSize
     * against a 1080 x 1920 box, then decodes the downsampled bitmap. It passes that bitmap with
     * the index p to compressImage.
     */
    private Bitmap getimage(String srcPath, int p) {
        Log.e(TAG, "getimage_srcPath:" + srcPath);
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;//只读边,不读内容
        BitmapFactory.decodeFile(srcPath, newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float hh = 1920f;
        float ww = 1080f;
        int be = 1;
        // Landscape images are scaled by width / 1080 and portrait images by height / 1920,
        // truncated. Example: 4000 x 3000 gives 3, which BitmapFactory rounds down to the power of
        // two 2; 1500 x 2500 gives 1. A square image matches neither branch and keeps 1, as does
        // anything inside the box.
        if (w > h && w > ww) {
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {//如果高度高的话根据高度固定大小缩放
            be = (int) (newOpts.outHeight / hh);
        }
        if (be <= 0)
            be = 1;
        newOpts.inSampleSize = be;//设置采样率
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        return compressImage(bitmap, p);//压缩好比例大小后再进行质量压缩
    }
    /**
     * Handles the photo upload, and its outcome alone ends the submit. On error it dismisses the
     * dialog and shows a toast. On any response it broadcasts the action com.HireMeDataActivity
     * with the extra LoginActivity=HireMeData, dismisses the dialog and finishes, without reading
     * the response body.
     */
    public class MyCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e) {
            Log.e(TAG, "我出错了：" + e);
            loadingDialog.dismiss();
            Toast.makeText(HireMeDataActivity.this, "资料提交失败", Toast.LENGTH_SHORT).show();
        }
        @Override
        public void onResponse(String response) {
            Log.e(TAG, "onResponse: " + response);
            arrayList.add(response);
            Intent intent = new Intent();
            intent.setAction("com.HireMeDataActivity");
            intent.putExtra("LoginActivity", "HireMeData");
            sendBroadcast(intent);
            loadingDialog.dismiss();
            finish();
            Log.e(TAG, "arrayList: " + arrayList.size());
        }
    }


    /**
     * Handles the update_rent reply. A code other than "0" shows the data field as a toast. Code
     * "0" with data.status other than 1 shows a failure toast. This callback never dismisses the
     * dialog or closes the screen; MyCallback does that.
     */
    public class MySCallback extends StringCallback {

        @Override
        public void onError(Call call, Exception e) {
            Toast.makeText(HireMeDataActivity.this, "资料提交失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response) {
            Log.e(TAG, "MySCallback:onResponse: " + response);
            try {
                // get throws JSONException when code, msg or data is missing. That lands in the
                // catch block, and the user sees nothing.
                JSONObject dataJson = new JSONObject(response);
                String success = dataJson.get("code").toString();
                String msg = dataJson.get("msg").toString();
                String data = dataJson.get("data").toString();
                //判断业务逻辑是否正确 code:0代表成功 其他表示失败;msg:相关错误信息
                if (!success.equals("0")) {
                    Toast.makeText(HireMeDataActivity.this, data, Toast.LENGTH_SHORT).show();
                } else {
                    //开始解析
                    Gson gson = new Gson();
                    ResponseInfo responseInfo = gson.fromJson(response, ResponseInfo.class);
                    if (responseInfo.getData().getStatus() != 1) {
                        Toast.makeText(HireMeDataActivity.this, "资料提交失败", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Fills the form from the Jobbers/detail reply. On code "0" it takes the first data.msg entry
     * and restores photos, scopes, price, purpose, skills text and tags; other codes show the data
     * field as a toast. A failed request does nothing, which leaves the form empty.
     */
    public class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e) {
        }
        @Override
        public void onResponse(String response) {
            Log.e(TAG, "onResponse: " + response);
            try {
                JSONObject dataJson = new JSONObject(response);
                String success = dataJson.get("code").toString();
                String msg = dataJson.get("msg").toString();
                String data = dataJson.get("data").toString();
                //判断业务逻辑是否正确 code:0代表成功 其他表示失败;msg:相关错误信息
                if (!success.equals("0")) {
                    Toast.makeText(HireMeDataActivity.this, data, Toast.LENGTH_SHORT).show();
                } else {
                    //开始解析展示数据
                    Gson gson = new Gson();
                    fromJson = gson.fromJson(response, HireMeZhanShiIfo.class);
                    // get(0) means a successful reply must hold at least one msg entry.
                    msgEntity = fromJson.getData().getMsg().get(0);
                    imageSize = msgEntity.getImg().size();
                    // Only the image count from the reply is used. For n images (1 to 8),
                    // imagePaths gets head_img0.png through head_img(n-1).png under imagephoto in
                    // external storage, so the grid shows whatever files sit at those local paths.
                    // Example: 3 images add head_img0, head_img1 and head_img2.
                    imagePaths.clear();
                    if (imageSize != 0) {
                        if (imageSize == 1) {
                            File rootDir = Environment.getExternalStorageDirectory();
                            Log.e(TAG, "我是根目录：" + rootDir);
                            imagePaths.add(Environment.getExternalStorageDirectory() + "/imagephoto/" + "head_img0.png");
                            gridAdapter = new GridAdapter(imagePaths);
                        } else if (imageSize == 2) {
                            File rootDir = Environment.getExternalStorageDirectory();
                            Log.e(TAG, "我是根目录：" + rootDir);
                            imagePaths.add(rootDir + "/imagephoto/" + "head_img0.png");
                            imagePaths.add(rootDir + "/imagephoto/" + "head_img1.png");
                            gridAdapter = new GridAdapter(imagePaths);
                        } else if (imageSize == 3) {
                            File rootDir = Environment.getExternalStorageDirectory();
                            Log.e(TAG, "我是根目录：" + rootDir);
                            imagePaths.add(rootDir + "/imagephoto/" + "head_img0.png");
                            imagePaths.add(rootDir + "/imagephoto/" + "head_img1.png");
                            imagePaths.add(rootDir + "/imagephoto/" + "head_img2.png");
                            gridAdapter = new GridAdapter(imagePaths);
                        } else if (imageSize == 4) {
                            File rootDir = Environment.getExternalStorageDirectory();
                            Log.e(TAG, "我是根目录：" + rootDir);
                            imagePaths.add(rootDir + "/imagephoto/" + "head_img0.png");
                            imagePaths.add(rootDir + "/imagephoto/" + "head_img1.png");
                            imagePaths.add(rootDir + "/imagephoto/" + "head_img2.png");
                            imagePaths.add(rootDir + "/imagephoto/" + "head_img3.png");
                            gridAdapter = new GridAdapter(imagePaths);
                        } else if (imageSize == 5) {
                            File rootDir = Environment.getExternalStorageDirectory();
                            Log.e(TAG, "我是根目录：" + rootDir);
                            imagePaths.add(rootDir + "/imagephoto/" + "head_img0.png");
                            imagePaths.add(rootDir + "/imagephoto/" + "head_img1.png");
                            imagePaths.add(rootDir + "/imagephoto/" + "head_img2.png");
                            imagePaths.add(rootDir + "/imagephoto/" + "head_img3.png");
                            imagePaths.add(rootDir + "/imagephoto/" + "head_img4.png");
                            gridAdapter = new GridAdapter(imagePaths);
                        } else if (imageSize == 6) {
                            File rootDir = Environment.getExternalStorageDirectory();
                            Log.e(TAG, "我是根目录：" + rootDir);
                            imagePaths.add(rootDir + "/imagephoto/" + "head_img0.png");
                            imagePaths.add(rootDir + "/imagephoto/" + "head_img1.png");
                            imagePaths.add(rootDir + "/imagephoto/" + "head_img2.png");
                            imagePaths.add(rootDir + "/imagephoto/" + "head_img3.png");
                            imagePaths.add(rootDir + "/imagephoto/" + "head_img4.png");
                            imagePaths.add(rootDir + "/imagephoto/" + "head_img5.png");
                            gridAdapter = new GridAdapter(imagePaths);
                        } else if (imageSize == 7) {
                            File rootDir = Environment.getExternalStorageDirectory();
                            Log.e(TAG, "我是根目录：" + rootDir);
                            imagePaths.add(rootDir + "/imagephoto/" + "head_img0.png");
                            imagePaths.add(rootDir + "/imagephoto/" + "head_img1.png");
                            imagePaths.add(rootDir + "/imagephoto/" + "head_img2.png");
                            imagePaths.add(rootDir + "/imagephoto/" + "head_img3.png");
                            imagePaths.add(rootDir + "/imagephoto/" + "head_img4.png");
                            imagePaths.add(rootDir + "/imagephoto/" + "head_img5.png");
                            imagePaths.add(rootDir + "/imagephoto/" + "head_img6.png");
                            gridAdapter = new GridAdapter(imagePaths);
                        } else if (imageSize == 8) {
                            File rootDir = Environment.getExternalStorageDirectory();
                            Log.e(TAG, "我是根目录：" + rootDir);
                            imagePaths.add(rootDir + "/imagephoto/" + "head_img0.png");
                            imagePaths.add(rootDir + "/imagephoto/" + "head_img1.png");
                            imagePaths.add(rootDir + "/imagephoto/" + "head_img2.png");
                            imagePaths.add(rootDir + "/imagephoto/" + "head_img3.png");
                            imagePaths.add(rootDir + "/imagephoto/" + "head_img4.png");
                            imagePaths.add(rootDir + "/imagephoto/" + "head_img5.png");
                            imagePaths.add(rootDir + "/imagephoto/" + "head_img6.png");
                            imagePaths.add(rootDir + "/imagephoto/" + "head_img7.png");
                            gridAdapter = new GridAdapter(imagePaths);
                        }
                        // Every non-empty load attaches a new adapter, replacing the one from
                        // initView. It wraps the same imagePaths list, so later in-place changes
                        // from loadAdpater still show.
                        gridAdapter = new GridAdapter(imagePaths);
                        gridView.setAdapter(gridAdapter);
                        gridAdapter.notifyDataSetChanged();
                    }
                    //标签选中
                    scopes = msgEntity.getScopes_array();
                    hobbys = msgEntity.getHobbys_array();
                    //范围选中
                    for (int i = 0; i < scopes.size(); i++) {
                        if (scopes.get(i).equals("0")) {
                            cbCheck1.setChecked(true);
                            cbCheck1.setBackgroundResource(R.drawable.shape_red);
                            cbCheck1.setTextColor(getResources().getColor(R.color.white_text_color));
                            scope1 = "0";
                        } else if (scopes.get(i).equals("1")) {
                            cbCheck2.setChecked(true);
                            cbCheck2.setBackgroundResource(R.drawable.shape_red);
                            cbCheck2.setTextColor(getResources().getColor(R.color.white_text_color));
                            scope2 = "1";
                        } else if (scopes.get(i).equals("2")) {
                            cbCheck3.setChecked(true);
                            cbCheck3.setBackgroundResource(R.drawable.shape_red);
                            cbCheck3.setTextColor(getResources().getColor(R.color.white_text_color));
                            scope3 = "2";

                        } else if (scopes.get(i).equals("3")) {
                            cbCheck4.setChecked(true);
                            cbCheck4.setBackgroundResource(R.drawable.shape_red);
                            cbCheck4.setTextColor(getResources().getColor(R.color.white_text_color));
                            scope4 = "3";
                        } else if (scopes.get(i).equals("4")) {
                            cbCheck5.setChecked(true);
                            cbCheck5.setBackgroundResource(R.drawable.shape_red);
                            cbCheck5.setTextColor(getResources().getColor(R.color.white_text_color));
                            scope5 = "4";
                        } else if (scopes.get(i).equals("5")) {
                            cbCheck6.setChecked(true);
                            cbCheck6.setBackgroundResource(R.drawable.shape_red);
                            cbCheck6.setTextColor(getResources().getColor(R.color.white_text_color));
                            scope6 = "5";
                        } else if (scopes.get(i).equals("6")) {
                            cbCheck7.setChecked(true);
                            cbCheck7.setBackgroundResource(R.drawable.shape_red);
                            cbCheck7.setTextColor(getResources().getColor(R.color.white_text_color));
                            scope7 = "6";
                        } else if (scopes.get(i).equals("7")) {
                            cbCheck8.setChecked(true);
                            cbCheck8.setBackgroundResource(R.drawable.shape_red);
                            cbCheck8.setTextColor(getResources().getColor(R.color.white_text_color));
                            scope8 = "7";
                        }
                    }
                    //时薪
                    int price = msgEntity.getPrice_int();
                    etMoney.setText(String.valueOf(Math.abs(price)));
                    if (price < 0) {
                        cbUpside.setChecked(true);
                    } else {
                        cbUpside.setChecked(false);
                    }
                    //出租原因
                    String reasons = msgEntity.getRent_reasons().toString();
                    //特殊技能
                    String Appointment_desc = msgEntity.getAppointment_desc().toString();
                    // Any reason other than "1" selects rb_2. check fires the group listener,
                    // which sets radio, so a reloaded profile can be resubmitted without touching
                    // the buttons.
                    if (reasons.equals("1")) {
                        rgContentFragment.check(R.id.rb_1);
                    } else {
                        rgContentFragment.check(R.id.rb_2);
                    }
                    etFeedback.setText(Appointment_desc);
                    // A non-empty hobbys list is read at indexes 0, 1 and 2, the three groups in
                    // the order the submit writes them. Each group's strings are parsed as
                    // positions and preselected on its adapter. Example: ["0","3"] in the first
                    // group selects positions 0 and 3 of mVals.
                    if (hobbys.size() > 0) {
                        List<String> strings = hobbys.get(0);
                        List<String> strings1 = hobbys.get(1);
                        List<String> strings2 = hobbys.get(2);
                        arr = strings.toArray(new String[strings.size()]);
                        arr1 = strings1.toArray(new String[strings1.size()]);
                        arr2 = strings2.toArray(new String[strings2.size()]);
                        ia = new int[arr.length];
                        ia1 = new int[arr1.length];
                        ia2 = new int[arr2.length];
                        if (arr.length > 0) {
                            for (int i = 0; i < arr.length; i++) {
                                ia[i] = Integer.parseInt(arr[i]); //遍历，把数组的数字放到整型数组里面去
                            }
                            mAdapter.setSelectedList(ia);
                        }

                        if (arr1.length > 0) {
                            for (int i = 0; i < arr1.length; i++) {
                                ia1[i] = Integer.parseInt(arr1[i]); //遍历，把数组的数字放到整型数组里面去
                            }
                            mAdaptertwo.setSelectedList(ia1);
                        }
                        if (arr2.length > 0) {
                            for (int i = 0; i < arr2.length; i++) {
                                ia2[i] = Integer.parseInt(arr2[i]); //遍历，把数组的数字放到整型数组里面去
                            }
                            mAdapterthree.setSelectedList(ia2);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    //上传坐标
    private void upLoctation() {
        // Sends the Location/sync envelope, RSA-encrypted like initData. user_id, city and
        // province go in only when user_id is non-empty; otherwise p is an empty object. onCreate
        // defaults location and provinc to "", so the null checks pass and empty strings are sent
        // when nothing was stored.
        Log.e(TAG, "我是userid:" + user_id);
        Map bMap = new HashMap();
        if (!"".equals(user_id)) {
            bMap.put("user_id", user_id);
            if (location != null) {
                bMap.put("city", location);
            }
            if (provinc != null) {
                bMap.put("province", provinc);
            }
        }
        Map aMap = new HashMap();
        aMap.put("c", "Location");
        aMap.put("m", "sync");
        aMap.put("p", bMap);
        Gson gson = new Gson();
        String toJson = gson.toJson(aMap);
        Log.e(TAG, "initData: " + toJson);
        String str = Rsa.encryptByPublic(toJson);
        Log.e(TAG, "initData——str: " + str);
        //开始网络请求
        OkHttpUtils
                .postString()
                .url(HttpHelper.SERVER_URL)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(str)
                .build()
                .execute(new MySssCallback());
    }
    /**
     * The reply is only logged and errors are ignored, so the outcome of the location sync never
     * affects the submit.
     */
    public class MySssCallback extends StringCallback {

        @Override
        public void onError(Call call, Exception e) {

        }

        @Override
        public void onResponse(String response) {
            Log.e(TAG, "upLoctation: " + response);
        }
    }
    /**
     * Analytics page start and session resume. Each is paired with the matching end and pause in
     * onPause, so the two methods must change together.
     */
    @Override
    public void onResume() {
        MobclickAgent.onPageStart("HireMeDataActivity"); //统计页面
        MobclickAgent.onResume(this); //统计时长
        super.onResume();
    }
    @Override
    public void onPause() {
        MobclickAgent.onPageEnd("HireMeDataActivity");
        MobclickAgent.onPause(this);
        super.onPause();
    }
}
