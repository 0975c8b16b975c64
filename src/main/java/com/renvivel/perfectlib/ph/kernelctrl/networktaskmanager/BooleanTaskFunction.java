/*
 * Guava AsyncFunction that ignores its input and hands off to
 * NetworkTaskManager2.Operations.runFlagTask with a manager and flag bound at creation, so it can
 * follow any earlier step in a future chain.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

final class BooleanTaskFunction implements AsyncFunction {

   private final NetworkTaskManager2.Operations manager;
   private final boolean download;

   private BooleanTaskFunction(final NetworkTaskManager2.Operations kman, final boolean download) {
      this.manager = kman;
      this.download = download;
   }

   /**
    * Only way to build one, since the constructor is private; b is stored as the download field.
    */
   public static AsyncFunction create(final NetworkTaskManager2.Operations kman, final boolean b) {
      return new BooleanTaskFunction(kman, b);
   }

   /**
    * The incoming taskList value is discarded; the same manager and flag go to runFlagTask on
    * every call.
    */
   @Override
   public final ListenableFuture apply(final Object taskList) {
      return NetworkTaskManager2.Operations.runFlagTask(this.manager, this.download);
   }
}
