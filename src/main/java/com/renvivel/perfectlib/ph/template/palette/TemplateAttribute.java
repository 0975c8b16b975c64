/*
 * Adds one thumbnail record for this attribute to a template bundle, resolving the thumbnail key
 * through a task registry to a local file path. The bundle's thumbnails list receives a record of
 * the GUID and that one path.
 */
package com.renvivel.perfectlib.ph.template.palette;

import com.renvivel.common.concurrent.ThreadAssertions;
import com.renvivel.common.gson.Gsonlizable;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.ItemDownloadTask;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.TaskRegistry;
import com.renvivel.perfectlib.ph.template.TemplateUtils;
import com.renvivel.perfectlib.ph.template.ThumbnailRecord;

import java.util.Collections;

@Gsonlizable
public final class TemplateAttribute {

  public static final TemplateAttribute INSTANCE = new TemplateAttribute();

  public final String attr_guid;
  public final String attr_thumbnail;

  private TemplateAttribute() {
    attr_guid = "";
    attr_thumbnail = "";
  }

  /**
   * Asserts it runs on a worker thread. A null bundle is replaced by a new one, so callers must
   * use the returned bundle. Otherwise the same instance is appended to and returned. taskRegistry
   * is dereferenced without a check, so it must not be null.
   */
  public final TemplateUtils.TemplateBundle addToTemplate(TemplateUtils.TemplateBundle templateBundle, TaskRegistry taskRegistry) {
    ThreadAssertions.assertWorkerThread();
    if (templateBundle == null) {
      templateBundle = new TemplateUtils.TemplateBundle();
    }
    final String filePath = ItemDownloadTask.resolveLocalFile(attr_guid, taskRegistry.tasks.get(attr_thumbnail));
    templateBundle.thumbnails.add(new ThumbnailRecord(attr_guid, Collections.singletonList(filePath), ""));
    return templateBundle;
  }
}
