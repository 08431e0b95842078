/*
 * Robolectric tests for booking a therapist, the orders tab, order detail, reviews and
 * order-status display. The helpers add orders straight to the Store and read the order list
 * through its adapter. The tests drive OrderActivity's time picker, the cancel and review flows,
 * and OrderItemHolder directly. All stored times are in seconds, while the formatters and Calendar
 * work in milliseconds.
 */
package com.brarania.dzzs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.brarania.dzzs.activity.CommentActivity;
import com.brarania.dzzs.activity.MainActivity;
import com.brarania.dzzs.activity.OrderDetailActivity;
import com.brarania.dzzs.activity.OrderSuccessActivity;
import com.brarania.dzzs.activity.user.JSDetailActivity;
import com.brarania.dzzs.activity.user.OrderActivity;
import com.brarania.dzzs.bean.user.OrderInfo;
import com.brarania.dzzs.bean.user.ProjectEntity;
import com.brarania.dzzs.custom.datePicker.WheelView;
import com.brarania.dzzs.ui.holder.OrderItemHolder;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import dzzs.backend.Store;

@RunWith(RobolectricTestRunner.class)
public class OrderTest extends Screens {

    /**
     * The most recent PopupWindow the app showed, or null until one has been shown.
     */
    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static WheelView wheel(PopupWindow popup, int id) {
        return (WheelView) popup.getContentView().findViewById(id);
    }

    /**
     * Adds an order to the Store. The id is the list size plus one, so ids start at 1 in insertion
     * order; addTime is two hours back, in seconds.
     */
    private Store.Order order(Store.User user, int massagistId, String projectId, long time) {
        Store.Order order = new Store.Order();
        order.id = store.orders.size() + 1;
        order.user = user;
        order.massagistId = massagistId;
        order.projectId = projectId;
        order.time = time;
        order.addTime = System.currentTimeMillis() / 1000 - 7200;
        order.clientName = "王先生";
        order.clientPhone = "13811112222";
        store.orders.add(order);
        return order;
    }

    private static ListView orderList(MainActivity main) {
        return (ListView) main.findViewById(R.id.lv_order_list);
    }

    /**
     * Builds a new view for the position from the adapter's current data, without reusing an
     * earlier view.
     */
    private static View row(MainActivity main, int position) {
        ListView lv = orderList(main);
        return lv.getAdapter().getView(position, null, lv);
    }

    /**
     * Runs the refresh layout's listener directly instead of simulating a pull gesture.
     */
    private static void pullToRefresh(MainActivity main) throws Exception {
        pull((SwipeRefreshLayout) main.findViewById(R.id.swipe_layout));
    }

    @Test
    public void bookFromTherapistPageThenSeeTheOrderWaiting() {
        loggedIn("13800000020");
        // The controller is kept so that the "查看订单" intent can be delivered to this same main
        // through newIntent.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        JSDetailActivity page = launch(JSDetailActivity.class,
                new Intent(main, JSDetailActivity.class).putExtra(JSDetailActivity.ID, 1).putExtra(JSDetailActivity.WORKTYPE, "2"));
        // Projects are tagged with their id. Clicking the parent of the view tagged 101 selects
        // that project before booking.
        waitUntil(() -> page.getWindow().getDecorView().findViewWithTag("101") != null);
        ((View) page.getWindow().getDecorView().findViewWithTag("101").getParent()).performClick();
        byText(page.getWindow().getDecorView(), "预约").performClick();
        OrderActivity order = follow(page, OrderActivity.class);
        View root = order.getWindow().getDecorView();
        assertEquals("李静", text(root, R.id.item_name));
        assertEquals("全身按摩(60分钟)", text(root, R.id.tv_project_name));
        assertEquals("128", text(root, R.id.tv_project_price));
        assertEquals(View.VISIBLE, root.findViewById(R.id.anmo).getVisibility());
        assertEquals("22", text(root, R.id.male_age));

