/*
 * Drives FruitLink through the messages its game layer sends via AndroidNDKHelper and checks the
 * pages, results and overlays that follow. Each message is delivered and then the main looper is
 * drained, so work posted to the UI thread is done before any assertion. Started activities are
 * read off the shadow one at a time, and withoutStore makes only one given web page resolvable so
 * the store-link fallbacks can be checked.
 */
package com.galvefen.fruitlink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;

import com.android.support.exitpage.ExitActivity;
import com.chartboost.sdk.Chartboost;
import com.easyndk.classes.AndroidNDKHelper;
import com.google.android.gms.ads.InterstitialAd;

import org.cocos2dx.lib.FruitLink;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class GameMessagesTest {
    /**
     * The web page that openMoreGamePage is expected to open.
     */
    private static final String DEVELOPER_PAGE = "https://play.google.com/store/apps/developer?id=Example+Studio";
    /**
     * setup() runs the whole launch, including the interstitial load that the ad tests rely on.
     */
    private final FruitLink game = Robolectric.buildActivity(FruitLink.class).setup().get();
    private final ShadowActivity shadow = shadowOf(game);

    private void fromGame(String method, String params) throws Exception {
        AndroidNDKHelper.receiveFromGame(method, new JSONObject(params));
        // Handlers posted while handling the message run now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String nextPage() {
        // getNextStartedActivity removes the intent it returns, so each call sees the next start,
        // and null once none are left.
        Intent next = shadow.getNextStartedActivity();
        return next == null ? null : next.getDataString();
    }

    /** Only web pages open: no activity takes market:// links. */
    private void withoutStore(String page) {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only this exact web page resolves, so the fallback must match its scheme and URL: the
        // rate answer expects https and openRatePage expects http.
        shadowOf(game.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), browser);
    }

    private int exitPageAnswer(int button) {
        Activity exitPage = Robolectric.buildActivity(ExitActivity.class).setup().get();
        // Button 0 means Back, which sets no result, so the code returned is RESULT_CANCELED (0).
        if (button == 0) {
            exitPage.onBackPressed();
        } else {
            exitPage.findViewById(button).performClick();
        }
        assertTrue(exitPage.isFinishing());
        // The code is read after the page finishes; the caller passes it to the game through
        // receiveResult.
        return shadowOf(exitPage).getResultCode();
    }

    @Test
    public void gameEndOpensTheExitPageWhoseAnswersTheGameActsOn() throws Exception {
        fromGame("gameEnd", "{}");
        // The exit page is started for a result with request 19999.
        ShadowActivity.IntentForResult exitPage = shadow.getNextStartedActivityForResult();
        assertEquals(19999, exitPage.requestCode);
        assertEquals(ExitActivity.class.getName(), exitPage.intent.getComponent().getClassName());

        shadow.receiveResult(exitPage.intent, exitPageAnswer(0), null);
        // Back leaves the game running and opens nothing.
        assertFalse(game.isFinishing());
        assertNull(nextPage());
        shadow.receiveResult(exitPage.intent, exitPageAnswer(R.id.btnRate), null);
        // Rate first tries the store app link.
        assertEquals("market://details?id=com.galvefen.fruitlink", nextPage());
        withoutStore("https://play.google.com/store/apps/details?id=com.galvefen.fruitlink");
        // 39999 is the Rate answer, passed in directly because the page itself was already
        // checked; with no store app the https page opens.
        shadow.receiveResult(exitPage.intent, 39999, null);
        assertEquals("https://play.google.com/store/apps/details?id=com.galvefen.fruitlink", nextPage());
        shadow.receiveResult(exitPage.intent, exitPageAnswer(R.id.btnExit), null);
        // Exit finishes the game.
        assertTrue(game.isFinishing());
    }

    @Test
    public void openRatePageFallsBackToTheWebPage() throws Exception {
        fromGame("openRatePage", "{}");
        assertEquals("market://details?id=com.galvefen.fruitlink", nextPage());
        withoutStore("http://play.google.com/store/apps/details?id=com.galvefen.fruitlink");
        fromGame("openRatePage", "{}");
        assertEquals("http://play.google.com/store/apps/details?id=com.galvefen.fruitlink", nextPage());
    }

    @Test
    public void exitOverlayFollowsOnlyAnExitRequest() throws Exception {
        // The content frame's child count before any message is the baseline that an overlay would
        // raise.
        ViewGroup content = game.findViewById(android.R.id.content);
        int views = content.getChildCount();
        // Any parameter other than exitGame still replaces the interstitial but adds no overlay
        // when a Chartboost interstitial shows.
        for (String other : new String[] {"{\"params\":\"level\"}", "{}"}) {
            InterstitialAd before = FruitLink.interstitial;
            fromGame("LoadInterstitialWithParam", other);
            assertNotSame("an interstitial is displayed", before, FruitLink.interstitial);
            Chartboost.showInterstitial("Default");
            assertEquals(views, content.getChildCount());
        }
        // Either of these messages, sent after an exitGame request, cancels it, so a later
        // Chartboost interstitial again adds no overlay.
        for (String clearing : new String[] {"LoadInterstitial", "LoadAdBuddizInterstitial"}) {
            fromGame("LoadInterstitialWithParam", "{\"params\":\"exitGame\"}");
            fromGame(clearing, "{}");
            Chartboost.showInterstitial("Default");
            assertEquals(views, content.getChildCount());
        }

        // An exitGame request followed by a Chartboost interstitial adds the overlay with More,
        // Exit and Cancel buttons.
        fromGame("LoadInterstitialWithParam", "{\"params\":\"exitGame\"}");
        Chartboost.showInterstitial("Default");
        game.findViewById(R.id.btnMore).performClick();
        // More opens the publisher's search in the store app.
        assertEquals("market://search?q=pub:Example+Studio", nextPage());
        game.findViewById(R.id.btnExit).performClick();
        // Exit sends exitGame back to the game and leaves the overlay in place.
        assertEquals("exitGame", AndroidNDKHelper.sentToGame.get(AndroidNDKHelper.sentToGame.size() - 1));
        game.findViewById(R.id.btnCancel).performClick();
        // Cancel removes the overlay and restores the baseline count.
        assertEquals(views, content.getChildCount());
        assertNull(game.findViewById(R.id.btnCancel));
    }

    @Test
    public void admobInterstitialIsShownAndTheNextLoaded() throws Exception {
        InterstitialAd loaded = FruitLink.interstitial;
        // The launch has already loaded an interstitial.
        assertTrue(loaded.isLoaded());
        fromGame("LoadInterstitialAdmob", "{}");
        // Showing it uses up that ad, and a new, already loaded instance replaces the static
        // field.
        assertFalse("shown", loaded.isLoaded());
        assertTrue(FruitLink.interstitial.isLoaded());
        assertNotSame(loaded, FruitLink.interstitial);
    }

    @Test
    public void moreGamesOpensTheDeveloperPage() throws Exception {
        fromGame("openMoreGamePage", "{}");
        assertEquals(DEVELOPER_PAGE, nextPage());
    }
}
