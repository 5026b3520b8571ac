package hotchemi.android.rate;

/** Stand-in for the rate prompt's button listener: which is the DialogInterface button. */
public interface OnClickButtonListener {
    void onClickButton(int which);
}
