/*
 * Gson model of the server's template list. getTemplates yields the templates, and each Template
 * carries the guid, download url, checksum, size and descriptive strings, with SerializedName
 * mapping the lower-case or underscored JSON keys.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.background;

import com.google.gson.annotations.SerializedName;

import com.renvivel.common.gson.Gsonlizable;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.GsonBaseResponse;

import java.util.Collections;
import java.util.List;

@Gsonlizable
public final class TemplateListResponse extends GsonBaseResponse {

  /**
   * Starts as an empty list, so getTemplates returns an empty list rather than null while the
   * field keeps its initial value.
   */
  private final List<Template> templates = Collections.emptyList();

  public final List<Template> getTemplates() {
    // Callers get a read-only view and cannot change the list through it.
    return Collections.unmodifiableList(templates);
  }

  @Gsonlizable
  public static final class Template {
    public final String guid;
    public final long lastModified;
    @SerializedName("downloadurl")
    public final String downloadURL;
    @SerializedName("downloadchecksum")
    public final String downloadCheckSum;
    public final String type;
    public final String name;
    public final String thumbnail;
    @SerializedName("expireddate")
    public final String expiredDate;
    @SerializedName("publishdate")
    public final String publishDate;
    public final String tid;
    public final long downloadFileSize;
    @SerializedName("usage_type")
    public final String usageType;

    /**
     * Gson can use this no-argument constructor, so any key absent from the JSON leaves its field
     * as "" or 0 rather than null.
     */
    public Template() {
      this.tid = "";
      this.guid = "";
      this.type = "";
      this.name = "";
      this.thumbnail = "";
      this.expiredDate = "";
      this.lastModified = 0L;
      this.downloadFileSize = 0L;
      this.usageType = "";
      this.downloadURL = "";
      this.downloadCheckSum = "";
      this.publishDate = "";
    }
  }
}
