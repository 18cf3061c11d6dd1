/*
 * Writes onboarding flags through one OnboardingStore and reads them back through a second one
 * built on the same application, as a fresh app start would.
 */
package onboarding;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.squareup.moshi.Moshi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import de.renmeno.mobile.navigation_shared.logic.onboarding.model.OnboardingState;

/** The onboarding progress the router reads: each step's flag, kept across app starts. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingStoreTest {
  private final Application app = ApplicationProvider.getApplicationContext();

  @Test
  public void stepsMarkedDoneAreReadBackByTheNextStartWhileADismissedDeprecationIsNot() {
    OnboardingStore steps = new OnboardingStore(app, new Moshi.Builder().build());
    steps.setIntroShown(true);
    steps.setTrafficDataShown(true);
    // The dismissal is expected not to carry over: the second store reports isDismissed false
    // while both step flags survive.
    steps.dismiss();

    OnboardingStore nextStart = new OnboardingStore(app, new Moshi.Builder().build());
    OnboardingState state = nextStart.load();
    assertTrue(state.isIntroShown());
    assertTrue(state.isTrafficDataShown());
    // Steps never marked stay false.
    assertFalse(state.isPermissionScreenShown());
    assertFalse(state.isLoginShown());
    assertFalse(nextStart.isDismissed());
  }
}
