package com.google.android.gms.c;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

/** Stand-in for the message runtime's writer into a byte array, handing on to protobuf-javanano. */
public class lh {
    private final CodedOutputByteBufferNano output;

    public lh(byte[] buffer) {
        output = CodedOutputByteBufferNano.newInstance(buffer);
    }

    /** Writes a string field. */
    public void a(int field, String value) throws a_2 {
        try {
            output.writeString(field, value);
        } catch (IOException e) {
            throw new a_2(e);
        }
    }

    /** The size of a string field, tag included. */
    public static int b(int field, String value) {
        return CodedOutputByteBufferNano.computeStringSize(field, value);
    }

    /** A write that fails, such as one past the end of the buffer. */
    public static class a_2 extends IOException {
        a_2(Throwable cause) {
            super(cause);
        }
    }
}
