/*
 * Collects a feedback text and an optional phone number and posts them to the feedback endpoint.
 * initView wires the commit area to feedbackCommit. That method reads both fields into opinion and
 * call and rejects an empty opinion with a toast. Otherwise it sends the map built by params(),
 * and a successful response shows a toast and closes the screen.
 */
package com.brarania.dzzs.activity.mine;

import android.support.percent.PercentRelativeLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.brarania.dzzs.R;
import com.brarania.dzzs.activity.BaseActivity;
import com.brarania.dzzs.api.RequestManager;
import com.brarania.dzzs.bean.user.BaseInfo;
import com.brarania.dzzs.utils.LogUtils;
import com.brarania.dzzs.utils.UIUtils;

import java.util.HashMap;
import java.util.Map;

/*
*@Description 意见反馈
*/
public class MineFeedbackActivity extends BaseActivity {

    private EditText et_mine_feedback_opinion;//意见
    private EditText et_mine_feedback_call;//号码
    private PercentRelativeLayout tv_mine_feedback_commit;//提交
    /**
     * Set by feedbackCommit on each click and read by params(), so params() reflects the latest
     * trimmed input only after feedbackCommit has run.
     */
    private String opinion;
    private String call;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_mine_feedback);
        et_mine_feedback_opinion = (EditText) findViewById(R.id.et_mine_feedback_opinion);
        et_mine_feedback_call = (EditText) findViewById(R.id.et_mine_feedback_call);
        tv_mine_feedback_commit = (PercentRelativeLayout) findViewById(R.id.tv_mine_feedback_commit);
        tv_mine_feedback_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                feedbackCommit();//提交
            }
        });
    }

    @Override
    protected void initData() {

    }


    /*
    *@Description 提交意见反馈
    */
    public void feedbackCommit() {
        opinion = et_mine_feedback_opinion.getText().toString().trim();
        call = et_mine_feedback_call.getText().toString().trim();
        // Trimming first means an opinion of only spaces counts as empty and is never sent. The
        // phone number has no such check and goes out as an empty string when left blank.
        if (opinion.equals("")) {
            Toast.makeText(getApplicationContext(), "请留下您的宝贵意见", Toast.LENGTH_SHORT).show();
        } else {
            RequestManager.request("http://app-api.example/ForAndroid/feedback", BaseInfo.class, params(), new RequestManager.OnResponseListener<BaseInfo>() {
                @Override
                public void onResponse(BaseInfo baseInfo) {
                    UIUtils.showTestToast("提交成功");
                    MineFeedbackActivity.this.finish();
                }
            });
        }

    }

    /*
   *@Description 反馈数据
   */
    public Map<String, String> params() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("content", opinion);
        params.put("phone", call);
        LogUtils.i("mineeditUserInfo==========", params.toString());
        return params;
    }

}
