/*
 * Screen for reporting a jobber, identified by an intent extra. The user picks a reason from a
 * radio group and attaches an image, which is chosen, cropped, saved, Base64-encoded and uploaded
 * at once; the server's numeric reply becomes imageID. The title-right button checks that both
 * reason and imageID are set, asks for confirmation in a MaterialDialog, then sends an
 * RSA-encrypted JSON request. MyStringCallback reads the reply's code and status to show the
 * outcome, and closes the screen on success.
 */
package com.telralix.hireme.activity.hire;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.telralix.hireme.R;
import com.telralix.hireme.base.BaseActivity;
import com.telralix.hireme.base.HttpHelper;
import com.telralix.hireme.base.Rsa;
import com.telralix.hireme.bean.ResponseInfo;
import com.telralix.hireme.utils.Base64Coder;
import com.telralix.hireme.utils.GetPicturePath;
import com.telralix.hireme.view.MaterialDialog;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportActivity extends BaseActivity {


    @Bind(R.id.ib_return)
    TextView ibReturn;
    @Bind(R.id.title_center)
    TextView titleCenter;
    @Bind(R.id.title_right)
    TextView titleRight;
    @Bind(R.id.iv_image)
    ImageView ivImage;
    @Bind(R.id.rg_content_fragment)
    RadioGroup rgContentFragment;
    @Bind(R.id.rb_1)
    RadioButton rb1;
    @Bind(R.id.rb_2)
    RadioButton rb2;
    @Bind(R.id.rb_3)
    RadioButton rb3;
    @Bind(R.id.rb_4)
    RadioButton rb4;
    @Bind(R.id.rb_5)
    RadioButton rb5;
    @Bind(R.id.ll_checkbox_1)
    LinearLayout llCheckbox1;
    private String name;
    private File file;
    private PopupWindow window;
    private TextView bt_boy;
    private TextView bt_girl;
    private TextView bt_Gender;
    private TextView bt_cancel;
    /**
     * Request codes for startActivityForResult; onActivityResult tells the returning picker,
     * camera or crop result apart only by these values.
     */
    public static final int PAIZHAO = 0;
    public static final int XIANGCE = 1;
    public static final int XIANGCE_44 = 4;
    public static final int CAIJIAN = 5;
    /**
     * Base64 text of the JPEG-compressed image, filled in by storage and sent as-is by
     * updatePhoto.
     */
    private String userimg;
    /**
     * Set only in the XIANGCE_44 branch of onActivityResult and only logged afterwards.
     */
    private Uri iduri;
    private String jobber_id;
    private MaterialDialog mMaterialDialog;
    private Dialog dialog;
    /**
     * Holds the text of the checked radio button. Submission is blocked while it is null.
     */
    private String reason = null;//举报原因
    private String str2 = null;
    private String str3 = null;
    private String str4 = null;
    private String str5 = null;
    /**
     * Digit-only upload id returned by the photo endpoint, or null. Submission is blocked while it
     * is null, and updata parses it as an int.
     */
    private String imageID = null;
    private String user_id;
    /**
     * 首选项
     */
    private SharedPreferences pref; //存储偏好
    private static final String TAG = "ReportActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.peport_activity);
        ButterKnife.bind(this);
        mMaterialDialog = new MaterialDialog(this);
        pref = getSharedPreferences("PrivateData", MODE_PRIVATE);
        // Falls back to an empty string if no user id was stored, so the report is still sent with
        // an empty user_id.
        user_id = pref.getString("user_id", "");
        // getStringExtra returns null when the extra is absent; Gson then leaves jobber_id out of
        // the JSON.
        jobber_id = getIntent().getStringExtra("jobber_id");
        initView();
    }

    private void initView() {
        titleCenter.setText("举报");
        ibReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportActivity.this.finish();
            }
        });
        // Checks the reason first and the image second, so a user missing both sees only the
        // reason prompt. The confirmation dialog opens only when both are set.
        titleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reason == null) {
                    Toast.makeText(ReportActivity.this, "请选择举报原因", Toast.LENGTH_SHORT).show();
                } else if (imageID == null) {
                    Toast.makeText(ReportActivity.this, "请上传举报图片", Toast.LENGTH_SHORT).show();
                } else if (imageID != null || reason != null) {
                    dialog();
                }
            }
        });
        // The reason stores the button's display text rather than its id. A checkedId matching
        // none of the five buttons, such as -1 after the check is cleared, leaves the previous
        // reason unchanged.
        rgContentFragment.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == rb1.getId()) {
                    reason = rb1.getText().toString();
                } else if (checkedId == rb2.getId()) {
                    reason = rb2.getText().toString();
                } else if (checkedId == rb3.getId()) {
                    reason = rb3.getText().toString();
                } else if (checkedId == rb4.getId()) {
                    reason = rb4.getText().toString();
                } else if (checkedId == rb5.getId()) {
                    reason = rb5.getText().toString();
                }
            }
        });
    }

    /**
     * Reuses the single MaterialDialog made in onCreate. Touching outside does not close it, so
     * the user must answer Confirm or Cancel.
     */
    protected void dialog() {
        if (mMaterialDialog != null) {
            mMaterialDialog.setTitle("提 示")
                    .setMessage("确定要举报?")
                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The request is sent asynchronously, so the dialog closes before any
                            // reply arrives, and the reply is handled later in MyStringCallback.
                            updata();
                            mMaterialDialog.dismiss();
                        }
                    })
                    .setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    mMaterialDialog.dismiss();
                                }
                            }

                    )

                    .setCanceledOnTouchOutside(false)
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {

                        }
                    })
                    .show();
        } else {
            Log.e(TAG, "You should init firstly");
        }
    }

    /**
     * Builds {"c":"Report","m":"index","p":{...}}, where p holds user_id, jobber_id, reason and
     * report_img. With reason "X" and imageID "42", p carries "reason":"X" and the number 42, not
     * the string "42". Key order in the JSON follows HashMap iteration and is not fixed.
     */
    private void updata() {
        Map<String, Object> pMap = new HashMap<>();
        pMap.put("user_id", user_id);
        pMap.put("jobber_id", jobber_id);
        if (reason != null) {
            pMap.put("reason", reason);
        }
        if (imageID != null) {

            // imageID passes MyCallback's digit-only check, but a digit string beyond int range
            // would throw NumberFormatException here.
            pMap.put("report_img", Integer.parseInt(imageID));
        }
        Map<String, Object> map = new HashMap<>();
        map.put("c", "Report");
        map.put("m", "index");
        map.put("p", pMap);
        Gson gson = new Gson();
        String toJson = gson.toJson(map);
        Log.d(TAG, "initData: " + toJson);
        // The whole JSON text is encrypted with the public key, and only the ciphertext is posted,
        // under a JSON media type.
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


    /**
     * Called through the debounced listener that the view binder attaches to ivImage.
     */
    @OnClick(R.id.iv_image)
    public void onClick() {

        gotoPictrue();

    }

    /**
     * 裁剪
     *
     * @param uri 图片地址
     */
    public void startPhotoZoom(Uri uri) {
        // Asks a crop activity for a square 200×200 result. With return-data set, the cropped
        // bitmap comes back in the result extras under "data", which is where storage looks when
        // the result has no URI.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
// crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");

// aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

// outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("return-data", true);
        // The result arrives in onActivityResult as CAIJIAN and is passed to storage.
        startActivityForResult(intent, CAIJIAN);

    }

    /**
     * 获取图片
     */
    private void gotoPictrue() {
        Intent intent_pic;
        // One specific brand value always uses ACTION_GET_CONTENT. Other devices use
        // ACTION_OPEN_DOCUMENT on KitKat and later and ACTION_GET_CONTENT below that.
        String brand = android.os.Build.BRAND;
        Log.e("ReportActivity", "我是brand:" + brand);
        if (brand.equals("Xiaomi")) {
            intent_pic = new Intent(Intent.ACTION_GET_CONTENT);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                intent_pic = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            } else {
                intent_pic = new Intent(Intent.ACTION_GET_CONTENT);
            }
        }
        intent_pic.addCategory(Intent.CATEGORY_OPENABLE);
        intent_pic.setType("image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent_pic.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent_pic.putExtra("aspectX", 1);
        intent_pic.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent_pic.putExtra("outputX", 200);
        intent_pic.putExtra("outputY", 200);
        intent_pic.putExtra("return-data", true);
        // Requested as XIANGCE, so the picked image is cropped again via startPhotoZoom unless the
        // picker returned only bitmap data.
        startActivityForResult(intent_pic, XIANGCE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs without checking resultCode, and crops a fixed report.jpg file in the external
        // storage root.
        if (requestCode == PAIZHAO) {
            Uri imageUris = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "report.jpg"));
            startPhotoZoom(imageUris);
        } else if (requestCode == XIANGCE) {//相册
            if (resultCode == RESULT_OK) {
                Uri selectedImage = data.getData();
                // A result without a URI is taken to carry bitmap data in its extras, so it skips
                // cropping and goes straight to storage.
                if (selectedImage == null) {
                    storage(data);
                } else {
                    String imagePath = GetPicturePath.getPath(this, selectedImage);
                    // The resolved file path is turned into a file URI for the crop intent.
                    Uri imageUris = Uri.parse("file:///" + imagePath);
                    startPhotoZoom(imageUris);
                }
            }
        } else if (requestCode == XIANGCE_44) {
            // Unlike the XIANGCE branch, this branch does not check resultCode; it relies on the
            // null checks to ignore cancelled picks.
            if (data == null) {
                return;
            }
            Uri selectedImage = data.getData();
            if (selectedImage == null) {
                return;
            }
            String imagePath = GetPicturePath.getPath(this, selectedImage);
            Uri imageUris = Uri.parse("file:///" + imagePath);
            startPhotoZoom(imageUris);
            iduri = selectedImage;
        } else if (requestCode == CAIJIAN) {
            // A cancelled crop leaves the earlier image and imageID unchanged.
            if (resultCode == RESULT_OK) {
                //将裁剪后的照片显示出来
                storage(data);
            }

        }
    }

    /**
     * Turns a result into a bitmap, first by decoding the file behind the result URI and otherwise
     * from the "data" extra. Nothing happens unless a bitmap was found and external storage is
     * mounted.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void storage(Intent data) {
        Bitmap bitmap = null;
        // 从返回数据的URI中获取图片路径，创建bitmap
        Uri selectedImage = data.getData();
        if (selectedImage != null) {
            String path = GetPicturePath.getPath(getApplicationContext(), selectedImage);
            bitmap = BitmapFactory.decodeFile(path);
        }

        if (bitmap == null) {
            // 从返回数据中直接获取Bitmap数据
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                bitmap = (Bitmap) bundle.get("data");
            }
        }

        String sdStatus = Environment.getExternalStorageState();
        if (bitmap != null && sdStatus.equals(Environment.MEDIA_MOUNTED)) {
            String sdcardPath = Environment.getExternalStorageDirectory()
                    .toString();
            DateFormat df = new DateFormat();
            // The fixed file name means each new image overwrites the same vko/id.jpg.
            name = "id.jpg";// 创建任意名称的文件
            File f = new File(sdcardPath + File.separator + "vko"
                    + File.separator);
            f.mkdirs();// 创建文件夹
            String fileName = sdcardPath + File.separator + "vko"
                    + File.separator + name;
            try {

                BufferedOutputStream bos = new BufferedOutputStream(
                        new FileOutputStream(fileName));
                // The image is written as PNG; PNG is lossless, so the quality value of 100 has no
                // effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                bos.flush();
                bos.close();

                File file2 = new File(fileName);
                file = file2;
                // The saved file is decoded again so that the preview and the upload both come
                // from the stored copy.
                Bitmap bmp = BitmapFactory.decodeFile(file2.getAbsolutePath());
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // JPEG quality 40 keeps the Base64 upload small. For example, a 200×200 crop
                // becomes a few kilobytes of JPEG, which Base64 enlarges by about a third.
                bmp.compress(Bitmap.CompressFormat.JPEG, 40, baos);
                byte[] bitmapByte = baos.toByteArray();
                //经过base64编码的数据
                userimg = new String(Base64Coder.encodeLines(bitmapByte));
                // 裁剪后的图片显示在界面上
                Drawable drawableForBitmap = new BitmapDrawable(bmp);
                ivImage.setImageDrawable(drawableForBitmap);
                Log.e("storage====iduri",iduri+"");
                // The upload starts as soon as an image is chosen, well before the report is
                // confirmed.
                updatePhoto();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Posts the Base64 text without RSA encryption, under a JSON media type, even though the body
     * is not JSON; MyCallback handles the reply.
     */
    private void updatePhoto() {
        OkHttpUtils
                .postString()
                .url(HttpHelper.PHOTO_URL)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(userimg)
                .build()
                .execute(new MyCallback());
    }


    @Override
    public void onResume() {
        // Page-level analytics: onPageStart/onResume here pair with onPageEnd/onPause in onPause,
        // both under the same TAG.
        MobclickAgent.onPageStart(TAG); //统计页面
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
        super.onPause();
    }

    /**
     * Handles the reply to the report request on the UI thread, so it can show Toasts and call
     * finish directly.
     */
    public class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e) {
            Toast.makeText(ReportActivity.this, "举报失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response) {
            Log.e(TAG, "onResponse: " + response);

            try {
                JSONObject jsonObject = new JSONObject(response);
                // JSONObject.get throws JSONException when a key is missing, so a reply without
                // code, msg or data falls to the catch and shows nothing.
                String code = jsonObject.get("code").toString();
                String msg = jsonObject.get("msg").toString();
                String data = jsonObject.get("data").toString();
                // Codes are compared as text; any code other than "0" shows the server's data
                // field to the user.
                if (!code.equals("0")) {
                    Toast.makeText(ReportActivity.this, data, Toast.LENGTH_SHORT).show();
                } else {
                    Gson gson = new Gson();
                    ResponseInfo responseInfo = gson.fromJson(response, ResponseInfo.class);

                    // Status 0 means the report failed, 1 means it succeeded and 2 means the
                    // once-per-day limit was hit. Any other status shows nothing and keeps the
                    // screen open.
                    int status = responseInfo.getData().getStatus();
                    if (status == 0) {
                        Toast.makeText(ReportActivity.this, "举报失败", Toast.LENGTH_SHORT).show();
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    } else if (status == 1) {
                        Toast.makeText(ReportActivity.this, "举报成功", Toast.LENGTH_SHORT).show();
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // Only a successful report closes the screen; the other outcomes let the
                        // user retry.
                        finish();
                    } else if (status == 2) {
                        Toast.makeText(ReportActivity.this, "每天只能举报一次", Toast.LENGTH_SHORT).show();
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * Handles the reply from the photo upload endpoint. A network error leaves imageID unchanged.
     */
    public class MyCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e) {

        }

        @Override
        public void onResponse(String response) {
            Log.e("ReportActivity", "onResponse: " + response);
            // A trimmed all-digit reply is kept as the image id: " 123\n" becomes "123". Any other
            // reply, such as "error", sets imageID to null, which blocks submission until a new
            // upload succeeds.
            imageID = response.trim().matches("\\d+") ? response.trim() : null;
            Gson gson = new Gson();

        }
    }
}
