/*
 * Home page screen: it inflates the layout and fires two requests. One loads the city list, whose
 * first entry becomes the selected city shown in the header. The other loads banner images, which
 * go to a picture holder whose view is added to the container. Taps on the three service tiles
 * open the list screen with a title, a work type number and the selected city, while a tap on the
 * city label opens a picker popup that replaces the selected city; every tap first requires a
 * stored user key, and without one the login screen opens instead.
 */
package com.brarania.dzzs.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarania.dzzs.R;
import com.brarania.dzzs.activity.privacy.LoginActivity;
import com.brarania.dzzs.activity.user.JSListActivity;
import com.brarania.dzzs.api.RequestManager;
import com.brarania.dzzs.bean.user.GetareaInfo;
import com.brarania.dzzs.bean.user.HomeInfo;
import com.brarania.dzzs.custom.popup.CityPopupWindow;
import com.brarania.dzzs.ui.holder.HomePictureHolder;
import com.brarania.dzzs.utils.LogUtils;
import com.brarania.dzzs.utils.PreUtils;
import com.brarania.dzzs.utils.UIUtils;

import java.util.List;

/**
 * 功能：首页
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {

    private RelativeLayout mAnmRL, mSpaRL, mZuLRL; // 按摩，SPA，足疗
    private TextView mTVCity; //城市显示
    private FrameLayout mFlVpContainer;
    private CityPopupWindow mCityPop;
    /**
     * Selected city sent to the list screen; set from the first entry of the city response and
     * replaced by the popup's selection.
     */
    private GetareaInfo.Area mArea;
    private List<GetareaInfo.Area> areaList;
    private View contentView;

    @Override
    public View initView(LayoutInflater inflater) {

        // Kept in a field because initPopupWindow uses it as the anchor view for the city popup.
        contentView = inflater.inflate(R.layout.fragment_home, null);
        mAnmRL = (RelativeLayout) contentView.findViewById(R.id.rl_anm);
        mSpaRL = (RelativeLayout) contentView.findViewById(R.id.rl_spa);
        mZuLRL = (RelativeLayout) contentView.findViewById(R.id.rl_zul);
        mFlVpContainer = (FrameLayout) contentView.findViewById(R.id.fl_vp);
        mTVCity = (TextView) contentView.findViewById(R.id.tv_city);

        return contentView;
    }

    @Override
    public void initData() {

        RequestManager.request("http://server.example/ForAndroid/getarea", GetareaInfo.class, new RequestManager.OnResponseListener<GetareaInfo>() {
            @Override
            public void onResponse(GetareaInfo getareaInfo) {
                // areaList and mArea stay null until this response arrives, and mArea stays null
                // when it lists no city. onClick checks them before use.
                areaList = getareaInfo.getAreaList();
                if (areaList == null || areaList.isEmpty()) {
                    return;
                }
                mArea = areaList.get(0); //第一个城市作为默认城市
                mTVCity.setText(mArea.getCityName());
            }
        });

        RequestManager.request("http://server.example/ForAndroid/home", HomeInfo.class, new RequestManager.OnResponseListener<HomeInfo>() {

            @Override
            public void onResponse(HomeInfo homeInfo) {
                // Each home response builds one more holder and adds its view to the container;
                // nothing here removes views added earlier.
                HomePictureHolder holder = new HomePictureHolder();
                List<HomeInfo.HomeImageInfo> images = homeInfo.getImage();
                holder.setData(images);
                mFlVpContainer.addView(holder.getContentView());
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Uses the views found in initView, so those fields must already be set when this runs.
        mAnmRL.setOnClickListener(this);
        mSpaRL.setOnClickListener(this);
        mZuLRL.setOnClickListener(this);
        mTVCity.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // With no stored key, checkUserKey has already opened the login screen and returned false,
        // so the tap does nothing more.
        if (checkUserKey()) {

            // Built before the switch so the three tile cases can share it; the city case never
            // starts it.
            Intent intent = new Intent(mContext, JSListActivity.class);

            switch (v.getId()) {

                case R.id.tv_city:
                    // areaList is null before the city response and empty if the server sent no
                    // cities, so the popup is not built from missing data.
                    if (areaList == null || areaList.size() <= 0) {
                        UIUtils.showTestToast("正在加载城市列表");
                        return;
                    }
                    initPopupWindow();
                    break;
                case R.id.rl_anm:
                    if (mArea == null) {
                        UIUtils.showToast("正在加载城市信息");
                        return;
                    }
                    intent.putExtra(JSListActivity.TITLE, "按摩");
                    // Each tile sends its own work type: this tile 2, SPA 3 and 足疗 1.
                    intent.putExtra(JSListActivity.WORKTYPE, 2);
                    intent.putExtra(JSListActivity.AREA, mArea);
                    startActivity(intent);
                    break;

                case R.id.rl_spa:
                    if (mArea == null) {
                        UIUtils.showToast("正在加载城市信息");
                        return;
                    }
                    intent.putExtra(JSListActivity.TITLE, "SPA");
                    intent.putExtra(JSListActivity.WORKTYPE, 3);
                    intent.putExtra(JSListActivity.AREA, mArea);
                    startActivity(intent);
                    break;

                case R.id.rl_zul:
                    if (mArea == null) {
                        UIUtils.showToast("正在加载城市信息");
                        return;
                    }
                    intent.putExtra(JSListActivity.TITLE, "足疗");
                    intent.putExtra(JSListActivity.WORKTYPE, 1);
                    intent.putExtra(JSListActivity.AREA, mArea);
                    startActivity(intent);
                    break;
            }

        }

    }

    /**
     * 显示城市弹窗
     */
    private void initPopupWindow() {
        // The popup is built once, with the list present at the first tap, and reused on later
        // taps; its listener updates both the selected city and the header label.
        if (mCityPop == null) {
            mCityPop = new CityPopupWindow(getActivity(), areaList);
            mCityPop.setOnAreaSelectedListener(new CityPopupWindow.OnAreaSelectedListener() {
                @Override
                public void selectArea(GetareaInfo.Area area) {
                    mArea = area;
                    mTVCity.setText(mArea.getCityName());
                }
            });
        }
        // Passes the current selection so the popup can show it when it opens.
        mCityPop.showPopupOnArea(contentView, mArea);
    }


    /**
     * 检查用户userKey
     */
    private boolean checkUserKey() {
        // An empty string is the default, so a missing key and an empty key both count as logged
        // out.
        String userKey = PreUtils.getString(getActivity(), "userKey", "");

        if (TextUtils.isEmpty(userKey)) {
            Intent intent = new Intent();
            // jumpDir 0 is the same value the personal center sends when the user logs out.
            intent.putExtra("jumpDir", 0);
            intent.setClass(getActivity(), LoginActivity.class);
            startActivity(intent);
            return false;
        } else {
            LogUtils.i("uuu", "userKey present");
            return true;
        }
    }
}
