package com.renvivel.perfectlib.ph.unit.sku;

/**
 * Stateless singleton that logs the end of the server ID fetch.
 */
final class LogGetSkuSetIdsEndRunnable implements tk.a_2 {
  private static final LogGetSkuSetIdsEndRunnable INSTANCE = new LogGetSkuSetIdsEndRunnable();

  public static tk.a_2 getInstance() {
    return INSTANCE;
  }

  private LogGetSkuSetIdsEndRunnable() {
  }

  @Override
  public final void run() {
    SkuSetUtils.logGetSkuSetIdsEnd();
  }
}
