/*
 * A Parcelable filter choice that reports whether it is the default.
 */
package app.filter2;

import android.os.Parcelable;

public interface FilterOption2 extends Parcelable {
    boolean isDefault();
}
