package com.google.android.gms.c;

import java.io.IOException;

/** Stand-in for the message runtime's parse exception. */
public class ln extends IOException {
    ln(Throwable cause) {
        super(cause);
    }
}
