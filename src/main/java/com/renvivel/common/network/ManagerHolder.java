/*
 * Holds a settable NetworkTaskManager reference and implements NetworkTaskManager.TaskSource.
 */
package com.renvivel.common.network;

public final class ManagerHolder implements NetworkTaskManager.TaskSource {
    public NetworkTaskManager manager;
}
