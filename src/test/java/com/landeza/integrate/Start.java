/*
 * Only prints and saves what it sees, with no assertions, so it shows the flow rather than
 * checking it. The game class is resolved from the splash's intent, and printTexts walks the
 * finished screen's view tree. The screen is then laid out again at a fixed size and drawn into a
 * bitmap.
 */
package com.landeza.integrate;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StandInServer;

/**
 * The start: runs the stand-in server and the app in Robolectric, its host here. It launches the
 * launcher activity, lets the splash play, follows the intent it starts to the demo game screen,
 * prints the texts on that screen and saves it as target/start.png. Run it with:
 * mvn -q test-compile surefire:test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // The server runs before any activity so that the app's HTTP calls at start have an
        // answer.
        StandInServer.start();
        // The player has granted the runtime permissions the game asks for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("splash finished: " + splash.isFinishing() + ", starts " + next);
        // The class comes from resolving the intent, so this follows whatever the splash starts;
        // asSubclass throws ClassCastException if that class is not an Activity.
        Activity game = Robolectric.buildActivity(
                Class.forName(next.resolveActivity(splash.getPackageManager()).getClassName())
                        .asSubclass(Activity.class), next).setup().get();
        // One more second of looper time lets the game's start-up work finish before the screen is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View screen = game.getWindow().getDecorView();
        System.out.println("screen " + game.getClass().getName() + ":");
        printTexts(screen);
        // Measuring and laying out at exactly 480 by 800 fixes the drawing's size to match the
        // bitmap, whatever Robolectric's display size is.
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        // With the NATIVE graphics mode set on the class, this draw produces real pixels.
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target directory must exist or
        // FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/start.png");
    }

    /**
     * Walks the tree depth first and prints every shown TextView, Buttons included since they
     * extend TextView; isShown also requires every ancestor to be visible.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  [" + ((TextView) view).getText() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
