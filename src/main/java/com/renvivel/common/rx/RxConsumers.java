/*
 * Shares one ErrorLogger instance for use wherever an error consumer that only logs is needed.
 */
package com.renvivel.common.rx;

public final class RxConsumers {
    public static final ErrorLogger ERROR_LOGGER = new ErrorLogger();
}
