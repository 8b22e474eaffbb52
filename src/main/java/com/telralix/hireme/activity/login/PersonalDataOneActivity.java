/*
 * Collects the first page of a profile, the texts in etName, etWchat and etOccupation plus an
 * avatar, and hands them to PersonalDataTwoActivity. The avatar comes from the camera or an image
 * picker, chosen in a bottom popup. onActivityResult routes each result by request code, in most
 * cases through a square 200x200 crop, into storage. storage saves and shrinks the image, shows
 * it, encodes it with Base64Coder and posts it to the photo URL. The server's reply is kept as
 * image_id, and Next starts the second page only when all three fields are non-empty and that
 * reply has arrived. A broadcast receiver, registered in onCreate and removed in onDestroy, closes
 * the page on certain messages.
 */
package com.telralix.hireme.activity.login;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.telralix.hireme.R;
import com.telralix.hireme.base.BaseActivity;
import com.telralix.hireme.base.HttpHelper;
import com.telralix.hireme.utils.Base64Coder;
import com.telralix.hireme.utils.GetPicturePath;
import com.telralix.hireme.utils.StringUtils;
import com.telralix.hireme.widget.CircleView;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * 功  能: 完成个人资料页面, 第一页
 */
public class PersonalDataOneActivity extends BaseActivity implements TextWatcher {

