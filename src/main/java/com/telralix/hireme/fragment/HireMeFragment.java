/*
 * Drives a screen that shows one of three panels: a login prompt, a form for picking profile
 * photos, or the user's published listing. The panel is chosen from values in the "PrivateData"
 * shared preferences and switched again by broadcasts from other screens. For the listing,
 * initData posts an encrypted detail request, and MyStringCallback fills the photo grid, tag
 * layout, price, reason texts and status button from the reply. The status button leads through
 * dialogs to submitData, whose reply in MySCallback calls initData again. In the photo form,
 * picker and preview results replace imagePaths, and storage shrinks, encodes and uploads those
 * photos on a worker thread before opening the next screen. The receiver registered in init is
 * removed in onDestroyView, and the two listing handlers return early once ButterKnife has cleared
 * the views.
 */
package com.telralix.hireme.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.foamtrace.photopicker.ImageCaptureManager;
import com.foamtrace.photopicker.SelectModel;
import com.foamtrace.photopicker.intent.PhotoPickerIntent;
import com.foamtrace.photopicker.intent.PhotoPreviewIntent;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.telralix.hireme.R;
import com.telralix.hireme.activity.hireme.HireMeDataActivity;
import com.telralix.hireme.activity.hireme.HireSelfThreeActivity;
import com.telralix.hireme.activity.login.LogInActivity;
import com.telralix.hireme.adapter.TagAdapters;
import com.telralix.hireme.base.HttpHelper;
import com.telralix.hireme.base.Rsa;
import com.telralix.hireme.bean.HireMeZhanShiIfo;
import com.telralix.hireme.bean.ResponseInfo;
import com.telralix.hireme.utils.Base64Coder;
import com.telralix.hireme.view.MaterialDialog;
import com.telralix.hireme.widget.FlowTagLayout;
import com.telralix.hireme.widget.MyDialog;
import com.telralix.hireme.widget.MyGridView;
import com.telralix.hireme.widget.RoundImagesView;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.BitmapCallback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HireMeFragment extends Fragment {
    private static final String TAG = "HireMeFragment";
    @Bind(R.id.ib_return)
    ImageButton ibReturn;//返回
    @Bind(R.id.title_center)
    TextView titleCenter;//顶部标题
    @Bind(R.id.title_right)
    TextView titleRight;//编辑
    @Bind(R.id.bt_login)
    Button btLogin;//登录
    @Bind(R.id.wechat)
    TextView wechat;
    @Bind(R.id.ll_login)
    LinearLayout llLogin;//登录部分布局
    @Bind(R.id.gridView_ziliao)
    GridView gridViewZiliao;//上传照片
    @Bind(R.id.bt_next)
    Button btNext;//下一步
    @Bind(R.id.ll_ziliao)
    LinearLayout llZiliao;//完善资料布局
    @Bind(R.id.noScrollgridview2)
    MyGridView noScrollgridview2;//展示形象照片
    @Bind(R.id.noScrollgridview3)
    MyGridView noScrollgridview3;//展示范围
    @Bind(R.id.v)
    View v;
    @Bind(R.id.et_money)
    TextView etMoney;//哈哈费
    @Bind(R.id.cb_Upside)
    CheckBox cbUpside;//加面议
    @Bind(R.id.mobile_flow_layout)
    FlowTagLayout mobileFlowLayout;//个性标签
    @Bind(R.id.tv_tag)
    TextView tvTag;//出租标签
    @Bind(R.id.tv_tags)
    TextView tvTags;//出租原因
    @Bind(R.id.tv_mudi)
    TextView tvMudi;//你要干嘛
    @Bind(R.id.iv_zhuangtai)
    ImageView ivZhuangtai;//状态图片
    @Bind(R.id.bt_xiajia)
    Button btXiajia;//下架
    @Bind(R.id.ll_data)
    LinearLayout llData;//展示资料详情部分布局

    private String logTAG;
    private SharedPreferences pref;
    private String user_id;
    private String jobber_id;
    /**
     * Listing photo URLs from the last detail reply. GridAdapter reads this field on every call,
     * so the reply handler can assign a new list and then only call notify.
     */
    private List<String> img = new ArrayList<>();
    /**
     * Null until the first detail reply arrives; while it is null, Adapter reports zero items.
     */
    private List<String> scopes = null;
    /**
     * One of the actions registered in init. The receiver does not look at the action itself, only
     * at the "LoginActivity" string extra.
     */
    public static final String BROADCAST_ACTION = "com.HireMeDataActivity";
    private int columnWidth;
    private BroadcastReceiver mBroadcastReceiver;
    private Adapter adapter;
    private TagAdapters<String> mMobileTagAdapter;

    private static final String[] URLS
            = {"http://www.17sucai.com/preview/104311/2014-03-20/myWater_fall/img/1.jpg"
            , "http://www.17sucai.com/preview/104311/2014-03-20/myWater_fall/img/11.jpg"
            , "http://www.17sucai.com/preview/104311/2014-03-20/myWater_fall/img/12.jpg"
            , "http://www.17sucai.com/preview/104311/2014-03-20/myWater_fall/img/13.jpg"
            , "http://www.17sucai.com/preview/104311/2014-03-20/myWater_fall/img/15.jpg"
            , "http://www.17sucai.com/preview/104311/2014-03-20/myWater_fall/img/16.jpg"
            , "http://www.17sucai.com/preview/104311/2014-03-20/myWater_fall/img/17.jpg"
    };

    /**
     * Tag texts from the detail reply, fed to the tag adapter. An Adapter of type 4 would also
     * read them.
     */
    private List<String> hobbys;
    private ImageCaptureManager captureManager;
    //九宫格拍照
    private static final int REQUEST_CAMERA_CODE = 11;
    /**
     * Request codes passed to the picker and preview screens, so that onActivityResult can tell
     * which extra holds the new selection.
     */
    private static final int REQUEST_PREVIEW_CODE = 22;

    private GridAdapterZiliao gridAdapterZiliao;
    /**
     * Local file paths of the photos picked for upload; the picker is capped at six.
     * GridAdapterZiliao and the picker intents hold this same list object, so it is refilled in
     * place and never replaced.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    private ArrayList<String> imagebase = new ArrayList<>();
    private File file;

    /**
     * GridView item布局
     */
    private class GridAdapterZiliao extends BaseAdapter {
        /**
         * Cell count computed by the last getCount call. getView and the grid's click listener
         * compare positions against it to find the trailing add cell.
         */
        private int mMaxPosition;
        private LayoutInflater inflater; // 视图容器
        /**
         * The same object as the fragment's imagePaths, so changes made there show after
         * notifyDataSetChanged.
         */
        private ArrayList<String> listUrls;

        public GridAdapterZiliao(ArrayList<String> listUrls) {
            this.listUrls = listUrls;
            inflater = LayoutInflater.from(getActivity());
        }


        @Override
        public int getCount() {
            // The count is always the number of paths plus one trailing add cell: 3 paths give 4
            // cells and 6 paths give 7. Storing it in mMaxPosition makes getCount a required first
            // step before getView and the click listener can use it.
            if (listUrls.size() == 7) {
                mMaxPosition = listUrls.size() + 1;
            } else {
                mMaxPosition = listUrls.size() + 1;
            }
            return mMaxPosition;
        }

        public int getMaxPosition() {
            return mMaxPosition;
        }

        @Override
        public String getItem(int position) {
            // The add cell's position equals listUrls.size(), so this must only be called for
            // photo cells.
            return listUrls.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled cell keeps its holder in the view tag, so findViewById runs only once per
            // cell rather than once per bind.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_image,parent,false);
                holder.imageView = (RoundImagesView) convertView.findViewById(R.id.imageView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Log.d("", "position:" + position + "  mMaxPosition:" + mMaxPosition);
            // The last cell shows the add icon. When six photos are already chosen (position 6 of
            // 7 cells), that cell is hidden instead, which matches the picker's limit of six.
            if (position == mMaxPosition - 1) {
                holder.imageView.setImageResource(R.mipmap.tianjia);
                holder.imageView.setVisibility(View.VISIBLE);
                if (position == 6 && mMaxPosition == 7) {
                    holder.imageView.setImageResource(R.mipmap.tianjia);
                    holder.imageView.setVisibility(View.GONE);
                }

            } else {

                // Photo cells load the chosen file from disk and use the add icon as both
                // placeholder and error image, so a missing file still shows something in the
                // cell.
                String path = listUrls.get(position);
                Glide.with(getActivity())
                        .load(new File(path))
                        .placeholder(R.mipmap.tianjia)
                        .error(R.mipmap.tianjia)
                        .centerCrop()
                        .crossFade()

                        .into(holder.imageView);
            }
            return convertView;
        }

        public class ViewHolder {
            public RoundImagesView imageView;

        }
    }

    /**
     * 从服务器获取数据初始化图片
     */
    private class GridAdapter extends BaseAdapter {
        /**
         * Created together with the adapter in initView, after the fragment is attached, so
         * getContext is available at that point.
         */
        private LayoutInflater inflaters = LayoutInflater.from(getContext());

        public GridAdapter() {
        }

        @Override
        public int getCount() {
            // Shows at most six listing photos: 4 URLs give 4 cells and 9 URLs give 6.
            if (img.size() <= 6) {
                if (img.size() <= 6) {
                    return img.size();
                } else {
                    return 0;
                }
            } else {
                return 6;
            }

        }

        @Override
        public String getItem(int position) {
            return img.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            GridAdapter.ViewHolder holder;
            // Uses the same holder-in-tag reuse as GridAdapterZiliao, with this adapter's own
            // holder type.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflaters.inflate(R.layout.item_image, parent, false);
                holder.image = (RoundImagesView) convertView.findViewById(R.id.imageView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Glide puts the URL into the cell, while a separate download of the same URL is
            // written to external storage under a name built from the cell's position.
            final String url = img.get(position);

            Glide.with(getActivity())
                    .load(url)
                    .error(R.mipmap.tianjia)
                    .centerCrop()
                    .crossFade()
                    .into(holder.image);
            // A new thread and download start on every getView call, so the file for a position
            // (head_img0.png for position 0) is written again each time that cell is rebound.
            // onError does nothing, so a failed download leaves any earlier file in place.
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    OkHttpUtils
                            .get()
                            .url(url)
                            .build()
                            .execute(new BitmapCallback() {
                                @Override
                                public void onError(Call call, Exception e) {

                                }

                                @Override
                                public void onResponse(Bitmap bitmap) {
                                    try {
                                        Log.e(TAG, "我已经保存到本地");
                                        // saveMyBitmap writes on a thread of its own and only logs
                                        // failures, so this catch block never runs in practice.
                                        saveMyBitmap("head_img" + String.valueOf(position), bitmap);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                }
            });
            thread.start();

            return convertView;
        }

        public class ViewHolder {
            public RoundImagesView image;
        }

    }


    private Dialog loadingDialog;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Returns false when there is no active network at all, and otherwise whether the active
     * network is available. init shows the login panel when this is false.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) getActivity()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();

        return (mNetworkInfo != null) ? mNetworkInfo.isAvailable() : false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hireme_fragment, container, false);
        // Built here so that dialogs finds a non-null dialog whenever the view exists.
        this.mMaterialDialog = new MaterialDialog(getActivity());
        // Preferences are read before init because init picks the panel from user_id, jobber_id
        // and the logTAG flag.
        pref = getActivity().getSharedPreferences("PrivateData", Context.MODE_PRIVATE);
        user_id = pref.getString("user_id", "");
        jobber_id = pref.getString("jobber_id", "");
        logTAG1 = pref.getBoolean("logTAG", false);
        init(view);
        return view;
    }


    /**
     * Login flag read once in onCreateView. No broadcast branch updates it; they change the panels
     * directly.
     */
    private boolean logTAG1;

    /**
     * 函数名称 : init
     * 函数作用 : 初始化函数
     * 参数 : view 注册fragment界面
     */
    private void init(View view) {
        // Binding must come first, because every later step in init and initView uses the bound
        // views.
        ButterKnife.bind(this, view);
        titleCenter.setText("出租自己");
        ibReturn.setVisibility(View.GONE);
        //创建一个加载框
        loadingDialog = MyDialog.createLoadingDialog(getActivity());
        mBroadcastReceiver = new MyBroadcastReceiver();
        //实例化过滤器并设置要过滤的广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BROADCAST_ACTION);
        intentFilter.addAction("LoginActivity");
        intentFilter.addAction("SetUpActivity");
        intentFilter.addAction("PersonalData");
        intentFilter.addAction("HireSelfFore");
        intentFilter.addAction("MainActivity");
        // Registered on the host activity each time the view is created and unregistered in
        // onDestroyView, so the two calls stay paired for each view instance.
        getActivity().registerReceiver(mBroadcastReceiver, intentFilter);
        Log.e(TAG, "woshi,logTAG:" + logTAG1);
        // Exactly one panel ends up visible. Logged in with a network and a jobber_id other than
        // "0" or empty: the listing is shown and loaded. Logged in with a network but jobber_id
        // "0" or empty: the photo form is shown. No login flag, or no network: the login panel is
        // shown.
        if (logTAG1) {
            if (isNetworkConnected()) {
                if (!"0".equals(jobber_id) && !"".equals(jobber_id)) {
                    Log.e(TAG, "woshi,jobber_id:" + jobber_id);
                    llLogin.setVisibility(View.GONE);
                    llZiliao.setVisibility(View.GONE);
                    llData.setVisibility(View.VISIBLE);
                    titleRight.setText("编辑");
                    initData();
                } else {
                    Log.e(TAG, "woshisss,jobber_id:" + jobber_id);
                    llLogin.setVisibility(View.GONE);
                    llZiliao.setVisibility(View.VISIBLE);
                    llData.setVisibility(View.GONE);
                }
            } else {
                llLogin.setVisibility(View.VISIBLE);
                llZiliao.setVisibility(View.GONE);
                llData.setVisibility(View.GONE);
            }
        } else {
            llLogin.setVisibility(View.VISIBLE);
            llZiliao.setVisibility(View.GONE);
            llData.setVisibility(View.GONE);
        }
        wechat.setVisibility(View.GONE);

        btLogin.setOnClickListener(new View.OnClickListener() {//登录
            @Override
            public void onClick(View v) {
                Intent splashIntent = new Intent(HireMeFragment.this.getActivity(), LogInActivity.class);
                splashIntent.putExtra("Login", "Logintag");
                startActivity(splashIntent);
            }
        });

        // Runs in every case, so all adapters and listeners exist even while their panels are
        // hidden. MyStringCallback relies on gridAdapter and adapter having been set here.
        initView();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    //图片
    private Map aMap;
    /**
     * Holds only the most recently encoded image, overwritten for each photo.
     */
    private String userimg;

    /**
     * 函数名称 : initData
     * 函数作用 : 头像及其资料初始化
     * 参数 : 无
     */
    private void initData() {

        // Builds the command map {"c":"Jobbers","m":"detail","p":{jobber_id, type 1}}, serializes
        // it with Gson, passes it through Rsa.encryptByPublic and posts it as the body. The reply
        // goes to MyStringCallback. The local aMap hides the field of the same name, so storage's
        // upload map is left alone.
        final Map bMap = new HashMap<>();
        bMap.put("jobber_id", jobber_id);
        bMap.put("type", 1);
        Map aMap = new HashMap<>();
        aMap.put("c", "Jobbers");
        aMap.put("m", "detail");
        aMap.put("p", bMap);
        Gson gson = new Gson();
        String toJson = gson.toJson(aMap);
        Log.d(TAG, "initData: " + toJson);
        String str = Rsa.encryptByPublic(toJson);
        Log.d(TAG, "initData——str: " + str);
        OkHttpUtils.postString()
                .url(HttpHelper.SERVER_URL)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(str)
                .build()
                .execute(new MyStringCallback());
    }

    private void initView() {
        // gridAdapter is created only when absent and then kept, since the detail reply notifies
        // it. The tag and scope adapters are built anew on each call.
        if (gridAdapter == null) {
            gridAdapter = new GridAdapter();
            noScrollgridview2.setAdapter(gridAdapter);
        }
        mMobileTagAdapter = new TagAdapters<>(getActivity());
        mobileFlowLayout.setTagCheckedMode(0);
        mobileFlowLayout.setClickable(false);
        mobileFlowLayout.setAdapter(mMobileTagAdapter);

        // Type 3 makes this adapter list scopes.
        adapter = new Adapter(getActivity(), 3);
        noScrollgridview3.setAdapter(adapter);

        titleRight.setOnClickListener(new View.OnClickListener() {//编辑
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), HireMeDataActivity.class);
                intent.putExtra("Login", "Logintag");
                startActivity(intent);
            }
        });

        // The column count is the screen width in whole inches, with a minimum of four. For
        // example, 1080 px at 480 dpi gives 1080 / 480 = 2, which is raised to 4.
        int wm = getResources().getDisplayMetrics().widthPixels;
        int dm = getResources().getDisplayMetrics().densityDpi;
        int num = wm / dm;
        if (num < 4) {
            num = 4;
        }
        gridViewZiliao.setNumColumns(num);//设置列数
        gridViewZiliao.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The trailing add cell opens the multi-select picker with the current paths
                // preselected; any other cell opens the preview at that position. Both return
                // through onActivityResult, whose result replaces imagePaths.
                if (position == gridAdapterZiliao.getMaxPosition() - 1) {//添加图片
                    PhotoPickerIntent intent = new PhotoPickerIntent(getActivity());
                    intent.setSelectModel(SelectModel.MULTI);
                    intent.setShowCarema(true); // 是否显示拍照
                    intent.setMaxTotal(6); // 最多选择照片数量
                    intent.setSelectedPaths(imagePaths); // 已选中的照片地址， 用于回显选中状态

                    startActivityForResult(intent, REQUEST_CAMERA_CODE);//跳转，并获得返回值
                    Log.e(TAG, "我是选择照片，我走了");
                } else {
                    //预览大图界面
                    PhotoPreviewIntent intent = new PhotoPreviewIntent(getActivity());
                    intent.setCurrentItem(position);
                    intent.setPhotoPaths(imagePaths);

                    startActivityForResult(intent, REQUEST_PREVIEW_CODE);//跳转，并获得返回值
                    Log.e(TAG, "我是拍照，我走了");
                }
            }
        });

        // Wraps imagePaths itself, so loadAdpater's in-place refill shows up here after a notify.
        gridAdapterZiliao = new GridAdapterZiliao(imagePaths);
        gridViewZiliao.setAdapter(gridAdapterZiliao);

        client = new GoogleApiClient.Builder(getActivity()).addApi(AppIndex.API).build();
        btNext.setOnClickListener(new View.OnClickListener() {//下一步
            @Override
            public void onClick(View v) {
                // Upload needs at least one chosen photo; with none, only a toast is shown.
                if (imagePaths.size() > 0) {
                    storage();
                } else {
                    Toast.makeText(getActivity(), "请添加形象照片", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }


    /**
     * Listing status from the last detail reply, with the values "0" to "5" handled below.
     * MySCallback sets it to "5" when the status call's message is "5".
     */
    private String staus;

    /**
     * 点击下架休息以及来上架吧时提交服务器操作
     */
    private void submitData() {

        // Sends the same Updown/ud command, carrying only user_id, for each of the three button
        // actions. The body is encrypted the same way as in initData, and the reply goes to
        // MySCallback.
        final Map bMap = new HashMap<>();
        bMap.put("user_id", user_id);
        Map aMap = new HashMap<>();
        aMap.put("c", "Updown");
        aMap.put("m", "ud");
        aMap.put("p", bMap);
        Gson gson = new Gson();
        String toJson = gson.toJson(aMap);
        Log.d(TAG, "initData: " + toJson);
        String str = Rsa.encryptByPublic(toJson);
        Log.d(TAG, "initData——str: " + str);
        OkHttpUtils.postString()
                .url(HttpHelper.SERVER_URL)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(str)
                .build()
                .execute(new MySCallback());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Context context = getActivity();
        // Only successful results are handled, so a cancelled picker or preview leaves imagePaths
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            Log.e(TAG, "我是result,我走了1");
            switch (requestCode) {
                // Request code 1 takes the one photo path held by captureManager, adds it to the
                // gallery and makes it the whole selection.
                case 1:
                    // 将图片添加到相册
                    if (captureManager.getCurrentPhotoPath() != null) {
                        captureManager.galleryAddPic();
                        ArrayList<String> paths = new ArrayList<>();
                        paths.add(captureManager.getCurrentPhotoPath());
                        loadAdpater(paths);
                    }


                    break;
                case REQUEST_CAMERA_CODE://选择照片
                    Log.e(TAG, "我是result,我走了2");
                    // The list under "select_result" becomes the entire selection; it is not
                    // appended to the earlier one.
                    ArrayList<String> list = data.getStringArrayListExtra("select_result");
                    loadAdpater(list);
                    break;
                case REQUEST_PREVIEW_CODE:
                    ArrayList<String> ListExtra = data.getStringArrayListExtra("preview_result");
                    loadAdpater(ListExtra);
                    break;
            }

        }
    }

    /**
     * 重新加载选中
     *
     * @param paths
     */
    private void loadAdpater(ArrayList<String> paths) {
        if (imagePaths == null) {
            imagePaths = new ArrayList<>();
        }
        // Cleared and refilled instead of reassigned, because GridAdapterZiliao and the picker
        // intents hold this same list object.
        imagePaths.clear();
        imagePaths.addAll(paths);
        try {
            Log.e("--", new JSONArray(imagePaths).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // initView has already created the adapter, so normally only a refresh is needed here.
        if (gridAdapterZiliao == null) {
            gridAdapterZiliao = new GridAdapterZiliao(imagePaths);
            gridViewZiliao.setAdapter(gridAdapterZiliao);
        } else {
            gridAdapterZiliao.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //在页面销毁的时候解绑广播监听器
        getActivity().unregisterReceiver(mBroadcastReceiver);
        ButterKnife.unbind(this);
    }

    public class MySCallback extends StringCallback {

        @Override
        public void onError(Call call, Exception e) {

        }

        @Override
        public void onResponse(String response) {
            Log.e(TAG, "onResponse: " + response);
            // After onDestroyView, ButterKnife has nulled the fields, so a reply that arrives late
            // is dropped instead of touching views that no longer exist.
            if (llData == null) {//页面已销毁
                return;
            }
            JSONObject dataJson = null;
            try {
                // A reply missing code, msg or data makes get throw JSONException, which is only
                // logged. A code other than "0" shows the data text as a toast.
                dataJson = new JSONObject(response);
                String success = dataJson.get("code").toString();
                String call1 = dataJson.get("msg").toString();
                String data = dataJson.get("data").toString();
                if (!success.equals("0")) {
                    Toast.makeText(getActivity(), data, Toast.LENGTH_SHORT).show();
                } else {
                    Gson gson = new Gson();
                    ResponseInfo responseInfo = gson.fromJson(response, ResponseInfo.class);
                    // Status 1 means the change went through: the listing is reloaded, and a
                    // message of "5" also sets staus to "5" and shows the success toast. Any other
                    // status shows the failure toast.
                    if (responseInfo.getData().getStatus() == 1) {
                        initData();
                        if (responseInfo.getData().getMsg().toString().equals("5")) {
                            Toast.makeText(getActivity(), "提交成功", Toast.LENGTH_SHORT).show();
                            staus = "5";
                        }
                    } else {
                        Toast.makeText(getActivity(), "提交失败", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public class MyStringCallback extends StringCallback {

        @Override
        public void onError(Call call, Exception e) {

        }

        @Override
        public void onResponse(String response) {
            Log.e(TAG, "onResponse: " + response);
            if (llData == null) {//页面已销毁
                return;
            }
            JSONObject dataJson = null;
            try {
                dataJson = new JSONObject(response);
                String success = dataJson.get("code").toString();
                String call1 = dataJson.get("msg").toString();
                String data = dataJson.get("data").toString();
                if (!success.equals("0")) {
                    Toast.makeText(getActivity(), data, Toast.LENGTH_SHORT).show();
                } else {
                    Gson gson = new Gson();
                    // The reply's msg list must hold at least one entry, because only the first
                    // one is read.
                    bean = gson.fromJson(response, HireMeZhanShiIfo.class);
                    msgEntityList = bean.getData().getMsg().get(0);
                    int auth = msgEntityList.getAuth();
                    // auth is stored as the string "1" only when it equals 1; other values leave
                    // any stored auth unchanged. commit writes synchronously before the method
                    // continues.
                    if (auth == 1) {
                        SharedPreferences.Editor editor = pref.edit();
                        editor.putString("auth", String.valueOf(auth));
                        editor.commit();
                    }
                    // Assigning a new list works because GridAdapter reads img on every call. The
                    // notify then redraws with at most six of these URLs.
                    img = msgEntityList.getImg();//展示形象照片
                    gridAdapter.notifyDataSetChanged();//展示形象照片
                    scopes = msgEntityList.getScopes();//展示范围
                    hobbys = msgEntityList.getHobbys();//个性标签
                    // A fresh tag adapter is built for each reply and then filled with the hobby
                    // texts.
                    mMobileTagAdapter = new TagAdapters<>(getActivity());
                    mobileFlowLayout.setTagCheckedMode(0);
                    mobileFlowLayout.setClickable(false);
                    mobileFlowLayout.setAdapter(mMobileTagAdapter);
                    mMobileTagAdapter.onlyAddAll(hobbys);
                    int price = msgEntityList.getPrice_int();
                    // A negative price_int marks the price as open to discussion: -80 shows 80 per
                    // hour with the checkbox ticked. Zero or a positive value shows getPrice's
                    // text with the box unticked.
                    if (price < 0) {
                        etMoney.setText(String.valueOf(0 - price) + "元/时");
                        cbUpside.setChecked(true);
                    } else {
                        etMoney.setText(msgEntityList.getPrice().toString() + "元/时");
                        cbUpside.setChecked(false);
                    }
                    String reason = msgEntityList.getRent_reason().toString();//出租原因
                    String reasons = msgEntityList.getRent_reasons().toString();//是否靠谱，1靠谱，其他任性
                    String Appointment_desc = msgEntityList.getAppointment_desc().toString();//你要干啥
                    // Shows the reason from its third character on; for example, "abcd" shows
                    // "cd".
                    tvTags.setText(reason.substring(2, reason.length()));
                    // Only the exact value "1" gets the first label; anything else, including an
                    // empty value, gets the second.
                    if (reasons.equals("1")) {
                        tvTag.setText("靠谱");
                    } else {
                        tvTag.setText("任性");
                    }
                    tvMudi.setText(Appointment_desc);
                    staus = msgEntityList.getStatus().toString();
                    // Status drives the image and the action button. "0" and "4" show the same
                    // pending state with the button not clickable. "1", "2", "3" and "5" each
                    // attach a listener that opens dialogs with the button's own text, so "2" and
                    // "5" behave alike. Any other value leaves the image and button as they were.
                    if (staus.equals("0")) {//0||4
                        ivZhuangtai.setImageResource(R.mipmap.shenhezhong);
                        btXiajia.setText("审核中");
                        btXiajia.setClickable(false);
                    } else if (staus.equals("1")) {
                        ivZhuangtai.setImageResource(R.mipmap.yishangjia);
                        btXiajia.setText("下架休息");

                        btXiajia.setClickable(true);
                        btXiajia.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {//下架
                                dialogs("下架休息");
                            }
                        });
                    } else if (staus.equals("2")) {
                        ivZhuangtai.setImageResource(R.mipmap.yxiajia);
                        btXiajia.setText("来上架吧");

                        btXiajia.setClickable(true);
                        btXiajia.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {//上架
                                dialogs("来上架吧");
                            }
                        });
                    } else if (staus.equals("3")) {
                        ivZhuangtai.setImageResource(R.mipmap.yijujue);
                        btXiajia.setText("重新提交");

                        btXiajia.setClickable(true);
                        btXiajia.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {//重新提交
                                dialogs("重新提交");
                            }
                        });
                    } else if (staus.equals("4")) {//0||4
                        ivZhuangtai.setImageResource(R.mipmap.shenhezhong);
                        btXiajia.setText("审核中");
                        btXiajia.setClickable(false);
                    } else if (staus.equals("5")) {
                        ivZhuangtai.setImageResource(R.mipmap.yxiajia);
                        btXiajia.setText("来上架吧");

                        btXiajia.setClickable(true);
                        btXiajia.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {//上架
                                dialogs("来上架吧");
                            }
                        });
                    }
                    // Refreshes the scope grid, whose Adapter reads the scopes field that was just
                    // replaced.
                    adapter.notifyDataSetChanged();

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private MaterialDialog mMaterialDialog;

    /**
     * 函数名: dialogs
     * 函数功能:上架等弹出框
     * 参数: string 弹出框提示文字
     */
    protected void dialogs(final String string) {

        // Built in onCreateView, so this is null only when called before the view exists, and then
        // only a log line is written.
        if (mMaterialDialog != null) {
            mMaterialDialog
                    .setTitle("提 示")
                    .setMessage(string)
                    .setPositiveButton("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Each of the three action texts leads to the same submitData call;
                            // any other text only closes the dialog.
                            if (string.equals("下架休息")) {
                                submitData();
                            } else if (string.equals("来上架吧")) {
                                submitData();
                            } else if (string.equals("重新提交")) {
                                submitData();
                            }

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
     * Writes the bitmap as bitName plus ".png" in an imagephoto folder on external storage, on a
     * new thread so the caller returns at once. The folder is created if missing, and an existing
     * file of that name is overwritten. Failures are only logged, so the declared IOException
     * never reaches the caller.
     */
    public void saveMyBitmap(final String bitName, final Bitmap mBitmap) throws IOException {
        new Thread() {
            @Override
            public void run() {
                File f = new File(Environment.getExternalStorageDirectory() + "/imagephoto/");
                if (!f.exists()) {
                    f.mkdirs();
                }
                File f1 = new File(Environment.getExternalStorageDirectory() + "/imagephoto/" + bitName + ".png");
                try {
                    f1.createNewFile();
                    FileOutputStream out = new FileOutputStream(f1);
                    mBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                    out.close();
                } catch (FileNotFoundException e) {
                    Log.i(TAG, e.toString());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();

    }

    /**
     * 函数名: storage
     * 函数功能:向服务器提交图片
     * 参数: 无
     */
    private void storage() {

        // Shown on the calling thread before the work starts; only MyStrCallback dismisses it.
        loadingDialog.show();
        new Thread() {//压缩图片较慢, 不在主线程做
            @Override
            public void run() {
                // A fresh map per upload means photos from an earlier attempt are not sent again.
                // getimage fills it with keys 0, 1, 2 and so on, in the order of imagePaths.
                aMap = new HashMap<>();
                for (int i = 0; i < imagePaths.size(); i++) {
                    getimage(imagePaths.get(i), i);
                }
                // The payload is {"user_id":..., "p":{index: JPEG text}} as JSON, Base64-encoded
                // as a whole with Android's DEFAULT flags, which insert line breaks. Unlike the
                // other requests, it does not go through Rsa. It is posted to the photo URL with
                // ".php" replaced by "_more.php".
                final Map bMap = new HashMap<>();
                bMap.put("user_id", user_id);
                bMap.put("p", aMap);
                Gson gson = new Gson();
                String toJson = gson.toJson(bMap);
                String strBase64 = new String(Base64.encode(toJson.getBytes(), Base64.DEFAULT));
                OkHttpUtils.postString()
                        .url(HttpHelper.PHOTO_URL.replace(".php", "_more.php"))
                        .mediaType(MediaType.parse("application/json; charset=utf-8"))
                        .content(strBase64)
                        .build()
                        .execute(new MyStrCallback());
            }
        }.start();
    }

    /**
     * 函数名: compressImage
     * 函数功能:质量压缩图片，并把Base64结果按序号存入aMap
     * 参数: image 图片, i 图片序号
     */
    private Bitmap compressImage(Bitmap image, int i) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        // Lowers JPEG quality until the output is 300 KB or less by integer division. For example,
        // 308,223 bytes counts as 300 and stops, while 308,224 bytes counts as 301 and loops
        // again. Each pass encodes at the current options value and then subtracts 10, so the
        // passes run at 100, 90, 80 and so on.
        while (baos.toByteArray().length / 1024 > 300) {//大于300KB继续压缩
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            Log.e(TAG, "options:" + options);
            options -= 10;
        }
        // The returned bitmap is decoded back from the compressed bytes. The upload itself uses
        // only the text stored in aMap under index i.
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);
        byte[] b = baos.toByteArray();
        userimg = new String(Base64Coder.encodeLines(b));
        aMap.put(i, userimg);
        Log.e(TAG, "userimg:" + userimg);
        return bitmap;
    }

    /**
     * 函数名: getimage
     * 函数功能:按比例缩小图片后再压缩
     * 参数: srcPath 图片路径, i 图片序号
     */
    private Bitmap getimage(String srcPath, int i) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        //只读取图片宽高
        newOpts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float hh = 1920.0F;
        float ww = 1080.0F;
        int be = 1;//缩放比例
        // Landscape images wider than 1080 are scaled by width, and portrait images taller than
        // 1920 by height. For example, 4000x3000 gives 4000 / 1080 = 3, and 3000x4000 gives 4000 /
        // 1920 = 2. Square images, and images within those bounds, keep a factor of 1.
        if (w > h && w > ww) {
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {
            be = (int) (newOpts.outHeight / hh);
        }
        if (be <= 0) {
            be = 1;
        }
        newOpts.inSampleSize = be;
        Bitmap bitmap1 = BitmapFactory.decodeFile(srcPath, newOpts);
        return compressImage(bitmap1, i);
    }


    private GoogleApiClient client;
    /**
     * Collects every upload reply; it is used only for its logged size.
     */
    private ArrayList arrayList = new ArrayList();

    public class MyStrCallback extends StringCallback {

        /**
         * Any reply closes the loading dialog and opens HireSelfThreeActivity; its content is not
         * checked.
         */
        @Override
        public void onResponse(String response) {
            Log.e(TAG, "onResponse: " + response);
            arrayList.add(response);
            Intent intent = new Intent();
            loadingDialog.dismiss();
            intent.setClass(getActivity(), HireSelfThreeActivity.class);
            startActivity(intent);
            Log.e(TAG, "arrayList: " + arrayList.size());

        }

        @Override
        public void onError(Call call, Exception e) {
            // A reply after the fragment has detached finds getActivity null, so it returns before
            // using the dialog and the toast.
            if (getActivity() == null) {
                return;
            }
            loadingDialog.dismiss();
            Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
        }
    }

    private HireMeZhanShiIfo bean;
    private HireMeZhanShiIfo.DataEntity.MsgEntity msgEntityList;

    /**
     * Lists scopes for type 3 and hobbys for type 4, reading the fragment's fields on each call so
     * that a reply can replace them; any other type shows nothing. getItem returns the position,
     * not the text.
     */
    class Adapter extends BaseAdapter {
        String[] fanwei = {"逛街拎包", "开车接送", "同城约饭", "减压陪聊", "陪看电影", "健身跑步", "临时男友", "上门家务"};
        String[] xingqu = {"美食", "购物", "电影", "动漫", "韩剧", "宠物", "美剧", "游戏"};

        private Context context;
        private LayoutInflater inflater;
        private int id;

        Adapter(Context context, int type) {
            this.context = context;
            id = type;
            inflater = LayoutInflater.from(context);
        }


        @Override
        public int getCount() {
            if (id == 3) {
                return scopes == null ? 0 : scopes.size();
            } else if (id == 4) {
                return hobbys == null ? 0 : hobbys.size();
            }
            return 0;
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
                convertView = inflater.inflate(R.layout.hireself_item_textview, null);
                viewHolder = new ViewHolder();
                viewHolder.tv_grid = (TextView) convertView.findViewById(R.id.tv_grid);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            if (id == 3) {
                viewHolder.tv_grid.setText(scopes.get(position));
            } else if (id == 4) {
                viewHolder.tv_grid.setText(hobbys.get(position));
            }

            return convertView;
        }


    }

    /**
     * Holder kept in each Adapter cell's tag, so a recycled cell reuses its TextView lookup.
     */
    class ViewHolder {
        public TextView tv_grid;
    }

    /**
     * Dispatches on the string extra "LoginActivity", not on the intent's action, and ignores an
     * intent that lacks this extra. Every branch assumes the view is still bound, which holds
     * because the receiver is unregistered in onDestroyView.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String LoginA = intent.getStringExtra("LoginActivity");
            if (LoginA == null) {
                return;
            }
            // After a login, the ids are read again. Any jobber_id except exactly "0" shows and
            // loads the listing and reattaches the photo-form and scope adapters; "0" shows the
            // photo form instead.
            if (LoginA.equals("login")) {
                pref = getActivity().getSharedPreferences("PrivateData", Context.MODE_PRIVATE);
                user_id = pref.getString("user_id", "");
                jobber_id = pref.getString("jobber_id", "");
                if (!"0".equals(jobber_id)) {
                    llLogin.setVisibility(View.GONE);
                    llZiliao.setVisibility(View.GONE);
                    llData.setVisibility(View.VISIBLE);
                    titleRight.setText("编辑");
                    initData();
                    gridAdapterZiliao = new GridAdapterZiliao(imagePaths);
                    gridViewZiliao.setAdapter(gridAdapterZiliao);
                    noScrollgridview3.setAdapter(adapter);
                } else {
                    llLogin.setVisibility(View.GONE);
                    llZiliao.setVisibility(View.VISIBLE);
                    llData.setVisibility(View.GONE);
                }

            } else if (LoginA.equals("HireMeData")) {
                // Reloads the listing using the ids already held.
                initData();
            } else if (LoginA.equals("SetUp")) {
                // Switches back to the login panel without touching the stored ids.
                llLogin.setVisibility(View.VISIBLE);
                llZiliao.setVisibility(View.GONE);
                llData.setVisibility(View.GONE);
            } else if (LoginA.equals("personalData")) {
                // Shows the photo form, then reads the ids again so that a later upload sends the
                // current user_id.
                llLogin.setVisibility(View.GONE);
                llZiliao.setVisibility(View.VISIBLE);
                llData.setVisibility(View.GONE);
                pref = getActivity().getSharedPreferences("PrivateData", Context.MODE_PRIVATE);
                user_id = pref.getString("user_id", "");
                jobber_id = pref.getString("jobber_id", "");
            } else if (LoginA.equals("hireSelfFore")) {
                // Reads the ids again, then shows and loads the listing with the new jobber_id.
                titleRight.setText("编辑");
                pref = getActivity().getSharedPreferences("PrivateData", Context.MODE_PRIVATE);
                user_id = pref.getString("user_id", "");
                jobber_id = pref.getString("jobber_id", "");
                Log.e(TAG, "我是,jobber_id:" + jobber_id);
                llLogin.setVisibility(View.GONE);
                llZiliao.setVisibility(View.GONE);
                llData.setVisibility(View.VISIBLE);
                initData();
            } else if (LoginA.equals("MAIN")) {
                // Reloads only when the held jobber_id is neither "0" nor empty, without reading
                // preferences again.
                if (!"0".equals(jobber_id) && !"".equals(jobber_id)) {//主界面
                    Log.e(TAG, "我刷新了。。。。。。");
                    initData();
                    noScrollgridview3.setAdapter(adapter);
                }
            }
        }
    }

    private GridAdapter gridAdapter;
    private Handler mHandler;

    private static final int MSG_USERID_FOUND = 1;
    private static final int MSG_LOGIN = 2;
    private static final int MSG_AUTH_CANCEL = 3;
    private static final int MSG_AUTH_ERROR = 4;
    private static final int MSG_AUTH_COMPLETE = 5;
    private static final int UPDATE_DLOG = 1;
    private String name;

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause use the same page name, so each visible period
        // is recorded as one page view.
        MobclickAgent.onPageStart("HireMeFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("HireMeFragment");
    }

}
