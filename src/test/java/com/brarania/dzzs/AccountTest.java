/*
 * Robolectric tests of the account flows: login, registration with a code and agreement, password
 * reset, password change, logout, and the form checks. Each test seeds users through the Screens
 * helpers, then drives activities by typing into fields and clicking views. It checks toasts,
 * started activities, stored preferences, the chat user and the backend's store. Server replies
 * are awaited with waitForToast and waitUntil, while toasts from local validation are read right
 * after the click.
 */
package com.brarania.dzzs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.brarania.dzzs.activity.MainActivity;
import com.brarania.dzzs.activity.privacy.ForgotPWDActivity;
import com.brarania.dzzs.activity.privacy.LoginActivity;
import com.brarania.dzzs.activity.privacy.ModifyPWDActivity;
import com.brarania.dzzs.activity.privacy.RegisterActivity;
import com.brarania.dzzs.utils.CheckFormUtils;
import com.brarania.dzzs.utils.PreUtils;
import com.easemob.chat.EMChatManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import dzzs.backend.Store;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends Screens {

    /**
     * Sets a field's text directly, with no key events.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static boolean tabSelected(Activity main, int id) {
        // A bottom tab counts as selected when its text color equals R.color.blue.
        return ((TextView) main.findViewById(id)).getCurrentTextColor() == main.getResources().getColor(R.color.blue);
    }

    private static String pref(String key) {
        // Reads the app's config preferences; missing keys come back as empty strings.
        return PreUtils.getString(RuntimeEnvironment.getApplication(), key, "");
    }

    private static void login(LoginActivity login, String phone, String password) {
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_pwd, password);
        // Fills phone and password, then taps the login button.
        click(login, R.id.tv_login);
    }

    @Test
    public void tabGateThenLoginReturnsToAskedTab() {
        registered("13800000001", "abc123");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Not logged in, so tapping the Mine tab starts LoginActivity instead of switching tabs.
        click(main, R.id.tv_bottom_mine);
        Intent toLogin = started(main, LoginActivity.class);

        LoginActivity login = launch(LoginActivity.class, toLogin);
        login(login, "13800000001", "abc123");
        waitUntil(login::isFinishing);
        // The intent login started for MainActivity is delivered to the existing main screen as a
        // new intent, which must bring back the tab first asked for.
        controller.newIntent(started(login, MainActivity.class));
        idle();
        assertTrue(tabSelected(main, R.id.tv_bottom_mine));
        assertFalse(tabSelected(main, R.id.tv_bottom_home));
    }

    @Test
    public void loginShowsServerMessageAndStoresTheAccount() {
        registered("13800000002", "abc123");
        LoginActivity login = launch(LoginActivity.class, null);
        login(login, "13800000002", "wrong99");
        // The server's wrong-password message is shown and no key is saved.
        waitForToast("密码错误");
        assertEquals("", pref("userKey"));

        login(login, "13800000002", "abc123");
        waitUntil(login::isFinishing);
        // Success finishes the login screen and opens MainActivity. It also stores the key, the
        // password, the key in MyApplication.map, and the chat user made of u plus the phone.
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("key-13800000002", pref("userKey"));
        assertEquals("abc123", pref("passWord"));
        assertEquals("key-13800000002", MyApplication.map.get("key"));
        assertEquals("u13800000002", EMChatManager.getInstance().getCurrentUser());

        LoginActivity again = launch(LoginActivity.class, null);
        // A new login screen comes pre-filled with the last phone.
        assertEquals("13800000002", text(again.getWindow().getDecorView(), R.id.et_phone));
        // The backend's cleartext list stays empty through the whole test.
        assertEquals(Collections.emptyList(), backend.cleartext);
    }

    @Test
    public void registerNeedsCodeAndAgreementAndRefusesATakenPhone() {
        RegisterActivity register = launch(RegisterActivity.class, null);
        type(register, R.id.et_phone, "13900000003");
        type(register, R.id.et_pwd, "pass1234");
        click(register, R.id.tv_get_security_code);
        waitForToast("验证码已发送");
        String code = store.codes.get("13900000003");
        assertNotNull(code);

        click(register, R.id.bt_register);
        // Read without waiting, because the empty-code check runs locally on the click.
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_security_code, code);
        click(register, R.id.bt_register);
        assertEquals("请阅读用户协议并选择同意", ShadowToast.getTextOfLatestToast());

        TextView agreement = (TextView) register.findViewById(R.id.tv_agreement);
        // Each tap toggles the agreement icon; the third tap leaves it checked for the register
        // below.
        click(register, R.id.tv_agreement);
        assertEquals(R.mipmap.img_duigou_checked, shadowOf(agreement.getCompoundDrawables()[0]).getCreatedFromResId());
        click(register, R.id.tv_agreement);
        assertEquals(R.mipmap.img_duigou_check, shadowOf(agreement.getCompoundDrawables()[0]).getCreatedFromResId());
        click(register, R.id.tv_agreement);

        click(register, R.id.bt_register);
        waitUntil(register::isFinishing);
        started(register, MainActivity.class);
        // The new user is stored with the typed password, and the key and chat user it was given
        // are now the app's.
        Store.User user = store.usersByPhone.get("13900000003");
        assertEquals("pass1234", user.password);
        assertEquals(user.key, pref("userKey"));
        assertEquals(user.hxName, EMChatManager.getInstance().getCurrentUser());

        RegisterActivity second = launch(RegisterActivity.class, null);
        type(second, R.id.et_phone, "13900000003");
        type(second, R.id.et_pwd, "other123");
        click(second, R.id.tv_get_security_code);
        waitForToast("验证码已发送");
        type(second, R.id.et_security_code, store.codes.get("13900000003"));
        click(second, R.id.tv_agreement);
        click(second, R.id.bt_register);
        // Registering the same phone again fails with the already-registered message, and the
        // screen stays open.
        waitForToast("该手机号已注册");
        assertFalse(second.isFinishing());
        assertEquals(Collections.emptyList(), backend.cleartext);
    }

    @Test
    public void forgotPasswordSetsANewOneThatLogsIn() {
        registered("13800000004", "old123");
        LoginActivity login = launch(LoginActivity.class, null);
        click(login, R.id.tv_forgot_pwd);
        ForgotPWDActivity forgot = follow(login, ForgotPWDActivity.class);
        type(forgot, R.id.et_phone, "13800000004");
        click(forgot, R.id.tv_get_security_code);
        waitForToast("验证码已发送");
        type(forgot, R.id.et_security_code, store.codes.get("13800000004"));
        type(forgot, R.id.et_password, "new456");
        click(forgot, R.id.bt_confirm);
        // After the reset message the flow returns to LoginActivity, where the new password logs
        // in.
        waitForToast("密码已重置");
        LoginActivity relogin = follow(forgot, LoginActivity.class);
        login(relogin, "13800000004", "new456");
        waitUntil(relogin::isFinishing);
        assertEquals("key-13800000004", pref("userKey"));
        assertEquals(Collections.emptyList(), backend.cleartext);
    }

    @Test
    public void changePasswordFromMineTabChecksTheOldOne() {
        loggedIn("13800000005");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        click(main, R.id.tv_bottom_mine);
        click(main, R.id.rl_mine_mima);
        ModifyPWDActivity modify = follow(main, ModifyPWDActivity.class);

        type(modify, R.id.et_old_password, "nope999");
        type(modify, R.id.et_new_password, "next789");
        type(modify, R.id.et_re_new_password, "next789");
        click(modify, R.id.bt_confirm);
        waitForToast("原密码错误");

        // abc123 is the password the logged-in user was seeded with, so it passes as the old one.
        type(modify, R.id.et_old_password, "abc123");
        click(modify, R.id.bt_confirm);
        waitForToast("密码修改成功");
        assertEquals("next789", store.usersByPhone.get("13800000005").password);
        assertFalse(backend.cleartext.contains("setpassword"));
        // Switching to Home first proves that the returning intent, not leftover state, brings
        // back the Mine tab.
        click(main, R.id.tv_bottom_home);
        controller.newIntent(started(modify, MainActivity.class));
        idle();
        assertTrue(tabSelected(main, R.id.tv_bottom_mine));
    }

    @Test
    public void logOutClearsKeyAndChatAndAsksForLoginAgain() {
        loggedIn("13800000006");
        MainActivity main = launch(MainActivity.class, null);
        click(main, R.id.tv_bottom_mine);
        click(main, R.id.pl_mine_exitsign);
        // Logout clears the key, signs the chat user out, starts LoginActivity and finishes the
        // main screen.
        assertEquals("", pref("userKey"));
        assertNull(EMChatManager.getInstance().getCurrentUser());
        started(main, LoginActivity.class);
        assertTrue(main.isFinishing());
    }

    @Test
    public void formRules() {
        assertFalse(CheckFormUtils.checkPhoneNum(""));
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        // Both numbers have eleven digits, so the phone check refuses by prefix, not only by
        // length.
        assertFalse(CheckFormUtils.checkPhoneNum("15412345678"));
        assertTrue(CheckFormUtils.checkPhoneNum("15912345678"));

        assertFalse(CheckFormUtils.checkPassWord("ab12"));
        assertEquals("请输入合法密码", ShadowToast.getTextOfLatestToast());
        assertTrue(CheckFormUtils.checkPassWord("abc123"));

        // The messages show the order of checks: an empty first password, then a mismatch, then an
        // invalid password; ab1 typed twice fails only on the password rule.
        assertFalse(CheckFormUtils.checkPWDEqual("", ""));
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(CheckFormUtils.checkPWDEqual("abc123", ""));
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        assertFalse(CheckFormUtils.checkPWDEqual("ab1", "ab1"));
        assertEquals("请输入合法密码", ShadowToast.getTextOfLatestToast());
        assertTrue(CheckFormUtils.checkPWDEqual("abc123", "abc123"));
    }
}
