/*
 * Declares typed config getters; only getString takes a key, jsonKey.
 */
package com.elvalia.remoteconfiglib;

import org.jetbrains.annotations.NotNull;

public interface RemoteConfigSource {
  boolean getBoolean();

  double getDouble();

  long getLong();

  @NotNull
  String getString(@NotNull String jsonKey);

  Object getValue();
}
