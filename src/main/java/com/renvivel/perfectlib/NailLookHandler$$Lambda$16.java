package com.renvivel.perfectlib;

import com.renvivel.thirdparty.com.google.common.base.Optional;

import tk.f_2;

/**
 * Drops absent metadata before the following get() runs.
 */
final class NailLookHandler$$Lambda$16 implements f_2 {
  private static final NailLookHandler$$Lambda$16 a = new NailLookHandler$$Lambda$16();

  public static f_2 a() {
    return a;
  }

  private NailLookHandler$$Lambda$16() {
  }

  @Override
  public boolean test(Object obj) {
    return ((Optional) obj).isPresent();
  }
}
