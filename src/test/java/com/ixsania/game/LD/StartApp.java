/*
 * Starts the host activity under Robolectric with native graphics and prints the visible text of
 * its window and of any dialog it opened. It then runs the main looper for up to 15 seconds until
 * the activity starts another one. If one was started, LoginActivity is built from that intent and
 * printed. Either way, the last screen reached is drawn into a bitmap and written as a PNG to
 * target/screen.png, with progress lines prefixed "[start]".
 */
package com.ixsania.game.LD;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ld.sdk.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * The start (see README): runs MainActivity in Robolectric, the app's host, against the server
 * stand-in that start.sh runs at the manifest's host, prints what each window shows and saves a
 * screenshot of the screen it reaches to target/screen.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Read right after setup, so this is the latest dialog the activity showed while starting;
        // it is null when none was shown.
        Dialog loading = ShadowDialog.getLatestDialog();
        print("MainActivity", main.getWindow().getDecorView());
        if (loading != null) {
            print("GameLoading", loading.getWindow().getDecorView());
        }
        Intent next = null;
        // Each pass idles the main looper so callbacks posted from background work run, then
        // checks for a started activity. The 20 ms sleep gives other threads time between passes,
        // and the loop stops at the first intent or after 15 seconds.
        for (long end = System.currentTimeMillis() + 15000; next == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(main).getNextStartedActivity();
        }
        Activity screen = main;
        if (next == null) {
            System.out.println("[start] no login screen: is the server stand-in running at the manifest's LD_HOST_URL?");
        } else {
            screen = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
            print("LoginActivity", screen.getWindow().getDecorView());
        }
        View decor = screen.getWindow().getDecorView();
        // Both sizes are clamped to at least 1 because Bitmap.createBitmap rejects a zero width or
        // height, which a decor view with no layout would report.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start] screenshot: target/screen.png");
    }

    private static void print(String window, View root) {
        System.out.println("[start] window " + window + ":");
        printViews(root);
    }

    private static void printViews(View view) {
        // A view that is invisible or gone is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An EditText with empty text prints its hint in parentheses, and any other TextView
            // prints its text; for example, an empty EditText with hint "Password" prints
            // "(Password)". Views whose result is empty print nothing.
            String shown = text.getText().length() > 0 || !(view instanceof EditText) ? text.getText().toString() : "(" + text.getHint() + ")";
            if (shown.length() > 0) {
                System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printViews(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
