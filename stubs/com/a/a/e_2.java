package com.a.a;

import android.content.Context;
import android.widget.ImageView;

/** Stand-in for the image loader: e_2.a(context).a(resource).a(imageView) shows that drawable. */
public class e_2 {
    private final Context context;
    private int resource;

    private e_2(Context context) {
        this.context = context;
    }

    public static e_2 a(Context context) {
        return new e_2(context);
    }

    public e_2 a(int drawableResource) {
        resource = drawableResource;
        return this;
    }

    public void a(ImageView target) {
        target.setImageDrawable(context.getDrawable(resource));
    }
}
