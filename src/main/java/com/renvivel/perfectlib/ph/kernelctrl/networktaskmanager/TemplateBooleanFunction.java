/*
 * AsyncFunction that binds a manager and a boolean flag, then sends each
 * TemplateUtils.TemplateData it receives, together with both, to
 * NetworkTaskManager2.Operations.loadTemplateFlag and returns that future.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager;

import com.renvivel.perfectlib.ph.template.TemplateUtils;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

final class TemplateBooleanFunction implements AsyncFunction
{
   private final NetworkTaskManager2.Operations manager;
   private final boolean download;
   
   private TemplateBooleanFunction(final NetworkTaskManager2.Operations kman, final boolean download) {
      this.manager = kman;
      this.download = download;
   }
   
   /**
    * Static factory; b becomes the download field passed on every call.
    */
   public static AsyncFunction create(final NetworkTaskManager2.Operations kman, final boolean b) {
      return new TemplateBooleanFunction(kman, b);
   }
   
   /**
    * The input must be a TemplateUtils.TemplateData or null, otherwise the cast throws
    * ClassCastException; exceptions from loadTemplateFlag are not caught here.
    */
   @Override
   public final ListenableFuture apply(final Object templateData) throws Exception {
      return NetworkTaskManager2.Operations.loadTemplateFlag(this.manager, this.download, (TemplateUtils.TemplateData)templateData);
   }
}
