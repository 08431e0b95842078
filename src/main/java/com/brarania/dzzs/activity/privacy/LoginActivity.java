/*
 * Logs a user in against the app server and then the chat service, and routes to registration or
 * password reset. A click re-reads phone and password, then opens ForgotPWDActivity carrying
 * jumpDir, opens RegisterActivity, or runs login. login validates the input and posts to the login
 * endpoint. It stores the credentials and key when status is 0, then signs in to the chat service.
 * Only a successful chat login reaches returnDir, which opens MainActivity and closes this screen.
 */
package com.brarania.dzzs.activity.privacy;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.brarania.dzzs.MyApplication;
import com.brarania.dzzs.R;
import com.brarania.dzzs.activity.BaseActivity;
import com.brarania.dzzs.activity.MainActivity;
import com.brarania.dzzs.api.RequestManager;
import com.brarania.dzzs.bean.user.LoginInfo;
import com.brarania.dzzs.custom.ClearableEditText;
import com.brarania.dzzs.utils.CheckFormUtils;
import com.brarania.dzzs.utils.PreUtils;
import com.brarania.dzzs.utils.UIUtils;

import java.util.HashMap;
import java.util.Map;

/*
 * 功能：登陆页面
 * */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key for the target tab, read from the starting intent and passed on to
     * ForgotPWDActivity and MainActivity.
     */
    private static final String JUMPDIR_NAME = "jumpDir";
    private ClearableEditText mPhoneET;
    private ClearableEditText mPWDET;
    private Button mLoginButton;
    private TextView mRegisterTV;
    private TextView mForgotPWD;

    /**
     * Tab index from the starting intent, 0 when absent, passed on unchanged to the reset screen
     * and to MainActivity after login.
     */
    private int jumpDir;
    private String userPhone;
    private String password;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_login);
        mPhoneET = (ClearableEditText) findViewById(R.id.et_phone);
        mPWDET = (ClearableEditText) findViewById(R.id.et_pwd);
        mLoginButton = (Button) findViewById(R.id.tv_login);
        mRegisterTV = (TextView) findViewById(R.id.tv_register);
        mForgotPWD = (TextView)findViewById(R.id.tv_forgot_pwd);
        initListener();
    }

    private void initListener() {
        mLoginButton.setOnClickListener(this);
        mRegisterTV.setOnClickListener(this);
        mForgotPWD.setOnClickListener(this);
    }


    @Override
    protected void initData() {
        //获取传递过来的界面跳转信息
        jumpDir = getIntent().getIntExtra(JUMPDIR_NAME, 0);
        //获取上次登陆成功的电话号码
        mPhoneET.setText(PreUtils.getString(this,"userPhone",""));
    }

    @Override
    public void onClick(View v) {
        userPhone = mPhoneET.getText().toString().trim();
        password = mPWDET.getText().toString().trim();
        switch (v.getId()){
            case R.id.tv_forgot_pwd:
                Intent intent = new Intent();
                // Forwards jumpDir so the reset screen receives the same target tab.
                intent.putExtra(JUMPDIR_NAME,jumpDir);
                intent.setClass(this,ForgotPWDActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_register:
                startActivity(new Intent(this,RegisterActivity.class));
                break;
            case R.id.tv_login:
                login();
                break;
        }
    }

    private void login(){
        if(CheckFormUtils.checkPhoneNum(userPhone) && CheckFormUtils.checkPassWord(password)){
            Map<String, String> params = new HashMap<String, String>();
            params.put("userName", userPhone);
            params.put("passWord", password);
            RequestManager.request("https://app-api.example/ForAndroid/login", LoginInfo.class, params, new RequestManager.OnResponseListener<LoginInfo>() {

                @Override
                public void onResponse(LoginInfo loginInfo) {
                    // Credentials and the returned key are stored only for status 0, but the chat
                    // login below runs for any successful response. It reads the password back
                    // from preferences: on status 0 that is the one just stored. Otherwise it is
                    // whatever an earlier login or reset saved, or an empty string.
                    if (loginInfo.getStatus() == 0) {
                        PreUtils.putString(getRunActivity(), "userPhone", userPhone);
                        PreUtils.putString(getRunActivity(), "passWord", password);
                        PreUtils.putString(getRunActivity(), "userKey", loginInfo.getKey());
                    }

                    //环信登录
                    EMChatManager.getInstance().login(loginInfo.getHXUserName(), PreUtils.getString(getRunActivity(), "passWord", ""), new EMCallBack() {
                        // Caches are refreshed before returnDir starts MainActivity, and
                        // conversations are loaded afterwards. returnDir finishes this activity,
                        // but the remaining call still runs.
                        @Override
                        public void onSuccess() {
                            //刷新好友和群的map和缓存
                            MyApplication.refreshMap();
                            //跳转到主页面
                            returnDir(jumpDir);
                            //把所有的会话信息加载到容器中
                            EMChatManager.getInstance().loadAllConversations();
                        }

                        @Override
                        public void onError(int i, String s) {
                            // On failure the screen stays open and the chat error text is appended
                            // to the toast.
                            UIUtils.showToast("聊天系统登录失败" + s);
                        }

                        @Override
                        public void onProgress(int i, String s) {

                        }
                    });

                }
            }, new RequestManager.OnErrorListener<LoginInfo>() {
                @Override
                public void onErrorResponse(VolleyError volleyError, LoginInfo loginInfo) {
                    // No toast is shown when no error body was parsed.
                    if (loginInfo != null) {
                        UIUtils.showToast(loginInfo.getMsg());
                    }
                }
            });

        }
    }


    /**
     * Each tab index from 0 to 3 targets MainActivity, and the index rides along as jumpDir. Other
     * values set no target class.
     */
    private void returnDir(int tabIndex){
        Intent intent = new Intent();
        intent.putExtra(JUMPDIR_NAME,tabIndex);

        switch (tabIndex){
            case 0:
                intent.setClass(this,MainActivity.class);
                break;
            case 1:
                intent.setClass(this,MainActivity.class);
                break;
            case 2:
                intent.setClass(this,MainActivity.class);
                break;
            case 3:
                intent.setClass(this,MainActivity.class);
                break;
        }

        startActivity(intent);
        // Finishing removes the login screen from the back stack.
        finish();
    }

}
