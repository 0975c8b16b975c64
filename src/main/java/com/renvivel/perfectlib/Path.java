/*
 * Immutable reference to a resource location that marks a string path as either an app asset or a
 * file path. The two static factories are the only way to build one.
 */
package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.google.common.base.MoreObjects;

import java.util.Objects;

@Keep @KeepPublicClassMembers public final class Path {
  final boolean isAssets;
  final String path;

  /**
   * Uses Guava's helper, which prints for example Path{isAssets=true, path=looks/a.zip}.
   */
  @Override public String toString() {
    final MoreObjects.ToStringHelper h = MoreObjects.toStringHelper("Path");
    h.add("isAssets", isAssets);
    h.add("path", path);
    return h.toString();
  }

  private Path(final boolean isAssets, final String path) {
    this.isAssets = isAssets;
    // A null path throws NullPointerException with this message, so a built Path always holds a
    // non-null string.
    this.path = Objects.requireNonNull(path, "path can't be null");
  }
  
  public static Path assets(final String path) {
    return new Path(true, path);
  }
  
  public static Path file(final String path) {
    return new Path(false, path);
  }
}
