/*
 * Checks the nano protobuf encoding of a_3: a set string is written as one length-delimited field
 * and parses back, an empty one writes no bytes, and parsing skips a field number it does not
 * know.
 */
package com.google.ads.a.a;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.google.ads.a.a.a_2.a_3;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;

import org.junit.Test;

public class MessageTest {

    @Test
    public void stringIsWrittenInItsSizeAndReadBackButEmptyIsLeftOut() throws Exception {
        a_3 m = new a_3();
        m.a = "kiwi";
        byte[] b = new byte[m.getSerializedSize()];
        m.writeTo(CodedOutputByteBufferNano.newInstance(b));
        // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), followed by the length 4 and then the
        // four raw bytes.
        assertArrayEquals(new byte[] {10, 4, 'k', 'i', 'w', 'i'}, b);
        assertEquals("kiwi", new a_3().mergeFrom(CodedInputByteBufferNano.newInstance(b)).a);

        m.a = "";
        assertEquals(0, m.getSerializedSize());
        m.writeTo(CodedOutputByteBufferNano.newInstance(new byte[0]));
    }

    @Test
    public void unknownFieldIsSkipped() throws Exception {
        // 0x10 is field 2 as a varint (2 << 3 | 0) with value 0x7F; parsing skips it, and field 1
        // still yields "x".
        assertEquals("x", new a_3().mergeFrom(
                CodedInputByteBufferNano.newInstance(new byte[] {0x10, 0x7F, 10, 1, 'x'})).a);
    }
}
