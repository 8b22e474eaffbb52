/*
 * Edits the user's profile. The fields are filled from the launching Intent's extras, a picked
 * photo is shown and uploaded at once, and Save posts every field to the server. initView wires
 * the title buttons, the photo picker and the value pickers. onActivityResult hands a picked image
 * to storage, which encodes it and calls updatePhoto, and PhotoCallback keeps the returned id in
 * image_id for save to send as head_img. MyStringCallback reads the save reply and closes the
 * screen only when code is 0.
 */
package com.telralix.hireme.activity.me;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.telralix.hireme.R;
import com.telralix.hireme.base.BaseActivity;
import com.telralix.hireme.base.HttpHelper;
import com.telralix.hireme.base.Rsa;
import com.telralix.hireme.utils.Base64Coder;
import com.telralix.hireme.widget.CircleView;
import com.telralix.hireme.widget.PickerPopup;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人资料 (从"我"进入): 修改头像和资料, 保存到服务器
 */
public class PersonalActivity extends BaseActivity {
    /**
     * Tag for the log lines, and the page name reported to analytics in onResume and onPause.
     */
    private final String TAG = "PersonalActivity";
    // 1代表相册的requestCode
    public static final int XIANGCE = 1;

    /**
     * These fields are injected by ButterKnife.bind in onCreate and stay null until then, so
     * nothing may touch them before setContentView and bind have run.
     */
    @Bind(R.id.ib_return)
    TextView ibReturn;
    @Bind(R.id.title_center)
    TextView titleCenter;
    @Bind(R.id.title_right)
    TextView titleRight;
    @Bind(R.id.iv_photo)
    CircleView ivPhoto;
    @Bind(R.id.tv_head)
    TextView tvHead;
    @Bind(R.id.iv_portrait)
    ImageView ivPortrait;
    @Bind(R.id.iv_p)
    ImageView ivP;
    @Bind(R.id.rl_photo)
    RelativeLayout rlPhoto;
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.et_wchat)
    EditText etWchat;
    @Bind(R.id.et_occupation)
    EditText etOccupation;
    @Bind(R.id.tv_gender)
    TextView tvGender;
    @Bind(R.id.iv_gender)
    ImageView ivGender;
    @Bind(R.id.rl_Gender)
    RelativeLayout rlGender;
    @Bind(R.id.tv_age)
    TextView tvAge;
    @Bind(R.id.iv_age)
    ImageView ivAge;
    @Bind(R.id.rl_age)
    RelativeLayout rlAge;
    @Bind(R.id.tv_constellation)
    TextView tvConstellation;
    @Bind(R.id.iv_constellation)
    ImageView ivConstellation;
    @Bind(R.id.rl_constellation)
    RelativeLayout rlConstellation;
    @Bind(R.id.tv_height)
    TextView tvHeight;
    @Bind(R.id.iv_height)
    ImageView ivHeight;
    @Bind(R.id.rl_height)
    RelativeLayout rlHeight;
    @Bind(R.id.tv_income)
    TextView tvIncome;
    @Bind(R.id.iv_income)
    ImageView ivIncome;
    @Bind(R.id.rl_income)
    RelativeLayout rlIncome;
    @Bind(R.id.tv_orientation)
    TextView tvOrientation;
    @Bind(R.id.iv_orientation)
    ImageView ivOrientation;
    @Bind(R.id.rl_orientation)
    RelativeLayout rlOrientation;

    /**
     * Read from the user_id extra in initView and sent unchanged in save; it is null if the extra
     * is missing.
     */
    private String user_id;
    /**
     * Base64 text of the last picked photo as JPEG; storage sets it just before updatePhoto sends
     * it.
     */
    private String userimg;
    // 上传头像后服务器返回的结果
    private String image_id = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity);
        // bind must follow setContentView so the @Bind ids resolve against this layout, and
        // initView must follow bind because it uses the bound views.
        ButterKnife.bind(this);
        initView();
    }

    /**
     * A missing extra gives null, which setText shows as an empty field.
     */
    private void initView() {
        Intent intent = getIntent();
        user_id = intent.getStringExtra("user_id");
        etName.setText(intent.getStringExtra("username"));
        etWchat.setText(intent.getStringExtra("wx_name"));
        etOccupation.setText(intent.getStringExtra("job"));
        tvGender.setText(intent.getStringExtra("sex"));
        tvAge.setText(intent.getStringExtra("age"));
        tvConstellation.setText(intent.getStringExtra("constellation"));
        tvHeight.setText(intent.getStringExtra("height"));
        tvIncome.setText(intent.getStringExtra("salary"));
        tvOrientation.setText(intent.getStringExtra("sex_orientation"));
        String imagepath = intent.getStringExtra("imagepath");
        // Null, empty and the text 0 all count as no photo; the default head then goes to ivPhoto
        // only, while ivPortrait keeps whatever the layout set.
        if (imagepath != null && !imagepath.equals("0") && !imagepath.equals("")) {
            Glide.with(this).load(imagepath).centerCrop().crossFade().into(ivPhoto);
            Glide.with(this).load(imagepath).centerCrop().crossFade().into(ivPortrait);
        } else {
            ivPhoto.setImageResource(R.mipmap.head);
        }

        titleCenter.setText("个人资料");
        titleRight.setText("保存");
        ibReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        // One listener serves both the row and the round photo; it asks for any openable image,
        // and the result comes back to onActivityResult under XIANGCE.
        View.OnClickListener photo = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.addCategory(Intent.CATEGORY_OPENABLE);
                pick.setType("image/*");
                startActivityForResult(pick, XIANGCE);
            }
        };
        rlPhoto.setOnClickListener(photo);
        ivPhoto.setOnClickListener(photo);
        // Each row gets its picker from PickerPopup; save later reads the values back only from
        // these TextViews' text.
        PickerPopup.gender(rlGender, tvGender);
        PickerPopup.wheel(rlAge, tvAge, PickerPopup.AGES, 4);
        PickerPopup.wheel(rlConstellation, tvConstellation, PickerPopup.XINGZUO, 0);
        PickerPopup.wheel(rlHeight, tvHeight, PickerPopup.HEIGHTS, 20);
        PickerPopup.wheel(rlIncome, tvIncome, PickerPopup.SHOURU, 1);
        PickerPopup.wheel(rlOrientation, tvOrientation, PickerPopup.XINGQUXIANG, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and empty results are dropped here, so storage always gets a non-null
        // Intent.
        if (requestCode == XIANGCE && resultCode == RESULT_OK && data != null) {
            storage(data);
        }
    }

    /**
     * 读取选中的图片, 压缩后 Base64 编码, 显示并上传
     */
    private void storage(Intent data) {
        Bitmap bitmap = null;
        Uri uri = data.getData();
        if (uri != null) {
            try {
                // The stream from the content URI is decoded in full; a URI that can't be opened
                // leaves bitmap null, so the extras fallback below is tried.
                bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        // Fallback for a result that carries its bitmap in the extra data rather than in a
        // readable URI.
        if (bitmap == null && data.getExtras() != null) {
            bitmap = (Bitmap) data.getExtras().get("data");
        }
        // With no image at all nothing changes: userimg, both views and image_id keep their old
        // values.
        if (bitmap == null) {
            return;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // JPEG at quality 40 keeps the upload small; the views show the full decoded bitmap, not
        // the compressed copy.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 40, baos);
        // This Base64 text becomes the whole body of the upload in updatePhoto.
        userimg = new String(Base64Coder.encodeLines(baos.toByteArray()));
        ivPhoto.setImageBitmap(bitmap);
        ivPortrait.setImageBitmap(bitmap);
        updatePhoto();
    }

    /**
     * Posts userimg to PHOTO_URL as the raw body, neither wrapped in JSON nor encrypted; the reply
     * arrives asynchronously in PhotoCallback.
     */
    private void updatePhoto() {
        OkHttpUtils
                .postString()
                .url(HttpHelper.PHOTO_URL)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(userimg)
                .build()
                .execute(new PhotoCallback());
    }

    /**
     * Holds the upload result until save runs; if Save is tapped before the reply arrives,
     * image_id still holds null or an earlier upload's id.
     */
    public class PhotoCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e) {

        }

        @Override
        public void onResponse(String response) {
            Log.e(TAG, "onResponse: " + response);
            // 返回的内容就是图片 id, 保存时作为 head_img 提交
            image_id = response;
        }
    }

    /**
     * 保存资料 (Users/update)
     */
    private void save() {
        // Built as an untyped map so Gson writes it as a plain JSON object whose keys are the
        // names the update call reads.
        Map paramMap = new HashMap();
        paramMap.put("user_id", user_id);
        paramMap.put("name", etName.getText().toString().trim());
        paramMap.put("wx_name", etWchat.getText().toString().trim());
        paramMap.put("job", etOccupation.getText().toString().trim());
        // 性别: 1 男, 2 女 (与登录返回的 sex 一致)
        paramMap.put("sex", tvGender.getText().toString().equals("女") ? "2" : "1");
        // The picker fields are sent as their displayed text, so the server gets the same strings
        // the user sees.
        paramMap.put("age", tvAge.getText().toString());
        paramMap.put("height", tvHeight.getText().toString());
        paramMap.put("constellation", tvConstellation.getText().toString());
        paramMap.put("sex_orientation", tvOrientation.getText().toString());
        paramMap.put("salary", tvIncome.getText().toString());
        // head_img is sent only after a photo upload has replied during this screen's life.
        if (image_id != null) {
            paramMap.put("head_img", image_id);
        }
        // The envelope uses c and m to select the Users/update call, and p carries the fields.
        Map requestMap = new HashMap();
        requestMap.put("c", "Users");
        requestMap.put("m", "update");
        requestMap.put("p", paramMap);
        String toJson = new Gson().toJson(requestMap);
        Log.e(TAG, "save: " + toJson);
        // Rsa.encryptByPublic encrypts the JSON in 117-byte blocks and returns Base64 text; a
        // cipher failure there is rethrown as a RuntimeException on the UI thread.
        OkHttpUtils.postString()
                .url(HttpHelper.SERVER_URL)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(Rsa.encryptByPublic(toJson))
                .build()
                .execute(new MyStringCallback());
    }

    /**
     * Expects a JSON object with code and data; a reply that lacks either key raises
     * JSONException, which is only logged, so the screen stays open with no message.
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
                String code = dataJson.get("code").toString();
                String data = dataJson.get("data").toString();
                // Any code other than the string 0 is a failure, and data is then shown to the
                // user as the error text.
                if (!code.equals("0")) {
                    Toast.makeText(PersonalActivity.this, data, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(PersonalActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                    // On success the update is announced by a broadcast with action com.personal
                    // carrying LoginActivity=personal, then the screen closes; nothing is returned
                    // through setResult.
                    Intent intents = new Intent();
                    intents.setAction("com.personal");
                    intents.putExtra("LoginActivity", "personal");
                    sendBroadcast(intents);
                    finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        // Page start is reported before super.onResume, and onPause reports page end the same way,
        // so each visit counts as one page session under TAG.
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
        super.onPause();
    }
}
