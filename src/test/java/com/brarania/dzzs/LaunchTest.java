/*
 * Tests of the first screen at launch: the home tab is highlighted, the city and a two-page banner
 * load, and the orders tab sends a guest to login. A further case checks that an empty city list
 * and an HTML page in place of the home data leave the home tab usable.
 */
package com.brarania.dzzs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brarania.dzzs.activity.MainActivity;
import com.brarania.dzzs.activity.privacy.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends Screens {

    @Test
    public void startsOnHomeTabWithFirstCityAndBannerAndOrdersAskForLogin() {
        MainActivity main = launch(MainActivity.class, null);
        TextView home = (TextView) main.findViewById(R.id.tv_bottom_home);
        assertEquals(main.getResources().getColor(R.color.blue), home.getCurrentTextColor());
        FrameLayout banner = (FrameLayout) main.findViewById(R.id.fl_vp);
        // The test waits for both the city label and the banner's ViewPager, which are checked
        // separately.
        waitUntil(() -> "杭州".equals(text(main.getWindow().getDecorView(), R.id.tv_city)) && banner.getChildCount() > 0);
        assertEquals(2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());

        click(main, R.id.tv_bottom_order);
        assertEquals(2, started(main, LoginActivity.class).getIntExtra("jumpDir", -1));
        // The orders tab only starts login, with jumpDir 2, so the home tab keeps its highlight.
        assertEquals(main.getResources().getColor(R.color.blue), home.getCurrentTextColor());
    }

    @Test
    public void noCityAndAPageForTheBannerLeaveTheHomeTabUsable() {
        store.seed.areas.clear();
        backend.answers.put("home", "<html><body>502 Bad Gateway</body></html>");
        loggedIn("13800000003");
        AtomicInteger answered = new AtomicInteger();
        // Counts finished Volley requests, so the test waits for both answers instead of guessing
        // at timing.
        MyApplication.getRequestQueue().addRequestFinishedListener(request -> answered.incrementAndGet());
        MainActivity main = launch(MainActivity.class, null);
        waitUntil(() -> answered.get() == 2);
        assertEquals("服务器连接失败", ShadowToast.getTextOfLatestToast());
        click(main, R.id.rl_anm);
        // With no city loaded, a service tile only shows a toast that the city data is still
        // loading.
        assertEquals("正在加载城市信息", ShadowToast.getTextOfLatestToast());
    }
}
