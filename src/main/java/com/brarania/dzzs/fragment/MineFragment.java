/*
 * Personal center screen. On each resume it checks for a stored user key and, if present, requests
 * the user center data. The response fills the avatar, nickname, user name and order count, pushes
 * the nickname to the chat SDK, and saves nickname and photo locally. Rows in the layout open edit
 * profile, collections, password change, settings and share screens. Logging out clears the stored
 * key, logs out of the chat helper, and then in both the success and the error callback opens the
 * login screen and finishes the host activity. The image loader and its display options are
 * static, so all instances share them.
 */
package com.brarania.dzzs.fragment;

import android.content.Intent;
import android.support.percent.PercentRelativeLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.brarania.dzzs.R;
import com.brarania.dzzs.activity.mine.MineCollectionActivity;
import com.brarania.dzzs.activity.mine.MineEditDataActivity;
import com.brarania.dzzs.activity.mine.MineSettingActivity;
import com.brarania.dzzs.activity.mine.MineShareActivity;
import com.brarania.dzzs.activity.privacy.LoginActivity;
import com.brarania.dzzs.activity.privacy.ModifyPWDActivity;
import com.brarania.dzzs.api.RequestManager;
import com.brarania.dzzs.bean.user.MineUserCenterInfo;
import com.brarania.dzzs.ui.huanxin.initData.DemoHXSDKHelper;
import com.brarania.dzzs.utils.AnimateFirstDisplayListener;
import com.brarania.dzzs.utils.ImageLoaderUtils;
import com.brarania.dzzs.utils.LogUtils;
import com.brarania.dzzs.utils.PreUtils;
import com.brarania.dzzs.utils.UIUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 功能：个人中心
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {

    // 头像
    private ImageView iv_mine_perbady;
    // 昵称
    private TextView tv_mine_pernickname;
    // 用户名
    private TextView tv_mine_perusername;
    // 订单数量
    private TextView tv_mine_orderquantity;
    // 编辑用户信息
    private PercentRelativeLayout pl_mine_data;
    // 关注
    private RelativeLayout rl_mine_guanzhu;
    // 密码
    private RelativeLayout rl_mine_mima;
    //设置
    private RelativeLayout rl_mine_shezhi;
    //分享
    private RelativeLayout rl_mine_fenxiang;
    //退出登录
    private PercentRelativeLayout pl_mine_exitsign;
    //要加载的图片
    protected static ImageLoader imageLoader = ImageLoader.getInstance();
    //设置的一些imageload属性
    protected static DisplayImageOptions displayImageOptions = ImageLoaderUtils.getDisplayImageOptions();

    String userKey = null;

    @Override
    public View initView(LayoutInflater inflater) {
        // Inflated without a parent; the row views below are looked up once and reused by the
        // listeners and the request callback.
        View view = inflater.inflate(R.layout.fragment_mine, null);

        iv_mine_perbady = (ImageView) view.findViewById(R.id.iv_mine_perbady);
        tv_mine_pernickname = (TextView) view.findViewById(R.id.tv_mine_pernickname);
        tv_mine_perusername = (TextView) view.findViewById(R.id.tv_mine_perusername);
        tv_mine_orderquantity = (TextView) view.findViewById(R.id.tv_mine_orderquantity);
        pl_mine_data = (PercentRelativeLayout) view.findViewById(R.id.pl_mine_data);
        rl_mine_guanzhu = (RelativeLayout) view.findViewById(R.id.rl_mine_guanzhu);
        rl_mine_mima = (RelativeLayout) view.findViewById(R.id.rl_mine_mima);
        rl_mine_shezhi = (RelativeLayout) view.findViewById(R.id.rl_mine_shezhi);
        rl_mine_fenxiang = (RelativeLayout) view.findViewById(R.id.rl_mine_fenxiang);
        pl_mine_exitsign = (PercentRelativeLayout) view.findViewById(R.id.pl_mine_exitsign);

        return view;
    }

    @Override
    public void initData() {

    }

    @Override
    protected void initListener() {
        // Registers this fragment as the click handler for all six rows found in initView; onClick
        // tells them apart by view id.
        super.initListener();

        pl_mine_data.setOnClickListener(this);
        rl_mine_guanzhu.setOnClickListener(this);
        rl_mine_mima.setOnClickListener(this);
        rl_mine_shezhi.setOnClickListener(this);
        rl_mine_fenxiang.setOnClickListener(this);
        pl_mine_exitsign.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume rather than once, so coming back from login or from profile
        // editing loads the user info again.
        String key = PreUtils.getString(getActivity(), "userKey", "");

        if (TextUtils.isEmpty(key)) {
            // With no key only a test toast appears, and the fields keep whatever text they had
            // before.
            UIUtils.showTestToast("key为空");
        } else {
            LogUtils.i("lllll userKey present");
            getUserInfo();
        }

    }

    @Override
    public void onClick(View v) {

        // One intent is shared by the password and logout cases; it is final so the logout
        // callbacks can use it.
        final Intent intent = new Intent();

        switch (v.getId()) {
            case R.id.pl_mine_data:
                //编辑用户信息
                startActivity(new Intent(getActivity(), MineEditDataActivity.class));
                break;
            case R.id.rl_mine_guanzhu:
                //我的关注
                startActivity(new Intent(getActivity(), MineCollectionActivity.class));
                break;
            case R.id.rl_mine_mima:
                //修改密码
                UIUtils.showTestToast("修改密码");
                // Password change sends jumpDir 3 and logout sends 0, using the same extra name as
                // the home screen's login jump.
                intent.putExtra("jumpDir", 3);
                intent.setClass(getActivity(), ModifyPWDActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_mine_shezhi:
                //设置
                startActivity(new Intent(getActivity(), MineSettingActivity.class));
                break;
            case R.id.rl_mine_fenxiang:
                //分享
                startActivity(new Intent(getActivity(), MineShareActivity.class));
                break;
            case R.id.pl_mine_exitsign:
                //退出登录
                UIUtils.showTestToast("退出登录");
                // The key is cleared before the chat logout starts, so the app treats the user as
                // logged out even if that logout fails.
                PreUtils.putString(getActivity(), "userKey", "");
                intent.putExtra("jumpDir", 0);
                intent.setClass(getActivity(), LoginActivity.class);

                // onSuccess and onError do the same thing, so the user always reaches the login
                // screen whatever the chat SDK reports; onProgress is ignored.
                DemoHXSDKHelper.getInstance().logout(true, new EMCallBack() {

                    @Override
                    public void onSuccess() {
                        startActivity(intent);
                        // Finishing the host activity removes this screen, so back from login does
                        // not return to it.
                        getActivity().finish();
                    }

                    @Override
                    public void onError(int i, String s) {
                        startActivity(intent);
                        getActivity().finish();
                    }

                    @Override
                    public void onProgress(int i, String s) {

                    }
                });

                break;
        }

    }


    /**
     * 获取用户个人信息
     */
    private void getUserInfo() {

        // Runs only when onResume found a stored key. The callback writes straight into the views
        // found in initView, so those views must exist when it arrives.
        RequestManager.request("http://server.example/ForAndroid/usercenter", MineUserCenterInfo.class, new RequestManager.OnResponseListener<MineUserCenterInfo>() {
            @Override
            public void onResponse(MineUserCenterInfo mineUserCenterInfo) {

                //变量赋值
                imageLoader.displayImage(mineUserCenterInfo.getPhoto(), iv_mine_perbady, displayImageOptions, new AnimateFirstDisplayListener());
                tv_mine_pernickname.setText(mineUserCenterInfo.getNickName());
                tv_mine_perusername.setText(mineUserCenterInfo.getUserName());
                tv_mine_orderquantity.setText(mineUserCenterInfo.getOrderCount());

                //更新当前用户的昵称
                EMChatManager.getInstance().updateCurrentUserNick(mineUserCenterInfo.getNickName());

                //保存昵称，头像
                PreUtils.putNickName(mineUserCenterInfo.getNickName());
                PreUtils.putPhoto(mineUserCenterInfo.getPhoto());
            }
        });
    }

}
