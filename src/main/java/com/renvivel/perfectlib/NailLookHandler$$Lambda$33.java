/*
 * Shared, stateless Guava Function returning a NailLookItem's guid; removeLooks applies it lazily
 * via Lists.transform to build the GUID list passed to queryMakeupLooks.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.nailLook.NailLookListResponse;
import com.google.common.base.Function;

final class NailLookHandler$$Lambda$33 implements Function {
  private static final NailLookHandler$$Lambda$33 a = new NailLookHandler$$Lambda$33();

  private NailLookHandler$$Lambda$33() {
  }

  public static Function a() {
    return a;
  }

  @Override
  public Object apply(Object obj) {
    return NailLookHandler.getGuid((NailLookListResponse.NailLookItem) obj);
  }
}
