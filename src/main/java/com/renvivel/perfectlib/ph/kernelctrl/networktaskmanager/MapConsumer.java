/*
 * RxJava Consumer that registers each String it receives into one Map through
 * NetworkTaskManager2.Operations.registerTask.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager;

import java.util.Map;

import io.reactivex.functions.Consumer;

final class MapConsumer implements Consumer
{
   private final Map tasks;
   
   public static Consumer create(final Map map) {
      return new MapConsumer(map);
   }
   
   /**
    * The map reference is kept as given, so every accept call writes into the caller's instance.
    */
   private MapConsumer(final Map tasks) {
      this.tasks = tasks;
   }
   
   @Override
   public final void accept(final Object s) {
      NetworkTaskManager2.Operations.registerTask(this.tasks, (String)s);
   }
}