    /**
     * The bound fields must stay non-private and non-final because the generated binder assigns
     * them directly during ButterKnife.bind in onCreate.
     */
    @Bind(R.id.ib_return)
    ImageButton ibReturn;
    @Bind(R.id.title_center)
    TextView titleCenter;
    @Bind(R.id.title_right)
    TextView titleRight;
    @Bind(R.id.iv_photo)
    CircleView ivPhoto;
    @Bind(R.id.tv_nicheng)
    TextView tvNicheng;
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.tv_wchat)
    TextView tvWchat;
    @Bind(R.id.et_wchat)
    EditText etWchat;
    @Bind(R.id.tv_occupation)
    TextView tvOccupation;
    @Bind(R.id.et_occupation)
    EditText etOccupation;
    @Bind(R.id.bt_next)
    TextView btNext;
    private final String TAG = "PersonalDataOneActivity";

    /**
     * Value of the launching Intent's "mobile" extra, or null when that extra is absent. It is
     * only forwarded to the next page.
     */
    private String mobile;
    private BroadcastReceiver mBroadcastReceiver;
    // 0代表照相的requestCode
    public static final int PAIZHAO = 0;
    // 1代表相册的requestCode
    public static final int XIANGCE = 1;
    // 4代表KITKAT相册的requestCode
    public static final int XIANGCE_44 = 4;
    // 5代表裁剪的图片
    public static final int CAIJIAN = 5;
    /**
     * These popup views are looked up again each time showPopwindows inflates a new layout.
     * bt_Gender gets a title but no click listener.
     */
    private TextView bt_Gender; //添加头像
    private TextView bt_boy; //优雅自拍
    private TextView bt_girl;  //从相册中选择
    private TextView bt_cancel;
    private PopupWindow window;
    /**
     * Text of the JPEG avatar built in storage and sent as the request body by updatePhoto. It is
     * null until a picture has been stored.
     */
    private String userimg;
    private String name;
    private File file;
    /**
     * Assigned only in the XIANGCE_44 branch, and storage only logs it.
     */
    private Uri iduri;
    private String password;
    // 上传头像后服务器返回的结果
    private String image_id = null;

    /**
     * Binding must follow setContentView and come before initView, because initView reads the
     * bound fields. The receiver listens on three actions, but its reaction depends on an extra
     * inside the Intent, not on the action.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_one_activity);
        ButterKnife.bind(this);
        /** 注册广播 */
        mobile = getIntent().getStringExtra("mobile");
        mBroadcastReceiver = new MyBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("PersonalData");
        intentFilter.addAction("RegisterActivity");
        intentFilter.addAction("HireSelfFore");
        registerReceiver(mBroadcastReceiver, intentFilter);
        initView();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate. Android throws if an instance that is not
        // registered is passed here.
        unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * If any field is empty when the page opens, Next starts disabled with the grey background.
     * From then on afterTextChanged keeps that state in sync, because all three EditTexts report
     * to this activity as their TextWatcher.
     */
    private void initView() {
        if (StringUtils.isEmpty(etOccupation.getText().toString()) || StringUtils.isEmpty(etName.getText().toString()) || StringUtils.isEmpty(etWchat.getText().toString())) {
            btNext.setEnabled(false);
            Log.e(TAG, "WO MEIYOU  WENZI  ZOULE ");
            btNext.setBackgroundResource(R.drawable.shape_hui_button);
        }
        titleCenter.setText("个人资料");
        ibReturn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PersonalDataOneActivity.this.finish();

            }
        });
        ivPhoto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showPopwindows();

            }
        });

        etWchat.addTextChangedListener(this);
        etName.addTextChangedListener(this);
        etOccupation.addTextChangedListener(this);

    }

    //选择头像的弹窗
    private void showPopwindows() {
        // Each call inflates a fresh popup and overwrites window, so the listeners below dismiss
        // the window just shown. It spans the full width, wraps its height and appears at the
        // bottom of the window that holds rl_name. Being focusable, it takes touch and key input
        // ahead of the page.
        View view = ((LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.popwindowlayout, null);
        // 创建一个PopupWindow 参数1是View 参数2参数3是长 和宽 注意点
        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // 设置可以获取集点
        window.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        window.setBackgroundDrawable(dw);
        window.showAtLocation((View) findViewById(R.id.rl_name), Gravity.BOTTOM, 0, 0);
        bt_Gender = (TextView) view.findViewById(R.id.bt_Gender);
        bt_boy = (TextView) view.findViewById(R.id.bt_boy);
        bt_girl = (TextView) view.findViewById(R.id.bt_girl);
        bt_cancel = (TextView) view.findViewById(R.id.bt_cancel);
        bt_Gender.setText("添加头像");
        bt_boy.setText("优雅自拍");
        bt_girl.setText("从相册中选择");

        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
            }
        });

        bt_boy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The camera is launched before dismissing. Its result arrives later in
                // onActivityResult, not here.
                gotoPhoto();
                window.dismiss();
            }
        });
        bt_girl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoPictrue();
                window.dismiss();
            }
        });
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                System.out.println("popWindow消失");
            }

        });
    }

    /**
     * * 设置手机的背景色
     * * @param bgAlpha
     * * 0.0-1.0
     */
    private void setBackground(float bgAlpha) {
        // The window's attributes are read, alpha is changed and then written back. Changing lp
        // alone has no effect until setAttributes is called.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Looks for the image first as a file behind the result's data Uri, then as a Bitmap under the
     * "data" extra, where a crop with return-data places its output. If neither gives a bitmap,
     * nothing is saved, shown or uploaded. If the file write throws, the trace is printed and
     * updatePhoto still runs with whatever userimg held before.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void storage(Intent data) {
        Bitmap bitmap = null;
        Uri photoUri = data.getData();
        if (photoUri != null) {
            String path = GetPicturePath.getPath(getApplicationContext(), photoUri);
            bitmap = BitmapFactory.decodeFile(path);
        }
        if (bitmap == null) {
            Bundle extra = data.getExtras();
            if (extra != null) {
                bitmap = (Bitmap) extra.get("data");
            }
        }
        if (bitmap == null) { // 没有取到图片
            return;
        }
        // When external storage is not mounted, the picture is dropped without saving, showing or
        // uploading.
        String storage = Environment.getExternalStorageState();
        if (storage.equals(Environment.MEDIA_MOUNTED)) {
            final DateFormat format = new DateFormat();
            File myFile;
            String filePath;
            final String loc = Environment.getExternalStorageDirectory()
                    .toString();

            name = "id.jpg";
            // Every avatar goes to the same id.jpg in the vko folder at the external storage root,
            // replacing the previous one. mkdirs creates the folder on first use.
            myFile = new File(loc + File.separator + "vko" + File.separator);
            myFile.mkdirs();
            filePath = loc + File.separator + "vko" + File.separator + name;
            try {
                // 将 bitmap 储存
                BufferedOutputStream bos = new BufferedOutputStream(
                        new FileOutputStream(filePath));
                // PNG is lossless, so the quality value of 100 has no effect on this write.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                bos.flush();
                file = new File(filePath);
                Bitmap upbitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Re-encoding the image read back from disk at JPEG quality 40 of 100 shrinks the
                // upload, while the disk copy stays at full quality.
                upbitmap.compress(Bitmap.CompressFormat.JPEG, 40, baos);
                byte[] encode = baos.toByteArray();
                userimg = new String(Base64Coder.encodeLines(encode));
                Drawable drawable = new BitmapDrawable(upbitmap);
                ivPhoto.setImageDrawable(drawable);


                Log.e("storage====iduri", "" + iduri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            updatePhoto();
        }
    }

    /**
     * 裁剪图片方法实现
     */
    public void startPhotoZoom(Uri uri) {
        // Asks a crop activity for a 1:1 region of the image at uri, scaled to 200 by 200. Because
        // of return-data, it comes back as a Bitmap in the result extras. The result carries
        // request code CAIJIAN and ends up in storage.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, CAIJIAN);
    }

    /**
     * 使用照相机获取, 之后进行裁剪并上传服务器
     */
    private void gotoPhoto() {
        // 跳转到系统照相机
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 指定照相机拍照后的照片储存的路径
        Uri uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "image.jpg"));
        // Each shot overwrites image.jpg at the external storage root. Request code PAIZHAO sends
        // the result to the branch that crops that file.
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(cameraIntent, PAIZHAO);
    }

    /**
     * 使用相册获取, 之后进行裁剪并上传服务器
     */
    private void gotoPictrue() {
        // Uses ACTION_GET_CONTENT for one specific brand string and below API 19, and
        // ACTION_OPEN_DOCUMENT otherwise. The crop extras travel with the request, and the result
        // returns under XIANGCE whichever action was chosen.
        String brand = android.os.Build.BRAND;
        Log.e(TAG, "我是brand:" + brand);
        Intent intent;
        if (brand.equals("Xiaomi")) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
        } else if (Build.VERSION.SDK_INT >= 19) {
            intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);

        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
        }
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, XIANGCE);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The camera ignores the result Intent's bitmap and writes to the file passed as
        // EXTRA_OUTPUT, so this path must equal the one built in gotoPhoto. A cancelled camera
        // leaves no photo to crop.
        if (requestCode == PAIZHAO) {
            if (resultCode == RESULT_OK) {
                Uri uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "image.jpg"));
                startPhotoZoom(uri);
            }
        } else if (requestCode == XIANGCE) {
            if (resultCode == RESULT_OK) {
                Uri mImageCaptureUri = data.getData();
                if (mImageCaptureUri == null) {
                    storage(data);
                } else {
                    String path = GetPicturePath.getPath(PersonalDataOneActivity.this, mImageCaptureUri);
                    Uri uri = Uri.parse("file:///" + path);
                    startPhotoZoom(uri);
                }
            }
        } else if (requestCode == XIANGCE_44) {
            // 相册4.4的
            Toast.makeText(PersonalDataOneActivity.this, String.valueOf(resultCode), Toast.LENGTH_SHORT).show();
            // Unlike the other branches, this one does not check resultCode. It needs only a
            // non-null Intent carrying a Uri, which it crops and also keeps in iduri.
            if (data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    String path = GetPicturePath.getPath(PersonalDataOneActivity.this, uri);
                    Uri newUri = Uri.parse("file:///" + path);
                    startPhotoZoom(newUri);

                    iduri = uri;
                }
            }
        } else if (requestCode == CAIJIAN) {
            // A cancelled crop is ignored, so any earlier avatar, userimg and image_id remain.
            if (resultCode == RESULT_OK) {
                storage(data);
            }
        }

    }

    /**
     * Required by TextWatcher. The button state is recomputed only in afterTextChanged, once the
     * text has changed.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * An edit in any one field re-checks all three, so the order of typing does not matter. Each
     * call with all fields filled installs a new click listener that replaces the previous one.
     * Clearing any field disables the button again.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (!StringUtils.isEmpty(etName.getText().toString()) && !StringUtils.isEmpty(etOccupation.getText().toString()) && !StringUtils.isEmpty(etWchat.getText().toString())) {
            btNext.setEnabled(true);
            btNext.setBackgroundResource(R.drawable.shape_button);
            btNext.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Until an avatar upload has returned a response, a click does nothing and
                    // shows no message.
                    if (image_id != null) {
                        Intent intent = new Intent();
                        intent.putExtra("etName", etName.getText().toString());
                        intent.putExtra("etWchat", etWchat.getText().toString());
                        intent.putExtra("etOccupation", etOccupation.getText().toString());
                        intent.putExtra("mobile", mobile);
                        intent.putExtra("head_img", image_id);
                        Log.e(TAG, "etOccupation:" + etOccupation.getText().toString());
                        Log.e(TAG, "etWchat:" + etWchat.getText().toString());
                        Log.e(TAG, "mobile:" + mobile);
                        Log.e(TAG, "head_img:" + image_id);
                        // The extras carry the three field texts, mobile and image_id under the
                        // keys set above.
                        intent.setClass(PersonalDataOneActivity.this, PersonalDataTwoActivity.class);
                        startActivity(intent);
                    }
                }
            });

        } else {
            btNext.setEnabled(false);
            btNext.setBackgroundResource(R.drawable.shape_hui_button);
        }
    }

    private void updatePhoto() {
        // Sends userimg as the raw POST body with a JSON content type to PHOTO_URL. The call runs
        // asynchronously, so image_id is set later by MyStringCallback, not by the time this
        // method returns.
        OkHttpUtils
                .postString()
                .url(HttpHelper.PHOTO_URL)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(userimg)
                .build()
                .execute(new MyStringCallback());
    }

    /**
     * onError leaves image_id unchanged, so a first upload that fails keeps Next inactive.
     * onResponse stores the whole response body, unparsed, as image_id.
     */
    public class MyStringCallback extends StringCallback {

        @Override
        public void onError(Call call, Exception e) {

        }

        @Override
        public void onResponse(String response) {
            Log.e(TAG, "onResponse: " + response);
            Gson gson = new Gson();
            image_id = response;

        }
    }

    /**
     * Finishes this page when the LoginActivity extra is personalData, recovery or hireSelfFore,
     * whichever registered action delivered it. Any other value leaves the page open.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String LoginA = intent.getStringExtra("LoginActivity");
            if (LoginA.equals("personalData")) {
                PersonalDataOneActivity.this.finish();
            } else if (LoginA.equals("recovery")) {
                PersonalDataOneActivity.this.finish();
            } else if (LoginA.equals("hireSelfFore")) {
                PersonalDataOneActivity.this.finish();
            }
        }
    }

    @Override
    public void onResume() {
        // Page tracking starts here and ends in onPause under the same name. Both strings must
        // match for the two calls to pair up.
        MobclickAgent.onPageStart("PersonalDataOneActivity"); //统计页面
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd("PersonalDataOneActivity");
        MobclickAgent.onPause(this);
        super.onPause();
    }
}
