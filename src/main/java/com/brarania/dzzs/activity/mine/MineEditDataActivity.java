/*
 * Lets the user view and edit their profile: photo, nickname, sex and age. initData loads the
 * current values into the text views, the edit dialogs change only those views, and confirm()
 * reads them back through params() and sends them in one request. The photo takes a separate path:
 * a picker or camera result is cropped, decoded, shown, Base64-encoded into imgToString and
 * uploaded at once through paramsUpload(). Camera results pass through the crop step, which reuses
 * the album request code, so both sources end in the same decode-and-upload branch.
 */
package com.brarania.dzzs.activity.mine;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.percent.PercentRelativeLayout;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.brarania.dzzs.R;
import com.brarania.dzzs.activity.BaseActivity;
import com.brarania.dzzs.api.RequestManager;
import com.brarania.dzzs.bean.user.BaseInfo;
import com.brarania.dzzs.bean.user.MineUserInfoInfo;
import com.brarania.dzzs.utils.AnimateFirstDisplayListener;
import com.brarania.dzzs.utils.BitmapBase64ToString;
import com.brarania.dzzs.utils.ImageLoaderUtils;
import com.brarania.dzzs.utils.PreUtils;
import com.brarania.dzzs.utils.UIUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 编辑个人信息
 */
public class MineEditDataActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rl_mine_editdata_head;
    private RelativeLayout rl_mine_editdata_name;
    private RelativeLayout rl_mine_editdata_sex;
    private RelativeLayout rl_mine_editdata_age;
    private PercentRelativeLayout pl_mine_editdata_confirm;
    private ImageView iv_mine_head;
    /**
     * Shared across instances and used to load the photo URL from the profile response.
     */
    protected static ImageLoader imageLoader= ImageLoader.getInstance();
    protected static DisplayImageOptions displayImageOptions= ImageLoaderUtils.getDisplayImageOptions();
    public TextView tv_mine_name;
    public TextView tv_mine_sex;
    public TextView tv_mine_age;
    private Button btn_mine_queding,btn_mine_quxiao;
    /**
     * Replaced on every click in onClick. editSex relies on that fresh builder, because it never
     * creates its own.
     */
    private AlertDialog.Builder builder;
    private View alertDialogView;
    /**
     * A second builder, also replaced on every click, which editName and editAge use to create
     * their custom-view dialogs.
     */
    private AlertDialog.Builder alertDialog;
    /**
     * Index of the current sex in the editSex array: 0 for "女", 1 for "男".
     */
    private int sexIndex;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_mine_editdata);
        rl_mine_editdata_head= (RelativeLayout) findViewById(R.id.rl_mine_editdata_head);
        rl_mine_editdata_name= (RelativeLayout) findViewById(R.id.rl_mine_editdata_name);
        rl_mine_editdata_sex= (RelativeLayout) findViewById(R.id.rl_mine_editdata_sex);
        rl_mine_editdata_age= (RelativeLayout) findViewById(R.id.rl_mine_editdata_age);
        pl_mine_editdata_confirm= (PercentRelativeLayout) findViewById(R.id.pl_mine_editdata_confirm);
        iv_mine_head= (ImageView) findViewById(R.id.iv_mine_head);
        tv_mine_name= (TextView) findViewById(R.id.tv_mine_name);
        tv_mine_sex= (TextView) findViewById(R.id.tv_mine_sex);
        tv_mine_age= (TextView) findViewById(R.id.tv_mine_age);

        initListener();
    }

    /**
     * All five rows route to this activity's onClick, which dispatches on the view id.
     */
    public void initListener(){
        rl_mine_editdata_head.setOnClickListener(this);
        rl_mine_editdata_name.setOnClickListener(this);
        rl_mine_editdata_sex.setOnClickListener(this);
        rl_mine_editdata_age.setOnClickListener(this);
        pl_mine_editdata_confirm.setOnClickListener(this);
      
    }

    @Override
    public void onClick(View view) {
        // Creating fresh builders on each click stops the title and items set for one dialog from
        // carrying over into the next.
        builder=new AlertDialog.Builder(this);
        alertDialog=new AlertDialog.Builder(this);
        switch (view.getId()) {
            case R.id.rl_mine_editdata_head:
                //头像
                editHead();
            	break;
            case R.id.rl_mine_editdata_name:
                //昵称
                editName();
            	break;
            case R.id.rl_mine_editdata_sex:
                //性别
                editSex();
            	break;
            case R.id.rl_mine_editdata_age:
                //年龄
                editAge();
                break;
            case R.id.pl_mine_editdata_confirm:
                confirm();
                break;

            default:
            	break;
        	}
    }

    @Override
    protected void initData() {
        RequestManager.request("http://app.example/ForAndroid/userinfo", MineUserInfoInfo.class, new RequestManager.OnResponseListener<MineUserInfoInfo>() {
            @Override
            public void onResponse(MineUserInfoInfo mineUserInfoInfo) {
                imageLoader.displayImage(mineUserInfoInfo.getPhoto(), iv_mine_head, displayImageOptions, new AnimateFirstDisplayListener());
                // The text views are filled only when nickname, gender and age are all present. If
                // any is null, all three keep their layout text, and a later confirm() would send
                // that text.
                if(mineUserInfoInfo.getNickName()!=null&&mineUserInfoInfo.getGender()!=null&&mineUserInfoInfo.getAge()!=null) {
                    tv_mine_name.setText(mineUserInfoInfo.getNickName());
                    // Gender "0" shows "女"; anything else, including an unknown value, shows "男".
                    // params() maps these labels back to "0" and "1".
                    if("0".equals(mineUserInfoInfo.getGender())){
                        tv_mine_sex.setText("女");
                    }else {
                        tv_mine_sex.setText("男");
                    }
                    tv_mine_age.setText(mineUserInfoInfo.getAge());
                }
            }
        });

    }

    private void editHead(){
        builder=new AlertDialog.Builder(this);
        builder.setTitle("选择上传方式");
        // The chosen label is compared as text, so these strings must match the one tested in the
        // click handler.
        final String arr[]={"相机拍照","本地相册"};
        builder.setItems(arr, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if(arr[i].equals("相机拍照")){
                    doHandlerPhoto(PIC_FROM_CAMERA);

                }else {
                    doHandlerPhoto(PIC_FROM_LOCALPHOTO);
                }

            }
        });
        builder.create().show();

    }

    /**
     * Request codes for startActivityForResult. The crop step that follows a camera shot also uses
     * PIC_FROM_LOCALPHOTO.
     */
    private final int PIC_FROM_CAMERA = 1;
    private final int PIC_FROM_LOCALPHOTO= 0;
    /**
     * Prepares a fixed file upload.png in an "upload" folder on external storage and points
     * photoUri at it. It then starts either the album picker or the camera, writing into that
     * file. The same file is reused every time, so each new photo overwrites the last one. Any
     * exception, such as a failed file creation, is only logged, and no activity is started.
     */
    private void doHandlerPhoto(int index){
        try{
            //保存裁剪后的头像图片文件
            File pictureFileDir = new File(Environment.getExternalStorageDirectory(), "/upload");
            if (!pictureFileDir.exists()){
                pictureFileDir.mkdirs();
            }
            File picFile = new File(pictureFileDir, "upload.png");
            if (!picFile.exists()){
                picFile.createNewFile();
            }
            // photoUri must be set before either intent is built, because both the camera extra
            // and the crop extras refer to it.
            photoUri = Uri.fromFile(picFile);
            if(index==PIC_FROM_LOCALPHOTO)
            {
                //本地相册
                Intent intent = getCropImageIntent();
                startActivityForResult(intent, PIC_FROM_LOCALPHOTO);
            }else
            {
                //相机拍照
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT,photoUri);
                startActivityForResult(intent, PIC_FROM_CAMERA);
            }
        }catch(Exception e){
            Log.i("HandlerPicError", "处理图片出现错误");
        }
    }

    private Uri photoUri;
    /**
     * Builds an image picker intent that carries the crop extras. A picker that honours them crops
     * before returning; one that ignores them just returns the address of the chosen image.
     */
    public Intent getCropImageIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
        intent.setType("image/*");
        setIntentParams(intent);
        return intent;
    }

    /**
     * Sends the camera's output file to the crop action. Using PIC_FROM_LOCALPHOTO as the request
     * code lets onActivityResult handle the cropped image exactly like an album pick.
     */
    private void cropImageUriByTakePhoto() {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(photoUri,"image/*");
        setIntentParams(intent);
        startActivityForResult(intent, PIC_FROM_LOCALPHOTO);
    }

    /**
     * 设置intent参数
     * @param intent
     */
    private void setIntentParams(Intent intent){
        // These extras ask for a square crop (aspect 1:1) scaled to 600 by 600 and written to
        // photoUri as PNG. return-data is false so the image is not returned inside the result
        // intent.
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 600);
        intent.putExtra("outputY", 600);
        intent.putExtra("noFaceDetection", true);//去除人脸识别
        intent.putExtra("scale",true);//黑边
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
    }
    /**
     * Holds the Base64 text of the last chosen photo. paramsUpload() reads it, so it must be set
     * before the upload request is built.
     */
    String imgToString="";
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //取消选择或拍照时不处理
        if (resultCode != RESULT_OK) {
            return;
        }
        // A camera result first goes to the crop step and then comes back here a second time under
        // PIC_FROM_LOCALPHOTO.
        switch (requestCode) {
            case PIC_FROM_LOCALPHOTO:
                //返回数据
                try {
                    if(photoUri != null){
                        // 不裁剪的相册只返回所选图片的地址
                        Uri picked = data != null && data.getData() != null ? data.getData() : photoUri;
                        Bitmap bitmap = decodeUriAsBitmap(picked);//解析图片
                        iv_mine_head.setImageBitmap(bitmap);
                        // The bitmap is passed with the value 80 to the shared converter, and the
                        // resulting string is what paramsUpload() sends.
                        imgToString=BitmapBase64ToString.bitmaptoString(bitmap,80);
                        // The upload starts as soon as an image is chosen, independently of
                        // confirm(); the listener only shows a toast.
                        RequestManager.request("http://app.example/ForAndroid/uploadpic", BaseInfo.class, paramsUpload(), new RequestManager.OnResponseListener<BaseInfo>() {
                            @Override
                            public void onResponse(BaseInfo baseInfo) {
                                UIUtils.showTestToast("头像已上传");
                            }
                        });

                    }
                }catch (Exception e) {
                    e.printStackTrace();
                    UIUtils.showToast("处理图片出现错误");
                }
                break;
            case PIC_FROM_CAMERA:
              //返回数据
                try {
                    cropImageUriByTakePhoto();  // 拿到图片后裁剪
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Encodes an image as Base64 JPEG at quality 100. A non-empty imgPath takes precedence and
     * replaces the passed bitmap with one decoded from that file; otherwise the given bitmap is
     * used. Any exception during compression or encoding returns null. Base64.DEFAULT inserts line
     * breaks into longer output.
     */
    public static String imgToBase64(String imgPath, Bitmap bitmap, String imgFormat) {
        if (imgPath != null && imgPath.length() > 0) {// 判断是否传入了图片的路径，如果有
            bitmap = readBitmap(imgPath);// 则转换成一个bitmap对象
        }
        ByteArrayOutputStream out = null;
        try {
            // 定义一个二进制流
            out = new ByteArrayOutputStream();
            // 将bitmap里的对象，压缩到out里,并指定图片的格式时JPEG,清晰度100
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            // 刷新
            out.flush();
            // 关闭改流
            out.close();
            byte[] imgBytes = out.toByteArray();
            // 将imgBytes得到一个Base64编码的字符串
            return Base64.encodeToString(imgBytes, Base64.DEFAULT);
        }
        catch (Exception e) {
            return null;
        } finally {
            try {
                out.flush();
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Returns null when reading throws. BitmapFactory.decodeFile also returns null for data it
     * cannot decode.
     */
    private static Bitmap readBitmap(String imgPath) {
        try {
            return BitmapFactory.decodeFile(imgPath);
        }
        catch (Exception e) {
            return null;
        }
    }

    /**
     * Opens the URI through the content resolver, so it handles both content URIs from the picker
     * and the file URI in photoUri. Returns null when the URI cannot be opened, and the stream is
     * closed in every case.
     */
    private Bitmap decodeUriAsBitmap(Uri uri){
        Bitmap bitmap = null;
        InputStream in = null;
        try {
            in = getContentResolver().openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(in);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null) in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Shows a custom dialog for the nickname. The confirm button keeps the dialog open on a blank
     * entry and otherwise writes the trimmed name into tv_mine_name only. Nothing is sent until
     * confirm().
     */
    private void editName(){
        alertDialogView=View.inflate(this,R.layout.mine_dialog_name,null);
        final AlertDialog dialogName=alertDialog.create();
        // Sets zero padding around the custom view.
        dialogName.setView(alertDialogView, 0, 0, 0, 0);
        final EditText dialog_name= (EditText) alertDialogView.findViewById(R.id.dialog_age);
        btn_mine_queding= (Button) alertDialogView.findViewById(R.id.btn_mine_queding);
        btn_mine_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String strName=dialog_name.getText().toString().trim();
                if(strName.equals("")){
                    Toast.makeText(getApplicationContext(),"昵称不能一片空白",Toast.LENGTH_SHORT).show();
                }else {
                    tv_mine_name.setText(strName);
                    dialogName.dismiss();
                }
            }
        });
        btn_mine_quxiao= (Button) alertDialogView.findViewById(R.id.btn_mine_quxiao);
        btn_mine_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogName.dismiss();
            }
        });

        // The keyboard is requested only once the dialog is shown, because the text field has no
        // window before then.
        dialogName.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                InputMethodManager imm= (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(dialog_name, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        dialogName.show();

    }


    private void editSex() {
        builder.setTitle("请选择性别");
        final String[] sex = {"女", "男"};
        // Preselects the current choice: "女" gives index 0, and any other text, including the
        // initial layout text, gives 1.
        if(tv_mine_sex.getText().toString().equals("女")){
            sexIndex=0;
        }else {
            sexIndex=1;
        }
        builder.setSingleChoiceItems(sex, sexIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which indexes the sex array, so choosing item 0 writes "女" back to the text
                // view.
                tv_mine_sex.setText(sex[which]);
                dialog.cancel();
            }
        });
        builder.show();

    }

    /**
     * Follows the same pattern as editName, but the entry must be a whole number in range before
     * it is written to tv_mine_age.
     */
    private void editAge(){
        alertDialogView=View.inflate(this,R.layout.mine_dialog_age,null);
        final AlertDialog dialogAge=alertDialog.create();
        dialogAge.setView(alertDialogView, 0, 0, 0, 0);
        final EditText dialog_age= (EditText) alertDialogView.findViewById(R.id.dialog_age);
        btn_mine_queding= (Button) alertDialogView.findViewById(R.id.btn_mine_queding);
        btn_mine_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String strAge=dialog_age.getText().toString().trim();
                if(strAge.equals("")){
                    Toast.makeText(getApplicationContext(),"年龄不能一片空白",Toast.LENGTH_SHORT).show();
                }else {
                    int age=Integer.parseInt(strAge);
                    // Accepts 1 to 144 inclusive: 0 and 145 are rejected, and 144 is accepted.
                    // Using & on booleans evaluates both comparisons, which gives the same result
                    // here as &&.
                    if(!((age>0)&(age<145))){
                        Toast.makeText(getApplicationContext(),"年龄尽可能在1～144之间",Toast.LENGTH_SHORT).show();
                    }else {
                        tv_mine_age.setText(strAge);
                        dialogAge.dismiss();
                    }
                }
            }
        });
        btn_mine_quxiao= (Button) alertDialogView.findViewById(R.id.btn_mine_quxiao);
        btn_mine_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogAge.dismiss();
            }
        });

        dialogAge.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                InputMethodManager imm= (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(dialog_age, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        dialogAge.show();
    }

    /**
     * Assigned as a side effect of params(), so it holds the nickname that confirm() actually
     * sent.
     */
    String nickName;
    /**
     * Sends the edited profile. On a response it closes the screen and, if the sent nickname is
     * non-empty, also updates the chat library's nickname and the locally stored one. The listener
     * does not inspect baseInfo.
     */
    private void confirm() {
        RequestManager.request("http://app.example/ForAndroid/edituserinfo", BaseInfo.class, params(), new RequestManager.OnResponseListener<BaseInfo>() {
            @Override
            public void onResponse(BaseInfo baseInfo) {
                UIUtils.showTestToast("修改成功");
                finish();
                // nickName was assigned when params() built this request, so the chat and local
                // names match what was submitted.
                if(!TextUtils.isEmpty(nickName)){
                    //修改环信昵称
                    EMChatManager.getInstance().updateCurrentUserNick(nickName);
                    //本地保存昵称
                    PreUtils.putNickName(nickName);
                }
            }
        });
    }

    /**
     * Reads back the three text views. The sex label maps to "0" for "女" and "1" for anything
     * else, matching initData. The trimmed nickname is also stored in the nickName field.
     */
    public Map<String,String> params(){
        Map<String,String>params=new HashMap<String,String>();
        nickName=tv_mine_name.getText().toString().trim();
        String gender;
        if(tv_mine_sex.getText().toString().trim().equals("女")){
            gender="0";
        }else {
            gender="1";
        }
        String age=tv_mine_age.getText().toString().trim();
        params.put("nickName",nickName);
        params.put("gender",gender);
        params.put("age",age);

        return params;
    }

    /**
     * Sends imgToString as "photo", holding whatever onActivityResult last encoded.
     */
    public Map<String,String> paramsUpload(){
        Map<String,String>params=new HashMap<String,String>();
        params.put("photo",imgToString);

        return params;
    }
}
