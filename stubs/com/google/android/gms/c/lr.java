package com.google.android.gms.c;

import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** Stand-in for the message runtime's unknown-field handling, handing on to protobuf-javanano. */
public class lr {
    /** Skips the field of this tag; false when it ends a group. */
    public static boolean a(lg input, int tag) throws ln {
        try {
            return WireFormatNano.parseUnknownField(input.input, tag);
        } catch (IOException e) {
            throw new ln(e);
        }
    }
}
