/*
 * AsyncFunction with a manager bound at creation that hands each MakeupItemMetadata reaching this
 * step to NetworkTaskManager2.Operations.loadMakeup and returns that future as the step's result.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager;

import com.renvivel.perfectlib.ph.database.ymk.makeup.MakeupItemMetadata;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

final class MakeupLoader implements AsyncFunction
{
   private final NetworkTaskManager2.Operations manager;

   private MakeupLoader(final NetworkTaskManager2.Operations kman) {
      manager = kman;
   }

   /**
    * Static factory; the constructor is private, so every instance comes from here.
    */
   public static AsyncFunction create(NetworkTaskManager2.Operations kman) {
      return new MakeupLoader(kman);
   }

   /**
    * The input must be a MakeupItemMetadata or null, otherwise the cast throws ClassCastException.
    */
   @Override
   public final ListenableFuture apply(final Object makeupItem) {
      return NetworkTaskManager2.Operations.loadMakeup(this.manager, ((MakeupItemMetadata) makeupItem));
   }
}
