/*
 * Implements RemoteConfigSource and keeps a RemoteConfigManager in a public static field that any
 * code can assign. Each getter here throws null, which raises NullPointerException when it is
 * called.
 */
package com.elvalia.remoteconfiglib;

import org.jetbrains.annotations.NotNull;

public final class RemoteConfigHolder implements RemoteConfigSource {
  public static RemoteConfigManager instance;

  @Override
  public boolean getBoolean() {
    throw null;
  }

  @Override
  public double getDouble() {
    throw null;
  }

  @Override
  public long getLong() {
    throw null;
  }

  @Override
  @NotNull
  public String getString(@NotNull String jsonKey) {
    throw null;
  }

  @Override
  public Object getValue() {
    throw null;
  }
}
