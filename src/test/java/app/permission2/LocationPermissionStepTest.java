/*
 * Runs the location permission step through the app's permission classes inside a Robolectric
 * activity. Host is that activity and forwards platform permission results to its
 * PermissionManager. The test asks LocationPermissionHelper to check permission and reads the
 * request Robolectric recorded. It then grants the permissions in the shadow application and
 * delivers the result by calling onRequestPermissionsResult itself. The callback's answer and
 * OnboardingSkipPolicy are checked before and after the grant.
 */
package app.permission2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import async.state.ActivityCallbackBase;
import location.LocationAccuracy;
import policy.OnboardingSkipPolicy;
import storage.KeyValueStore;

/** The location permission step (RequestPermissionActivity's button) through the app's permission classes. */
@RunWith(RobolectricTestRunner.class)
public class LocationPermissionStepTest {

  /** Hands permission results to its listeners the way the app's permission activity base does. */
  public static class Host extends AppCompatActivity implements PermissionRequester {
    /**
     * The manager is built around the host itself, which is the PermissionRequester handed back by
     * providePermissionsManager.
     */
    final PermissionManager manager = new PermissionManager(this);
    /**
     * Weak references, so registered listeners are not kept alive by the host.
     */
    final List<WeakReference<ActivityCallbackBase>> listeners = new ArrayList<>();

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
      // Set before super.onCreate so AppCompatActivity's setup runs with the app theme.
      setTheme(de.renmeno.mobile.navigation.R.style.Theme_Navigation);
      super.onCreate(savedInstanceState);
    }

    @Override public PermissionManager providePermissionsManager() { return manager; }

    @Override public AppCompatActivity getHostActivity() { return this; }

    @Override public void setResultListener(ActivityCallbackBase listener) { listeners.add(new WeakReference<>(listener)); }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      // The test calls this method directly to deliver the result; it reaches the helper's
      // callback only through this forwarding to the manager.
      manager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

  }

  @Test
  public void askingRequestsLocationAndAGrantAnswersWithThePreciseAccuracy() {
    Host host = Robolectric.buildActivity(Host.class).setup().get();
    LocationManager locations = (LocationManager) host.getSystemService(Context.LOCATION_SERVICE);
    // Location services are switched on in the shadow so the helper proceeds to the permission
    // request.
    shadowOf(locations).setLocationEnabled(true);
    LocationPermissionHelper helper = new LocationPermissionHelper(host, host, new KeyValueStore(host));
    // Before any grant the onboarding step is not skipped.
    assertFalse(OnboardingSkipPolicy.INSTANCE.shouldSkip(host));
    // A one-element array lets the Java lambda store the result, since a captured local must be
    // effectively final.
    LocationPermissionResult[] answer = new LocationPermissionResult[1];

    // The callback is a Kotlin function type, so the Java lambda must return kotlin.Unit.INSTANCE.
    helper.checkLocationPermission(true, result -> { answer[0] = result; return kotlin.Unit.INSTANCE; });

    ShadowActivity.PermissionsRequest request = shadowOf(host).getLastRequestedPermission();
    String[] asked = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    assertArrayEquals(asked, request.requestedPermissions);
    // No answer yet: the callback waits for the permission result.
    assertNull(answer[0]);
    assertTrue(helper.isLocationPermissionRequested());

    // Granting in the shadow application makes later permission checks agree with the grant
    // results passed next.
    shadowOf(host.getApplication()).grantPermissions(asked);
    host.onRequestPermissionsResult(request.requestCode, asked,
        new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

    assertEquals(PermissionStatus.PERMISSION_GRANTED, answer[0].getType());
    assertEquals(LocationAccuracy.PRECISE, answer[0].getGrantedAccuracy());
    // After the grant the skip policy reports the step as done.
    assertTrue(OnboardingSkipPolicy.INSTANCE.shouldSkip(host));
  }
}
