/*
 * Shared, stateless Guava Function extracting a NailLookItem's guid; deleteLooksByServerResponse
 * uses it to build the server GUID list that local look IDs are compared against.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.nailLook.NailLookListResponse;
import com.google.common.base.Function;

final class NailLookHandler$$Lambda$26 implements Function {
  private static final NailLookHandler$$Lambda$26 a = new NailLookHandler$$Lambda$26();

  private NailLookHandler$$Lambda$26() {
  }

  public static Function a() {
    return a;
  }

  @Override
  public Object apply(Object obj) {
    return NailLookHandler.getGuidKey((NailLookListResponse.NailLookItem) obj);
  }
}
