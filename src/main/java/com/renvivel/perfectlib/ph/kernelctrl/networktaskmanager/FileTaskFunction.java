/*
 * AsyncFunction that takes the File from the previous step and passes it, with a manager bound at
 * creation, to NetworkTaskManager2.Operations.processFile, whose future becomes this step's
 * result.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;

final class FileTaskFunction implements AsyncFunction {
   private final NetworkTaskManager2.Operations manager;

   private FileTaskFunction(final NetworkTaskManager2.Operations manager) {
      this.manager = manager;
   }

   public static AsyncFunction getInstance(final NetworkTaskManager2.Operations manager) {
      return new FileTaskFunction(manager);
   }

   /**
    * The input must be a File or null; any other type fails the cast with ClassCastException
    * before processFile is called.
    */
   @Override
   public final ListenableFuture apply(final Object result) {
      return NetworkTaskManager2.Operations.processFile(this.manager, (File)result);
   }
}
