/*
 * Makes one shared CyclicValue available to every implementer of AppServices. At class
 * initialisation the value is built once from a fixed byte array through toCyclicValue. It is kept
 * in a nested singleton and reached through the interface's constant holder field and
 * getEncodedValue.
 */
package de.renmeno.mobile.core;

import crypto.ByteArrayExtensionsKt;
import crypto.CyclicValue;

public interface AppServices extends AppServicesProperties {

    /**
     * Singleton: the private constructor leaves instance as the only object, and the value sits in
     * a static field, so every caller of getEncodedValue gets the same CyclicValue.
     */
    final class Companion {
        /**
         * Static fields initialise in textual order, so this runs before encodedValue, but the
         * empty constructor reads no fields, so that order does not matter.
         */
        static final Companion instance = new Companion();

        /**
         * Converted once during class initialisation, and the result is reachable only through
         * getEncodedValue.
         */
        private static final CyclicValue encodedValue = ByteArrayExtensionsKt.toCyclicValue(new byte[] {
                (byte) 0xb7, (byte) 0xdb, (byte) 0x46, (byte) 0x47, (byte) 0x30, (byte) 0x2f, (byte) 0xee, (byte) 0x50,
                (byte) 0x0b, (byte) 0x88,  (byte) 0xfe, (byte) 0x92, (byte) 0x75, (byte) 0xe9,  (byte) 0x07, (byte) 0x4c,
                (byte) 0xe3, (byte) 0xe6, (byte) 0xed, (byte) 0xf0, (byte) 0x6c, (byte) 0x7d, (byte) 0xd3, (byte) 0x1b,
                (byte) 0xd2, (byte) 0xe9,  (byte) 0x2a, (byte) 0x57, (byte) 0xd0, (byte) 0x3c, (byte) 0x14, (byte) 0x6b,
                (byte) 0x57, (byte) 0x67, (byte) 0x78, (byte) 0xc6,  (byte) 0x41, (byte) 0x0a, (byte) 0xd2, (byte) 0xbd,
                (byte) 0x3e, (byte) 0xc8, (byte) 0xa9,  (byte) 0x5e, (byte) 0x7e, (byte) 0x71, (byte) 0xaa, (byte) 0x6e,
                (byte) 0xea, (byte) 0xcb, (byte) 0x3c, (byte) 0x30, (byte) 0xdf, (byte) 0xd0, (byte) 0x2d, (byte) 0x0f,
                (byte) 0x7b, (byte) 0xe3, (byte) 0xa5, (byte) 0x6a,  (byte) 0xb8, (byte) 0x66, (byte) 0x6b, (byte) 0x73,
                (byte) 0xeb, (byte) 0x69, (byte) 0x75, (byte) 0x76, (byte) 0xaf, (byte) 0x0d, (byte) 0x25, (byte) 0x65,
                (byte) 0xf9, (byte) 0xa1, (byte) 0x62, (byte) 0x63,  (byte) 0xe2, (byte) 0x7d, (byte) 0xe9, (byte) 0xd6,
                (byte) 0xbb, (byte) 0x5f, (byte) 0xcc, (byte) 0x48, (byte) 0xa8, (byte) 0x24, (byte) 0xce, (byte) 0xdd,
                (byte) 0x50, (byte) 0x71, (byte) 0xba, (byte) 0x5c, (byte) 0xaf, (byte) 0xae, (byte) 0xab, (byte) 0x03,
                (byte) 0xd7, (byte) 0x32, (byte) 0xfd, (byte) 0xed, (byte) 0x72, (byte) 0x4f, (byte) 0xb1, (byte) 0xb7,
                (byte) 0x9f, (byte) 0xdc, (byte) 0xc2, (byte) 0xb7, (byte) 0x1f, (byte) 0xce, (byte) 0x09, (byte) 0xf4,
                (byte) 0x31, (byte) 0x35, (byte) 0xe6, (byte) 0x9c, (byte) 0xfa, (byte) 0x30, (byte) 0xa3, (byte) 0x0d,
                (byte) 0x27, (byte) 0xcb, (byte) 0x73, (byte) 0xcd, (byte) 0x69, (byte) 0xe9, (byte) 0x8a, (byte) 0x7b,
                (byte) 0x16, (byte) 0xc0, (byte) 0x41, (byte) 0x8b, (byte) 0x21, (byte) 0x4b, (byte) 0x19
        });

        public CyclicValue getEncodedValue() {
            return encodedValue;
        }

        private Companion() {}
    }

    /**
     * Interface fields are implicitly public static final, so holder is a constant giving
     * implementers and callers the shared Companion.
     */
    final Companion holder = Companion.instance;
}
