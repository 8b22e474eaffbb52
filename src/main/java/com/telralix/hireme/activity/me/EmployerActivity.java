/*
 * Shows one employer's profile. onCreate binds the views, reads the profile id from the launching
 * intent, sends the request and installs the back button. initData puts the id into a map under
 * keys c, m and p, serialises it with Gson, passes it through Rsa.encryptByPublic and posts the
 * result to HttpHelper.SERVER_URL. On a success code and a non-zero status, MyStringCallback fills
 * the labels, title, badge and background image from the first profile entry.
 */
package com.telralix.hireme.activity.me;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.telralix.hireme.R;
import com.telralix.hireme.base.BaseActivity;
import com.telralix.hireme.base.HttpHelper;
import com.telralix.hireme.base.Rsa;
import com.telralix.hireme.bean.EmployerInfo;
import com.telralix.hireme.utils.BlurUtil;
import com.telralix.hireme.widget.CircleView;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class EmployerActivity extends BaseActivity{
    private static final String TAG="EmployerActivity";
    @Bind(R.id.ib_return)
    ImageButton ibReturn;
    @Bind(R.id.title_center)
    TextView titleCenter;
    @Bind(R.id.title_right)
    TextView titleRight;
    @Bind(R.id.iv_background)
    SimpleDraweeView ivBackground;
    @Bind(R.id.cl_head)
    CircleView clHead;
    @Bind(R.id.rl_background)
    FrameLayout rlBackground;
    @Bind(R.id.iv_age)
    ImageView ivAge;
    @Bind(R.id.tv_age)
    TextView tvAge;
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
    @Bind(R.id.tv_appointment)
    TextView tvAppointment;
    @Bind(R.id.iv_shenfen)
    ImageView ivShenfen;
    private Bitmap bitmaps;
    /**
     * A plain ImageView reference to the same iv_background view, assigned in initView. The
     * response handler loads the photo through it.
     */
    private ImageView iv_background;
    private String photo_1;
    private EmployerInfo bean;
    private SharedPreferences pref;
    private String user_id;
    /**
     * user_id1 is the id of the profile to show, taken from the intent extra "User_id". user_id is
     * whatever is stored under user_id in PrivateData, or an empty string.
     */
    private String user_id1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emloyer_activity);
        // Binding must follow setContentView, since the binder searches the inflated layout. It
        // must also precede initData and initView, which use the bound fields.
        ButterKnife.bind(this);
        pref = getSharedPreferences("PrivateData", Context.MODE_PRIVATE);
        user_id = pref.getString("user_id", "");
        user_id1 = getIntent().getStringExtra("User_id");
        initData();
        initView();
    }
    private void initData(){
        Log.e(TAG, "wo:"+user_id1 );
//        创建对象
        HashMap bMap = new HashMap();
        bMap.put("user_id",user_id1);

        // After serialisation the body looks like
        // {"c":"Employers","m":"index","p":{"user_id":"42"}} for id 42, with keys in HashMap
        // order.
        Map aMap = new HashMap();
        aMap.put("c","Employers");
        aMap.put("m","index");
        aMap.put("p",bMap);
        Gson gson = new Gson();
        String json = gson.toJson(aMap);
        Log.d(TAG, "initData: "+json);
        // The plain JSON is not sent. The string returned by Rsa.encryptByPublic becomes the
        // request body, posted with a JSON media type.
        String str = Rsa.encryptByPublic(json);
        Log.d(TAG, "initData——str: "+str);
        OkHttpUtils.postString()
                .url(HttpHelper.SERVER_URL)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(str)

                .build()
                .execute(new MyStringCallback());

    }
    public  class MyStringCallback extends StringCallback{
        @Override
        public void onError(Call call, Exception e) {
        }
        @Override
        public void onResponse(String response) {
            Log.e(TAG, "onResponse: "+response );
            try {
                JSONObject dataJson=new JSONObject(response);
                // The reply must carry code, msg and data keys. JSONObject.get throws
                // JSONException for a missing one, which lands in the catch below and leaves the
                // screen unchanged.
                String code = dataJson.get("code").toString();
                String msg = dataJson.get("msg").toString();
                String data = dataJson.get("data").toString();
                // Any code other than "0" ends here with a short toast of the data field. Only
                // code "0" goes on to full parsing.
                if(!code.equals("0")){
                    Toast.makeText(EmployerActivity.this, data   , Toast.LENGTH_SHORT).show();
                }else{
                    Gson gson  = new Gson();
                    bean = gson.fromJson(response,EmployerInfo.class);
                    int status = bean.getData().getStatus();
                    // Status 0 leaves the views as laid out. Any other status reads entry 0 of the
                    // msg list, so that list must be non-empty.
                    if (status != 0) {
                        EmployerInfo.DataEntity.MsgEntity msgEntity= bean.getData().getMsg().get(0);
                        // Age and salary get unit suffixes: age 28 shows as 28岁, and salary 15
                        // shows as 15K/月.
                        tvAge.setText(msgEntity.getAge().toString()+"岁");
                        tvConstellation.setText(msgEntity.getConstellation().toString());
                        tvProduct.setText(msgEntity.getJob().toString());
                        tvHight.setText(msgEntity.getHeight().toString());
                        tvOrientation.setText(msgEntity.getSex_orientation().toString());
                        tvIncome.setText(msgEntity.getSalary().toString()+"K/月");
                        tvAppointment.setText(msgEntity.getAppointment_desc().toString());
                        titleCenter.setText(msgEntity.getName().toString());
                        photo_1 = bean.getData().getMsg().get(0).getPhoto_1().toString();
                        // Only auth equal to 1 shows the badge image. Every other value hides it
                        // with GONE, so it takes no space.
                        if (bean.getData().getMsg().get(0).getAuth()==1){
                            ivShenfen.setVisibility(View.VISIBLE);
                            ivShenfen.setImageResource(R.mipmap.shenfen);
                        }else{
                            ivShenfen.setVisibility(View.GONE);
                        }
                        // The string "0" in photo_1 means no photo and leaves the background as it
                        // is. Any other value is parsed as a URI and handed to the ImageView.
                        if (!"0".equals(photo_1)) {
                            Uri uri=Uri.parse(photo_1);
                            iv_background.setImageURI(uri);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    private void initView() {
        iv_background = (ImageView) findViewById(R.id.iv_background);
        ibReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
    }

    /**
     * Blurs bitmap with radius 25 via BlurUtil.fastblur, then posts the drawable to
     * iv_background's queue so the background is set on the UI thread. iv_background must already
     * be assigned by initView.
     */
    private void setBackground(final Bitmap bitmap) {
        Bitmap blurBmp = BlurUtil.fastblur(this, bitmap, 25);
        final Drawable newBitmapDrawable = new BitmapDrawable(blurBmp);
        iv_background.post(new Runnable() {
            @Override
            public void run() {
                iv_background.setBackgroundDrawable(newBitmapDrawable);
            }
        });
    }
    /**
     * Page and session timing start here and end in onPause, both keyed by TAG so MobclickAgent
     * can pair them.
     */
    @Override
    public void onResume() {
        MobclickAgent.onPageStart(TAG); //统计页面
        MobclickAgent.onResume(this);          //统计时长
        super.onResume();
    }
    @Override
    public void onPause() {
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
        super.onPause();
    }
}
