/*
 * Checks under Robolectric that the code's generated resource tables match the built resources: a
 * pinned string id maps back to its entry name, and a view-binding class inflates and binds its
 * layout.
 */
package de.renmeno.mobile.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.di3.LayoutIds;
import app.di3.StringResources;
import app.ui.binding.ActionSheetHeaderBinding;

/** The build's resource pipeline: ids pinned by the code's tables resolve, layouts inflate and bind. */
@RunWith(RobolectricTestRunner.class)
public class ResourcePipelineTest {
  private final Context context = ApplicationProvider.getApplicationContext();

  @Test
  public void pinnedStringIdResolves() {
    // If the build assigned a different id, either this equality or the name lookup below fails.
    assertEquals(2132017222, StringResources.app_name);
    assertEquals("app_name", context.getResources().getResourceEntryName(StringResources.app_name));
  }

  @Test
  public void layoutOfABindingInflatesAndBinds() {
    // Inflated with no parent and attachToParent false, so the binding root is the top of the
    // tree.
    ActionSheetHeaderBinding binding =
        ActionSheetHeaderBinding.inflate(LayoutInflater.from(context), null, false);
    // The binding's field must be a child of its root, which shows the fields were bound from the
    // inflated tree.
    assertSame(binding.getRoot(), binding.headerText.getParent());
    assertEquals("element_actionsheet_header",
        context.getResources().getResourceEntryName(LayoutIds.element_actionsheet_header));
  }
}
