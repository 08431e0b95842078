/*
 * Shows a tabbed pager of list fragments and keeps a public map of request parameters: location,
 * work type, province and city. The stored address and coordinates are loaded from preferences
 * into requestMap. A location lookup then overwrites both the map and the preferences with its
 * result. initData adds work type, province and city from the launching intent and builds the
 * pager. Choosing a new position opens another screen for a result, and on success this screen's
 * fragments are told to show again; a filter popup keeps the sex and age choices between openings.
 */
package com.brarania.dzzs.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.brarania.dzzs.R;
import com.brarania.dzzs.activity.BaseActivity;
import com.brarania.dzzs.bean.user.GetareaInfo;
import com.brarania.dzzs.custom.PagerTab;
import com.brarania.dzzs.custom.popup.ShaiXPopupWindow;
import com.brarania.dzzs.fragment.FragmentFactory;
import com.brarania.dzzs.fragment.user.BaseJSListFragment;
import com.brarania.dzzs.utils.PreUtils;
import com.brarania.dzzs.utils.UIUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen listing results in tabs. requestMap collects the query parameters built up here: location,
 * work type, province and city.
 */
public class JSListActivity extends BaseActivity {

    /**
     * Intent extra keys the launching screen uses to pass the title, the area object and the work
     * type.
     */
    public static String TITLE = "title";
    public static String AREA = "Area";
    public static String WORKTYPE = "workType";
    public Map<String, String> requestMap = new HashMap<>();
    private TextView mTiTle;
    private RelativeLayout mRLTitle;
    private View mShadow;
    private ViewPager mViewPager;
    private MainPagerAdapter mAdapter;
    private ShaiXPopupWindow mShaiXPopupWindow;
    /**
     * Filter choices start at UNLIMIT and are only changed by the popup's complete callback, so
     * reopening the popup restores the last choice.
     */
    private int workType;
    private int sex_state = ShaiXPopupWindow.UNLIMIT;
    private int age_state = ShaiXPopupWindow.UNLIMIT;
    /**
     * Read from the intent in initData and dereferenced both there and in the change-position
     * click, so a missing AREA extra fails with a null pointer.
     */
    private GetareaInfo.Area mArea;
    private TextView mChangeLocation;
    private TextView mPosition;
    @Override
    protected void initView() {
        setContentView(R.layout.activity_jslist);
        mTiTle = (TextView) findViewById(R.id.title);
        mRLTitle = (RelativeLayout) findViewById(R.id.rl_title);
        mShadow = findViewById(R.id.shadow);

        mChangeLocation = (TextView) findViewById(R.id.tv_changePostion);
        mPosition = (TextView) findViewById(R.id.tv_jslist_position);

        // Needs mPosition to be looked up first, because it writes the address into that view.
        setDefaultAddress();
        initListener();
    }

    /**
     * Falls back to "任意" and coordinates "0.0" when nothing was stored, so requestMap always holds
     * lng, lat and address after this call.
     */
    private void setDefaultAddress() {
        String address = PreUtils.getString(UIUtils.getContext(), "address", "任意");
        String lng = PreUtils.getString(UIUtils.getContext(), "lng", "0.0");
        String lat = PreUtils.getString(UIUtils.getContext(), "lat", "0.0");
        requestMap.put("lng", lng);
        requestMap.put("lat", lat);
        requestMap.put("address", address);
        mPosition.setText(address);
    }

    private void initListener() {
        // Each location fix overwrites the same three keys in both requestMap and preferences, so a
        // later setDefaultAddress call reads back these values.
        initLocation(new LocationFinishListener() {
            @Override
            public void locationFinish(BDLocation location) {
                mPosition.setText(location.getAddrStr());
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                requestMap.put("address", location.getAddrStr());
                // Coordinates are stored as Double.toString text, for example 116.4 becomes
                // "116.4", matching the string form the preferences defaults use.
                requestMap.put("lng", longitude + "");
                requestMap.put("lat", latitude + "");

                PreUtils.putString(UIUtils.getContext(), "address", location.getAddrStr());
                PreUtils.putString(UIUtils.getContext(), "lng", longitude + "");
                PreUtils.putString(UIUtils.getContext(), "lat", latitude + "");

            }
        });
        mChangeLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(JSListActivity.this, ChangePositionActivity.class);
                // Passes the current city name so the next screen can start from it; the result
                // comes back through onActivityResult.
                intent.putExtra(ChangePositionActivity.CITY_NAME, mArea.getCityName());
                startActivityForResult(intent, 0);
            }
        });
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        String title = intent.getStringExtra(TITLE);
        mTiTle.setText(title);
        mArea = (GetareaInfo.Area) intent.getSerializableExtra(AREA);
        // Work type defaults to 1 when the extra is absent; like the area ids, it goes into
        // requestMap as text.
        workType = intent.getIntExtra(WORKTYPE, 1);
        requestMap.put("workType", workType + "");
        requestMap.put("provinceId", mArea.getProvinceId() + "");
        requestMap.put("cityId", mArea.getCityId() + "");
        initViewPager();
    }

    private void initViewPager() {
        mViewPager = (ViewPager) findViewById(R.id.pager);
        mAdapter = new MainPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        PagerTab pageTabs = (PagerTab) findViewById(R.id.tabs);
        pageTabs.setViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked; the only request started here uses code 0. Preferences are
        // reloaded before the fragments are refreshed so they see the new location. The factory
        // also holds fragments of list screens already closed; only this screen's are refreshed.
        if (resultCode == Activity.RESULT_OK) {
                setDefaultAddress();
                List<BaseJSListFragment> baseJSFragments = FragmentFactory.getBaseJSFragment();
                for (BaseJSListFragment fragment : baseJSFragments) {
                    if (fragment.getActivity() == this) {
                        fragment.show();
                    }
                }

        }
    }

    /**
     * Creates the popup only once; its complete listener copies the chosen states back into the
     * fields, and each call shows it again with those states.
     */
    public void select(View v) {
        if (mShaiXPopupWindow == null) {
            mShaiXPopupWindow = new ShaiXPopupWindow(this);
            mShaiXPopupWindow
                    .setOnCompleteListener(new ShaiXPopupWindow.OnCompleteListener() {
                        @Override
                        public void complete(int sex_state, int age_state) {
                            JSListActivity.this.sex_state = sex_state;
                            JSListActivity.this.age_state = age_state;
                        }
                    });
        }

        mShaiXPopupWindow
                .showAsDropDownByState(mRLTitle, sex_state, age_state);
        // The shadow is shown together with the popup, and the dismiss listener set below hides it
        // again when the popup closes.
        mShadow.setVisibility(View.VISIBLE);
        mShaiXPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mShadow.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The popup is dismissed and released only if it is still showing at destroy time.
        if (mShaiXPopupWindow != null && mShaiXPopupWindow.isShowing()) {
            mShaiXPopupWindow.dismiss();
            mShaiXPopupWindow = null;
        }
    }

    /**
     * Tab count and titles come from the tab_names array, so each title index matches the position
     * passed to getItem.
     */
    public class MainPagerAdapter extends FragmentPagerAdapter {

        private String[] mTabTitle = UIUtils.getStringArray(R.array.tab_names);

        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabTitle[position];
        }

        @Override
        public int getCount() {
            return mTabTitle.length;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter asks for a position only when the fragment manager has no
            // fragment stored for it, so the factory's fragment is reused after the first call.
            return FragmentFactory.createFragment(position);
        }

    }


}
