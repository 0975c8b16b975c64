/*
 * Base ThreadFactory whose final newThread creates an unstarted Thread and calls getName once for
 * each one, so subclasses only choose names. named builds a FixedThreadFactory that holds a single
 * name.
 */
package com.renvivel.common.concurrent;

import java.util.concurrent.ThreadFactory;

public abstract class NamedThreadFactory implements ThreadFactory {
  public abstract String getName();

  @Override
  public final Thread newThread(Runnable r) {
    return new Thread(r, getName());
  }

  public static FixedThreadFactory named(String name) {
    FixedThreadFactory factory = new FixedThreadFactory();
    factory.name = name;
    return factory;
  }
}