        // The click is repeated because the time list is prepared asynchronously. Until it is
        // ready, the click only toasts and no popup appears.
        waitUntil(() -> {
            click(order, R.id.ll_order_time);
            return latestPopup() != null;
        });
        PopupWindow picker = latestPopup();
        assertEquals("工作时间 10:00-23:00", text(picker.getContentView(), R.id.tv_work_time));
        Calendar now = Calendar.getInstance();
        WheelView days = wheel(picker, R.id.options1);
        WheelView hours = wheel(picker, R.id.options2);
        WheelView minutes = wheel(picker, R.id.options3);
        // The day wheel holds 7 days, starting with today and tomorrow. For today, the hour and
        // minute wheels start at the current hour and minute.
        assertEquals("今", days.getAdapter().getItem(0));
        assertEquals("明", days.getAdapter().getItem(1));
        assertEquals(7, days.getAdapter().getItemsCount());
        assertEquals(String.valueOf(now.get(Calendar.HOUR_OF_DAY)), hours.getAdapter().getItem(0));
        assertEquals(String.valueOf(now.get(Calendar.MINUTE)), minutes.getAdapter().getItem(0));
        // For any later day the wheels hold all 24 hours and 60 minutes, so index equals value:
        // index 10 and 30 give 10:30.
        days.setCurrentItem(1);
        assertEquals(24, hours.getAdapter().getItemsCount());
        assertEquals(60, minutes.getAdapter().getItemsCount());
        hours.setCurrentItem(10);
        minutes.setCurrentItem(30);
        picker.getContentView().findViewById(R.id.btn_submit).performClick();
        Calendar booked = Calendar.getInstance();
        booked.add(Calendar.DAY_OF_MONTH, 1);
        booked.set(Calendar.HOUR_OF_DAY, 10);
        booked.set(Calendar.MINUTE, 30);
        // The booking screens use two spaces between the date and the time.
        String shown = new SimpleDateFormat("yyyy-MM-dd  HH:mm").format(booked.getTime());
        assertEquals(shown, text(root, R.id.tv_order_time));

        click(order, R.id.btn_commit);
        assertEquals("联系人不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) order.findViewById(R.id.et_contact)).setText("王先生");
        click(order, R.id.btn_commit);
        assertEquals("电话不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) order.findViewById(R.id.et_contact_phone)).setText("13811112222");
        click(order, R.id.btn_commit);
        waitUntil(order::isFinishing);
        // The Store keeps seconds, so both sides are compared in whole minutes. For example,
        // 1,700,000,040,000 ms / 60000 and 1,700,000,040 s / 60 both give 28,333,334, which
        // ignores the current seconds that booked still carries.
        assertEquals(booked.getTimeInMillis() / 60000, store.orders.get(0).time / 60);
        OrderSuccessActivity success = follow(order, OrderSuccessActivity.class);
        assertEquals(shown, text(success.getWindow().getDecorView(), R.id.tv_order_time));

        byText(success.getWindow().getDecorView(), "查看订单").performClick();
        // "查看订单" starts MainActivity. Delivered as a new intent, it switches main to the orders
        // tab, whose label turns blue, and lists the order.
        controller.newIntent(started(success, MainActivity.class));
        waitUntil(() -> orderList(main) != null && orderList(main).getAdapter() != null && orderList(main).getAdapter().getCount() == 1);
        assertEquals(main.getResources().getColor(R.color.blue), ((TextView) main.findViewById(R.id.tv_bottom_order)).getCurrentTextColor());
        assertEquals("等待确认", text(row(main, 0), R.id.tv_order_state));
    }

    @Test
    public void timeRowBeforeTheWorkHoursArriveAsksToWait() {
        loggedIn("13800000021");
        // The backend is stopped before launch, so the time list never loads. Tapping the time row
        // only toasts, and committing without a time is refused.
        backend.stop();
        OrderActivity order = launch(OrderActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class)
                .putExtra(OrderActivity.MASSAGIST_ID, "1").putExtra(OrderActivity.PROJECT_ID, new ProjectEntity()));
        click(order, R.id.ll_order_time);
        assertEquals("正在初始化时间列表", ShadowToast.getTextOfLatestToast());
        ((EditText) order.findViewById(R.id.et_contact)).setText("王先生");
        ((EditText) order.findViewById(R.id.et_contact_phone)).setText("13811112222");
        click(order, R.id.btn_commit);
        assertEquals("请选择预约时间", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thePickersFirstSlotBooksSecondsLater() throws Exception {
        loggedIn("13800000025");
        ProjectEntity project = new ProjectEntity();
        project.setId("101");
        OrderActivity order = launch(OrderActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class)
                .putExtra(OrderActivity.MASSAGIST_ID, "1").putExtra(OrderActivity.PROJECT_ID, project));
        waitUntil(() -> {
            click(order, R.id.ll_order_time);
            return latestPopup() != null;
        });
        latestPopup().getContentView().findViewById(R.id.btn_submit).performClick();
        ((EditText) order.findViewById(R.id.et_contact)).setText("王先生");
        ((EditText) order.findViewById(R.id.et_contact_phone)).setText("13811112222");
        Thread.sleep(1100);
        click(order, R.id.btn_commit);
        waitUntil(order::isFinishing);
        assertEquals(1, store.orders.size());
    }

    @Test
    public void ordersTabListsRefreshesAndCancels() throws Exception {
        Store.User user = loggedIn("13800000022");
        MainActivity main = launch(MainActivity.class, null);
        click(main, R.id.tv_bottom_order);
        waitUntil(() -> orderList(main).getAdapter() != null);
        // With no orders, ll_empty is visible. With one order it turns INVISIBLE rather than GONE.
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_empty).getVisibility());

