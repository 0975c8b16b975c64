/*
 * Holds one immutable download record, built through Builder and turned into column values by
 * DownloadImageDao.infoToContentValues. build copies the builder's current fields, so one builder
 * can produce several records, and later setter calls do not change records already built.
 */
package com.renvivel.perfectlib.hc.database.ymk.downloadimage;

import android.content.ContentValues;

public class DownloadImageInfo  {
  private final String url;
  private final String path;
  private final String referenceId;
  private final DownloadImageDao.Type type;
  private final long size;

  private DownloadImageInfo(Builder builder) {
    this.url = builder.url;
    this.path = builder.path;
    this.referenceId = builder.referenceId;
    this.type = builder.type;
    this.size = builder.size;
  }

  /**
   * Needs a non-null type, because the conversion reads its label.
   */
  public ContentValues getContentValues() {
    return DownloadImageDao.infoToContentValues(this);
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  public String getPath() {
    return path;
  }

  public final String getReferenceId() {
    return referenceId;
  }

  public final DownloadImageDao.Type getType() {
    return type;
  }

  public long getSize() {
    return size;
  }

  public String getUrl() {
    return url;
  }

  /**
   * Performs no checks: fields never set stay null, and size stays 0.
   */
  public static final class Builder {
    private String url;
    private String path;
    private String referenceId;
    private DownloadImageDao.Type type;
    private long size;

    public DownloadImageInfo build() {
      return new DownloadImageInfo(this);
    }

    public Builder setPath(final String path) {
      this.path = path;
      return this;
    }

    public Builder setReferenceId(final String referenceId) {
      this.referenceId = referenceId;
      return this;
    }

    public Builder setSize(long size) {
      this.size = size;
      return this;
    }

    public Builder setType(final DownloadImageDao.Type type) {
      this.type = type;
      return this;
    }

    public Builder setUrl(final String url) {
      this.url = url;
      return this;
    }
  }
}
