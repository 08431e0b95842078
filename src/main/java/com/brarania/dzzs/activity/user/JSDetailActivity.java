/*
 * Shows one massagist's detail page and leads on to chat or booking. initData reads the id extra
 * (default 0) and an optional workType, then fires two independent requests. The profile reply
 * sets the title and builds holders whose views are added into the layout containers, one
 * JSDetailServerHolder per project. The chat-record reply is simply kept in chatInfo.
 * onServerItemClick tracks a single selected service item, zxClick builds a ChatInfo for
 * ChatActivity, and orderClick hands the selected item and the profile to OrderActivity; both
 * click handlers wait for the profile reply.
 */
package com.brarania.dzzs.activity.user;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarania.dzzs.R;
import com.brarania.dzzs.activity.BaseActivity;
import com.brarania.dzzs.activity.message.ChatActivity;
import com.brarania.dzzs.api.RequestManager;
import com.brarania.dzzs.bean.user.ChatInfo;
import com.brarania.dzzs.bean.user.MassagistInfo;
import com.brarania.dzzs.ui.holder.user.DetailJianjieHolder;
import com.brarania.dzzs.ui.holder.user.JSDetailDesHolder;
import com.brarania.dzzs.ui.holder.user.JSDetailInfoHolder;
import com.brarania.dzzs.ui.holder.user.JSDetailPhotoHolder;
import com.brarania.dzzs.ui.holder.user.JSDetailServerHolder;
import com.brarania.dzzs.utils.LogUtils;
import com.brarania.dzzs.utils.UIUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JSDetailActivity extends BaseActivity {


    private FrameLayout mInfoLayout;
    private JSDetailInfoHolder mInfoHolder;
    private FrameLayout mDesLayout;
    private JSDetailDesHolder mDesHolder;
    private FrameLayout mJianjieLayout;
    private DetailJianjieHolder mJianjieHolder;
    private HorizontalScrollView mPhotoLayout;
    private JSDetailPhotoHolder mPhotoHolder;
    private LinearLayout mServerLayout;
    /**
     * At most one service item is selected at a time; null means none.
     */
    private MassagistInfo.ProjectListEntity.ListEntity selectedProject;
    private TextView mTiTle;

    /**
     * 0 when the ID extra is absent, and the 0 is still sent to both requests.
     */
    private int massagistId;
    /**
     * Null until the profile reply arrives; zxClick and orderClick both test it.
     */
    private MassagistInfo massagistInfo;
    /**
     * Holds the server's chat record if that request succeeds; otherwise zxClick creates a new
     * one.
     */
    private ChatInfo chatInfo;
    public static String ID = "id";
    public static String WORKTYPE = "workType";

    @Override
    protected void initView() {
        setContentView(R.layout.activity_jsdetail);
        mInfoLayout = (FrameLayout) findViewById(R.id.detail_info);
        mDesLayout = (FrameLayout) findViewById(R.id.detail_des);
        mJianjieLayout = (FrameLayout) findViewById(R.id.detail_jianjie);
        mServerLayout = (LinearLayout) findViewById(R.id.detail_server);
        mPhotoLayout = (HorizontalScrollView) findViewById(R.id.detail_photo);
        mTiTle = (TextView) findViewById(R.id.title);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        massagistId = intent.getIntExtra(ID, 0);
        String workType = intent.getStringExtra(WORKTYPE);


        Map<String, String> params = new HashMap<String, String>();
        params.put("massagistId", "" + massagistId);
        // workType is sent only when non-empty, so an absent value and an empty one both leave it
        // out.
        if (!TextUtils.isEmpty(workType)) {
            params.put("workType", workType);
        }
        RequestManager.request("http://api.example/ForAndroid/massagist", MassagistInfo.class, params, new RequestManager.OnResponseListener<MassagistInfo>() {

            @Override
            public void onResponse(MassagistInfo response) {
                LogUtils.i("massagistinfo" + response.toString());
                // The requested id is written into the reply, which orderClick later passes whole
                // to OrderActivity.
                response.setMassagistId(massagistId);
                massagistInfo = response;
                mTiTle.setText(response.getUserName());
                mInfoHolder = new JSDetailInfoHolder();
                mInfoHolder.setData(response);
                mInfoLayout.addView(mInfoHolder.getContentView());
                // 图片 需传递相应的数据
                if(response.getPhotoList()==null||response.getPhotoList().size()==0)
                {
                    // A null or empty photo list hides the strip, and no photo holder is created.
                    mPhotoLayout.setVisibility(View.GONE);
                }else
                {

                    mPhotoHolder = new JSDetailPhotoHolder();
                    mPhotoHolder.setData(response);
                    mPhotoLayout.addView(mPhotoHolder.getContentView());
                }
                mJianjieHolder = new DetailJianjieHolder();
                mJianjieHolder.setData(response);
                mJianjieLayout.addView(mJianjieHolder.getContentView());
                mDesHolder = new JSDetailDesHolder();
                mDesHolder.setData(response);
                mDesLayout.addView(mDesHolder.getContentView());
                // 添加服务项目
                List<MassagistInfo.ProjectListEntity> projectList = response.getProjectList();
                if (projectList != null) {
                    // Each project gets its own holder view, appended to mServerLayout in list
                    // order.
                    for (MassagistInfo.ProjectListEntity project : projectList) {

                        JSDetailServerHolder holder = new JSDetailServerHolder();
                        holder.setData(project);

                        mServerLayout.addView(holder.getContentView());

                    }
                } else {
                    // A null project list adds no service items and only shows a test toast.
                    UIUtils.showTestToast("数据错误");
                }

            }
        });

        // 获取服务器记录 传递相应的参数
        HashMap<String, String> zxParams = new HashMap<String, String>();
        zxParams.put("massagistId", "" + massagistId);
        // No error listener is given, so a failed request leaves chatInfo null and zxClick builds
        // one from the profile.
        RequestManager.request("http://api.example/ForAndroid/userandmassagistchat", ChatInfo.class, zxParams, new RequestManager.OnResponseListener<ChatInfo>() {
            @Override
            public void onResponse(ChatInfo chatInfo) {
                JSDetailActivity.this.chatInfo = chatInfo;
            }
        });
    }

    /**
     * Returns the tapped item's new state. With nothing selected, tapping A selects it and returns
     * true; tapping A again clears it and returns false; tapping B while A is selected resets A's
     * icon, selects B and returns true. The previous icon is found by its project id tag, and only
     * that icon is changed here.
     */
    public boolean onServerItemClick(MassagistInfo.ProjectListEntity.ListEntity data) {
        // 记录点击的id
        // 判断此id和是否一样
        // 如果一样则直接去除  如果不一样则 选中，将之前id的选中取消
        // 筛选项目id一样 ，取消 否则 将之前的取消 保存id
        boolean select = false;

        if (selectedProject != null) {
            ImageView iv = (ImageView) mServerLayout.findViewWithTag(selectedProject.getProjectId());
            iv.setImageResource(R.mipmap.bt_check);
        }
        // Identity comparison: only the very same object counts as a repeat tap.
        if (data != selectedProject) {
            selectedProject = data;
            select = true;
        } else {
            selectedProject = null;
            select = false;
        }
        return select;
    }

    /**
     * 跳转到咨询界面
     */
    public void zxClick(View v) {
        // 获取保存的和服务器记录，
        // 技师信息未返回时无法咨询
        if (massagistInfo == null) {
            // Tapping before the profile arrives does nothing.
            return;
        }

        Intent intent = new Intent(UIUtils.getContext(), ChatActivity.class);
        // A server record is kept, with its id always overwritten and an empty chat name or
        // nickname filled from the profile; its photo is left as the server sent it.
        if (chatInfo != null) {
            chatInfo.setMassagistId("" + massagistId);
            if(TextUtils.isEmpty(chatInfo.getMassagistHxName())){
                chatInfo.setMassagistHxName(massagistInfo.getHXUserName());
            }
            if(TextUtils.isEmpty(chatInfo.getNickName())){
                chatInfo.setNickName(massagistInfo.getUserName());
            }
        } else {
            // A new record also takes the profile's head photo.
            chatInfo = new ChatInfo();
            chatInfo.setMassagistId("" + massagistId);
            chatInfo.setNickName(massagistInfo.getUserName());
            chatInfo.setMassagistHxName(massagistInfo.getHXUserName());
            chatInfo.setMassagistPhoto(massagistInfo.getHead());
        }
        // Passed under the "ChatInfo" key.
        intent.putExtra("ChatInfo", chatInfo);
        startActivity(intent);
    }


    public void orderClick(View v) {
        // 判断项目id是否为null
        // 页面跳转
        if (selectedProject == null || massagistInfo == null) {
            // Booking needs both a selected item and the loaded profile; either one missing shows
            // the same prompt.
            UIUtils.showToast("请选择预约项目");
        } else {

            Intent intent = new Intent(this, OrderActivity.class);
            intent.putExtra(OrderActivity.PROJECT_ID, selectedProject);
            intent.putExtra(OrderActivity.MASSAGIST, massagistInfo);
            startActivity(intent);
        }
    }

}
