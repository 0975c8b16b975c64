package com.renvivel.perfectlib;

import com.renvivel.common.network.RequestTask;
import Functions2.Function5;

/**
 * Response parser bound to one key, fixed at creation; every response it receives is parsed
 * against that key.
 */
final class SkuHandler$$Lambda$220 implements Function5 {
   private final String key;

   private SkuHandler$$Lambda$220(String key) {
      this.key = key;
   }

   public static Function5 create(String key) {
      return new SkuHandler$$Lambda$220(key);
   }

   @Override
   public final Object apply(Object response) {
      return SkuHandler.parsePayloadVersions(this.key, (RequestTask.ResponseWrapper)response);
   }
}
