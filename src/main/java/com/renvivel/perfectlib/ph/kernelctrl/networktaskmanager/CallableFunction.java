/*
 * AsyncFunction that, whatever value it receives, submits one fixed Callable through
 * NetworkTaskManager2.Operations.submitCallable and returns that future, so a Callable can run as
 * the next link of a future chain.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Callable;

final class CallableFunction implements AsyncFunction
{
   private final Callable callable;
   
   private CallableFunction(final Callable callable) {
      this.callable = callable;
   }
   
   public static AsyncFunction create(final Callable callable) {
      return new CallableFunction(callable);
   }
   
   /**
    * The input o is never read; an exception thrown by submitCallable is not caught here and
    * reaches the caller of apply.
    */
   @Override
   public final ListenableFuture apply(final Object o) throws Exception {
      return NetworkTaskManager2.Operations.submitCallable(this.callable);
   }
}
