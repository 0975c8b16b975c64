/*
 * Holds paging options of an ID list, an offset and a limit, built through a nested Builder. The
 * Builder keeps mutable values with defaults, and build passes itself to the Options constructor.
 * That constructor reads them through the static peek methods and copies the IDs into an immutable
 * list, so an Options never changes after creation.
 */
package com.renvivel.perfectlib.ph.unit.sku;

import com.google.common.collect.ImmutableList;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class PagedIds {
  public static final class Options {
    private int limit;
    private List<Integer> ids;
    private int offset;

    private Options(Builder builder) {
      // The copy makes the returned list immutable regardless of which collection the builder
      // held; with no setId call it is empty.
      ids = ImmutableList.copyOf(Builder.peekIds(builder));// immutable
      offset = Builder.peekOffset(builder);
      limit = Builder.peekLimit(builder);
    }

    public final List<Integer> getIds() {
      return ids;
    }

    public final int getOffset() {
      return offset;
    }

    public final int getLimit() {
      return limit;
    }


    public static final class Builder {
      private Collection<Integer> ids = Collections.emptyList();
      /**
       * Offset and limit stay -1 unless set; nothing here checks their range.
       */
      private int offset = -1;
      private int limit = -1;

      public static int peekOffset(Builder builder) {
        return builder.offset;
      }

      public static int peekLimit(Builder builder) {
        return builder.limit;
      }

      public final Builder setId(int id) {
        // Replaces rather than appends: calling setId(3) then setId(7) leaves only [7].
        ids = ImmutableList.copyOf(Collections.singleton(id));// immutable copy
        return this;
      }

      public final Options build() {
        return new Options(this);
      }

      public final Builder setOffset(int offset) {
        this.offset = offset;
        return this;
      }

      public final Builder setLimit(int limit) {
        this.limit = limit;
        return this;
      }

      public static Collection peekIds(Builder builder) {
        return builder.ids;
      }
    }
  }
}
