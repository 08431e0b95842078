/*
 * Resets a forgotten password using the phone number, a new password and an SMS code. Each click
 * first reads all three fields into userPhone, password and secCode. It then routes the code link
 * to getSecCode and the confirm button to commit, which validate through CheckFormUtils before
 * calling the sendcode or forgetpassword endpoints. On a successful reset the new password is
 * saved to preferences under passWord and the login screen replaces this one. Server errors that
 * carry a body show its message.
 */
package com.brarania.dzzs.activity.privacy;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.brarania.dzzs.R;
import com.brarania.dzzs.activity.BaseActivity;
import com.brarania.dzzs.activity.MainActivity;
import com.brarania.dzzs.api.RequestManager;
import com.brarania.dzzs.bean.user.BaseInfo;
import com.brarania.dzzs.custom.ClearableEditText;
import com.brarania.dzzs.utils.CheckFormUtils;
import com.brarania.dzzs.utils.PreUtils;
import com.brarania.dzzs.utils.UIUtils;

import java.util.HashMap;
import java.util.Map;

/*
* 功能：忘记密码
* */
public class ForgotPWDActivity extends BaseActivity implements View.OnClickListener {


    private ClearableEditText mPWDET;
    private ClearableEditText mPhoneET;
    private EditText mSecCodeET;
    private Button mConfirmButton;
    private TextView mGetCodeTV;

    private int jumpDir;
    private String secCode;
    private String userPhone;
    private String password;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_forgotpwd);
        mPhoneET = (ClearableEditText) findViewById(R.id.et_phone);
        mPWDET = (ClearableEditText) findViewById(R.id.et_password);
        mSecCodeET = (EditText) findViewById(R.id.et_security_code);
        mConfirmButton = (Button) findViewById(R.id.bt_confirm);
        mGetCodeTV = (TextView) findViewById(R.id.tv_get_security_code);
        initListener();
    }

    private void initListener() {
        mConfirmButton.setOnClickListener(this);
        mGetCodeTV.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Prefills the phone from the number saved under userPhone, with null as the default when
        // none was stored.
        mPhoneET.setText(PreUtils.getString(this, "userPhone", null));
        jumpDir = getIntent().getIntExtra("jumpDir",0);
    }

    @Override
    public void onClick(View v) {
        // All three fields are re-read on every click, whichever view was hit, so getSecCode and
        // commit see the current trimmed input.
        userPhone = mPhoneET.getText().toString().trim();
        password = mPWDET.getText().toString().trim();
        secCode = mSecCodeET.getText().toString().trim();
        switch (v.getId()){
            case R.id.tv_get_security_code:
                getSecCode();
                break;
            case R.id.bt_confirm:
                commit();
                break;
        }
    }

    private void commit(){
        // The checks short-circuit left to right. A bad phone number stops before the password is
        // checked, and checkSecCode, which shows its own toast, runs only when both earlier checks
        // pass.
        if(CheckFormUtils.checkPhoneNum(userPhone) && CheckFormUtils.checkPassWord(password) && checkSecCode()){
            Map<String,String> params = new HashMap<String,String>();
            params.put("phone",userPhone);
            params.put("passWord",password);
            params.put("code",secCode);
            RequestManager.request("https://app-api.example/ForAndroid/forgetpassword", BaseInfo.class, params, new RequestManager.OnResponseListener<BaseInfo>() {
                @Override
                public void onResponse(BaseInfo baseInfo) {
                    // Stores the new password under the same passWord key LoginActivity writes and
                    // later reads for the chat login.
                    PreUtils.putString(getRunActivity(), "passWord", password);
                    UIUtils.showToast("密码已重置");
                    startActivity(new Intent(getRunActivity(), LoginActivity.class));
                    // Finishing removes the reset screen, so going back from login does not return
                    // here.
                    finish();
                }
            }, new RequestManager.OnErrorListener<BaseInfo>() {
                @Override
                public void onErrorResponse(VolleyError volleyError, BaseInfo baseMsgBean) {
                    // The parsed error body may be null, in which case no message is shown.
                    if (baseMsgBean != null) {
                        UIUtils.showToast(baseMsgBean.getMsg());
                    }
                }

            });

        }


    }

    private void getSecCode(){
        // Only the phone number is checked here, so the password and code fields may still be
        // empty when a code is requested.
        if(CheckFormUtils.checkPhoneNum(userPhone)){
            Map<String, String> params = new HashMap<String, String>();
            params.put("phone", userPhone);
            RequestManager.request("https://app-api.example/ForAndroid/sendcode", BaseInfo.class, params, new RequestManager.OnResponseListener<BaseInfo>() {
                @Override
                public void onResponse(BaseInfo baseInfo) {
                    UIUtils.showToast("验证码已发送");
                }
            }, new RequestManager.OnErrorListener<BaseInfo>() {
                @Override
                public void onErrorResponse(VolleyError error, BaseInfo baseInfo) {
                    if (baseInfo != null) {
                        UIUtils.showToast(baseInfo.getMsg());
                    }
                }


            });
        }
    }

    private boolean checkSecCode(){
        // TextUtils.isEmpty treats both null and an empty string as missing. Since secCode is
        // trimmed, a code of only spaces is rejected too.
        if(TextUtils.isEmpty(secCode)){
            UIUtils.showToast("验证码不能为空");
            return false;
        }

        return true;
    }


    private void returnDir(int tabIndex){
        Intent intent = new Intent();
        intent.putExtra("jumpDir",tabIndex);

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
    }

}
