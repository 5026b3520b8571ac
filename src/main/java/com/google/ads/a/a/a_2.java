package com.google.ads.a.a;

import com.google.android.gms.c.lg;
import com.google.android.gms.c.lh;
import com.google.android.gms.c.ln;
import com.google.android.gms.c.lo;
import com.google.android.gms.c.lr;

import java.io.UnsupportedEncodingException;

public interface a_2 {
    /**
     * Holds a single string field a. Its default is empty, and an empty value is never written
     * out.
     */
    public final class a_3 extends lo {
        public String a;

        public a_3() {
            a();
        }

        public a_3 a() {
            this.a = "";
            this.S = -1;
            return this;
        }

        public a_3 a(lg input) throws ln, UnsupportedEncodingException {
            // Reads tags until tag 0. Tag 10 sets a, and any other tag goes to lr.a, whose false
            // result ends the loop.
            while (true) {
                int tag = input.a();
                switch (tag) {
                    case 0:
                        break;
                    case 10:
                        this.a = input.h();
                        continue;
                    default:
                        if (!lr.a(input, tag)) {
                            break;
                        } else {
                            continue;
                        }
                }
                return this;
            }
        }

        @Override
        public void a(lh output) throws lh.a_2 {
            // An empty a is skipped both here and in b(), so the size b() computes matches what is
            // written.
            if (!this.a.equals("")) {
                output.a(1, this.a);
            }
            super.a(output);
        }

        @Override
        protected int b() {
            int size = super.b();
            if (!this.a.equals("")) {
                return size + lh.b(1, this.a);
            }
            return size;
        }

        @Override
        public lo b(lg input) throws ln, UnsupportedEncodingException {
            return a(input);
        }
    }
}
