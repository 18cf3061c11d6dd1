/*
 * Supplies a tracker object and may throw PackageManager.NameNotFoundException.
 */
package app.permission;

import android.content.pm.PackageManager;

public interface PackageInfoSource {

    Object getTracker() throws PackageManager.NameNotFoundException;
}
