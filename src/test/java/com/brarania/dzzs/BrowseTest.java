/*
 * Robolectric tests of browsing in the app: the home city picker, the therapist list with its
 * three sorted tabs, paging, pull-to-refresh and filter, the therapist page, following, ratings
 * and the shop page. Expected list orders are rebuilt from the backend store's seed data rather
 * than written as fixed ids, so the assertions follow whatever the seed holds. The helpers reach
 * each list tab through FragmentFactory.createFragment(tab) and read its ListView and adapter.
 * Every test runs against the shared store and backend fields and the screen helpers that Screens
 * provides.
 */
package com.brarania.dzzs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.brarania.dzzs.activity.MainActivity;
import com.brarania.dzzs.activity.ViewPagerActivity;
import com.brarania.dzzs.activity.user.ChangePositionActivity;
import com.brarania.dzzs.activity.user.JSDetailActivity;
import com.brarania.dzzs.activity.user.JSListActivity;
import com.brarania.dzzs.activity.user.ShopHomeActivity;
import com.brarania.dzzs.activity.user.WatchPingJActivity;
import com.brarania.dzzs.bean.user.Massagist;
import com.brarania.dzzs.fragment.FragmentFactory;
import com.brarania.dzzs.ui.adapter.DefaultAdapter;
import com.brarania.dzzs.utils.PreUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import dzzs.backend.BackendServer;
import dzzs.backend.Store;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest extends Screens {

    /**
     * The app started and its home tab loaded with the first city.
     */
    private static MainActivity home() {
        MainActivity main = launch(MainActivity.class, null);
        // The city label reads 杭州 only once the city list has arrived, so this wait marks the home
        // tab as loaded.
        waitUntil(() -> "杭州".equals(text(main.getWindow().getDecorView(), R.id.tv_city)));
        return main;
    }

    /**
     * Logged in, the home tab loaded, the tile of the service tapped: the therapist list.
     */
    private JSListActivity openList(int tile) {
        // A seed user is logged in before the home screen is launched, so the list screen opens
        // with a session.
        loggedIn("13800000010");
        MainActivity main = home();
        click(main, tile);
        JSListActivity list = follow(main, JSListActivity.class);
        // adapter(0) stays null until the first tab's fragment has a view and its ListView has an
        // adapter, which is the signal that the first page is in.
        waitUntil(() -> adapter(0) != null);
        return list;
    }

    private static ListView listView(int tab) {
        // getView() has no null check here, so callers wait on adapter(tab) being non-null before
        // they use this.
        return (ListView) FragmentFactory.createFragment(tab).getView().findViewById(R.id.ls_distance);
    }

    private static DefaultAdapter<Massagist> adapter(int tab) {
        View view = FragmentFactory.createFragment(tab).getView();
        // Returns null while the fragment has no view yet, so waitUntil can poll this without a
        // NullPointerException.
        return view == null ? null : (DefaultAdapter<Massagist>) listView(tab).getAdapter();
    }

    /**
     * Ids come out in adapter order, which is the order the rows are shown in.
     */
    private static List<Integer> ids(int tab) {
        List<Integer> ids = new ArrayList<>();
        for (Massagist m : adapter(tab).getData()) {
            ids.add(m.getMassagistId());
        }
        return ids;
    }

    /**
     * The ids of the city's therapists of the service, in the given order.
     */
    private List<Integer> expected(String service, int cityId, Comparator<Store.Massagist> order) {
        // Keeps a therapist only when its shop is in the given city and its tags contain the
        // service, matching shops to therapists by id.
        List<Store.Massagist> list = new ArrayList<>();
        for (Store.Massagist m : store.seed.massagists) {
            for (Store.Shop shop : store.seed.shops) {
                if (shop.id.equals(m.shopId) && shop.cityId == cityId && m.tags.contains(service)) {
                    list.add(m);
                }
            }
        }
        // Ties are broken by ascending id, so the expected order is fixed: two therapists with the
        // same order count come out lowest id first. The list screen is therefore expected to
        // break ties the same way.
        list.sort(order.thenComparingInt(m -> m.id));
        List<Integer> ids = new ArrayList<>();
        for (Store.Massagist m : list) {
            ids.add(m.id);
        }
        return ids;
    }

    /**
     * Location.distanceBetween gives the distance in metres in out[0]. Only the ordering is used,
     * so the float precision is enough.
     */
    private static double distance(Store.Massagist m, double lat, double lng) {
        float[] out = new float[1];
        Location.distanceBetween(lat, lng, m.lat, m.lng, out);
        return out[0];
    }

    /**
     * Building the adapter's last row stands in for scrolling to the end. The waits that follow
     * each call show that this row starts loading the next page, and its text reports the load
     * state.
     */
    private static TextView scrollToEnd(int tab) {
        ListView lv = listView(tab);
        return (TextView) lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv);
    }

    /**
     * Reads the text of the same last row, for example 没有更多数据了 once no page is left.
     */
    private static String moreRow(int tab) {
        ListView lv = listView(tab);
        return ((TextView) lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv)).getText().toString();
    }

    private static void clickRow(ListView lv, int position) {
        // The row position also serves as the item id. idle() then runs the work the click posted.
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
        idle();
    }

    private static int resId(ImageView view) {
        // Returns the resource the drawable was built from, so check marks can be compared as
        // R.mipmap ids.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * The city popup lists three cities with the current one checked. Picking another unchecks the
     * first, and OK shows the new name at once and sends it to the server.
     */
    @Test
    public void cityPopupChecksCurrentCityAndSendsTheChosenOne() {
        Store.User user = loggedIn("13800000011");
        MainActivity main = home();
        click(main, R.id.tv_city);
        // The popup is not part of the activity's views, so it is found as the latest PopupWindow
        // of the application.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView cities = (ListView) popup.findViewById(R.id.listView);
        assertEquals(3, cities.getAdapter().getCount());
        View first = cities.getAdapter().getView(0, null, cities);
        assertEquals("杭州", text(first, R.id.tv_city));
        assertEquals(R.mipmap.bt_checked, resId((ImageView) first.findViewById(R.id.iv_check)));

        clickRow(cities, 2);
        // Row 0 is built again after the click to show that selection is single: choosing row 2
        // clears the check on row 0.
        assertEquals(R.mipmap.bt_check, resId((ImageView) cities.getAdapter().getView(0, null, cities).findViewById(R.id.iv_check)));
        popup.findViewById(R.id.title_ok).performClick();
        assertEquals("上海", text(main.getWindow().getDecorView(), R.id.tv_city));
        // The change reaches the server's user record asynchronously, so the test waits on the
        // store object before checking the province.
        waitUntil(() -> Integer.valueOf(3101).equals(user.cityId));
        assertEquals(Integer.valueOf(31), user.provinceId);
    }

    /**
     * Each text shown under the view fits its one line: none is squeezed narrower than its text.
     */
    private static void assertShownWhole(View view) {
        // Views that are not VISIBLE, and everything under them, are skipped, so hidden labels
        // never fail the check.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            // The text itself is the failure message, which names the label that wrapped. A line
            // count needs a real layout pass, which is why callers use native graphics and idle
            // first.
            assertEquals(((TextView) view).getText().toString(), 1, ((TextView) view).getLineCount());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                assertShownWhole(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * Native graphics mode gives real text measurement, so the one-line checks in assertShownWhole
     * mean something.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void listTabsSortPageRefreshAndKeepFilter() throws Exception {
        JSListActivity list = openList(R.id.rl_anm);
        idle();
        assertShownWhole(listView(0));
        assertEquals("按摩", text(list.getWindow().getDecorView(), R.id.title));
        ViewGroup tabs = (ViewGroup) list.findViewById(R.id.tabs);
        assertEquals("人气", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("评分", ((TextView) tabs.getChildAt(2)).getText().toString());

        // Popularity order is orders descending. The seed has six 按摩 therapists in city 3301 and a
        // page shows five, so page one holds the first five and page two holds the last one.
        List<Integer> hot = expected("按摩", 3301, Comparator.comparingInt((Store.Massagist m) -> m.orders).reversed());
        assertEquals(6, hot.size());
        assertEquals(hot.subList(0, 5), ids(0));
        waitUntil(() -> adapter(1) != null);
        // The second tab is waited on without a tap, and with no saved position it is expected to
        // sort by distance from latitude 0, longitude 0.
        assertEquals(expected("按摩", 3301, Comparator.comparingDouble(m -> distance(m, 0, 0))).subList(0, 5), ids(1));
        // The score tab has no adapter until its tab is tapped.
        tabs.getChildAt(2).performClick();
        waitUntil(() -> adapter(2) != null);
        assertEquals(expected("按摩", 3301, Comparator.comparingDouble((Store.Massagist m) -> m.score).reversed()).subList(0, 5), ids(2));

        // Loading the next page brings the popularity list from 5 to all 6, after which the last
        // row reports there is no more data.
        scrollToEnd(0);
        waitUntil(() -> adapter(0).getData().size() == 6);
        assertEquals(hot, ids(0));
        assertEquals("没有更多数据了", moreRow(0));

        SwipeRefreshLayout swipe = (SwipeRefreshLayout) FragmentFactory.createFragment(0).getView().findViewById(R.id.swipe_layout);
        // Pulling to refresh reloads from page one, so the list drops back from 6 rows to the
        // first 5.
        pull(swipe);
        waitUntil(() -> adapter(0).getData().size() == 5);
        assertEquals(hot.subList(0, 5), ids(0));

        // Opening the filter popup also shows the shadow overlay behind it.
        byText(list.getWindow().getDecorView(), "筛选").performClick();
        PopupWindow filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(View.VISIBLE, list.findViewById(R.id.shadow).getVisibility());
        filter.getContentView().findViewById(R.id.tv_sex_male).performClick();
        filter.getContentView().findViewById(R.id.tv_age_20).performClick();
        filter.getContentView().findViewById(R.id.btn_complete).performClick();
        idle();
        assertFalse(filter.isShowing());
        // The filter is reopened to check that the earlier choices are kept: a chosen option
        // appears disabled, and its 不限 option is enabled again.
        byText(list.getWindow().getDecorView(), "筛选").performClick();
        View again = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertFalse(again.findViewById(R.id.tv_sex_male).isEnabled());
        assertTrue(again.findViewById(R.id.tv_sex_unlimit).isEnabled());
        assertFalse(again.findViewById(R.id.tv_age_20).isEnabled());
        assertTrue(again.findViewById(R.id.tv_age_unlimit).isEnabled());
    }

    /**
     * A page that fails leaves the five rows in place and shows 加载失败 on the last row. Building
     * that row again after the server is back loads the missing sixth row.
     */
    @Test
    public void aFailedPageShowsOnTheMoreRowAndLoadsWhenShownAgain() throws Exception {
        openList(R.id.rl_anm);
        backend.stop();
        TextView more = scrollToEnd(0);
        waitUntil(() -> "加载失败".equals(more.getText().toString()));
        assertEquals(5, adapter(0).getData().size());

        // A fresh server is started and stored in backend, so later requests in this test reach
        // it.
        backend = BackendServer.start();
        scrollToEnd(0);
        waitUntil(() -> adapter(0).getData().size() == 6);
    }

    @Test
    public void rowOpensTherapistWithWorkTypeOfItsFirstTag() {
        JSListActivity list = openList(R.id.rl_zul);
        assertEquals("足疗", text(list.getWindow().getDecorView(), R.id.title));
        List<Massagist> rows = adapter(0).getData();
        for (int i = 0; i < rows.size(); i++) {
            clickRow(listView(0), i);
            Intent intent = started(list, JSDetailActivity.class);
            assertEquals(rows.get(i).getMassagistId().intValue(), intent.getIntExtra(JSDetailActivity.ID, 0));
            // The first tag is read from the backend store by id, not from the row bean, which the
            // test changes further down.
            String first = store.massagistById(rows.get(i).getMassagistId()).tags.get(0);
            assertEquals(first.equals("足疗") ? "1" : first.equals("按摩") ? "2" : "3", intent.getStringExtra(JSDetailActivity.WORKTYPE));
        }
        // A first tag with no text, and no tag at all, open the page with no work type.
        rows.get(0).getTagList().get(0).setContent(null);
        // Both changes edit the adapter's own row objects without a reload, so the next two clicks
        // see the altered tags.
        rows.get(1).getTagList().clear();
        for (int i = 0; i < 2; i++) {
            clickRow(listView(0), i);
            assertNull(started(list, JSDetailActivity.class).getStringExtra(JSDetailActivity.WORKTYPE));
        }
    }

    @Test
    public void locationFixAndChangedPositionReloadTheLists() throws Exception {
        loggedIn("13800000010");
        MainActivity main = home();
        click(main, R.id.rl_spa);
        // The SPA list is built from the intent MainActivity started, through a controller, so it
        // can be paused, stopped and destroyed by hand.
        ActivityController<JSListActivity> earlier = Robolectric.buildActivity(JSListActivity.class, started(main, JSListActivity.class)).setup();
        ((ViewGroup) earlier.get().findViewById(R.id.tabs)).getChildAt(2).performClick();
        waitUntil(() -> adapter(2) != null);
        earlier.pause().stop().destroy();
        click(main, R.id.rl_anm);
        JSListActivity list = follow(main, JSListActivity.class);
        waitUntil(() -> adapter(0) != null);
        Address address = new Address(Locale.CHINA);
        address.setAddressLine(0, "杭州市西湖区北山街1号");
        // Reflection reaches the activity's mLocationClient and then that client's geocoder, so
        // the shadow geocoder can answer the reverse lookup with the fixed address.
        Field client = com.brarania.dzzs.activity.BaseActivity.class.getDeclaredField("mLocationClient");
        client.setAccessible(true);
        Field geocoder = com.baidu.location.LocationClient.class.getDeclaredField("geocoder");
        geocoder.setAccessible(true);
        shadowOf((android.location.Geocoder) geocoder.get(client.get(list))).setFromLocation(Collections.singletonList(address));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.26);
        fix.setLongitude(120.14);
        fix.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The simulated GPS reading goes to the LocationManager's listeners. The test expects the
        // address label and the saved "lat" preference, the string 30.26, to follow from it.
        shadowOf(manager).simulateLocation(fix);
        idle();
        assertEquals("杭州市西湖区北山街1号", text(list.getWindow().getDecorView(), R.id.tv_jslist_position));
        assertEquals("30.26", PreUtils.getString(list, "lat", ""));

        click(list, R.id.tv_changePostion);
        // The intent is kept so the result can later be delivered against the same request.
        Intent toChange = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals("杭州", toChange.getStringExtra(ChangePositionActivity.CITY_NAME));
        ChangePositionActivity change = launch(ChangePositionActivity.class, toChange);
        ((EditText) change.findViewById(R.id.et_search)).setText("东站");
        ListView places = (ListView) change.findViewById(R.id.lv_position);
        // The search is expected to match exactly one place. Picking it finishes the screen and
        // saves its address under "address".
        waitUntil(() -> places.getAdapter() != null && places.getAdapter().getCount() == 1);
        clickRow(places, 0);
        assertTrue(change.isFinishing());
        assertEquals("杭州市上城区全福桥路2号", PreUtils.getString(change, "address", ""));

        waitUntil(() -> adapter(1) != null);
        scrollToEnd(1);
        // The distance tab is first paged to all 6 rows, so the reload that the result triggers
        // has to be seen going back to a first page of 5.
        waitUntil(() -> adapter(1).getData().size() == 6);
        // Delivers RESULT_OK for the earlier request, as if the position screen had returned.
        shadowOf(list).receiveResult(toChange, Activity.RESULT_OK, null);
        assertEquals("杭州市上城区全福桥路2号", text(list.getWindow().getDecorView(), R.id.tv_jslist_position));
        // After the position change, the distance order is expected from the point 30.291, 120.213
        // instead.
        List<Integer> nearEast = expected("按摩", 3301, Comparator.comparingDouble(m -> distance(m, 30.291, 120.213)));
        waitUntil(() -> ids(1).equals(nearEast.subList(0, 5)));
        // The score tab was only opened in the destroyed SPA list, so its fragment is expected to
        // have no activity now.
        assertEquals(null, FragmentFactory.createFragment(2).getActivity());
    }

    @Test
    public void therapistPageShowsInfoPhotosAndOneCheckedService() {
        Store.Massagist m = store.massagistById(1);
        loggedIn("13800000012");
        JSDetailActivity page = launch(JSDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), JSDetailActivity.class).putExtra(JSDetailActivity.ID, 1).putExtra(JSDetailActivity.WORKTYPE, "2"));
        View root = page.getWindow().getDecorView();
        waitUntil(() -> m.userName.equals(text(root, R.id.title)));
        assertEquals(m.userName, text(root, R.id.tv_name));
        assertEquals("西湖养生馆", text(root, R.id.shop));
        assertEquals(String.valueOf(m.orders), text(root, R.id.tv_order_num));
        // The age is shown in the female or the male field, chosen by sex 0 or not.
        assertEquals(String.valueOf(m.age), text(root, m.sex == 0 ? R.id.female_age : R.id.male_age));
        assertEquals(View.VISIBLE, root.findViewById(R.id.anmo).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.zul).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.spa).getVisibility());
        // One decimal place in the default locale, for example 4.8.
        assertEquals(String.format("%.1f", m.score), text(root, R.id.tv_score));
        assertEquals(m.introduction, text(root, R.id.tv_jianjie));
        List<String> shown = texts(root);
        assertTrue(shown.containsAll(m.specials));
        assertTrue(shown.containsAll(List.of("全身按摩", "128", "经典足疗", "88")));

        // The photo views sit inside the first child of detail_photo, one per photo in the store.
        LinearLayout photos = (LinearLayout) ((ViewGroup) root.findViewById(R.id.detail_photo)).getChildAt(0);
        assertEquals(m.photos.size(), photos.getChildCount());
        photos.getChildAt(1).performClick();
        Intent viewer = started(page, ViewPagerActivity.class);
        // Tapping the second photo opens the viewer at index 1. The extra key is spelled
        // "show_postion" as the screen reads it.
        assertEquals(1, viewer.getIntExtra("show_postion", -1));
        assertEquals(m.photos, viewer.getStringArrayListExtra("photos"));

        // Ordering with nothing checked only shows a toast.
        page.orderClick(null);
        assertEquals("请选择预约项目", ShadowToast.getTextOfLatestToast());
        // Each project's check icon is tagged with its projectId, and tapping the icon's parent
        // row toggles it.
        ImageView first = (ImageView) root.findViewWithTag(m.projects.get(0).projectId);
        ImageView second = (ImageView) root.findViewWithTag(m.projects.get(2).projectId);
        ((View) first.getParent()).performClick();
        assertEquals(R.mipmap.bt_checked, resId(first));
        ((View) second.getParent()).performClick();
        assertEquals(R.mipmap.bt_check, resId(first));
        // Checking another project clears the first, and tapping the checked one again clears it,
        // which leaves none checked and brings the toast back.
        assertEquals(R.mipmap.bt_checked, resId(second));
        ((View) second.getParent()).performClick();
        assertEquals(R.mipmap.bt_check, resId(second));
        page.orderClick(null);
        assertEquals("请选择预约项目", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Opens a therapist page without a work type and waits until the title shows that therapist's
     * name from the store.
     */
    private JSDetailActivity openTherapist(int id) {
        JSDetailActivity page = launch(JSDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), JSDetailActivity.class).putExtra(JSDetailActivity.ID, id));
        waitUntil(() -> store.massagistById(id).userName.equals(text(page.getWindow().getDecorView(), R.id.title)));
        return page;
    }

    @Test
    public void followAndUnfollow() {
        Store.User user = loggedIn("13800000013");
        JSDetailActivity page = openTherapist(2);
        ImageView heart = (ImageView) page.findViewById(R.id.iv_collect);
        assertEquals(R.mipmap.heart_uncollect_message, resId(heart));
        heart.performClick();
        waitForToast("关注成功");
        assertEquals(R.mipmap.heart_collected, resId(heart));
        assertTrue(user.follows.contains(2));
        heart.performClick();
        waitForToast("取消成功");
        assertEquals(R.mipmap.heart_uncollect_message, resId(heart));
        assertFalse(user.follows.contains(2));
    }

    @Test
    public void reviewsShowAveragesAndList() {
        for (double s : new double[]{4, 5}) {
            Store.Review review = new Store.Review();
            review.massagistId = 3;
            review.score1 = s;
            review.score2 = s - 1;
            review.score3 = 3;
            review.nickName = "顾客" + (int) s;
            review.content = "不错" + (int) s;
            review.time = "2026-12-01 10:00";
            store.reviews.add(review);
        }
        JSDetailActivity page = openTherapist(3);
        page.findViewById(R.id.ll_pingjia).performClick();
        WatchPingJActivity reviews = follow(page, WatchPingJActivity.class);
        View root = reviews.getWindow().getDecorView();
        waitUntil(() -> "4.5".equals(text(root, R.id.zhuanye_score)));
        assertEquals("3.5", text(root, R.id.taidu_score));
        assertEquals("3.0", text(root, R.id.huanjing_score));
        assertEquals(4.5f, ((RatingBar) root.findViewById(R.id.zhuanye_rating)).getRating(), 0.01);
        assertEquals("3.7", text(root, R.id.tv_zt_score));
        ListView lv = (ListView) root.findViewById(R.id.list_view);
        assertEquals(2, lv.getAdapter().getCount());
        // The entry added last, with content 不错5, is expected as the first row.
        assertEquals("不错5", text(lv.getAdapter().getView(0, null, lv), R.id.tv_des));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shopPageShowsItsDataCallsAndOpensItsTherapists() {
        JSDetailActivity page = openTherapist(5);
        page.findViewById(R.id.ll_shop).performClick();
        ShopHomeActivity shop = follow(page, ShopHomeActivity.class);
        assertTrue(page.isFinishing());
        View root = shop.getWindow().getDecorView();
        assertEquals("钱塘SPA会所", text(root, R.id.title));
        waitUntil(() -> root.findViewById(R.id.tv_time) != null && "11:00--22:00".equals(text(root, R.id.tv_time)));
        assertEquals("店铺简介", text(root, R.id.tv_jianjie_title));
        assertEquals("精油SPA与按摩。", text(root, R.id.tv_jianjie));
        assertEquals("杭州市上城区钱江路88号", text(root, R.id.tv_location));
        assertEquals(View.VISIBLE, root.findViewById(R.id.detail_des).findViewById(R.id.spa).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.detail_des).findViewById(R.id.zul).getVisibility());
        assertEquals(1, ((ViewGroup) ((ViewGroup) root.findViewById(R.id.detail_photo)).getChildAt(0)).getChildCount());
        LinearLayout therapists = (LinearLayout) root.findViewById(R.id.ll_container);
        assertEquals(4, therapists.getChildCount());
        // idle() lets the therapist rows lay out before their line counts are read.
        idle();
        assertShownWhole(therapists);

        root.findViewById(R.id.ll_call_phone).performClick();
        Intent call = shadowOf(shop).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0571-86005678", call.getData().toString());
        therapists.getChildAt(1).performClick();
        assertEquals(6, started(shop, JSDetailActivity.class).getIntExtra(JSDetailActivity.ID, 0));
    }
}
