/*
 * Shared, stateless Function unwrapping an Optional with get(); in getList it runs only after the
 * presence filter, so get never sees an absent value.
 */
package com.renvivel.perfectlib;

import com.google.common.base.Optional;

final class NailLookHandler$$Lambda$17 implements io.reactivex.functions.Function {
  private static final NailLookHandler$$Lambda$17 a = new NailLookHandler$$Lambda$17();

  public static io.reactivex.functions.Function a() {
    return a;
  }

  private NailLookHandler$$Lambda$17() {
  }

  @Override
  public Object apply(Object obj) {
    return ((Optional) obj).get();
  }
}
