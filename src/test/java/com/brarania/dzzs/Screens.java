/*
 * Each test gets a newly started BackendServer and its Store, and stops it afterwards. The app's
 * static state is cleared so that nothing carries over from earlier tests in the same JVM: the
 * chat login, the activity list and the fragment caches. Navigation depends on Robolectric
 * recording started intents: click idles the main looper, started takes the next recorded intent
 * and checks its target, and follow launches that intent. Backend replies arrive on other threads,
 * so waitUntil polls a condition while idling the looper.
 */
package com.brarania.dzzs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarania.dzzs.activity.BaseActivity;
import com.brarania.dzzs.fragment.FragmentFactory;
import com.brarania.dzzs.utils.PreUtils;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import dzzs.backend.BackendServer;
import dzzs.backend.Store;

/**
 * What the job tests share: the backend stand-in started for each test, the app's static state
 * reset, and steps that drive the screens (follow a started activity, wait for the backend).
 */
public abstract class Screens {

    protected BackendServer backend;
    protected Store store;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start();
        store = backend.store;
        // Logs out of chat so that a previous test's session does not carry into this one.
        EMChatManager.getInstance().logout(null);
        BaseActivity.mActivities.clear();
        FragmentFactory.getBaseJSFragment().clear();
        // mFragmentMap is a private static field, so it is cleared through reflection. Otherwise
        // cached fragments from an earlier test would be handed out again.
        Field map = FragmentFactory.class.getDeclaredField("mFragmentMap");
        map.setAccessible(true);
        ((Map<?, ?>) map.get(null)).clear();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Runs every task already posted to the main looper.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles the main looper until the condition holds (the backend answers on other threads).
     */
    public static void waitUntil(BooleanSupplier condition) {
        // Allows up to 10 seconds. The timeout error includes the latest toast, which often
        // explains the failure.
        long end = System.currentTimeMillis() + 10000;
        // Runs posted work before the first check, so conditions that are already met pass without
        // sleeping.
        idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting; last toast: " + ShadowToast.getTextOfLatestToast());
            }
            try {
                // A short sleep lets backend threads make progress before the looper is idled
                // again.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
    }

    /**
     * Matches only the latest toast, so an earlier toast with the same text still satisfies it
     * unless ShadowToast was reset.
     */
    public static void waitForToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * A null intent builds the activity with its default intent. setup takes it to resumed, and
     * the looper is idled so that posted start-up work runs.
     */
    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = intent == null ? Robolectric.buildActivity(type) : Robolectric.buildActivity(type, intent);
        T activity = controller.setup().get();
        idle();
        return activity;
    }

    /**
     * The activity that {@code from} started last, checked to be of the given type, launched.
     */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = started(from, type);
        return launch(type, intent);
    }

    /**
     * Takes the next recorded intent off the queue, so a second call sees the following start.
     * Fails if nothing was started or the target class differs.
     */
    public static Intent started(Activity from, Class<?> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * A user the backend knows, as registration leaves one.
     */
    public Store.User registered(String phone, String password) {
        // The key and chat name are derived from the phone. For an 11-digit phone, substring(7)
        // leaves the last four digits for the nickname. Registering a phone again replaces the
        // earlier user.
        Store.User user = new Store.User();
        user.phone = phone;
        user.password = password;
        user.key = "key-" + phone;
        user.hxName = "u" + phone;
        user.nickName = "小" + phone.substring(7);
        store.usersByPhone.put(phone, user);
        return user;
    }

    /**
     * A registered user whose key, phone and password are stored and who is signed in to chat, as
     * a login leaves them.
     */
    public Store.User loggedIn(String phone) {
        // Every signed-in test user has the password "abc123". The three preferences are written
        // before MyApplication.refreshMap runs.
        Store.User user = registered(phone, "abc123");
        PreUtils.putString(app(), "userKey", user.key);
        PreUtils.putString(app(), "userPhone", phone);
        PreUtils.putString(app(), "passWord", user.password);
        MyApplication.refreshMap();
        // The chat login callbacks are empty, and nothing waits for the login to finish.
        EMChatManager.getInstance().login(user.hxName, user.password, new EMCallBack() {
            public void onSuccess() {
            }

            public void onError(int code, String message) {
            }

            public void onProgress(int progress, String status) {
            }
        });
        return user;
    }

    private static android.content.Context app() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }

    /**
     * Searches depth-first in child order and returns the first view whose text matches exactly,
     * or null.
     */
    public static View byText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = byText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * What pulling the list down does: the refresh layout's listener runs.
     */
    public static void pull(android.support.v4.widget.SwipeRefreshLayout swipe) throws Exception {
        // The listener is a private field with no getter. If none was set, the field is null and
        // the call throws NullPointerException.
        Field listener = android.support.v4.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    /**
     * Fails if the id is not in the activity, then idles so that work posted by the click runs.
     */
    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
        idle();
    }

    /**
     * Throws if the id is missing or the view is not a TextView.
     */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Every text shown under the view, in order.
     */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    /**
     * Pre-order walk. A view that is not VISIBLE is skipped together with its whole subtree, and
     * empty texts are left out.
     */
    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
