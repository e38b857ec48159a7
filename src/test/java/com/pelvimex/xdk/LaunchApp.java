/*
 * Starts the app the way a launcher would, under Robolectric, and saves a picture of the screen it
 * settles on. main runs the single test method through JUnitCore, so RobolectricTestRunner builds
 * the Android sandbox, and turns the result into an exit code. launch resolves the app's launcher
 * activity and builds it. When an activity finishes itself, launch builds the next activity it
 * started, and repeats. It then idles the main looper so late work can land, prints the visible
 * view tree of the last screen and writes it as a PNG.
 */
package com.pelvimex.xdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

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

/**
 * Starts the app in its host: resolves the manifest's launcher, starts it under Robolectric, follows the screens it
 * hands on to, prints the first screen's views and writes target/screenshots/launch.png.
 * Run with: mvn -B -q test-compile exec:exec@launch (not a unit test: surefire does not pick it up).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    /**
     * JUnitCore is used here so the class's RobolectricTestRunner sets up the Android environment.
     * Each failure's trace goes to stderr, and the exit status is 0 only when the run succeeded,
     * so a build step can fail on it.
     */
    public static void main(String[] args) {
        Result result = new JUnitCore().run(LaunchApp.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.out.println(result.wasSuccessful() ? "LAUNCH OK" : "LAUNCH FAILED");
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The intent is limited to the app's own package, so only its MAIN/LAUNCHER activities
        // resolve.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(intent, 0);
        // The first match is taken; an empty list makes get(0) throw and the run fail. Setting the
        // class name gives the intent a component, so the loop below runs at least once.
        intent.setClassName(app.getPackageName(), launchers.get(0).activityInfo.name);
        Activity activity = null;
        // Each pass builds the named activity through setup() and idles the main looper so posted
        // work runs. A screen that finished itself hands on to the intent it started; if it
        // started none, getNextStartedActivity gives null and the loop ends. activity keeps the
        // last screen built.
        while (intent != null && intent.getComponent() != null) {
            System.out.println("Screen: " + intent.getComponent().getClassName());
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            activity = Robolectric.buildActivity(cls, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            intent = activity.isFinishing() ? shadowOf(app).getNextStartedActivity() : null;
        }
        // 100 rounds of 20 ms give background threads about 2 s, and each idle runs whatever they
        // posted back to the main thread.
        for (int i = 0; i < 100; i++) { // images load on Glide's threads, then show on the main looper
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View decor = activity.getWindow().getDecorView();
        dump(decor, "");
        // The bitmap is sized from the laid-out decor view. Erasing to white first keeps areas
        // that draw no background from coming out transparent.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and mkdirs creates the folder when it is
        // missing. PNG is lossless, so the quality of 100 has no effect.
        File png = new File("target/screenshots/launch.png");
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /**
     * Walks the tree depth first, indenting two spaces per level. A view that is not VISIBLE is
     * skipped along with its whole subtree. Ids print as resource entry names, and any TextView
     * subclass also prints its text.
     */
    private static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = v.getId() == View.NO_ID ? "" : " #" + v.getResources().getResourceEntryName(v.getId());
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                dump(((ViewGroup) v).getChildAt(i), indent + "  ");
            }
        }
    }
}
