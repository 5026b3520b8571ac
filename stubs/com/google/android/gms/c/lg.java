package com.google.android.gms.c;

import com.google.protobuf.nano.CodedInputByteBufferNano;

import java.io.IOException;

/** Stand-in for the message runtime's reader, handing on to protobuf-javanano. */
public class lg {
    final CodedInputByteBufferNano input;

    public lg(byte[] data) {
        input = CodedInputByteBufferNano.newInstance(data);
    }

    /** The next tag, 0 at the end. */
    public int a() throws ln {
        try {
            return input.readTag();
        } catch (IOException e) {
            throw new ln(e);
        }
    }

    /** A string field's value. */
    public String h() throws ln {
        try {
            return input.readString();
        } catch (IOException e) {
            throw new ln(e);
        }
    }
}
