/*
 * Declares manipulate, which takes a ManipulationInput and a Kotlin Continuation that receives its
 * ManipulationResult.
 */
package com.elvalia.remoteconfiglib.manipulator;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public final class ConfigManipulator {
  public final ManipulationResult manipulate(@NotNull ManipulationInput input,
      @NotNull Continuation<? super ManipulationResult> continuation) {
    throw null;
  }
}
