/*
 * Starts FruitLink from the launcher Intent and checks the screen it builds: the game's GL surface
 * first, a bottom-centred AdView banner above it, an interstitial shown during launch with the
 * next one loaded, and Back not closing the game.
 */
package com.galvefen.fruitlink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.FruitLink;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherOpensTheGameWithItsBannerAndInterstitial() {
        mApp app = (mApp) RuntimeEnvironment.getApplication();
        // The launch Intent carries the action and category a launcher would send.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        FruitLink game = Robolectric.buildActivity(FruitLink.class, launch).setup().get();

        ViewGroup content = game.findViewById(android.R.id.content);
        // The surface sits one level down, inside the content frame's first child.
        assertTrue(((ViewGroup) content.getChildAt(0)).getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        AdView banner = (AdView) content.getChildAt(1);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);

        // The banner and interstitial are checked only after the main looper has run the work the
        // launch posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Nothing is added above the banner, so it stays the top child.
        assertEquals(banner, content.getChildAt(content.getChildCount() - 1));
        assertEquals("Ad", banner.getText().toString());
        // The first log under the InterstitialAd tag shows that an interstitial was shown during
        // launch.
        assertEquals("shown", ShadowLog.getLogsForTag("InterstitialAd").get(0).msg);
        assertTrue("the next one is loaded", FruitLink.interstitial.isLoaded());

        // Back is consumed without finishing the game.
        game.onBackPressed();
        assertFalse(game.isFinishing());
    }
}
