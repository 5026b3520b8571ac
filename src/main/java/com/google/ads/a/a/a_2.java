package com.google.ads.a.a;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface a_2 {
    /**
     * Holds a single string field a. Its default is empty, and an empty value is never written
     * out.
     */
    public final class a_3 extends MessageNano {
        public String a;

        public a_3() {
            clear();
        }

        public a_3 clear() {
            this.a = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public a_3 mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Reads tags until tag 0. Tag 10 sets a, and any other tag goes to parseUnknownField,
            // whose false result ends the loop.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        break;
                    case 10:
                        this.a = input.readString();
                        continue;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        } else {
                            continue;
                        }
                }
                return this;
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // An empty a is skipped both here and in computeSerializedSize(), so the size it
            // computes matches what is written.
            if (!this.a.equals("")) {
                output.writeString(1, this.a);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.a.equals("")) {
                return size + CodedOutputByteBufferNano.computeStringSize(1, this.a);
            }
            return size;
        }
    }
}
