/*
 * Each constant decides whether it is disabled by checking PerfectLib.enabledFunctionalities for
 * its matching Functionality; RecommendationHandler checks this before any delegation.
 */
package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

/** 不同的 {@link RecommendationType} 都會有各自相對應的功能項目. */
@Keep
@KeepPublicClassMembers
public enum RecommendationType {

  /** 需要啟用 {@link Functionality#SKIN_CARE} */
  SKIN_CARE {
    @Override
    public boolean isDisabled() {
      // The set is read on every call, so a change to the enabled set takes effect on the next
      // check.
      return !PerfectLib.enabledFunctionalities.contains(Functionality.SKIN_CARE);
    }
  },

  /** 需要啟用 {@link Functionality#SHADE_FINDER} */
  SHADE_FINDER {
    @Override
    public boolean isDisabled() {
      return !PerfectLib.enabledFunctionalities.contains(Functionality.SHADE_FINDER);
    }
  },
  ;

  /** 相對應的功能沒有啟用時回傳 true */
  public abstract boolean isDisabled();
}
