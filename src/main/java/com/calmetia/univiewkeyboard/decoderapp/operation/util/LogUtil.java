/*
 * Thin layer over android.util.Log. print and printDebug always use the fixed tag "DCApp". The i,
 * d, e, w and a overloads all go through log, which checks the global isDebug and the caller's
 * switch. It then finds the first stack frame outside this class and uses it both for the default
 * tag and for a "method(File:line) " prefix. The stack walk runs only for calls that pass both
 * checks.
 */
package com.calmetia.univiewkeyboard.decoderapp.operation.util;

import android.util.Log;

/**
 * Logging of the decoder app. The boolean overloads take the caller's own switch and log only when
 * it is on; their tag is the calling class and the message is prefixed with the calling method
 * and line. isDebug switches all output off at once.
 */
public class LogUtil {
    public static final String TAG = "DCApp";
    /**
     * Static and shared by every caller; setDebug(false) silences every method here, including the
     * tag overloads that pass true.
     */
    private static boolean isDebug = true;

    public static void setDebug(boolean debug) {
        isDebug = debug;
    }

    public static void print(String msg) {
        if (isDebug) {
            // String.valueOf turns a null message into "null" instead of throwing.
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void printDebug(String msg) {
        if (isDebug) {
            Log.d(TAG, caller() + String.valueOf(msg));
        }
    }

    /**
     * Logs the calling method, e.g. to trace that it was entered.
     */
    public static void i(boolean enabled) {
        log(enabled, Log.INFO, null, "");
    }

    public static void i(boolean enabled, String msg) {
        log(enabled, Log.INFO, null, msg);
    }

    public static void i(boolean enabled, String tag, String msg) {
        log(enabled, Log.INFO, tag, msg);
    }

    public static void d(boolean enabled, String msg) {
        log(enabled, Log.DEBUG, null, msg);
    }

    public static void d(String tag, String msg) {
        log(true, Log.DEBUG, tag, msg);
    }

    public static void e(boolean enabled, String msg) {
        log(enabled, Log.ERROR, null, msg);
    }

    public static void e(String tag, String msg) {
        log(true, Log.ERROR, tag, msg);
    }

    public static void w(boolean enabled, String msg) {
        log(enabled, Log.WARN, null, msg);
    }

    public static void a(boolean enabled, String msg) {
        log(enabled, Log.ASSERT, null, msg);
    }

    /**
     * "[key: value]", so several can be joined into one message.
     */
    public static String wrapKeyValue(String key, Object value) {
        return "[" + key + ": " + value + "]";
    }

    private static void log(boolean enabled, int priority, String tag, String msg) {
        if (!isDebug || !enabled) {
            return;
        }
        StackTraceElement element = callerElement();
        if (tag == null) {
            // Tag from the caller's class: a.b.Foo$1 gives "Foo". It falls back to "DCApp" when no
            // frame was found.
            tag = element == null ? TAG : simpleName(element.getClassName());
        }
        // A call from method run at Foo.java:42 writes "run(Foo.java:42) " followed by the
        // message, at the chosen priority.
        Log.println(priority, tag, caller(element) + String.valueOf(msg));
    }

    // The first stack frame outside this class
    private static StackTraceElement callerElement() {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        for (StackTraceElement element : stack) {
            String className = element.getClassName();
            // Frames of Thread and of the dalvik and java.lang packages sit above the caller while
            // the stack is captured, so they are skipped along with this class's own frames.
            if (!className.equals(LogUtil.class.getName()) && !className.equals(Thread.class.getName())
                    && !className.startsWith("dalvik.") && !className.startsWith("java.lang.")) {
                return element;
            }
        }
        return null;
    }

    private static String caller() {
        return caller(callerElement());
    }

    private static String caller(StackTraceElement element) {
        if (element == null) {
            return "";
        }
        return element.getMethodName() + "(" + element.getFileName() + ":" + element.getLineNumber() + ") ";
    }

    private static String simpleName(String className) {
        String name = className.substring(className.lastIndexOf('.') + 1);
        int inner = name.indexOf('$');
        // inner > 0 drops an inner-class suffix; a name that starts with "$" is kept whole.
        return inner > 0 ? name.substring(0, inner) : name;
    }
}
