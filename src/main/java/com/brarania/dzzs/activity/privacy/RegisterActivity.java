/*
 * Registers a new user from a phone number, a password and an SMS code. Every click on a wired
 * view first re-reads all three inputs into fields and then branches. The code link posts the
 * phone to a send-code endpoint, and the agreement text toggles the agree flag and its check icon.
 * The register button validates everything and posts it. On a reply status of 0, the reply's chat
 * user name and the entered password log into EMChatManager, and only when that succeeds are the
 * credentials stored through PreUtils and MainActivity opened.
 */
package com.brarania.dzzs.activity.privacy;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.brarania.dzzs.MyApplication;
import com.brarania.dzzs.R;
import com.brarania.dzzs.activity.BaseActivity;
import com.brarania.dzzs.activity.MainActivity;
import com.brarania.dzzs.api.RequestManager;
import com.brarania.dzzs.bean.user.BaseInfo;
import com.brarania.dzzs.bean.user.RegisterInfo;
import com.brarania.dzzs.custom.ClearableEditText;
import com.brarania.dzzs.utils.CheckFormUtils;
import com.brarania.dzzs.utils.PreUtils;
import com.brarania.dzzs.utils.UIUtils;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {


    private ClearableEditText mPhoneET;
    private ClearableEditText mPWDET;
    private EditText mSecCodeET;
    private Button mRegisterButton;
    private TextView mAgreementTV;
    private TextView mGetCodeTV;
    private TextView mAgreementContent;

    private String userPhone;
    private String password;
    private String secCode;
    /**
     * Starts false, so registration is refused until the agreement text has been tapped an odd
     * number of times.
     */
    private boolean agree = false;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_register);
        mPhoneET = (ClearableEditText) findViewById(R.id.et_phone);
        mPWDET = (ClearableEditText) findViewById(R.id.et_pwd);
        mSecCodeET = (EditText) findViewById(R.id.et_security_code);
        mRegisterButton = (Button) findViewById(R.id.bt_register);
        mAgreementTV = (TextView) findViewById(R.id.tv_agreement);
        mGetCodeTV = (TextView) findViewById(R.id.tv_get_security_code);
        mAgreementContent = (TextView) findViewById(R.id.tv_agreement_content);

        // Listeners are attached only after every view has been found, because initListener
        // dereferences all of them.
        initListener();
    }

    private void initListener() {
        mRegisterButton.setOnClickListener(this);
        mAgreementTV.setOnClickListener(this);
        mGetCodeTV.setOnClickListener(this);
        mAgreementContent.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }


    @Override
    public void onClick(View v) {
        // The inputs are captured on every click before the switch, so getSecCode and
        // commitRegInfo read these fields, not the views. Trimming means " 13800000000 " is sent
        // without its spaces.
        userPhone = mPhoneET.getText().toString().trim();
        password = mPWDET.getText().toString().trim();
        secCode = mSecCodeET.getText().toString().trim();

        switch (v.getId()) {
            case R.id.tv_get_security_code:
                getSecCode();

                break;

            case R.id.bt_register:
                commitRegInfo();

                break;
            case R.id.tv_agreement:
                // The current flag is passed in and setAgreementStatus stores its opposite, so
                // each tap flips it: false becomes true with the checked icon, and true becomes
                // false with the unchecked one.
                setAgreementStatus(agree);
                break;

        }

    }


    /**
     * 验证协议
     */
    private void setAgreementStatus(boolean agree) {
        if (!agree) {
            this.agree = true;
            mAgreementTV.setCompoundDrawables(getLeftDrawable(R.mipmap.img_duigou_checked), null, null, null);
        } else {
            this.agree = false;
            mAgreementTV.setCompoundDrawables(getLeftDrawable(R.mipmap.img_duigou_check), null, null, null);
        }
    }

    /**
     * 获取验证码
     */
    private void getSecCode() {
        //验证手机号码是否有误
        if (CheckFormUtils.checkPhoneNum(userPhone)) {

            // Reached only when checkPhoneNum accepts the phone; otherwise no request is sent.
            UIUtils.showToast("获取验证码");
            Map<String, String> params = new HashMap<String, String>();
            params.put("phone", userPhone);
            RequestManager.request("https://api.example/ForAndroid/sendcode", BaseInfo.class, params, new RequestManager.OnResponseListener<BaseInfo>() {


                @Override
                public void onResponse(BaseInfo response) {

                    // The reply body is not inspected, so any successful response shows the "sent"
                    // toast.
                    UIUtils.showToast("验证码已发送");
                }
            }, new RequestManager.OnErrorListener<BaseInfo>() {
                @Override
                public void onErrorResponse(VolleyError error, BaseInfo baseInfo) {
                    // The error callback may get a parsed body or null; a message appears only
                    // when a body came back.
                    if(baseInfo!=null)
                    UIUtils.showToast(baseInfo.getMsg());


                }
            });

        }
    }

    /**
     * 提交注册信息
     */
    private void commitRegInfo() {

        // 验证用户格式，密码强度，验证码是否有误，用户协议是否同意
        if (CheckFormUtils.checkPhoneNum(userPhone) && CheckFormUtils.checkPassWord(password) && checkSecCode() && checkAgreement(agree)) {
            // The checks short-circuit in order (phone, password, code, agreement), so the first
            // failure stops the rest. For example, an empty code with the agreement unticked shows
            // only the empty-code toast, because checkAgreement is never reached.
            Map<String, String> params = new HashMap<String, String>();
            // The phone travels under the userName key; userName, passWord and code are the field
            // names this request sends.
            params.put("userName", userPhone);
            params.put("passWord", password);
            params.put("code", secCode);
            RequestManager.request("https://api.example/ForAndroid/register", RegisterInfo.class, params, new RequestManager.OnResponseListener<RegisterInfo>() {
                @Override
                public void onResponse(final RegisterInfo result) {

                    // Only status 0 goes on to the chat login, and any other status ends without
                    // feedback. The login uses the reply's chat user name with the password as
                    // typed.
                    if(result.getStatus() == 0) {
                        //注册成功保存用户数据在登录环信
                        EMChatManager.getInstance().login(result.getHXUserName(), password, new EMCallBack() {// 回调
                            @Override
                            public void onSuccess() {


                                // Credentials are saved only after the chat login succeeds, so a
                                // failed chat login leaves nothing stored even though registration
                                // returned status 0. The password is stored as entered.
                                PreUtils.putString(getRunActivity(), "userPhone", userPhone);
                                PreUtils.putString(getRunActivity(), "passWord", password);
                                PreUtils.putString(getRunActivity(), "userKey", result.getKey());
                                EMChatManager.getInstance().loadAllConversations();
                                MyApplication.refreshMap();
                                //页面跳转
                                mActivities.clear();
                                // mActivities, held by BaseActivity, is cleared just before
                                // MainActivity is started.
                                Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
                                startActivity(intent);
                                // Finishing removes the register screen so Back does not return to
                                // it.
                                finish();
                            }

                            @Override
                            public void onProgress(int progress, String status) {

                            }

                            @Override
                            public void onError(int code, String message) {

                                // The chat SDK's message is appended straight after the fixed
                                // prefix.
                                UIUtils.showToast("聊天系统登录失败" + message);
                            }
                        });
                    }


                }
            }, new RequestManager.OnErrorListener<RegisterInfo>() {
                @Override
                public void onErrorResponse(VolleyError error, RegisterInfo registerInfo) {
                    if(registerInfo!=null)
                    UIUtils.showToast(registerInfo.getMsg());


                }
            });
        }

    }

    /**
     * 判断用户协议
     */
    private boolean checkAgreement(boolean agree) {

        // The toast is shown only on refusal, and the argument is returned unchanged.
        if (!agree) {
            UIUtils.showToast("请阅读用户协议并选择同意");
        }
        return agree;
    }

    /**
     * 判断验证码是否为空
     */
    private boolean checkSecCode() {

        // Only emptiness is checked here; whether the code matches is left to the server's
        // register reply.
        boolean result = true;
        if (TextUtils.isEmpty(secCode)) {
            UIUtils.showToast("验证码不能为空");
            result = false;
        }
        return result;
    }


    private Drawable getLeftDrawable(int img) {
        Drawable drawable = getResources().getDrawable(img);
        // setCompoundDrawables draws a drawable only within its bounds, so they are set to its
        // minimum size here; without this the check icon would not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }


}
