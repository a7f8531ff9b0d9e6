package com.calmetia.univiewkeyboard;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The start: the real App, then the manifest's MAIN/LAUNCHER activity, under Robolectric (its host
 * here). Draws the window to a PNG and prints the texts it shows. It checks nothing.
 *   mvn -q test-compile exec:exec@start        (PNG: target/start.png, or -Dshot=...)
 * Robolectric's sandbox is only set up by its JUnit runner, so main() drives it through JUnitCore.
 */
public class Launcher {

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w1280dp-h720dp-land-mdpi")
    public static class Start {
        @Test
        public void run() throws Exception {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                    .queryIntentActivities(main, 0);
            Class<? extends Activity> launcher =
                    Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
            Activity a = Robolectric.buildActivity(launcher, main).setup().get();
            ShadowLooper.idleMainLooper();
            File shot = new File(System.getProperty("shot", "target/start.png"));
            save(a, shot);
            System.out.println("application " + a.getApplication().getClass().getName()
                    + ", activity " + a.getClass().getName() + " resumed; screenshot " + shot.getAbsolutePath());
            System.out.println("The screen shows:");
            printTexts(a.getWindow().getDecorView());
        }
    }

    static void save(Activity a, File out) throws Exception {
        View root = a.getWindow().getDecorView();
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        out.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
    }

    static void printTexts(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            CharSequence s = t.getText().length() > 0 ? t.getText() : t.getHint();
            if (s != null && s.length() > 0) {
                System.out.println("  " + v.getClass().getSimpleName() + ": " + s);
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                printTexts(g.getChildAt(i));
            }
        }
    }

    public static void main(String[] args) {
        Result r = JUnitCore.runClasses(Start.class);
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
