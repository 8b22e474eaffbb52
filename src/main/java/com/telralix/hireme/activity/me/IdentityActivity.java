/*
 * Runs an identity-verification screen. onCreate posts an encrypted request for the user's
 * existing record, and MyStringCallback fills in or locks the name, ID-number and photo views
 * according to the returned status. Tapping a photo sets isFace and opens a camera/gallery popup.
 * The picked image is cropped, then storage() saves, recompresses and Base64-encodes it, and
 * updatePhoto() uploads it. The upload replies land in str_face and str_fan, which update() sends
 * with the typed fields once both exist. isFace routes each image to its view, field and callback,
 * so it must be set before the popup opens.
 */
package com.telralix.hireme.activity.me;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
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
import com.telralix.hireme.bean.IdentInfo;
import com.telralix.hireme.bean.ResponseInfo;
import com.telralix.hireme.utils.Base64Coder;
import com.telralix.hireme.utils.GetPicturePath;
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

public class IdentityActivity extends BaseActivity {
    /**
     * These package-private fields are assigned by IdentityActivity$$ViewBinder during
     * ButterKnife.bind in onCreate and are null before that call.
     */
    @Bind(R.id.ib_return)
    ImageButton ibReturn;
    @Bind(R.id.title_center)
    TextView titleCenter;
    @Bind(R.id.title_right)
    TextView titleRight;
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.et_idcard)
    EditText etIdcard;
    @Bind(R.id.tv_shenfen)
    TextView tvShenfen;
    @Bind(R.id.iv_idcardo)
    SimpleDraweeView ivIdcardo;
    @Bind(R.id.tv_shenfenfan)
    TextView tvShenfenfan;
    @Bind(R.id.iv_idcardt)
    SimpleDraweeView ivIdcardt;
    @Bind(R.id.bt_next)
    Button btNext;
    /**
     * Parsed reply of the identify_detail request; it is set only when the reply code is "0".
     */
    private IdentInfo bean;
    private SharedPreferences pref;
    /**
     * Read from SharedPreferences and used only for the detail query in initData; update() sends
     * user_id from the launching Intent instead.
     */
    private String user_id1;
    private String user_id;
    private static final String TAG="IdentityActivity";
    /**
     * A new popup is created on every photo tap; the field holds the latest one so the option
     * handlers and storage() can dismiss it.
     */
    private PopupWindow window;
    private TextView bt_Gender;
    private TextView bt_boy;
    private TextView bt_girl;
    private TextView bt_cancel;
    private String name;
    // 拍照
	public static final int PAIZHAO = 0;
	// 相册
	public static final int XIANGCE = 1;
	/**
	 * XIANGCE_44 and CAIJIAN join PAIZHAO (0) and XIANGCE (1) as request codes; onActivityResult
	 * tells results apart by them, so all four must stay distinct.
	 */
	public static final int XIANGCE_44 = 4;
	public static final int CAIJIAN = 5;
	/**
	 * Copied from the first msg entry when the status is 1, 2 or 3. face_img and opposite_img hold
	 * either an image URI string or "0", which lodePhoto skips.
	 */
	private String realname=null;
	private String Identify_code=null;
	private String face_img=null;
	private String opposite_img=null;

    private String userimg;
    /**
     * true when the ivIdcardt image was tapped and false for ivIdcardo. It stays null until the
     * first tap, and storage() calls equals() on it, so a tap must set it first.
     */
    private Boolean isFace;
    /**
     * Base64 text of the last recompressed JPEG for each side; updatePhoto compares its argument
     * against these to pick the callback.
     */
    private String faceImage;
    private String fanImage;
    private File file;
    /**
     * Assigned only in the XIANGCE_44 branch and only logged in storage().
     */
    private Uri iduri;
    /**
     * Server replies from the two photo uploads. null means that side has not been uploaded in
     * this session, and the submit button will not call update() until both are non-null.
     */
    private String str_fan=null;
    private String str_face=null;

    /**
     * Order matters: ButterKnife.bind must run before any bound view is used, and pref must be
     * read before initData parses user_id1.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.identity_activity);
        ButterKnife.bind(this);
        pref = getSharedPreferences("PrivateData", MODE_PRIVATE);
        user_id1 = pref.getString("user_id", "");
        user_id=getIntent().getStringExtra("user_id");
        //弹出框
        ivIdcardt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both photo listeners only record which side was tapped and then open the same
                // popup; the later result flow reads isFace.
                isFace=true;
                showPopwindows();
            }
        });
        ivIdcardo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFace=false;
                showPopwindows();
                Log.e(TAG, "我走了 。。。。。。");
            }
        });
        initData();
        initView();
    }

    //======================================初始化===========================================
    private void initData(){
        // Builds the envelope {"c":"Users","m":"identify_detail","p":{"user_id":n}}. The id is
        // sent as an int, so an empty stored user_id (the getString default) makes parseInt throw
        // NumberFormatException before any request goes out.
        Map<String, Object> data = new HashMap<>();
        data.put("user_id",Integer.parseInt(user_id1));
        Map<String, Object> dataap = new HashMap<>();
        dataap.put("c", "Users");
        dataap.put("m", "identify_detail");
        dataap.put("p", data);

        Gson gson=new Gson();
        String p= gson.toJson(dataap);
        Log.e(TAG, "initData: "+p );
        // The JSON text passes through Rsa.encryptByPublic, and the resulting string is posted as
        // the body, with a JSON media type, to SERVER_URL; the reply arrives in MyStringCallback.
        String str = Rsa.encryptByPublic(p);
        Log.e(TAG, "initData——str: "+str );

        OkHttpUtils
                .postString()
                .url(HttpHelper.SERVER_URL)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(str)
                .build()
                .execute(new MyStringCallback());
    }

    /**
     * Handles the identify_detail reply. A reply whose code is not "0" shows its data field as a
     * toast; otherwise the whole reply is parsed into IdentInfo, and data.status decides how the
     * form is prefilled.
     */
    public class MyStringCallback extends StringCallback{
        private IdentInfo.DataEntity.MsgEntity msgEntity;
        /**
         * Network failures are not reported; the form stays in its initial state and bean stays
         * null.
         */
        @Override
        public void onError(Call call, Exception e) {
        }

        @Override
        public void onResponse(String response) {
            Log.e(TAG, "onResponse: "+response );
            try {
                JSONObject dataJson=new JSONObject(response);
                // code is read through toString(), so a numeric 0 and a string "0" both compare
                // equal to "0".
                String success=dataJson.get("code").toString();
                dataJson.get("msg").toString();
                String data = dataJson.get("data").toString();

                if (!success.equals("0")) {
                    Toast.makeText(IdentityActivity.this, data, Toast.LENGTH_SHORT).show();
                } else {

                    Gson gson = new Gson();
                    bean = gson.fromJson(response, IdentInfo.class);

                    // Status 0 only relabels the button. Statuses 1 and 2 copy the first msg entry
                    // into the fields, lock the text fields, both photos and the button, and load
                    // the photos. Status 3 copies and loads the same way but leaves everything
                    // editable. Any other status leaves the form untouched.
                    int status = bean.getData().getStatus();
                    if (status == 0) {
                        btNext.setText("提交审核");
                    } else if (status == 1) {
                        btNext.setText("审核中");
                        // Only the first msg entry is used; get(0) needs the list to be non-empty
                        // for these statuses.
                        msgEntity = bean.getData().getMsg().get(0);
                        realname = msgEntity.getRealname().toString().trim();
                        Identify_code = msgEntity.getIdentify_num_code().toString().trim();
                        face_img = msgEntity.getFace_img().toString();
                        opposite_img = msgEntity.getOpposite_img().toString();
                        etName.setText(realname);
                        etIdcard.setText(Identify_code);
                        etName.setFocusable(false);
                        etName.setClickable(false);
                        etIdcard.setFocusable(false);
                        etIdcard.setClickable(false);
                        // Turning off clickability stops the photo taps from opening the popup and
                        // stops btNext from running update(). This relies on the listeners already
                        // being attached, since setOnClickListener makes a view clickable again.
                        // initView attaches btNext's listener synchronously in onCreate, before
                        // this asynchronous reply is delivered.
                        ivIdcardt.setClickable(false);
                        ivIdcardo.setClickable(false);
                        btNext.setClickable(false);
                        lodePhoto();

                    } else if (status == 2) {
                        btNext.setText("审核成功");
                        msgEntity = bean.getData().getMsg().get(0);
                        realname = msgEntity.getRealname().toString().trim();
                        Identify_code = msgEntity.getIdentify_num_code().toString().trim();
                        face_img = msgEntity.getFace_img().toString();
                        opposite_img = msgEntity.getOpposite_img().toString();
                        etName.setText(realname);
                        etIdcard.setText(Identify_code);
                        etName.setFocusable(false);
                        etName.setClickable(false);
                        etIdcard.setFocusable(false);
                        etIdcard.setClickable(false);
                        ivIdcardt.setClickable(false);
                        ivIdcardo.setClickable(false);
                        btNext.setClickable(false);
                        lodePhoto();
                    } else if (status == 3) {
                        // The fields stay editable and clickable. Submitting still needs both
                        // photos uploaded again in this session, because str_face and str_fan are
                        // not filled from the loaded record.
                        btNext.setText("重新审核");
                        msgEntity = bean.getData().getMsg().get(0);
                        realname = msgEntity.getRealname().toString().trim();
                        Identify_code = msgEntity.getIdentify_num_code().toString().trim();
                        face_img = msgEntity.getFace_img().toString();
                        opposite_img = msgEntity.getOpposite_img().toString();
                        etName.setText(realname);
                        etIdcard.setText(Identify_code);

                        lodePhoto();


                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void initView() {
        titleCenter.setText("身份认证");
        ibReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IdentityActivity.this.finish();
            }
        });
        // Each failed check shows its own toast, so several can appear at once, and update() runs
        // only when all three conditions hold. The name and ID are trimmed for the empty checks,
        // but the 18-character test uses the untrimmed text: 18 digits pass, while the same digits
        // plus a trailing space (19 characters) do not.
        btNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(etName.getText().toString().trim().equals(null) || etName.getText().toString().trim().equals("")){
                    Toast.makeText(IdentityActivity.this, "请输入正确的真实姓名", Toast.LENGTH_SHORT).show();
                }
                if (etIdcard.getText().toString().trim().equals(null)||etIdcard.getText().toString().trim().equals("")||etIdcard.getText().length()!=18){
                    Toast.makeText(IdentityActivity.this, "请输入正确的身份证号", Toast.LENGTH_SHORT).show();
                }
                if (str_face==null || str_fan==null){ // 照片上传完成后才能提交
                    Toast.makeText(IdentityActivity.this, "请添加身份证照片", Toast.LENGTH_SHORT).show();
                }
                if (!etName.getText().toString().trim().equals(null)&&!etName.getText().toString().trim().equals("")&&
                        !etIdcard.getText().toString().trim().equals(null)&&!etIdcard.getText().toString().trim().equals("")&&etIdcard.getText().length()==18&&
                        str_face!=null && str_fan!=null){
                    update();
                }
            }
        });
    }
    //填充信息
    private void lodePhoto() {
        // The value "0" marks a missing photo and is skipped; any other value is parsed as a URI
        // and loaded. face_img goes to ivIdcardt and opposite_img to ivIdcardo, the same mapping
        // isFace uses for uploads.
        if (!face_img.equals("0")){
            Uri uri = Uri.parse(face_img);
            ivIdcardt.setImageURI(uri);
        }
        if (!opposite_img.equals("0")){
            Uri uri = Uri.parse(opposite_img);
            ivIdcardo.setImageURI(uri);
        }
    }


    /**
     * 显示拍照相册 PopupWindow
     */
    private void showPopwindows() {
        // Inflates the shared popwindowlayout and overwrites its title and two option labels for
        // this screen. The popup is anchored at the bottom of iv_idcardt's window whichever photo
        // was tapped.
        View view=((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popwindowlayout, null);
        window = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置popwindow可点击
        window.setFocusable(true);
        //实例化一个透明的ColorDrawable
        ColorDrawable background = new ColorDrawable(0x00000000);
        //设置pop透明效果
        window.setBackgroundDrawable(background);

        window.showAtLocation((View) findViewById(R.id.iv_idcardt), Gravity.BOTTOM,0, 0);
        bt_Gender = (TextView) view.findViewById(R.id.bt_Gender);
        bt_boy = (TextView) view.findViewById(R.id.bt_boy);
        bt_girl = (TextView) view.findViewById(R.id.bt_girl);
        bt_cancel = (TextView) view.findViewById(R.id.bt_cancel);
        bt_Gender.setText("添加头像");
        bt_boy.setText("优雅自拍");
        bt_girl.setText("从相册中选择");
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //销毁弹出框
                window.dismiss();
            }
        });
        // bt_boy starts the camera and bt_girl the gallery; each closes the popup right after
        // starting the picker, and the image comes back later through onActivityResult.
        bt_boy.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                gotoPhoto();//调用相机
                window.dismiss();
            }
        });
        bt_girl.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                gotoPictrue();//调用相册
                window.dismiss();
            }
        });
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                System.out.println("popWindow消失");
            }
        });
    }


    /**
     * 保存图片
     * @param data
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void storage(Intent data) {
        // Gets the bitmap in two tries: first by resolving data.getData() to a file path through
        // GetPicturePath, then from the "data" extra that the crop activity returns because
        // startPhotoZoom asks for return-data. If neither gives a bitmap, it returns without
        // changing anything.
        Bitmap bitmap = null;
        Uri fileuri = data.getData();
        if (fileuri != null) {
            String path=GetPicturePath.getPath(getApplicationContext(),fileuri);
            bitmap=BitmapFactory.decodeFile(path);
        }
        if (bitmap == null) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                bitmap = (Bitmap) extras.get("data");
            }
        }
        if (bitmap == null) { // 没有取到图片
            return;
        }
        // Nothing is saved or uploaded unless external storage is mounted; in that case str_face
        // and str_fan keep their previous values.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String sdPath = Environment.getExternalStorageDirectory().toString();
            new DateFormat();

            // The file name follows isFace, so each side overwrites its own file in the vko
            // directory: face.jpg for ivIdcardt and fan.jpg for ivIdcardo.
            if (isFace.equals(true)){
                name = "face.jpg";
            } else if (isFace.equals(false)){
                name = "fan.jpg";
            }

            File myFil = new File(sdPath + File.separator + "vko"+ File.separator);
            myFil.mkdirs();
            String fileName = sdPath + File.separator + "vko"+ File.separator + name;
            try {
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(fileName));
                // The bitmap is written as PNG, where the quality value is ignored. It is then
                // decoded back from disk and recompressed as JPEG at quality 40, and only that
                // smaller JPEG is Base64-encoded, shown and uploaded.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                // The flush must happen before decodeFile reads the same path, or the decoder
                // could see a partly written file.
                bos.flush();
                file = new File(fileName);
                Bitmap bitmap1 = BitmapFactory.decodeFile(file.getAbsolutePath());
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bitmap1.compress(Bitmap.CompressFormat.JPEG, 40, stream);
                byte[] bytes = stream.toByteArray();
                Drawable drawable = new BitmapDrawable(bitmap1);
                // isFace picks both the target view and the field that holds the text; updatePhoto
                // then matches on that field to choose the callback.
                if (isFace.equals(true)){
                    faceImage=new String(Base64Coder.encodeLines(bytes));
                    ivIdcardt.setImageDrawable(drawable);
                    updatePhoto(faceImage);
                } else if (isFace.equals(false)){
                    fanImage=new String(Base64Coder.encodeLines(bytes));
                    ivIdcardo.setImageDrawable(drawable);
                    updatePhoto(fanImage);

                }
                String iduris=""+iduri;
                Log.e("storage====iduri", iduris);
                window.dismiss();

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 调用图片裁剪
     */
    public void startPhotoZoom(Uri uri) {
        // Starts the system crop action on the given image with a 1:1 aspect ratio and a 200x200
        // output, asking for the cropped bitmap in the result extras. The result comes back as
        // CAIJIAN and goes to storage().
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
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
     * 调用相机
     */
    private void gotoPhoto() {
        // The camera writes to a fixed file, idcard.jpg in the external storage root, so the
        // PAIZHAO branch of onActivityResult rebuilds the same URI instead of reading the returned
        // Intent; both paths must stay identical.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//action is capture
        Uri imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "idcard.jpg"));
        // 指定照片保存路径（SD卡），idcard.jpg为一个临时文件，每次拍照后这个图片都会被替换
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, PAIZHAO);
    }

    /**
     * 调用相册
     */
    private void gotoPictrue() {
        Intent intent;
        // The brand check runs first, so a device reporting that brand uses ACTION_GET_CONTENT
        // even on API 19 or later; other devices use ACTION_OPEN_DOCUMENT from API 19 and
        // ACTION_GET_CONTENT below it.
        String cllogin_brand = Build.BRAND;
        Log.e(TAG, "我是brand:"+cllogin_brand );
        // 判断手机品牌和系统版本号
        if (cllogin_brand.equals("Xiaomi")){
            intent = new Intent(Intent.ACTION_GET_CONTENT);
        } else if (Build.VERSION.SDK_INT >= 19) {
            // 4.4及以上系统使用这个方法处理图片
            intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        } else {
            // 4.4以下系统使用这个方法处理图片
            intent = new Intent(Intent.ACTION_GET_CONTENT);
        }
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        // If the picker returns no URI, onActivityResult passes the Intent straight to storage(),
        // which then relies on a bitmap in the "data" extra.
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, XIANGCE);
    }

    /**
     * Drives the image pipeline. Camera and gallery results go to the crop activity, and the crop
     * result, or a gallery result without a URI, goes to storage(), which saves, encodes and
     * uploads it. Results other than RESULT_OK are ignored, except in the XIANGCE_44 branch.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 拍照结果
        if (requestCode == PAIZHAO) {
            if (resultCode == RESULT_OK) {
                Uri imageUris = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "idcard.jpg"));
                startPhotoZoom(imageUris);
            }
        }
        else if (requestCode == XIANGCE) { // 相册结果
            if (resultCode == RESULT_OK) {
                // 如果是直接从相册获取
                Uri uri;
                uri = data.getData();
                if (uri == null) {
                    storage(data);

                } else {
                    String path=GetPicturePath.getPath(this,uri);
                    uri = Uri.parse("file:///"+path);
                    startPhotoZoom(uri);
                }
            }
        }
        else if(requestCode == XIANGCE_44){
            Toast.makeText(IdentityActivity.this, resultCode, Toast.LENGTH_SHORT).show();
            // Does the same resolve-and-crop step as the gallery branch and also keeps the
            // original URI in iduri.
            if (data!=null){
                Uri uri= data.getData();
                if (uri!=null){
                    String path=GetPicturePath.getPath(this,uri);
                    Uri newUri = Uri.parse("file:///"+path);
                    startPhotoZoom(newUri);
                    iduri=uri;
                }
            }
        }
        else if (requestCode == CAIJIAN) { // 裁剪图片返回结果
            if (resultCode == RESULT_OK) {
                storage(data);
            }
        }
    }

    /**
     * @param image
     * 上传图片
     */
    private void updatePhoto(String image) {

        // Picks the callback by comparing the text with faceImage first, so if both sides hold the
        // same encoded image, the face branch wins. The Base64 text is posted as is to PHOTO_URL,
        // without the Rsa step used for SERVER_URL requests.
        if(image.equals(faceImage)){
            OkHttpUtils
                    .postString()
                    .url(HttpHelper.PHOTO_URL)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(faceImage)
                    .build()
                    .execute(new MyFaceCallback());

        } else if (image.equals(fanImage)){

            OkHttpUtils
                    .postString()
                    .url(HttpHelper.PHOTO_URL)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(fanImage)
                    .build()
                    .execute(new MyFanCallback());
        }

    }

    public class MyFaceCallback extends StringCallback{
        @Override
        public void onError(Call call, Exception e) {

        }

        @Override
        public void onResponse(String response) {
            // Stores the raw reply body as the face photo reference that update() sends as
            // face_img; a failed upload leaves str_face null, which keeps the submit button from
            // calling update().
            str_face=response;
            Log.e(TAG, "onResponse: "+response );
        }
    }

    public class MyFanCallback extends StringCallback{
        @Override
        public void onError(Call call, Exception e) {

        }

        @Override
        public void onResponse(String response) {
            // Same as MyFaceCallback for the other side; this reply becomes opposite_img.
            str_fan=response;
            Log.e(TAG, "onResponse: "+response );
        }
    }
    //提交数据

    private void update() {

        // Sends user_id from the launching Intent as a string, not the stored id used by initData.
        // Each photo reference falls back to "-1" when its reply is missing.
        Map<String, Object> data = new HashMap<>();
        data.put("user_id",user_id);
        data.put("realname",etName.getText().toString().trim());
        data.put("identify_num_code",etIdcard.getText().toString().trim());
        if (str_face==null){
            data.put("face_img","-1");
        } else {
            data.put("face_img",str_face);
        }
        if (str_fan==null){
            data.put("opposite_img","-1");
        } else {
            data.put("opposite_img",str_fan);
        }

        // Same c/m/p envelope and Rsa step as initData, with the method identify_update.
        Map<String, Object> aMap = new HashMap<>();
        aMap.put("c", "Users");
        aMap.put("m", "identify_update");
        aMap.put("p", data);
        Gson gson=new Gson();
        String str= gson.toJson(aMap);
        Log.d(TAG, "initData: "+str);

        String encode = Rsa.encryptByPublic(str);
        Log.d(TAG, "initData——str: "+encode);
        OkHttpUtils.postString()
                .url(HttpHelper.SERVER_URL)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(encode)
                .build()
                .execute(new MyUpdateCallback());
        
    }

    public class MyUpdateCallback extends StringCallback{
        @Override
        public void onError(Call call, Exception e) {
        }

        /**
         * A reply whose data.status is 1 shows a toast and closes the screen; any other status
         * leaves the form open with no message, and failures are not reported.
         */
        @Override
        public void onResponse(String response) {
            Log.e(TAG, "onResponse: "+response );
            Gson gson = new Gson();
            ResponseInfo responseInfo = gson.fromJson(response, ResponseInfo.class);
            if(responseInfo.getData().getStatus()==1){
                Toast.makeText(IdentityActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    @Override
    public void onResume() {
        // Page tracking is paired: onPageStart and onResume here match onPageEnd and onPause in
        // onPause under the same page name, so they must change together.
        MobclickAgent.onPageStart("IdentityActivity");
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd("IdentityActivity");
        MobclickAgent.onPause(this);
        super.onPause();
    }
}
