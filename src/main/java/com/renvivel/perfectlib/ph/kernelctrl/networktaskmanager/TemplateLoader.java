/*
 * AsyncFunction with a manager bound at creation that passes each TemplateUtils.TemplateData
 * reaching this step to NetworkTaskManager2.Operations.loadTemplate and returns that future.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager;

import com.renvivel.perfectlib.ph.template.TemplateUtils;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

final class TemplateLoader implements AsyncFunction {
   private final NetworkTaskManager2.Operations manager;

   private TemplateLoader(final NetworkTaskManager2.Operations kman) {
      manager = kman;
   }

   /**
    * Static factory; the constructor is private.
    */
   public static AsyncFunction create(NetworkTaskManager2.Operations kman) {
      return new TemplateLoader(kman);
   }

   /**
    * A value of another type fails the cast with ClassCastException; exceptions from loadTemplate
    * reach the caller.
    */
   @Override
   public final ListenableFuture apply(final Object param) throws Exception {
      return NetworkTaskManager2.Operations.loadTemplate(this.manager, (TemplateUtils.TemplateData)param);
   }
}
