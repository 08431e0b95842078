/*
 * Sets up process-wide services and state when the app starts. onCreate initializes the Baidu map
 * SDK, a Volley request queue, a main-thread Handler and thread id, the image loader, the package
 * version strings and the DemoHXSDKHelper, then publishes them through static getters. The static
 * map holds common request fields, the version code and the saved userKey, which refreshMap
 * re-reads on demand. The getters read statics assigned in onCreate, so they return null or 0 if
 * called before the Application is created.
 */
package com.brarania.dzzs;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.baidu.mapapi.SDKInitializer;
import com.brarania.dzzs.ui.huanxin.initData.DemoHXSDKHelper;
import com.brarania.dzzs.utils.FileUtils;
import com.brarania.dzzs.utils.LogUtils;
import com.brarania.dzzs.utils.PreUtils;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class MyApplication extends Application {
    private static RequestQueue requestQueue;
    public static MyApplication application;
    private static Handler mHandler;
    /**
     * Id of the thread running onCreate, which is the main thread; exposed through
     * getMainThreadId.
     */
    private static int mTid;
    private static String versionName;
    private static String versionCode;

    public static String getVersionName() {
        return versionName;
    }

    public static String getVersionCode() {
        return versionCode;
    }

    /**
     * Shared, mutable map of common request parameters; "key" holds an empty string when no
     * userKey is saved.
     */
    public static Map<String, String> map = new HashMap<String, String>();

    /**
     * Created when the class loads, but only initialized later, by onInit in onCreate.
     */
    public static  DemoHXSDKHelper hxSDKHelper = new DemoHXSDKHelper();

    /**
     * Puts the same two keys as onCreate, so it overwrites their values rather than adding
     * entries.
     */
    public static void refreshMap(){
        map.put("version",getVersionCode());
        map.put("key",PreUtils.getString(getApplication(),"userKey",""));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SDKInitializer.initialize(this);
        requestQueue = Volley.newRequestQueue(this);
        // Must be assigned before initImageLoader, because that method builds its configuration
        // from this static; if it were assigned later, the builder would get null.
        application = this;
        mHandler = new Handler();
        mTid = android.os.Process.myTid();

        //初始化ImageLoader
        initImageLoader();

        // These must run before the map.put calls below, since getVersionCode returns the static
        // set here.
        versionName = getAppVersionName();
        versionCode = getAppVersionCode();

        map.put("version",getVersionCode());
        map.put("key",PreUtils.getString(getApplication(),"userKey",""));
        hxSDKHelper.onInit(this);
    }

    /**
     * 初始化ImageLoader
     */
    public static void initImageLoader() {
        File cacheDir = new File(FileUtils.getCacheDir());
        // Runs image loads below normal thread priority and takes the newest request first (LIFO).
        // It keeps one decoded size per image in memory and stores files under MD5 names in an
        // unbounded disk cache.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(application)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO).diskCache(new UnlimitedDiscCache(cacheDir))
                .build();
        ImageLoader.getInstance().init(config);
    }

    public static Handler getHandler() {
        return mHandler;
    }

    public static MyApplication getApplication() {
        return application;
    }

    public static RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public static int getMainThreadId() {
        return mTid;
    }

    /**
     * Returns an empty string if the package lookup fails.
     */
    private String getAppVersionName() {
        String versionName = "";
        PackageManager packageManager = this.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
            LogUtils.i("packageInfo", packageInfo.versionName);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }

    private String getAppVersionCode() {
        String versionCode = "";
        PackageManager packageManager = this.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(this.getPackageName(), 0);

            // Turns the int code into a string, for example 12 becomes "12".
            versionCode = packageInfo.versionCode + "";

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }
}
