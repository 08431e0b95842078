/*
 * Changes the password. The confirm listener is attached in initData after initView has found the
 * views. On a click it reads the three fields, requires the old password to pass checkPassWord and
 * the two new entries to pass checkPWDEqual, then posts the old and new values to the setpassword
 * endpoint. On success the new password replaces the one saved under passWord, and MainActivity
 * opens with jumpDir 3 before this screen closes. An error body, when present, is shown as a
 * toast.
 */
package com.brarania.dzzs.activity.privacy;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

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

public class ModifyPWDActivity extends BaseActivity {
    private Button mConfirmBt;
    private ClearableEditText mOldPWDET;
    private ClearableEditText mNewPWDET;
    private ClearableEditText mReNewPWDET;
    private String oldPWD;
    private String newPWD;
    private String reNewPWD;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_modifypwd);
        mOldPWDET = (ClearableEditText) findViewById(R.id.et_old_password);
        mNewPWDET = (ClearableEditText) findViewById(R.id.et_new_password);
        mReNewPWDET = (ClearableEditText) findViewById(R.id.et_re_new_password);
        mConfirmBt = (Button) findViewById(R.id.bt_confirm);


    }

    @Override
    protected void initData() {
        mConfirmBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oldPWD = mOldPWDET.getText().toString().trim();
                newPWD = mNewPWDET.getText().toString().trim();
                reNewPWD = mReNewPWDET.getText().toString().trim();

                // Short-circuiting skips the comparison of the two new entries when the old
                // password fails its check.
                if(CheckFormUtils.checkPassWord(oldPWD) && (CheckFormUtils.checkPWDEqual(newPWD, reNewPWD))){
                    Map<String,String> params = new HashMap<String,String>();
                    params.put("oldPassword",oldPWD);
                    // Only the old and new values are sent. The repeated entry is checked locally
                    // and never included.
                    params.put("newPassword",newPWD);
                    RequestManager.request("https://app-api.example/ForAndroid/setpassword", BaseInfo.class, params, new RequestManager.OnResponseListener<BaseInfo>() {
                        @Override
                        public void onResponse(BaseInfo baseInfo) {
                            // Keeps the saved password in step with the server, so a later chat
                            // login in LoginActivity reads the new value.
                            PreUtils.putString(getRunActivity(), "passWord", newPWD);
                            UIUtils.showToast("密码修改成功");
                            Intent intent = new Intent();
                            // Tab index 3 goes under the same jumpDir key that LoginActivity
                            // forwards to MainActivity.
                            intent.putExtra("jumpDir",3);
                            intent.setClass(getRunActivity(), MainActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }, new RequestManager.OnErrorListener<BaseInfo>() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError, BaseInfo baseMsgBean) {
                            if (baseMsgBean != null) {
                                UIUtils.showToast(baseMsgBean.getMsg());
                            }
                        }

                    });


                }

            }
        });
    }

}
