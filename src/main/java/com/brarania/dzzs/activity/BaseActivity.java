/*
 * Base of every screen: onCreate adds the activity to a shared static list and marks it as the
 * front one, then calls initView and then initData. onResume marks it as the front one again when
 * it comes back, and onDestroy takes it out of the list. initLocation is an optional helper that
 * starts a location client and stops it after the first callback.
 */
package com.brarania.dzzs.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

import java.util.LinkedList;
import java.util.List;

/**
 * Every screen: initView then initData on create; keeps the live activities and the one in front.
 */
public abstract class BaseActivity extends FragmentActivity {

    /**
     * Holds each activity from its onCreate until its onDestroy; it is static, so every screen in
     * the process shares it.
     */
    public static List<BaseActivity> mActivities = new LinkedList<BaseActivity>();
    /**
     * The last activity that was created or resumed; getRunActivity returns it.
     */
    private static BaseActivity mRunActivity;
    private LocationClient mLocationClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivities.add(this);
        mRunActivity = this;
        // initView runs first, so a subclass's initData can use the views that initView found.
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mRunActivity = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mActivities.remove(this);
    }

    /**
     * The activity in front.
     */
    public static BaseActivity getRunActivity() {
        return mRunActivity;
    }

    protected abstract void initView();

    protected abstract void initData();

    /**
     * Starts the location client; the first fix reaches the listener on the main thread.
     */
    protected void initLocation(final LocationFinishListener listener) {
        mLocationClient = new LocationClient(getApplicationContext());
        mLocationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                if (location != null && listener != null) {
                    listener.locationFinish(location);
                }
                // Stops after the first callback even when it brought no location, in which case
                // the listener is not called for that start.
                mLocationClient.stop();
            }
        });
        mLocationClient.start();
    }

    public interface LocationFinishListener {
        void locationFinish(BDLocation location);
    }
}
