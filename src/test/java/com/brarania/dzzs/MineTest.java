/*
 * Robolectric tests for the "mine" tab and the screens it opens. Each test signs a user in with
 * Screens.loggedIn, seeds the Store that the backend serves, and drives activities through clicks
 * and dialog input. It then checks the views, the Store, PreUtils and the chat nickname. Screens
 * chains the activities: a click records a started intent, and follow launches that intent as the
 * next activity. Backend replies arrive on other threads, so every check on loaded data goes
 * through waitUntil instead of asserting at once.
 */
package com.brarania.dzzs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.brarania.dzzs.activity.MainActivity;
import com.brarania.dzzs.activity.message.ChatActivity;
import com.brarania.dzzs.activity.mine.CollectionDialogActivity;
import com.brarania.dzzs.activity.mine.MineCollectionActivity;
import com.brarania.dzzs.activity.mine.MineEditDataActivity;
import com.brarania.dzzs.activity.mine.MineFeedbackActivity;
import com.brarania.dzzs.activity.mine.MineSettingActivity;
import com.brarania.dzzs.activity.mine.MineShareActivity;
import com.brarania.dzzs.activity.user.OrderActivity;
import com.brarania.dzzs.bean.user.ChatInfo;
import com.brarania.dzzs.bean.user.ProjectEntity;
import com.brarania.dzzs.utils.PreUtils;
import com.easemob.chat.EMChatManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import dzzs.backend.Store;

@RunWith(RobolectricTestRunner.class)
public class MineTest extends Screens {

    /**
     * Launches MainActivity and switches to the mine tab. Callers follow the activities that the
     * returned main starts.
     */
    private MainActivity mineTab() {
        MainActivity main = launch(MainActivity.class, null);
        click(main, R.id.tv_bottom_mine);
        return main;
    }

