/*
 * Shows the forced and optional update dialogs on a minimal FragmentActivity and checks their
 * texts, their button visibility, and the callback each button reports to the host. found builds a
 * deprecation status that carries a title and a message. show adds the dialog under a tag and runs
 * the main looper so its view exists. view looks that view up again through the same tag.
 */
package forcedupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.threeten.bp.Instant;

import app.bridge.ResourceIds;
import app.cache.CacheMode;
import app.cache.DeprecationStatus;
import de.renmeno.mobile.core.announcements.deprecations.Deprecation;

/** The app deprecation dialogs (forced and optional update) as DeprecationActivity shows them. */
@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {

  /** Stands where DeprecationActivity does: it receives the dialog's button callbacks. */
  public static class Host extends FragmentActivity implements FragmentCallbacks {
    /**
     * Set by onFragmentDetached; the forced dialog's update button is expected to report here.
     */
    DialogFragment detached;
    /**
     * Set by onFragmentCreated; the optional dialog's not-now button is expected to report here.
     */
    DialogFragment created;

    @Override public void onFragmentCreated(DialogFragment fm) { created = fm; }

    @Override public void onFragmentDetached(DialogFragment fm) { detached = fm; }
  }

  private static DeprecationStatus.DeprecationFound found(CacheMode mode, String title, String message) {
    // Only the cache mode varies between the tests; the other deprecation fields are fixed.
    Deprecation reason = new Deprecation(Instant.EPOCH, "navigation", 200L, mode, null);
    return new DeprecationStatus.DeprecationFound(reason, title, message);
  }

  private static Host show(DeprecationStatus.DeprecationFound status, boolean forced) {
    Host host = Robolectric.buildActivity(Host.class).setup().get();
    if (forced) {
      ForcedUpdateDialog.Companion.show(host.getSupportFragmentManager(), "DEPRECATION", status);
    } else {
      OptionalUpdateDialog.Companion.show(host.getSupportFragmentManager(), "DEPRECATION", status);
    }
    // Without idling the main looper the fragment transaction does not run, and requireView would
    // then fail.
    ShadowLooper.idleMainLooper();
    return host;
  }

  private static View view(Host host, int id) {
    DialogFragment dialog = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("DEPRECATION");
    // requireView throws if the dialog has no view yet.
    return dialog.requireView().findViewById(id);
  }

  @Test
  public void hardDeprecationShowsItsTextAndOnlyTheUpdateButtonWhichReachesTheHost() {
    Host host = show(found(CacheMode.HARD, "Old version", "Please install the new one"), true);

    assertEquals("Old version", ((TextView) view(host, ResourceIds.adac_dialog_title)).getText().toString());
    assertEquals("Please install the new one", ((TextView) view(host, ResourceIds.adac_dialog_message)).getText().toString());
    Button update = (Button) view(host, ResourceIds.adac_dialog_button_positive);
    assertEquals(View.VISIBLE, update.getVisibility());
    assertEquals("Update", update.getText().toString());
    // The forced dialog hides the negative button, which leaves no way to dismiss it without
    // updating.
    assertEquals(View.GONE, view(host, ResourceIds.adac_dialog_button_negative).getVisibility());

    update.performClick();
    // The same fragment instance must reach the host, which assertSame checks by identity.
    assertSame(host.getSupportFragmentManager().findFragmentByTag("DEPRECATION"), host.detached);
  }

  @Test
  public void softDeprecationWithoutTextShowsTheBuiltInTextAndANotNowChoice() {
    // A blank title and a null message make the dialog fall back to its built-in text, as the
    // assertion below expects.
    Host host = show(found(CacheMode.SOFT, " ", null), false);

    assertEquals("Update needed", ((TextView) view(host, ResourceIds.adac_dialog_title)).getText().toString());
    Button notNow = (Button) view(host, ResourceIds.adac_dialog_button_negative);
    assertEquals("Not now", notNow.getText().toString());

    notNow.performClick();
    // The not-now click is reported through onFragmentCreated, passing the dialog itself.
    assertSame(host.getSupportFragmentManager().findFragmentByTag("DEPRECATION"), host.created);
  }
}
