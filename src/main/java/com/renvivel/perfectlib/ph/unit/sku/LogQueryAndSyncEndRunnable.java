package com.renvivel.perfectlib.ph.unit.sku;

/**
 * Stateless singleton that logs the end of queryAndSyncToDB.
 */
final class LogQueryAndSyncEndRunnable implements tk.a_2 {
  private static final LogQueryAndSyncEndRunnable INSTANCE = new LogQueryAndSyncEndRunnable();

  public static tk.a_2 getInstance() {
    return INSTANCE;
  }

  private LogQueryAndSyncEndRunnable() {
  }

  @Override
  public final void run() {
    SkuSetUtils.logQueryAndSyncEnd();
  }
}