    /**
     * Types into the latest AlertDialog and presses its confirm button. The nickname dialog and
     * the age dialog are both driven through this, so both layouts must contain dialog_age and
     * btn_mine_queding.
     */
    private static void dialogInput(String value) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.dialog_age)).setText(value);
        dialog.findViewById(R.id.btn_mine_queding).performClick();
    }

    @Test
    public void userCentreShowsProfileAndKeepsItForChat() {
        Store.User user = loggedIn("13800000030");
        user.nickName = "小明";
        user.photo = "http://img.dzzs.example/pics/p2.png";
        // One order owned by this user, so the order count on the profile reads "1".
        store.orders.add(new Store.Order());
        store.orders.get(0).user = user;
        MainActivity main = mineTab();
        // The profile loads asynchronously, so the test waits for the nickname before it reads the
        // other fields.
        waitUntil(() -> "小明".equals(text(main.getWindow().getDecorView(), R.id.tv_mine_pernickname)));
        assertEquals("13800000030", text(main.getWindow().getDecorView(), R.id.tv_mine_perusername));
        assertEquals("1", text(main.getWindow().getDecorView(), R.id.tv_mine_orderquantity));
        // Loading the profile also stores the nickname and photo URL in PreUtils and sets the chat
        // nickname.
        assertEquals("小明", PreUtils.getNickName());
        assertEquals(user.photo, PreUtils.getPhotoUrl());
        assertEquals("小明", EMChatManager.getInstance().getCurrentUserNick());
    }

    @Test
    public void editProfileChecksNameAndAgeAndSendsSexAsGender() {
        Store.User user = loggedIn("13800000031");
        user.nickName = "旧名";
        // Gender code "0" is shown as the first item of the sex dialog. Choosing item 1 later is
        // expected to send "1".
        user.gender = "0";
        user.age = "25";
        // The controller is kept so that main can be paused and resumed at the end, which makes
        // the mine tab reload the profile.
        org.robolectric.android.controller.ActivityController<MainActivity> controller =
                org.robolectric.Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        click(main, R.id.tv_bottom_mine);
        click(main, R.id.pl_mine_data);
        MineEditDataActivity edit = follow(main, MineEditDataActivity.class);
        View root = edit.getWindow().getDecorView();
        waitUntil(() -> "旧名".equals(text(root, R.id.tv_mine_name)));
        assertEquals("女", text(root, R.id.tv_mine_sex));
        assertEquals("25", text(root, R.id.tv_mine_age));

        click(edit, R.id.rl_mine_editdata_name);
        // A whitespace-only name is rejected with a toast and the dialog stays open, so the next
        // input goes to the same dialog.
        dialogInput("  ");
        assertEquals("昵称不能一片空白", ShadowToast.getTextOfLatestToast());
        dialogInput("新名");
        // A valid name closes the dialog.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        click(edit, R.id.rl_mine_editdata_sex);
        AlertDialog sex = ShadowAlertDialog.getLatestAlertDialog();
        // The sex dialog has exactly two items, with index 0 shown as "女". Clicking index 1
        // selects the other one.
        assertEquals(2, sex.getListView().getAdapter().getCount());
        assertEquals("女", sex.getListView().getAdapter().getItem(0));
        shadowOf(sex).clickOnItem(1);

        click(edit, R.id.rl_mine_editdata_age);
        // Ages outside 1 to 144 are rejected: 0 and 145 give the same toast, and 30 is accepted.
        dialogInput("0");
        assertEquals("年龄尽可能在1～144之间", ShadowToast.getTextOfLatestToast());
        dialogInput("145");
        assertEquals("年龄尽可能在1～144之间", ShadowToast.getTextOfLatestToast());
        dialogInput("30");
        assertEquals("30", text(root, R.id.tv_mine_age));
        // The new sex and age show on screen right away but reach the backend only on confirm.
        assertEquals("男", text(root, R.id.tv_mine_sex));

        // Confirm sends the name, gender and age together. On success the activity finishes, and
        // PreUtils and the chat nickname take the new name.
        click(edit, R.id.pl_mine_editdata_confirm);
        waitForToast("修改成功");
        assertTrue(edit.isFinishing());
        assertEquals("新名", user.nickName);
        assertEquals("1", user.gender);
        assertEquals("30", user.age);
        assertEquals("新名", PreUtils.getNickName());
        assertEquals("新名", EMChatManager.getInstance().getCurrentUserNick());

        // Pausing and resuming main makes the mine tab fetch the profile again, so it shows the
        // new nickname.
        controller.pause().resume();
        waitUntil(() -> "新名".equals(text(main.getWindow().getDecorView(), R.id.tv_mine_pernickname)));
    }

    /**
     * Downloads the user's current photo URL and decodes it. BitmapFactory returns null if the
     * bytes are not an image.
     */
    private static Bitmap served(Store.User user) throws Exception {
        try (InputStream in = new URL(user.photo).openStream()) {
            byte[] served = in.readAllBytes();
            return BitmapFactory.decodeByteArray(served, 0, served.length);
        }
    }

    /**
     * Native graphics mode makes PNG compression and decoding handle real pixels, so the image
     * sizes survive the upload and download.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void galleryPhotoIsShownUploadedAndServed() throws Exception {
        Store.User user = loggedIn("13800000032");
        MineEditDataActivity edit = launch(MineEditDataActivity.class, null);
        click(edit, R.id.rl_mine_editdata_head);
        AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 of the chooser is the gallery and item 0 is the camera.
        assertEquals("本地相册", choose.getListView().getAdapter().getItem(1));
        shadowOf(choose).clickOnItem(1);
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File upload = new File(Environment.getExternalStorageDirectory(), "upload/upload.png");
        // The gallery request asks the picker to write its result into upload/upload.png on
        // external storage.
        assertEquals(android.net.Uri.fromFile(upload), pick.getParcelableExtra(MediaStore.EXTRA_OUTPUT));

        // A 40x30 picture is written to upload.png before the result arrives, as a gallery that
        // honours EXTRA_OUTPUT would leave it.
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(upload)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result has no data Uri, so the activity has only upload.png to upload.
        shadowOf(edit).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent());
        waitForToast("头像已上传");
        // The uploaded photo now has a URL under the backend's pics path.
        assertTrue(user.photo.startsWith("http://img.dzzs.example/pics/"));
        // Decoding the served image back at 40x30 shows that upload.png's content was stored.
        Bitmap back = served(user);
        assertEquals(40, back.getWidth());
        assertEquals(30, back.getHeight());

        // A gallery that ignores the crop leaves upload.png as it was and returns its own picture.
        click(edit, R.id.rl_mine_editdata_head);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent again = shadowOf(edit).getNextStartedActivityForResult().intent;
        // A different 20x10 picture in the cache directory is returned as the result's data Uri.
        File own = new File(edit.getCacheDir(), "own.png");
        try (FileOutputStream out = new FileOutputStream(own)) {
            Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Reset so that waitForToast cannot match the earlier upload toast.
        ShadowToast.reset();
        shadowOf(edit).receiveResult(again, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(own)));
        waitForToast("头像已上传");
        // Width 20 shows that the data Uri was uploaded and the stale upload.png was ignored.
        assertEquals(20, served(user).getWidth());

        click(edit, R.id.rl_mine_editdata_head);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent camera = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // A camera result leads to a crop request rather than a direct upload.
        shadowOf(edit).receiveResult(camera, android.app.Activity.RESULT_OK, new Intent());
        assertEquals("com.android.camera.action.CROP", shadowOf(edit).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void followsListBooksThroughThePopupAndOpensChat() {
        Store.User user = loggedIn("13800000033");
        MineCollectionActivity empty = launch(MineCollectionActivity.class, null);
        // With no follows, the follows request is still made and the list is hidden.
        waitUntil(() -> store.calls.contains("mymassagistfocus"));
        waitUntil(() -> empty.findViewById(R.id.lv_mine_collection).getVisibility() == View.GONE);

        // The user follows therapists 5 and 7, and row 0 is therapist 5.
        user.follows.add(5);
        user.follows.add(7);
        MainActivity main = mineTab();
        click(main, R.id.rl_mine_guanzhu);
        MineCollectionActivity follows = follow(main, MineCollectionActivity.class);
        ListView lv = (ListView) follows.findViewById(R.id.lv_mine_collection);
        waitUntil(() -> lv.getAdapter() != null);
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("陈敏", text(row, R.id.item_mine_name));
        assertEquals("钱塘SPA会所", text(row, R.id.item_mine_postion));
        assertEquals(View.VISIBLE, row.findViewById(R.id.mine_spa).getVisibility());
        assertEquals("34", text(row, R.id.mine_female_age));
        // Row 0's view is passed as the convertView for position 1. The adapter must hide the spa
        // and age views that position 0 had made visible, so a reused view keeps no stale badges.
        View reused = lv.getAdapter().getView(1, lv.getAdapter().getView(0, null, lv), lv);
        assertEquals(View.GONE, reused.findViewById(R.id.mine_spa).getVisibility());
        assertEquals(View.GONE, reused.findViewById(R.id.mine_female_age).getVisibility());

        // The order button opens the booking popup. The activity window is dimmed to alpha 0.7
        // while it shows and returns to 1 when it is dismissed.
        row.findViewById(R.id.tv_mine_collection_order).performClick();
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(0.7f, follows.getWindow().getAttributes().alpha, 0.001);
        View content = popup.getContentView();
        content.findViewById(R.id.btn_order).performClick();
        // Ordering before picking a project only toasts.
        assertEquals("请选择预约项目", ShadowToast.getTextOfLatestToast());
        // Project views are tagged with their project id. Choosing 113 fills in its price and
        // duration.
        View service = content.findViewWithTag("113");
        service.performClick();
        assertEquals("128", text(content, R.id.tv_price));
        assertEquals("60分钟", text(content, R.id.tv_duration));
        content.findViewById(R.id.btn_order).performClick();
        // The booking intent carries the therapist id as a String and the project as a
        // Serializable ProjectEntity.
        Intent booking = started(follows, OrderActivity.class);
        assertEquals("5", booking.getStringExtra(OrderActivity.MASSAGIST_ID));
        assertEquals("113", ((ProjectEntity) booking.getSerializableExtra(OrderActivity.PROJECT_ID)).getProjectId());
        popup.dismiss();
        assertEquals(1f, follows.getWindow().getAttributes().alpha, 0.001);

        // The chat request must have been answered before the row is tapped. Idling lets its reply
        // be handled so that ChatActivity receives a ChatInfo.
        waitUntil(() -> store.calls.contains("userandmassagistchat"));
        idle();
        lv.performItemClick(row, 0, 0);
        ChatActivity chat = follow(follows, ChatActivity.class);
        assertEquals("5", ((ChatInfo) chat.getIntent().getSerializableExtra("ChatInfo")).getMassagistId());
        waitUntil(() -> "陈敏".equals(text(chat.getWindow().getDecorView(), R.id.title)));
    }

    @Test
    public void summaryDialogShowsTheTherapist() {
        loggedIn("13800000034");
        MainActivity main = launch(MainActivity.class, null);
        // Called statically with the therapist id as a String. MainActivity was launched first,
        // and the dialog is read back as the latest Dialog.
        CollectionDialogActivity.showPopupWindow("10");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        waitUntil(() -> "吴刚".equals(((android.widget.TextView) dialog.findViewById(R.id.dialog_name)).getText().toString()));
        // Therapist 10 has dialog_zuliao and dialog_anmo shown and dialog_spa hidden.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_zuliao).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_anmo).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_spa).getVisibility());
        // The age is taken from the Store rather than a literal, so the test follows the seeded
        // data.
        assertEquals(String.valueOf(store.massagistById(10).age), ((android.widget.TextView) dialog.findViewById(R.id.dialog_male_age)).getText().toString());
    }

    /**
     * An empty opinion is refused with a toast. After that, the opinion and contact phone are
     * stored as one map in store.feedback.
     */
    @Test
    public void feedbackNeedsAnOpinionThenIsKept() {
        loggedIn("13800000035");
        MainActivity main = mineTab();
        click(main, R.id.rl_mine_shezhi);
        MineSettingActivity settings = follow(main, MineSettingActivity.class);
        click(settings, R.id.rl_setting_feedback);
        MineFeedbackActivity feedback = follow(settings, MineFeedbackActivity.class);
        click(feedback, R.id.tv_mine_feedback_commit);
        assertEquals("请留下您的宝贵意见", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.et_mine_feedback_opinion)).setText("希望多些技师");
        ((EditText) feedback.findViewById(R.id.et_mine_feedback_call)).setText("13800000035");
        click(feedback, R.id.tv_mine_feedback_commit);
        waitForToast("提交成功");
        assertTrue(feedback.isFinishing());
        assertEquals("希望多些技师", store.feedback.get(0).get("content"));
        assertEquals("13800000035", store.feedback.get(0).get("phone"));
    }

    /**
     * Opening the share screen must make the backend's "share" call. Only that call is checked.
     */
    @Test
    public void shareOpensAndSendsShare() {
        loggedIn("13800000036");
        MainActivity main = mineTab();
        click(main, R.id.rl_mine_fenxiang);
        follow(main, MineShareActivity.class);
        waitUntil(() -> store.calls.contains("share"));
    }
}
