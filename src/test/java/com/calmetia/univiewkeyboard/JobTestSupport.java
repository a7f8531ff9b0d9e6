/*
 * Gives the job tests a path into the app. start() launches the manifest's launcher activity as
 * LoginActivity; typeLogin() and follow() carry it on to HomePageActivity; texts() reads what a
 * view tree shows. Time passes in two ways: idle() lets the app's real threads run while draining
 * only the main-looper messages already due, and idleClock() also moves the looper's clock so
 * delayed messages fire. Both end with a final drain, so late posts are not left behind.
 */
package com.calmetia.univiewkeyboard;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calmetia.univiewkeyboard.activity.HomePageActivity;
import com.calmetia.univiewkeyboard.activity.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** What the job tests share: the program's start, a login, and waiting for its threads. */
public final class JobTestSupport {
    private JobTestSupport() {
    }

    /** The manifest's MAIN/LAUNCHER activity, created and resumed as Android starts it. */
    public static LoginActivity start() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        // The first resolved activity is taken; the cast below fails if the launcher is not
        // LoginActivity.
        Class<? extends Activity> launcher = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        // setup() runs create, start, post-create, resume and visible, as a real launch does.
        LoginActivity login = (LoginActivity) Robolectric.buildActivity(launcher, main).setup().get();
        idle(300);
        return login;
    }

    /** Types the user and password into the login screen and presses "log in". */
    public static void typeLogin(LoginActivity login, String user, String pwd) {
        ((EditText) login.findViewById(R.id.user_et)).setText(user);
        ((EditText) login.findViewById(R.id.pwd_et)).setText(pwd);
        login.findViewById(R.id.login).performClick();
        // The idle lets the login click's work and its startActivity reach the shadow before
        // follow() reads it.
        idle(100);
    }

    /** From the start to the home screen with the default account. */
    public static HomePageActivity startAndLogin() throws Exception {
        LoginActivity login = start();
        typeLogin(login, "admin", "123456");
        return follow(login, HomePageActivity.class);
    }

    /** Starts the activity that {@code from} asked for, which must be of the given class. */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each started activity can be
        // followed only once.
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        if (next == null || !next.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + next);
        }
        T t = Robolectric.buildActivity(type, next).setup().get();
        idle(200);
        return t;
    }

    /** Lets the app's own threads and the main looper run for about {@code ms} milliseconds. */
    public static void idle(long ms) {
        long end = System.currentTimeMillis() + ms;
        // The loop is do-while, so one drain and one sleep happen even for ms 0.
        do {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is restored and the wait stops at once.
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end);
        // A last drain picks up messages posted during the final sleep.
        ShadowLooper.idleMainLooper();
    }

    /** The texts the view shows, in drawing order (hidden views left out). */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // Both INVISIBLE and GONE drop the whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // A parent's own text comes before its children's, and an EditText counts as a TextView.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /**
     * Like idle, but the main looper's clock moves on with the time too, so messages the screens
     * post with a delay (Handler.sendEmptyMessageDelayed, postDelayed) run when they fall due.
     */
    public static void idleClock(long ms) {
        // The loop runs in 20 ms steps and rounds up, so 50 ms runs three steps and gives 60 ms of
        // looper time.
        for (long passed = 0; passed < ms; passed += 20) {
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        ShadowLooper.idleMainLooper();
    }
}
