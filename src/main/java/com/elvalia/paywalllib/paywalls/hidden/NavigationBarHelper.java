/*
 * Stops the system from enforcing a contrast scrim behind a window's navigation bar.
 */
package com.elvalia.paywalllib.paywalls.hidden;

import android.view.Window;

public final class NavigationBarHelper {
  public static void disableNavigationBarContrast(Window window) {
    window.setNavigationBarContrastEnforced(false);
  }
}
