/*
 * Tests of consulting a therapist, the chat list and the notifications tab, using the Easemob chat
 * manager's conversations. Conversations are keyed by names such as "js7" for therapist 7, and the
 * user sends as "u" plus the phone number. receive() puts incoming text messages into a
 * conversation, as if the therapist had sent them, before the screens are opened.
 */
package com.brarania.dzzs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.brarania.dzzs.activity.MainActivity;
import com.brarania.dzzs.activity.message.ChatActivity;
import com.brarania.dzzs.activity.message.NotificationDetailActivity;
import com.brarania.dzzs.activity.user.JSDetailActivity;
import com.brarania.dzzs.activity.user.ShopHomeActivity;
import com.brarania.dzzs.bean.user.ChatInfo;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import dzzs.backend.Store;

@RunWith(RobolectricTestRunner.class)
public class MessageTest extends Screens {

    private static void receive(String from, String text) {
        // The message is built as received and added straight to the conversation named by the
        // sender, so no server is involved.
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.setFrom(from);
        message.addBody(new TextMessageBody(text));
        EMChatManager.getInstance().getConversation(from).addMessage(message);
    }

    @Test
    public void consultFromTherapistPageSendsText() {
        loggedIn("13800000040");
        JSDetailActivity page = launch(JSDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), JSDetailActivity.class).putExtra(JSDetailActivity.ID, 7));
        waitUntil(() -> "赵强".equals(text(page.getWindow().getDecorView(), R.id.title)));
        // The consult button relies on the chat record request, so the test waits until the
        // backend has logged that call.
        waitUntil(() -> store.calls.contains("userandmassagistchat"));
        idle();
        byText(page.getWindow().getDecorView(), "咨询").performClick();
        ChatActivity chat = follow(page, ChatActivity.class);
        assertEquals("赵强", text(chat.getWindow().getDecorView(), R.id.title));
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("今晚八点有空吗");
        click(chat, R.id.btn_send);
        ListView lv = (ListView) chat.findViewById(R.id.list);
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals("今晚八点有空吗", text(lv.getAdapter().getView(0, null, lv), R.id.tv_chatcontent));
        EMConversation conversation = EMChatManager.getInstance().getConversation("js7");
        assertEquals("今晚八点有空吗", ((TextMessageBody) conversation.getLastMessage().getBody()).getMessage());
        assertEquals("u13800000040", conversation.getLastMessage().getFrom());
        // The input box is expected to be empty after sending.
        assertEquals("", text(chat.getWindow().getDecorView(), R.id.et_sendmessage));
    }

    @Test
    public void consultWaitsForTheTherapistAndWithoutAChatRecordTalksToTheTherapist() {
        loggedIn("13800000041");
        backend.answers.put("massagist", "");
        backend.answers.put("userandmassagistchat", "");
        Intent toPage = new Intent(RuntimeEnvironment.getApplication(), JSDetailActivity.class).putExtra(JSDetailActivity.ID, 7);
        JSDetailActivity failed = launch(JSDetailActivity.class, toPage);
        waitUntil(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("服务器连接失败", ShadowToast.getTextOfLatestToast());
        byText(failed.getWindow().getDecorView(), "咨询").performClick();
        assertNull(shadowOf(failed).getNextStartedActivity());

        backend.answers.remove("massagist");
        JSDetailActivity page = launch(JSDetailActivity.class, toPage);
        waitUntil(() -> "赵强".equals(text(page.getWindow().getDecorView(), R.id.title)) && ShadowToast.shownToastCount() == 3);
        byText(page.getWindow().getDecorView(), "咨询").performClick();
        ChatActivity chat = follow(page, ChatActivity.class);
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("在吗");
        click(chat, R.id.btn_send);
        EMConversation conversation = EMChatManager.getInstance().getConversation("js7");
        assertEquals("在吗", ((TextMessageBody) conversation.getLastMessage().getBody()).getMessage());
    }

    @Test
    public void chatListShowsLastMessageAndUnreadUntilOpened() {
        Store.User user = loggedIn("13800000041");
        // Therapist 2 has two received messages and therapist 9 has none. So the first row is
        // expected to show the last message with 2 unread, and the second row shows no text and a
        // hidden badge.
        user.chats.add(2);
        user.chats.add(9);
        receive("js2", "您好，已收到预约");
        receive("js2", "请准时到店");
        // Built through a controller so the main screen can later be paused, stopped and
        // restarted.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        click(main, R.id.tv_bottom_message);
        waitUntil(() -> list(main) != null && list(main).getAdapter() != null);
        ListView chats = list(main);
        assertEquals(2, chats.getAdapter().getCount());
        View first = chats.getAdapter().getView(0, null, chats);
        assertEquals("王芳", text(first, R.id.name));
        assertEquals("请准时到店", text(first, R.id.message));
        assertEquals("2", text(first, R.id.unread_msg_number));
        View second = chats.getAdapter().getView(1, null, chats);
        assertEquals("", text(second, R.id.message));
        assertEquals(View.INVISIBLE, second.findViewById(R.id.unread_msg_number).getVisibility());

        chats.performItemClick(first, 0, 0);
        ChatActivity chat = follow(main, ChatActivity.class);
        ChatInfo info = (ChatInfo) chat.getIntent().getSerializableExtra("ChatInfo");
        assertEquals("js2", info.getMassagistHxName());
        assertEquals("王芳", text(chat.getWindow().getDecorView(), R.id.title));
        assertEquals(2, ((ListView) chat.findViewById(R.id.list)).getAdapter().getCount());
        // Opening the chat marks the conversation read.
        assertEquals(0, EMChatManager.getInstance().getConversation("js2").getUnreadMsgCount());

        // MainActivity is stopped while the chat sends a reply, and a third chat is added in the
        // store. Restarting it is expected to reload the list to 3 rows, with the reply as the
        // last message and no unread badge.
        controller.pause().stop();
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("好的");
        click(chat, R.id.btn_send);
        user.chats.add(5);
        controller.restart().resume();
        waitUntil(() -> chats.getAdapter().getCount() == 3);
        View back = chats.getAdapter().getView(0, null, chats);
        assertEquals("好的", text(back, R.id.message));
        assertEquals(View.INVISIBLE, back.findViewById(R.id.unread_msg_number).getVisibility());
    }

    private static ListView list(MainActivity main) {
        View container = main.findViewById(R.id.fl_container);
        // The chat list is the first child of fl_container, and is null until the message tab has
        // built that container.
        return container == null ? null : (ListView) ((android.view.ViewGroup) container).getChildAt(0);
    }

    @Test
    public void notificationsTabOpensNoticeAndItsShop() {
        loggedIn("13800000042");
        MainActivity main = launch(MainActivity.class, null);
        click(main, R.id.tv_bottom_message);
        View messageTab = main.findViewById(R.id.tv_message);
        View notificationTab = main.findViewById(R.id.rl_notification);
        assertFalse(messageTab.isEnabled());
        notificationTab.performClick();
        idle();
        assertFalse(notificationTab.isEnabled());
        assertTrue(messageTab.isEnabled());
        assertTrue(store.calls.contains("notice"));
        ListView notices = (ListView) ((android.view.ViewGroup) main.findViewById(R.id.fl_container)).getChildAt(1);
        assertEquals(View.VISIBLE, notices.getVisibility());
        assertEquals(3, notices.getAdapter().getCount());
        notices.performItemClick(notices.getAdapter().getView(0, null, notices), 0, 0);
        NotificationDetailActivity detail = follow(main, NotificationDetailActivity.class);
        assertTrue(text(detail.getWindow().getDecorView(), R.id.tv_notification_message).contains("接受了您的预约"));
        click(detail, R.id.ll_shop);
        started(detail, ShopHomeActivity.class);

        messageTab.performClick();
        idle();
        assertFalse(messageTab.isEnabled());
        assertEquals(View.GONE, notices.getVisibility());
    }
}
