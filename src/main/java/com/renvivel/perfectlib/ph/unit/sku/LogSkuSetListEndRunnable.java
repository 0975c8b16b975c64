package com.renvivel.perfectlib.ph.unit.sku;

/**
 * Stateless singleton that logs the end of the full SKU set list sync.
 */
final class LogSkuSetListEndRunnable implements tk.a_2 {
  private static final LogSkuSetListEndRunnable INSTANCE = new LogSkuSetListEndRunnable();

  public static tk.a_2 getInstance() {
    return INSTANCE;
  }

  private LogSkuSetListEndRunnable() {
  }

  @Override
  public final void run() {
    SkuSetUtils.logQuerySkuSetListEnd();
  }
}
