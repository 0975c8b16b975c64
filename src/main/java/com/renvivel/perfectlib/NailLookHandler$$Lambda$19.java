package com.renvivel.perfectlib;

import java.util.List;

/**
 * Passes the built list to the getList callback after its size is logged.
 */
final class NailLookHandler$$Lambda$19 implements tk.d_2 {
  private final LookHandler.GetListCallback a;

  public static tk.d_2 a(LookHandler.GetListCallback getListCallback) {
    return new NailLookHandler$$Lambda$19(getListCallback);
  }

  private NailLookHandler$$Lambda$19(LookHandler.GetListCallback getListCallback) {
    this.a = getListCallback;
  }

  @Override
  public void accept(Object obj) {
    NailLookHandler.onGetListSuccess(this.a, (List) obj);
  }
}
