/*
 * Builds the home tab pages on demand and caches each one by its tab position in static state, so
 * a second request for the same position returns the same instance for the life of the process.
 * Pages that are list-type fragments are also collected into a shared static list that other code
 * reads through the getter.
 */
package com.brarania.dzzs.fragment;

import com.brarania.dzzs.fragment.user.ActiveFragment;
import com.brarania.dzzs.fragment.user.BaseJSListFragment;
import com.brarania.dzzs.fragment.user.DistanceFragment;
import com.brarania.dzzs.fragment.user.ScoreFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用复用工厂创建首页展示界面
 */
public class FragmentFactory {

    public static final int TAB_ACTIVE = 0;
    public static final int TAB_DISTANCE = 1;
    public static final int TAB_SCORE = 2;

    private static Map<Integer, BaseFragment> mFragmentMap = new HashMap<>(); // 为了复用

    private static List<BaseJSListFragment> baseJSFragment = new ArrayList<>();

    public static List<BaseJSListFragment> getBaseJSFragment() {
        return baseJSFragment;
    }

    public static BaseFragment createFragment(int position) {
        BaseFragment fragment = mFragmentMap.get(position);

        if (fragment == null) {
            switch (position) {
                case TAB_ACTIVE:
                    fragment = new ActiveFragment();
                    break;
                case TAB_DISTANCE:
                    fragment = new DistanceFragment();
                    break;
                case TAB_SCORE:
                    fragment = new ScoreFragment();
                    break;
            }

            // An unknown position stores null here, so every later call for it misses the cache
            // again and still returns null.
            mFragmentMap.put(position, fragment);
            if (fragment != null && fragment instanceof BaseJSListFragment) {
                // Each list-type page is added once, because this runs only when the cache had no
                // entry for its position.
                baseJSFragment.add((BaseJSListFragment) fragment);
            }
        }

        return fragment;
    }
}
