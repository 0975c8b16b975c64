package com.torletro.clgpuimage.cosmetic;

/**
 * Queued as a draw task only to wake the draw loop after new data; running it does nothing.
 */
final class NoOpRunnable implements Runnable {
    @Override
    public void run() {
    }
}
