/*
 * Shared, stateless Function mapping each GUID string to an Optional of its makeup metadata via
 * findLookMetadata, which logs when no metadata exists.
 */
package com.renvivel.perfectlib;

final class NailLookHandler$$Lambda$15 implements io.reactivex.functions.Function {
  private static final NailLookHandler$$Lambda$15 a = new NailLookHandler$$Lambda$15();

  public static io.reactivex.functions.Function a() {
    return a;
  }

  private NailLookHandler$$Lambda$15() {
  }

  @Override
  public Object apply(Object obj) {
    return NailLookHandler.findLookMetadata((String) obj);
  }
}
