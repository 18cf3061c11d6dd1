package app.kotlin.support;

import java.util.Collection;

import lt.a_2;

public abstract class LongArrays implements Collection, a_2 {

    /**
     * Only the array's own bounds check applies; a bad i throws ArrayIndexOutOfBoundsException.
     */
    public final static long getUnsignedAt(long[] ls, int i) {
        return UnsignedLongs.unsigned(ls[i]);
    }
}
