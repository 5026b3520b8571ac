/*
 * Tests the quitdialog activity: a RecyclerView grid of eight apps where a tap opens a store link,
 * and a button bar whose first child exits the process, second returns to FruitLink and third
 * shares the game's link. JUnit makes a new instance per test, so the fields build a fresh
 * activity each time.
 */
package com.galvefen.fruitlink;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.cocos2dx.lib.FruitLink;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The tall screen lets the RecyclerView lay out all eight items as children; on a shorter one it
 * creates only those that fit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class QuitDialogTest {
    quitdialog q = Robolectric.buildActivity(quitdialog.class).setup().get();
    RecyclerView rv = q.findViewById(R.id.rv);
    /**
     * The button bar is the third child of the grid's parent.
     */
    ViewGroup bar = (ViewGroup) ((ViewGroup) rv.getParent()).getChildAt(2);

    void tap(float x, float y) {
        // Down and up at the same point 50 ms apart make a tap rather than a long press.
        rv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void gridShowsEightAppsInThreeColumnsAndTapOpensTheStore() {
        assertEquals(8, rv.getChildCount());
        View a = rv.getChildAt(0), b = rv.getChildAt(1), c = rv.getChildAt(2), d = rv.getChildAt(3);
        assertTrue(a.getLeft() < b.getLeft() && b.getLeft() < c.getLeft());
        // Items 0 to 2 share a row from left to right, and item 3 starts the next row at item 0's
        // left, so the grid has three columns.
        assertTrue(a.getTop() == c.getTop() && d.getTop() > a.getTop() && d.getLeft() == a.getLeft());
        for (int i = 0; i < 8; i++) {
            View v = rv.getChildAt(i);
            assertEquals(q.appNames[i], ((TextView) v.findViewById(R.id.txt_vp_item_list)).getText().toString());
            assertNotNull(((ImageView) v.findViewById(R.id.m_ic)).getDrawable());
        }
        // A tap near the grid's bottom edge lands on no item, so nothing opens.
        tap(10, rv.getHeight() - 1);
        assertNull(shadowOf(q).getNextStartedActivity());
        View e = rv.getChildAt(4);
        tap((e.getLeft() + e.getRight()) / 2f, (e.getTop() + e.getBottom()) / 2f);
        Intent i = shadowOf(q).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("market://details?id=com.fancy.fruitcrush", i.getDataString());
    }

    @Test
    public void yesFinishesAndExits() {
        int[] code = {-1};
        SecurityManager old = System.getSecurityManager();
        // The manager allows every permission, so the old one can be restored, but turns
        // System.exit into a recorded status and a SecurityException, which keeps the test JVM
        // alive.
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(java.security.Permission p) {}
            public void checkExit(int s) { code[0] = s; throw new SecurityException(); }
        });
        try {
            // The click must end in that exception; fail() throws an AssertionError, which the
            // RuntimeException catch does not swallow.
            bar.getChildAt(0).performClick();
            fail();
        } catch (RuntimeException expected) {
        } finally {
            System.setSecurityManager(old);
        }
        // The process asked to exit with status 0, and the activity was finished as well.
        assertEquals(0, code[0]);
        assertTrue(q.isFinishing());
    }

    @Test
    public void backStaysShareSendsLinkNoReturnsToGame() {
        // Back is consumed and the dialog stays open.
        q.onBackPressed();
        assertFalse(q.isFinishing());
        // Share sends the game's store link as plain text and keeps the dialog open.
        bar.getChildAt(2).performClick();
        Intent s = shadowOf(q).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, s.getAction());
        assertEquals("text/plain", s.getType());
        assertTrue(s.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.galvefen.fruitlink"));
        assertFalse(q.isFinishing());
        // No starts FruitLink and finishes the dialog.
        bar.getChildAt(1).performClick();
        assertEquals(FruitLink.class.getName(), shadowOf(q).getNextStartedActivity().getComponent().getClassName());
        assertTrue(q.isFinishing());
    }
}
