/*
 * Represents Loading, Idle and Restored states, with fully qualified names used throughout for the
 * same types. Loading and Idle are shared instances that keep Object's identity equality, and
 * Restored holds the pro flag as its only state.
 */
package com.elvalia.paywalllib.paywalls.tricky;

import org.jetbrains.annotations.NotNull;

public abstract class TrickyState {

  public static final class Loading extends com.elvalia.paywalllib.paywalls.tricky.TrickyState {
    @NotNull
    public static final com.elvalia.paywalllib.paywalls.tricky.TrickyState.Loading instance = new com.elvalia.paywalllib.paywalls.tricky.TrickyState.Loading();
  }

  public static final class Idle extends com.elvalia.paywalllib.paywalls.tricky.TrickyState {
    @NotNull
    public static final com.elvalia.paywalllib.paywalls.tricky.TrickyState.Idle instance = new com.elvalia.paywalllib.paywalls.tricky.TrickyState.Idle();
  }

  public static final class Restored extends com.elvalia.paywalllib.paywalls.tricky.TrickyState {
    public final boolean isUserPro;

    public Restored(boolean isUserPro) {
      this.isUserPro = isUserPro;
    }

    @Override
    public final boolean equals(Object object) {
      if (this == object) {
        return true;
      } else if (!(object instanceof com.elvalia.paywalllib.paywalls.tricky.TrickyState.Restored)) {
        return false;
      } else {
        com.elvalia.paywalllib.paywalls.tricky.TrickyState.Restored other = (com.elvalia.paywalllib.paywalls.tricky.TrickyState.Restored)object;
        return this.isUserPro == other.isUserPro;
      }
    }

    @Override
    public final int hashCode() {
      // Boxes the flag and uses its hash, 1231 for true and 1237 for false.
      return Boolean.valueOf(this.isUserPro).hashCode();
    }

    @Override
    @NotNull
    public final String toString() {
      return "Restored(isUserPro=" + this.isUserPro + ')';
    }
  }
}
