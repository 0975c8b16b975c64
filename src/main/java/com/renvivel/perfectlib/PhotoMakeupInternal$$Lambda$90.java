/*
 * Binds one PhotoMakeupInternal instance into an RxJava Function so a stream of Bitmap values can
 * be mapped through applyFaceEffectsToBitmap; an input that is not a Bitmap fails the cast.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;

final class PhotoMakeupInternal$$Lambda$90 implements io.reactivex.functions.Function {
  private final PhotoMakeupInternal internal;

  private PhotoMakeupInternal$$Lambda$90(PhotoMakeupInternal internal) {
    this.internal = internal;
  }

  public static io.reactivex.functions.Function create(PhotoMakeupInternal internal) {
    return new PhotoMakeupInternal$$Lambda$90(internal);
  }

  @Override
  public final Object apply(Object bitmap) {
    return PhotoMakeupInternal.applyFaceEffectsToBitmap(internal, (Bitmap) bitmap);
  }
}
