/*
 * Hosts four bottom tabs (home, message, order and mine) and switches one content area between
 * their fragments. setSelect, in a single transaction, hides every fragment already created, then
 * adds the chosen one on first use or shows it later. It also resets every tab's look and
 * highlights the chosen tab. Tabs 1 to 3 need a saved userKey; without one, checkUserKey opens
 * LoginActivity and passes the wanted tab index as jumpDir. The first tab comes from the launch
 * intent's jumpDir extra. onNewIntent reselects a tab when a new intent arrives.
 */
package com.brarania.dzzs.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brarania.dzzs.R;
import com.brarania.dzzs.activity.privacy.LoginActivity;
import com.brarania.dzzs.fragment.HomeFragment;
import com.brarania.dzzs.fragment.MineFragment;
import com.brarania.dzzs.fragment.OrderFragment;
import com.brarania.dzzs.fragment.MessageFragment;
import com.brarania.dzzs.utils.LogUtils;
import com.brarania.dzzs.utils.PreUtils;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTabHome;
    private TextView mTabMessage;
    private TextView mTabOrder;
    private TextView mTabMine;
    /**
     * Intent extra key; when true, onNewIntent switches to the order tab.
     */
    public final static String ORDER_SUCESS = "order_sucess";
    private HomeFragment mHomeFragment;
    private MessageFragment mMessageFragment;
    private OrderFragment mOrderFragment;
    private MineFragment mMineFragment;
    private static final String JUMPDIR_NAME = "jumpDir";
    /**
     * Tab index 0 to 3. It is set before the login check, so LoginActivity receives the tab the
     * user asked for.
     */
    private int jumpDir;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_main);
        mTabHome = (TextView) findViewById(R.id.tv_bottom_home);
        mTabMessage = (TextView) findViewById(R.id.tv_bottom_message);
        mTabOrder = (TextView) findViewById(R.id.tv_bottom_order);
        mTabMine = (TextView) findViewById(R.id.tv_bottom_mine);

        initEvent();
    }

    private void initEvent() {
        mTabHome.setOnClickListener(this);
        mTabMessage.setOnClickListener(this);
        mTabOrder.setOnClickListener(this);
        mTabMine.setOnClickListener(this);
        // Defaults to 0, the home tab; this first selection skips the login check.
        jumpDir = getIntent().getIntExtra(JUMPDIR_NAME, 0);
        LogUtils.i("JUMP-jump dir main", jumpDir + "");
        setSelect(jumpDir);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        boolean orderSucess = intent.getBooleanExtra(ORDER_SUCESS, false);
        if (orderSucess) {
            // Both branches select tab 2, but initData is called only on an order fragment that
            // already exists; a new one is only added.
            if (mOrderFragment == null) {
                setSelect(2);
            } else {
                setSelect(2);
                mOrderFragment.initData();
            }
        } else if (intent.hasExtra(JUMPDIR_NAME)) {
            jumpDir = intent.getIntExtra(JUMPDIR_NAME, 0);
            setSelect(jumpDir);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_bottom_home:
                jumpDir = 0;
                setSelect(0);
                break;
            case R.id.tv_bottom_message:
                jumpDir = 1;
                // If the check fails, the visible tab stays the same, but jumpDir already holds 1.
                if (checkUserKey()) {
                    setSelect(1);
                }
                break;
            case R.id.tv_bottom_order:
                jumpDir = 2;
                if (checkUserKey()) {
                    setSelect(2);
                }
                break;
            case R.id.tv_bottom_mine:
                jumpDir = 3;
                if (checkUserKey()) {
                    setSelect(3);
                }
                break;
        }

    }

    /**
     * An index outside 0 to 3 matches no case. All fragments are hidden, all tabs turn gray and
     * nothing is shown.
     */
    private void setSelect(int index) {
        resetImgs();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Hiding everything before adding or showing leaves only the selected fragment visible.
        hideFragment(transaction);
        switch (index) {
            case 0:
                // Fragments are kept in fields, so each is created at most once per activity
                // instance and only shown or hidden after that.
                if (mHomeFragment == null) {
                    mHomeFragment = new HomeFragment();
                    transaction.add(R.id.fr_content, mHomeFragment);
                } else {
                    transaction.show(mHomeFragment);
                }
                mTabHome.setCompoundDrawables(null, getTopDrawable(R.mipmap.index_down), null, null);
                mTabHome.setTextColor(getResources().getColor(R.color.blue));
                break;
            case 1:
                if (mMessageFragment == null) {
                    mMessageFragment = new MessageFragment();
                    transaction.add(R.id.fr_content, mMessageFragment);
                } else {
                    transaction.show(mMessageFragment);
                }
                mTabMessage.setCompoundDrawables(null, getTopDrawable(R.mipmap.message_down), null, null);
                mTabMessage.setTextColor(getResources().getColor(R.color.blue));
                break;
            case 2:
                if (mOrderFragment == null) {
                    mOrderFragment = new OrderFragment();
                    transaction.add(R.id.fr_content, mOrderFragment);
                } else {
                    transaction.show(mOrderFragment);
                }
                mTabOrder.setCompoundDrawables(null, getTopDrawable(R.mipmap.order_down), null, null);
                mTabOrder.setTextColor(getResources().getColor(R.color.blue));
                break;
            case 3:
                if (mMineFragment == null) {
                    mMineFragment = new MineFragment();
                    transaction.add(R.id.fr_content, mMineFragment);
                } else {
                    transaction.show(mMineFragment);
                }
                mTabMine.setCompoundDrawables(null, getTopDrawable(R.mipmap.my_down), null, null);
                mTabMine.setTextColor(getResources().getColor(R.color.blue));
                break;
        }
        transaction.commit();
    }

    private boolean checkUserKey() {
        // The empty default means a missing key is treated the same as being logged out.
        String userKey = PreUtils.getString(this, "userKey", "");
        if (TextUtils.isEmpty(userKey)) {
            Intent intent = new Intent();
            intent.putExtra(JUMPDIR_NAME, jumpDir);
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
            return false;
        }
        return true;
    }

    private void hideFragment(FragmentTransaction transaction) {
        if (mHomeFragment != null) {
            transaction.hide(mHomeFragment);
        }
        if (mMessageFragment != null) {
            transaction.hide(mMessageFragment);
        }
        if (mOrderFragment != null) {
            transaction.hide(mOrderFragment);
        }
        if (mMineFragment != null) {
            transaction.hide(mMineFragment);
        }
    }

    /**
     * Puts all four tabs in their unselected icons and gray text, so setSelect only has to
     * highlight one.
     */
    private void resetImgs() {
        mTabHome.setCompoundDrawables(null, getTopDrawable(R.mipmap.index_up), null, null);
        mTabHome.setTextColor(getResources().getColor(R.color.gray));
        mTabMessage.setCompoundDrawables(null, getTopDrawable(R.mipmap.message_up), null, null);
        mTabMessage.setTextColor(getResources().getColor(R.color.gray));
        mTabOrder.setCompoundDrawables(null, getTopDrawable(R.mipmap.order_up), null, null);
        mTabOrder.setTextColor(getResources().getColor(R.color.gray));
        mTabMine.setCompoundDrawables(null, getTopDrawable(R.mipmap.my_up), null, null);
        mTabMine.setTextColor(getResources().getColor(R.color.gray));
    }

    /**
     * Gives the icon bounds at its minimum width and height, because setCompoundDrawables draws
     * using whatever bounds the drawable already has.
     */
    private Drawable getTopDrawable(int imgId) {
        Drawable drawable = getResources().getDrawable(imgId);
        // 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }
}
