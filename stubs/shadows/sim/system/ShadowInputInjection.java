/*
 * Stand-in for the system's input dispatcher where Instrumentation reaches it
 * (InputManagerGlobal.injectInputEvent, the INJECT_EVENTS path KbHandle and JoystickHandle use):
 * an injected key goes, on the main thread, to the focusable window on top (a dialog over the
 * activity when one is showing), a navigation key after leaving touch mode; an arrow key that no
 * view takes moves the focus in its direction, or to the window's default view when nothing has it
 * yet, as the window's view root does. Other members stay as Robolectric has them.
 */
package sim.system;

import android.hardware.input.InputManagerGlobal;
import android.os.Handler;
import android.os.Looper;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewRootImpl;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputManagerGlobal;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * Runs delivery as a FutureTask on the main looper, directly when the caller is already there. It
 * waits up to ten seconds for the result only in wait-for-finish mode, and any other mode answers
 * true before the key is handled. Motion and other non-key events are refused with false, whereas
 * the system dispatcher injects them as well.
 */
@Implements(value = InputManagerGlobal.class, isInAndroidSdk = false, minSdk = 34)
public class ShadowInputInjection extends ShadowInputManagerGlobal {
    /** InputManager.INJECT_INPUT_EVENT_MODE_WAIT_FOR_FINISH */
    private static final int WAIT_FOR_FINISH = 2;

    @Implementation
    protected boolean injectInputEvent(InputEvent event, int mode) {
        if (!(event instanceof KeyEvent)) {
            return false;
        }
        FutureTask<Boolean> delivery = new FutureTask<>(() -> deliver((KeyEvent) event));
        if (Looper.myLooper() == Looper.getMainLooper()) {
            delivery.run();
        } else {
            new Handler(Looper.getMainLooper()).post(delivery);
        }
        if (mode != WAIT_FOR_FINISH) {
            return true;
        }
        try {
            return delivery.get(10, TimeUnit.SECONDS);
        } catch (Exception e) {
            return false;
        }
    }

    /** The last added window that takes focus and is shown gets the key. */
    private static boolean deliver(KeyEvent event) {
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        List<ViewRootImpl> roots = ReflectionHelpers.getField(global, "mRoots");
        List<WindowManager.LayoutParams> params = ReflectionHelpers.getField(global, "mParams");
        for (int i = roots.size() - 1; i >= 0; i--) {
            View window = roots.get(i).getView();
            boolean focusable = (params.get(i).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0;
            if (focusable && window != null && window.isShown()) {
                // A navigation key first leaves touch mode; where that gives a view the focus, it is spent
                if (ReflectionHelpers.<Boolean>callInstanceMethod(roots.get(i), "checkForLeavingTouchModeAndConsume",
                        ReflectionHelpers.ClassParameter.from(KeyEvent.class, event))) {
                    return true;
                }
                return window.dispatchKeyEvent(event) || moveFocus(window, event);
            }
        }
        return false;
    }

    private static boolean moveFocus(View window, KeyEvent event) {
        View focused = window.findFocus();
        if (direction(event) == 0 || event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        if (focused == null) {
            // Nothing focused yet: the window's default view takes the focus
            return window.restoreDefaultFocus();
        }
        View next = focused.focusSearch(direction(event));
        return next != null && next.requestFocus(direction(event));
    }

    /** The focus direction of an arrow key, 0 for any other key. */
    private static int direction(KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                return View.FOCUS_LEFT;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                return View.FOCUS_RIGHT;
            case KeyEvent.KEYCODE_DPAD_UP:
                return View.FOCUS_UP;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                return View.FOCUS_DOWN;
            default:
                return 0;
        }
    }
}
