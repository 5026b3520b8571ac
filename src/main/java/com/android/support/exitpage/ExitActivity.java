/*
 * Shows the exit page and hands the chosen button back to the activity that started it as a bare
 * result code, then finishes at once so that activity's result callback runs.
 */
package com.android.support.exitpage;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.galvefen.fruitlink.R;

/**
 * The exit page opened by FruitLink for request 19999: Exit answers 29999 and Rate 39999; Back
 * closes it with no answer.
 */
public class ExitActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exit_page);
    }

    public void onExitClick(View view) {
        // The result carries no Intent, so the caller tells Exit from Rate by the code alone.
        setResult(29999);
        finish();
    }

    public void onRateClick(View view) {
        setResult(39999);
        finish();
    }
}
