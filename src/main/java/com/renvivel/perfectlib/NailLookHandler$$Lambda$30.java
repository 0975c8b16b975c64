/*
 * Shared, stateless Guava Function returning a NailLookItem's guid; loadLooks uses it to turn the
 * stored JSON item list into the GUID list that getList resolves to metadata.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.nailLook.NailLookListResponse;
import com.google.common.base.Function;

final class NailLookHandler$$Lambda$30 implements Function {
  private static final NailLookHandler$$Lambda$30 a = new NailLookHandler$$Lambda$30();

  private NailLookHandler$$Lambda$30() {
  }

  public static Function a() {
    return a;
  }

  @Override
  public Object apply(Object obj) {
    return NailLookHandler.getGuidLabel((NailLookListResponse.NailLookItem) obj);
  }
}
