/*
 * Represents restore progress as Idle, Loading or Restored. Idle and Loading expose shared
 * instances and keep identity equality, while Restored carries the user's pro flag and compares by
 * that flag alone.
 */
package com.elvalia.paywalllib.paywalls.hidden;

import org.jetbrains.annotations.NotNull;

public abstract class RestoreState {

  public static final class Idle extends RestoreState {
    @NotNull
    public static final Idle instance = new Idle();
  }

  public static final class Loading extends RestoreState {
    @NotNull
    public static final Loading instance = new Loading();
  }

  public static final class Restored extends RestoreState {
    public final boolean isUserPro;

    public Restored(boolean isUserPro) {
      this.isUserPro = isUserPro;
    }

    @Override
    public final boolean equals(Object object) {
      if (this == object) {
        return true;
      } else if (!(object instanceof RestoreState.Restored)) {
        return false;
      } else {
        Restored other = (Restored) object;
        return this.isUserPro == other.isUserPro;
      }
    }

    @Override
    public final int hashCode() {
      // Uses Boolean's hash, 1231 for true and 1237 for false, which matches equals on isUserPro.
      return Boolean.valueOf(this.isUserPro).hashCode();
    }

    @Override
    @NotNull
    public final String toString() {
      return "Restored(isUserPro=" + this.isUserPro + ')';
    }
  }
}
