/*
 * Orders NetworkTasks by creation time, oldest first, so each priority queue serves tasks in
 * arrival order; comparing the values avoids the overflow that subtracting nanos could cause.
 */
package com.renvivel.common.network;

import java.util.Comparator;

public final class NetworkTaskComparator
  implements Comparator
{
  public int compare(Object first, Object second)
  {
    NetworkTask firstTask = (NetworkTask)first;
    NetworkTask secondTask = (NetworkTask)second;
    long firstCreatedNanos = firstTask.createdNanos;
    long secondCreatedNanos = secondTask.createdNanos;
    return firstCreatedNanos < secondCreatedNanos ? -1 : firstCreatedNanos > secondCreatedNanos ? 1 : 0;
  }
}
