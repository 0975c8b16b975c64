package com.renvivel.common.network;

import java.util.Comparator;

public final class NetworkTaskComparator
  implements Comparator
{
  public int compare(Object r1, Object r2)
  {
    NetworkTask at = (NetworkTask)r1;
    NetworkTask bt = (NetworkTask)r2;
    long lat = at.createdNanos;
    long lbt = bt.createdNanos;
    // Compares instead of subtracting, so large gaps cannot overflow. The task created earlier
    // runs first.
    return lat < lbt ? -1 : lat > lbt ? 1 : 0;
  }
}
