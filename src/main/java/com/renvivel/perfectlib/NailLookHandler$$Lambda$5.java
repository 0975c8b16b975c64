/*
 * Shared, stateless Action that syncServer runs once the language check and any clearing complete;
 * it calls SettingHelper.syncNailLookLanguageSetting and nothing else.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.utility.SettingHelper;

final class NailLookHandler$$Lambda$5 implements io.reactivex.functions.Action {
  private static final NailLookHandler$$Lambda$5 a = new NailLookHandler$$Lambda$5();

  public static io.reactivex.functions.Action a() {
    return a;
  }

  private NailLookHandler$$Lambda$5() {
  }

  @Override
  public void run() {
    SettingHelper.syncNailLookLanguageSetting();
  }
}
