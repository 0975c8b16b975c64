/*
 * Holders for download tasks keyed by String, and a subclass that also carries three collections
 * of scheduled work, each item paired with a Long. All fields are public and final, but the
 * collections are stored by reference, so later changes to them show through. EMPTY and EMPTY2 are
 * shared instances built from Collections' empty collections, which are unmodifiable.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager;

import android.util.Pair;

import com.renvivel.perfectlib.ph.template.palette.IdcPattern;
import com.renvivel.perfectlib.ph.template.palette.PaletteData;
import com.renvivel.perfectlib.ph.template.palette.TemplateAttribute;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

public class TaskRegistry
{
   /**
    * Backed by Collections.emptyMap, so any put on EMPTY.tasks throws
    * UnsupportedOperationException; callers that need to add tasks must build their own registry.
    */
   public static final TaskRegistry EMPTY;
   public final Map<String, ItemDownloadTask> tasks;
   
   private TaskRegistry() {
      this(Collections.emptyMap());
   }
   
   public TaskRegistry(final Map<String, ItemDownloadTask> tasks) {
      this.tasks = tasks;
   }
   
   static {
      EMPTY = new TaskRegistry();
   }
   
   /**
    * Extends the keyed task map with bundle, update and refresh collections; the map is passed on
    * to the superclass constructor.
    */
   public static final class ScheduledTaskRegistry extends TaskRegistry
   {
      public static final ScheduledTaskRegistry EMPTY2;
      public final Collection<Pair<IdcPattern, Long>> bundleTasks;
      public final Collection<Pair<TemplateAttribute, Long>> updateTasks;
      public final Collection<Pair<PaletteData, Long>> refreshTasks;
      
      private ScheduledTaskRegistry() {
         // Argument order is bundle, update and refresh lists first, then the map, matching the
         // public constructor.
         this(Collections.emptyList(), Collections.emptyList(), Collections.emptyList(), Collections.emptyMap());
      }
      
      public ScheduledTaskRegistry(final Collection<Pair<IdcPattern, Long>> bundleTasks, final Collection<Pair<TemplateAttribute, Long>> updateTasks, final Collection<Pair<PaletteData, Long>> refreshTasks, final Map<String, ItemDownloadTask> map) {
         super(map);
         this.bundleTasks = bundleTasks;
         this.updateTasks = updateTasks;
         this.refreshTasks = refreshTasks;
      }
      
      static {
         // Shared empty instance; its three lists and its map reject writes in the same way as
         // EMPTY.
         EMPTY2 = new ScheduledTaskRegistry();
      }
   }
}
