/*
 * Checks the rate prompt that FruitLink shows on launch: it appears on the third launch only,
 * offers a neutral button, and after No a later launch shows nothing new. The launch count carries
 * over between activity instances within the test.
 */
package com.galvefen.fruitlink;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import org.cocos2dx.lib.FruitLink;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class RatePromptTest {

    @Test
    public void promptShowsOnThirdLaunchAndNoStopsIt() {
        for (int n = 1; n <= 3; n++) {
            Robolectric.buildActivity(FruitLink.class).setup();
            // n / 3 is integer division, so the expected counts are 0, 0 and 1: no dialog on the
            // first two launches and one on the third.
            assertEquals(n / 3, ShadowDialog.getShownDialogs().size());
        }
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertTrue(d.getButton(DialogInterface.BUTTON_NEUTRAL).isShown());
        // No dismisses the dialog and logs the button's id under FruitLink's class name.
        d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(d.isShowing());
        assertEquals("" + DialogInterface.BUTTON_NEGATIVE,
                ShadowLog.getLogsForTag(FruitLink.class.getName()).get(0).msg);
        Robolectric.buildActivity(FruitLink.class).setup();
        // The count stays at 1, so the fourth launch shows no prompt after No.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
