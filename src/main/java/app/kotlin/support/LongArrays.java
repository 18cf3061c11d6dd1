/*
 * Reads one element of a long array through UnsignedLongs.unsigned; an index out of range throws
 * ArrayIndexOutOfBoundsException.
 */
package app.kotlin.support;

import java.util.Collection;

import kotlin.jvm.internal.markers.KMappedMarker;

public abstract class LongArrays implements Collection, KMappedMarker {

    public final static long getUnsignedAt(long[] ls, int i) {
        return UnsignedLongs.unsigned(ls[i]);
    }
}
