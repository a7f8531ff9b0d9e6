/*
 * Runs one Robolectric test from a plain main method: main hands the nested Start class to
 * JUnitCore, whose runner builds the sandbox, and Start starts the app, saves its window as a PNG
 * and prints the texts on screen. The process exits with 0 only when that run has no failures.
 */
package com.calmetia.univiewkeyboard;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: the real App, then the manifest's MAIN/LAUNCHER activity, under Robolectric (its host
 * here). Draws the window to a PNG and prints the texts it shows. It checks nothing.
 *   mvn -q test-compile exec:exec@start        (PNG: target/start.png, or -Dshot=...)
 * Robolectric's sandbox is only set up by its JUnit runner, so main() drives it through JUnitCore.
 */
public class Launcher {

    /**
     * NATIVE graphics mode makes draw() put real pixels into the bitmap.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Start {
        @Test
        public void run() throws Exception {
            Activity a = JobTestSupport.start();
            // The shot system property overrides the output path.
            File shot = new File(System.getProperty("shot", "target/start.png"));
            save(a, shot);
            System.out.println("application " + a.getApplication().getClass().getName()
                    + ", activity " + a.getClass().getName() + " resumed; screenshot " + shot.getAbsolutePath());
            System.out.println("The screen shows:");
            for (String text : JobTestSupport.texts(a.getWindow().getDecorView())) {
                System.out.println("  " + text);
            }
        }
    }

    /**
     * Renders the decor view at its current size; createBitmap throws on a width or height of
     * zero, so the window must already be laid out.
     */
    static void save(Activity a, File out) throws Exception {
        View root = a.getWindow().getDecorView();
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        // Creates the parent directories so a path such as target/start.png works before target
        // exists. PNG is lossless, so the quality of 100 has no effect.
        out.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
    }

    public static void main(String[] args) {
        Result r = JUnitCore.runClasses(Start.class);
        // JUnitCore only collects failures, so their traces are printed here.
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
