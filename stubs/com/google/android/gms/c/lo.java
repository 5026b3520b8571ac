package com.google.android.gms.c;

import java.io.UnsupportedEncodingException;

/** Stand-in for the message runtime's message base: write, size and merge. */
public abstract class lo {
    /** The size last computed, -1 before. */
    protected int S = -1;

    public void a(lh output) throws lh.a_2 {
    }

    protected int b() {
        return 0;
    }

    /** The serialized size, kept in S. */
    public int getSerializedSize() {
        S = b();
        return S;
    }

    public abstract lo b(lg input) throws ln, UnsupportedEncodingException;
}
