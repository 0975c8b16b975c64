/*
 * Function bound to the server item list; it passes the query result through commitLastModified,
 * which writes every item's lastModified before returning that result unchanged.
 */
package com.renvivel.perfectlib;

import java.util.List;

final class NailLookHandler$$Lambda$34 implements io.reactivex.functions.Function {
  private final List a;

  public static io.reactivex.functions.Function a(List list) {
    return new NailLookHandler$$Lambda$34(list);
  }

  private NailLookHandler$$Lambda$34(List list) {
    this.a = list;
  }

  @Override
  public Object apply(Object obj) {
    return NailLookHandler.commitLastModified(this.a, (List) obj);
  }
}
