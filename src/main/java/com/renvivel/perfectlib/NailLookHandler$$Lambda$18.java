/*
 * Function bound to one handler that turns each MakeupItemMetadata into a LookInfo via toLookInfo,
 * which also caches any valid look in that handler's looks map.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.ymk.makeup.MakeupItemMetadata;

final class NailLookHandler$$Lambda$18 implements io.reactivex.functions.Function {
  private final NailLookHandler a;

  public static io.reactivex.functions.Function a(NailLookHandler handler) {
    return new NailLookHandler$$Lambda$18(handler);
  }

  private NailLookHandler$$Lambda$18(NailLookHandler handler) {
    this.a = handler;
  }

  @Override
  public Object apply(Object obj) {
    return NailLookHandler.toLookInfo(this.a, (MakeupItemMetadata) obj);
  }
}