        long tomorrow = System.currentTimeMillis() / 1000 + 86400;
        order(user, 5, "113", tomorrow);
        pullToRefresh(main);
        waitUntil(() -> orderList(main).getAdapter().getCount() == 1);
        assertEquals(View.INVISIBLE, main.findViewById(R.id.ll_empty).getVisibility());
        View row = row(main, 0);
        assertEquals("陈敏", text(row, R.id.item_name));
        assertEquals(View.VISIBLE, row.findViewById(R.id.spa).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.anm).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.zul).getVisibility());
        assertEquals("34", text(row, R.id.female_age));
        // The list row's date format has a single space, unlike the booking screens.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(tomorrow * 1000), text(row, R.id.item_begin_time));
        assertEquals("等待确认", text(row, R.id.tv_order_state));

        // Cancelling updates this same row view in place: the label changes, the cancel button
        // hides and the Store status becomes CANCELLED.
        row.findViewById(R.id.tv_order_cancel).performClick();
        waitUntil(() -> "订单取消".equals(text(row, R.id.tv_order_state)));
        assertEquals(View.GONE, row.findViewById(R.id.tv_order_cancel).getVisibility());
        assertEquals(Store.CANCELLED, store.orders.get(0).status);
    }

    @Test
    public void reviewAPastOrderWithAtMostFiveTags() throws Exception {
        Store.User user = loggedIn("13800000023");
        // An order that started an hour ago is waiting for a review.
        order(user, 2, "105", System.currentTimeMillis() / 1000 - 3600);
        MainActivity main = launch(MainActivity.class, null);
        click(main, R.id.tv_bottom_order);
        waitUntil(() -> orderList(main).getAdapter() != null && orderList(main).getAdapter().getCount() == 1);
        View row = row(main, 0);
        assertEquals("等待评价", text(row, R.id.tv_order_state));
        row.findViewById(R.id.tv_order_pingjia).performClick();
        // The review screen is started through the application context, so its intent is read from
        // the application shadow.
        Intent toComment = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), toComment.getComponent().getClassName());
        CommentActivity comment = launch(CommentActivity.class, toComment);
        View root = comment.getWindow().getDecorView();

        ((RatingBar) root.findViewById(R.id.zhuanye_rating)).setRating(4);
        ((RatingBar) root.findViewById(R.id.taidu_rating)).setRating(5);
        ((RatingBar) root.findViewById(R.id.huanjing_rating)).setRating(3);
        // Each rating bar shows its value as whole-number text beside it.
        assertEquals("4", text(root, R.id.zhuanye_score));
        assertEquals("3", text(root, R.id.huanjing_score));

        // The tags arrive asynchronously as one container holding 7 tags.
        waitUntil(() -> ((ViewGroup) root.findViewById(R.id.fl_container)).getChildCount() == 1);
        ViewGroup tags = (ViewGroup) ((ViewGroup) root.findViewById(R.id.fl_container)).getChildAt(0);
        assertEquals(7, tags.getChildCount());
        // The sixth click is refused with a toast and stays unchecked. Unchecking 0 and then
        // checking 6 leaves positions 1 to 4 and 6 checked, which are sent as [2, 3, 4, 5, 7].
        for (int i = 0; i < 6; i++) {
            tags.getChildAt(i).performClick();
        }
        assertEquals("标签最多选择5个", ShadowToast.getTextOfLatestToast());
        assertFalse(((android.widget.CheckedTextView) tags.getChildAt(5)).isChecked());
        tags.getChildAt(0).performClick();
        assertFalse(((android.widget.CheckedTextView) tags.getChildAt(0)).isChecked());
        tags.getChildAt(6).performClick();
        ((EditText) root.findViewById(R.id.et_feed_back)).setText("手法很好");
        click(comment, R.id.tv_confirm);
        waitForToast("评价成功");
        assertTrue(comment.isFinishing());
        Store.Review review = store.reviews.get(0);
        assertEquals(2, review.massagistId);
        assertEquals("[2, 3, 4, 5, 7]", review.tags);
        // score1 takes the first bar's rating, which is 4.
        assertEquals(4.0, review.score1, 0);
        assertEquals("手法很好", review.content);

        // After the review, a refresh shows the order as completed.
        pullToRefresh(main);
        waitUntil(() -> "订单完成".equals(text(row(main, 0), R.id.tv_order_state)));
    }

    @Test
    public void orderDetailShowsTheOrderAndOpensTheTherapist() {
        Store.User user = loggedIn("13800000024");
        long time = System.currentTimeMillis() / 1000 + 86400;
        order(user, 4, "111", time);
        MainActivity main = launch(MainActivity.class, null);
        click(main, R.id.tv_bottom_order);
        waitUntil(() -> orderList(main).getAdapter() != null && orderList(main).getAdapter().getCount() == 1);
        // Tapping the row opens OrderDetailActivity for that order.
        orderList(main).performItemClick(row(main, 0), 0, 0);
        OrderDetailActivity detail = follow(main, OrderDetailActivity.class);
        View root = detail.getWindow().getDecorView();
        waitUntil(() -> "等待确认".equals(text(root, R.id.tv_order_state)));
        assertEquals("刘洋", text(root, R.id.item_name));
        assertEquals("足疗", text(root, R.id.tv_project_type));
        assertEquals("经典足疗", text(root, R.id.tv_project_name));
        assertEquals("88", text(root, R.id.tv_project_price));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(time * 1000), text(root, R.id.tv_project_begin_time));
        assertEquals("西湖养生馆", text(root, R.id.tv_shop_name));
        assertEquals("杭州市西湖区北山街12号", text(root, R.id.tv_shop_address));
        assertEquals("0571-87001234", text(root, R.id.tv_shop_phone));
        assertEquals("13811112222", text(root, R.id.tv_user_phone));
        assertEquals(View.VISIBLE, root.findViewById(R.id.male_age).getVisibility());
        click(detail, R.id.item_icon);
        // The therapist icon opens JSDetailActivity with the therapist id as an int extra.
        assertEquals(4, started(detail, JSDetailActivity.class).getIntExtra(JSDetailActivity.ID, 0));
    }

    @Test
    public void statusCodesGiveLabelAndButtons() {
        // Each row holds the status code, its label, the cancel button's visibility and the review
        // button's visibility (0 VISIBLE, 4 INVISIBLE, 8 GONE). For example, 22 hides cancel and
        // shows review, while 23, 25 and 26 hide cancel and make review INVISIBLE.
        String[][] expected = {{"20", "等待确认", "0", "8"}, {"21", "等待到店", "0", "8"}, {"22", "等待评价", "8", "0"},
                {"23", "订单完成", "8", "4"}, {"24", "等待评价", "8", "0"}, {"25", "订单完成", "8", "4"}, {"26", "订单取消", "8", "4"}};
        for (String[] e : expected) {
            // One order parsed from JSON. Its "spa" tag must make the spa badge visible whatever
            // the status.
            OrderInfo info = new Gson().fromJson("{\"orderList\":[{\"orderId\":\"1\",\"userName\":\"李静\",\"sex\":0,\"age\":22,"
                    + "\"orderStatus\":" + e[0] + ",\"tagList\":[{\"content\":\"spa\"}]}]}", OrderInfo.class);
            OrderItemHolder holder = new OrderItemHolder();
            holder.setData(info.getOrderList().get(0));
            View view = holder.getContentView();
            // The status code is the assertion message, so a failure names the row that broke.
            assertEquals(e[0], e[1], text(view, R.id.tv_order_state));
            assertEquals(e[0], Integer.parseInt(e[2]), view.findViewById(R.id.tv_order_cancel).getVisibility());
            assertEquals(e[0], Integer.parseInt(e[3]), view.findViewById(R.id.tv_order_pingjia).getVisibility());
            assertEquals(View.VISIBLE, view.findViewById(R.id.spa).getVisibility());
        }
    }
}
