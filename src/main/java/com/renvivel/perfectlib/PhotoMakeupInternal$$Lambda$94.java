/*
 * A stateless RxJava Function that maps each VtoSetting to PhotoMakeupInternal.getSettingGuid; it
 * holds no fields, so instance() always returns the same object.
 */
package com.renvivel.perfectlib;

final class PhotoMakeupInternal$$Lambda$94 implements io.reactivex.functions.Function {
  private static final PhotoMakeupInternal$$Lambda$94 INSTANCE = new PhotoMakeupInternal$$Lambda$94();

  private PhotoMakeupInternal$$Lambda$94() {
  }

  public static io.reactivex.functions.Function instance() {
    return INSTANCE;
  }

  @Override
  public final Object apply(Object setting) {
    return PhotoMakeupInternal.getSettingGuid((VtoSetting) setting);
  }
}
