package com.brasabex.hgcang;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brasabex.hgcang.start.GuideActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.time.Duration;

/**
 * Starts the app as Android would: the stand-in API server, then the manifest's launcher activity,
 * then each activity the app itself starts. Prints the texts of the screen it reaches and writes a
 * PNG of it to target/app-start.png. Run: mvn -B -ntp test -Dtest=AppStart
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        // The native graphics look up their java.nio classes once, on the thread that first needs
        // them; the app's image threads can't, so this thread does it before the app starts.
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
        Activity screen = launch();
        // At most five further screens are followed, and only while the app has started another
        // activity; the last one reached is printed.
        for (int i = 0; i < 5 && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null; i++) {
            screen = nextStarted();
            settle();
            if (screen instanceof GuideActivity) {
                // a first run: the user pages to the guide's end and taps its enter button
                ViewPager pages = (ViewPager) screen.findViewById(R.id.guide_pager);
                // Jumps straight to the last guide page instead of swiping through each.
                pages.setCurrentItem(pages.getAdapter().getCount() - 1);
                screen.findViewById(R.id.guide_enter_btn).performClick();
            }
        }
        System.out.println("== " + screen.getClass().getSimpleName());
        printTexts(screen.getWindow().getDecorView());
        View root = screen.getWindow().getDecorView().getRootView();
        // Draws the whole window, decor included, at its laid-out size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("target", "app-start.png"))) {
            // Quality 100 has no effect on PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Starts the launcher activity named in the manifest and lets its splash delay pass. */
    protected Activity launch() throws InterruptedException {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The application context has no task of its own, so NEW_TASK is required to start from
        // it.
        RuntimeEnvironment.getApplication().startActivity(launcher.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        Activity splash = nextStarted();
        settle();
        return splash;
    }

    /** Lets delayed tasks and the requests of the screen run. */
    private void settle() throws InterruptedException {
        // 20 rounds of 100 ms looper time, about 2 s in all, each with 50 ms of real time for pool
        // threads to post back.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE is skipped with all its children, so only what is on screen
        // is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
