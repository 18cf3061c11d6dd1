package app.menu;

import de.renmeno.mobile.navigation.ui.menu.MenuActivity;

/** Injects the menu screen; the app's activity component implements it. */
public interface MenuActivityComponent {
  void injectMenuActivity(MenuActivity activity);
}
