/*
 * Runs one full launch for inspection: the ad server starts from AdServer.DATA, downloads are made
 * synchronous, FruitLink is built from the launcher Intent, then the content tree is printed and
 * the whole window is drawn to a PNG. The server is stopped in a finally block, so a failed launch
 * does not leave it listening.
 */
package com.galvefen.fruitlink;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpsServer;

import org.cocos2dx.lib.FruitLink;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.FileOutputStream;
import java.io.OutputStream;

import adserver.AdServer;

/**
 * The start, not a test: Robolectric, the host, starts the app as the launcher would (mApp, then
 * the MAIN/LAUNCHER activity) with the stand-in ad server running, runs the main looper until the
 * launch's work is done, prints the screen's views and writes target/fruitlink.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void launch() throws Exception {
        // Started before the activity, so the first-run download finds it.
        HttpsServer server = AdServer.start(AdServer.DATA);
        // The downloads run as soon as they are started, so the launch's work is done once the
        // main looper is idle, which setup() waits for.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        try {
            mApp app = (mApp) RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            FruitLink game = Robolectric.buildActivity(FruitLink.class, launch).setup().get();

            View window = game.getWindow().getDecorView();
            print(window.findViewById(android.R.id.content), "");
            // The bitmap takes the decor view's laid-out size, so it covers the whole window.
            Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            // Native graphics mode makes this draw real pixels.
            window.draw(new Canvas(picture));
            // The path is relative to the working directory, and the target directory must already
            // exist.
            try (OutputStream out = new FileOutputStream("target/fruitlink.png")) {
                // PNG is lossless, so the quality argument has no effect.
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("window drawn to target/fruitlink.png");
        } finally {
            server.stop(0);
        }
    }

    /**
     * Prints one line per view, depth first, indented two spaces per level, giving class, id,
     * text, visibility and bounds relative to the parent.
     */
    private static void print(View view, String indent) {
        String id = "";
        try {
            // Ids that are not resource entries, such as generated ones, make getResourceEntryName
            // throw, and those are printed as # plus the number.
            id = view.getId() == View.NO_ID ? "" : " @" + view.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            id = " #" + view.getId();
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // INVISIBLE is the only value left, so anything neither VISIBLE nor GONE prints as
        // invisible.
        String shown = view.getVisibility() == View.VISIBLE ? "visible" : view.getVisibility() == View.GONE ? "gone" : "invisible";
        System.out.println(indent + view.getClass().getSimpleName() + id + text + " " + shown
                + " [" + view.getLeft() + "," + view.getTop() + " " + view.getWidth() + "x" + view.getHeight() + "]");
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
