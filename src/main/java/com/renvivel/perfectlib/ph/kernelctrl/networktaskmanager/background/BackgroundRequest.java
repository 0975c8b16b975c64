/*
 * Holds what the download pipeline needs about one template. Guid, usage type, last-modified
 * string, download url and md5 are public final fields, and further values are kept privately.
 * Instances are made only from a Builder through the public two-argument constructor, which
 * delegates to the private one. Builder's static getters expose its private fields to that
 * constructor.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.background;

import com.renvivel.perfectlib.ph.database.ymk.background.BackgroundUsageType;

import java.util.Objects;

public final class BackgroundRequest {
  public final String guid;
  public final BackgroundUsageType templateInfo;
  public final String lastModified;
  public final String url;
  public final String md5;

  private String name;
  private String previewPath;
  private String downloadUrl;
  private long lastModifiedMillis;
  private long downloadFileSize;

  private BackgroundRequest(final Builder builder) {
    // Guid is the only required value, and a builder without one throws NullPointerException.
    // Every other field keeps null or 0 when its setter was never called.
    guid = Objects.requireNonNull(Builder.getGuid(builder));
    templateInfo = Builder.getTemplateInfo(builder);
    previewPath = Builder.getPreviewPath(builder);
    downloadUrl = Builder.getDownloadUrl(builder);
    lastModifiedMillis = Builder.getLastModifiedMillis(builder);
    url = Builder.getUrl(builder);
    md5 = Builder.getMd5(builder);
    name = Builder.getName(builder);
    lastModified = Builder.getLastModified(builder);
    downloadFileSize = Builder.getDownloadFileSize(builder);
  }

  /**
   * This is the public way to construct an instance. The byte argument is ignored, and findRequest
   * passes (byte) 0.
   */
  public BackgroundRequest(final Builder builder, byte unused) {
    this(builder);
  }

  /**
   * Setters store values without any checks and return this for chaining. A builder can be reused,
   * and each construction sees whatever values were set last.
   */
  public static final class Builder {
    private String guid;
    private BackgroundUsageType templateInfo;
    private String previewPath;
    private String downloadUrl;
    private long lastModifiedMillis;
    private String url;
    private String md5;
    private String name;
    private String lastModified;
    private long downloadFileSize;

    public final Builder setGuid(final String guid) {
      this.guid = guid;
      return this;
    }

    public final Builder setTemplateInfo(final BackgroundUsageType templateInfo) {
      this.templateInfo = templateInfo;
      return this;
    }

    public final Builder setPreviewPath(final String previewPath) {
      this.previewPath = previewPath;
      return this;
    }

    public final Builder setDownloadUrl(final String downloadUrl) {
      this.downloadUrl = downloadUrl;
      return this;
    }

    public final Builder setLastModifiedMillis(final long lastModifiedMillis) {
      this.lastModifiedMillis = lastModifiedMillis;
      return this;
    }

    public final Builder setUrl(final String url) {
      this.url = url;
      return this;
    }

    public final Builder setMd5(final String md5) {
      this.md5 = md5;
      return this;
    }

    public final Builder setName(final String name) {
      this.name = name;
      return this;
    }

    public final Builder setLastModified(final String lastModified) {
      this.lastModified = lastModified;
      return this;
    }

    public final Builder setDownloadFileSize(final long downloadFileSize) {
      this.downloadFileSize = downloadFileSize;
      return this;
    }

    /**
     * These static readers let the enclosing class's private constructor pull each field from the
     * builder.
     */
    public static String getGuid(final Builder builder) {
      return builder.guid;
    }

    public static BackgroundUsageType getTemplateInfo(final Builder builder) {
      return builder.templateInfo;
    }

    public static String getPreviewPath(final Builder builder) {
      return builder.previewPath;
    }

    public static String getDownloadUrl(final Builder builder) {
      return builder.downloadUrl;
    }

    public static long getLastModifiedMillis(final Builder builder) {
      return builder.lastModifiedMillis;
    }

    public static String getUrl(final Builder builder) {
      return builder.url;
    }

    public static String getMd5(final Builder builder) {
      return builder.md5;
    }

    public static String getName(final Builder builder) {
      return builder.name;
    }

    public static String getLastModified(final Builder builder) {
      return builder.lastModified;
    }

    public static long getDownloadFileSize(final Builder builder) {
      return builder.downloadFileSize;
    }
  }
}
