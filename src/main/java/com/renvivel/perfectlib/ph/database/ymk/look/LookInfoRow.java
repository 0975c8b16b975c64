/*
 * Holds one look row as immutable fields and turns it into ContentValues keyed by the table's
 * column names. Values are gathered in the nested mutable Builder, whose static getters the
 * LookInfoRow constructor uses to copy them. extStr1 and the three ext ints are not taken from the
 * builder: the constructor always sets "false" and -1, so toContentValues always writes those
 * constants. LookType maps the strings "MAKEUP" and "NAIL" to enum constants.
 */
package com.renvivel.perfectlib.ph.database.ymk.look;

import android.content.ContentValues;

public final class LookInfoRow {
   private final String guid;
   private final float version;
   private final String name;
   private final String description;
   private final String thumbImage;
   private final String previewImage;
   private final String source;
   private final String supportMode;
   private final boolean isNew;
   private final String extraData;
   private final String extStr1;
   private final String extStr2;
   private final String extStr3;
   private final String lookType;
   private final int extInt1;
   private final int extInt2;
   private final int extInt3;

   /**
    * Copies the builder's fields one for one. Fields the builder never set stay null (0 or false
    * for the primitives), except extStr2, extStr3 and lookType, which the Builder constructors
    * default.
    */
   public LookInfoRow(Builder builder) {
      this.guid = Builder.getGuid(builder);
      this.version = Builder.getVersion(builder);
      this.name = Builder.getName(builder);
      this.description = Builder.getDescription(builder);
      this.thumbImage = Builder.getThumbImage(builder);
      this.previewImage = Builder.getPreviewImage(builder);
      this.source = Builder.getSource(builder);
      this.supportMode = Builder.getSupportMode(builder);
      this.isNew = Builder.isNew(builder);
      this.extraData = Builder.getExtraData(builder);
      // Fixed to "false" whatever the builder holds. Builder has no setter for it.
      this.extStr1 = "false";
      this.extStr2 = Builder.getExtStr2(builder);
      this.extStr3 = Builder.getExtStr3(builder);
      this.lookType = Builder.getLookType(builder);
      // The three ext ints are always -1 and are never copied from the builder.
      this.extInt1 = -1;
      this.extInt2 = -1;
      this.extInt3 = -1;
   }

   public final String getGuid() {
      return this.guid;
   }

   public final float getVersion() {
      return this.version;
   }

   public final String getName() {
      return this.name;
   }

   public final String getDescription() {
      return this.description;
   }

   public final String getThumbImage() {
      return this.thumbImage;
   }

   public final String getPreviewImage() {
      return this.previewImage;
   }

   public final String getSource() {
      return this.source;
   }

   public final String getSupportMode() {
      return this.supportMode;
   }

   public final boolean isNew() {
      return this.isNew;
   }

   public final String getExtraData() {
      return this.extraData;
   }

   public final String getExtStr2() {
      return this.extStr2;
   }

   public final String getExtStr3() {
      return this.extStr3;
   }

   public final String getLookType() {
      return this.lookType;
   }

   /**
    * Every column is put, including null fields, so a null value is written to its column as NULL.
    * The boolean isNew is stored by SQLite as 1 or 0.
    */
   public final ContentValues toContentValues() {
      ContentValues values = new ContentValues();
      values.put("GUID", this.guid);
      values.put("Version", this.version);
      values.put("Name", this.name);
      values.put("Description", this.description);
      values.put("ThumbImage", this.thumbImage);
      values.put("PreviewImage", this.previewImage);
      values.put("Source", this.source);
      values.put("SupportMode", this.supportMode);
      values.put("IsNew", this.isNew);
      values.put("ExtraData", this.extraData);
      values.put("ExtStr1", this.extStr1);
      values.put("ExtStr2", this.extStr2);
      values.put("ExtStr3", this.extStr3);
      values.put("LookType", this.lookType);
      values.put("ExtInt1", this.extInt1);
      values.put("ExtInt2", this.extInt2);
      values.put("ExtInt3", this.extInt3);
      return values;
   }

   /**
    * Each constant's value string equals its name. The value is what gets stored in the LookType
    * column.
    */
   public static enum LookType {
      MAKEUP("MAKEUP"),
      NAIL("NAIL");

      public final String value;

      private LookType(String value) {
         this.value = value;
      }

      /**
       * Linear, case-sensitive scan over the constants. Both "makeup" and null end in
       * IllegalArgumentException, the latter with the message "Unknown type string null".
       */
      public static LookType fromString(String value) {
         for (LookType type : values()) {
            if (type.value.equals(value)) {
               return type;
            }
         }

         throw new IllegalArgumentException(("Unknown type string " + value));
      }
   }

   /**
    * guid is final and fixed when the builder is created. Every other settable field can change
    * until build().
    */
   public static final class Builder {
      private final String guid;
      private float version;
      private String name;
      private String description;
      private String thumbImage;
      private String previewImage;
      private String source;
      private String supportMode;
      private boolean isNew;
      private String extraData;
      private final String extStr1;
      private String extStr2;
      private String extStr3;
      private String lookType;
      private final int extInt1;
      private final int extInt2;
      private final int extInt3;

      /**
       * Defaults: version 0, isNew false, extStr2 and extStr3 "", lookType "MAKEUP". name,
       * description, images, source, supportMode and extraData start as null.
       */
      public Builder(String guid) {
         this.extStr1 = "false";
         this.extStr2 = "";
         this.extStr3 = "";
         this.lookType = LookType.MAKEUP.value;
         this.extInt1 = -1;
         this.extInt2 = -1;
         this.extInt3 = -1;
         this.guid = guid;
      }

      /**
       * The defaults are assigned first and then overwritten from the row. A copied null extStr2,
       * extStr3 or lookType therefore replaces the default.
       */
      public Builder(LookInfoRow lookInfo) {
         this.extStr1 = "false";
         this.extStr2 = "";
         this.extStr3 = "";
         this.lookType = LookType.MAKEUP.value;
         this.extInt1 = -1;
         this.extInt2 = -1;
         this.extInt3 = -1;
         this.guid = lookInfo.getGuid();
         this.version = lookInfo.getVersion();
         this.name = lookInfo.getName();
         this.description = lookInfo.getDescription();
         this.thumbImage = lookInfo.getThumbImage();
         this.previewImage = lookInfo.getPreviewImage();
         this.source = lookInfo.getSource();
         this.supportMode = lookInfo.getSupportMode();
         this.isNew = lookInfo.isNew();
         this.extStr2 = lookInfo.getExtStr2();
         this.extraData = lookInfo.getExtraData();
         this.extStr3 = lookInfo.getExtStr3();
         this.lookType = lookInfo.getLookType();
      }

      /**
       * These static getters exist so the LookInfoRow constructor can read the builder's private
       * fields.
       */
      public static String getGuid(Builder builder) {
         return builder.guid;
      }

      public static float getVersion(Builder builder) {
         return builder.version;
      }

      public final Builder setVersion(float version) {
         this.version = version;
         return this;
      }

      public static String getName(Builder builder) {
         return builder.name;
      }

      public final Builder setName(String name) {
         this.name = name;
         return this;
      }

      public static String getDescription(Builder builder) {
         return builder.description;
      }

      public final Builder setDescription(String description) {
         this.description = description;
         return this;
      }

      public static String getThumbImage(Builder builder) {
         return builder.thumbImage;
      }

      public final Builder setThumbImage(String thumbImage) {
         this.thumbImage = thumbImage;
         return this;
      }

      public static String getPreviewImage(Builder builder) {
         return builder.previewImage;
      }

      public final Builder setPreviewImage(String previewImage) {
         this.previewImage = previewImage;
         return this;
      }

      public static String getSource(Builder builder) {
         return builder.source;
      }

      public final Builder setSource(String source) {
         this.source = source;
         return this;
      }

      public static String getSupportMode(Builder builder) {
         return builder.supportMode;
      }

      public final Builder setSupportMode(String supportMode) {
         this.supportMode = supportMode;
         return this;
      }

      public static boolean isNew(Builder builder) {
         return builder.isNew;
      }

      public final Builder setNew(boolean newFlag) {
         this.isNew = newFlag;
         return this;
      }

      public static String getExtStr2(Builder builder) {
         return builder.extStr2;
      }

      /**
       * Unlike setExtStr3, this setter accepts null, which then reaches toContentValues as a NULL
       * ExtStr2.
       */
      public final Builder setExtStr2(String extStr2) {
         this.extStr2 = extStr2;
         return this;
      }

      public static String getExtraData(Builder builder) {
         return builder.extraData;
      }

      public final Builder setExtraData(String extraData) {
         this.extraData = extraData;
         return this;
      }

      public static String getExtStr3(Builder builder) {
         return builder.extStr3;
      }

      public final Builder setExtStr3(String extStr3) {
         // A null argument becomes "", so extStr3 set through this setter is never null.
         if (extStr3 == null) {
            extStr3 = "";
         }

         this.extStr3 = extStr3;
         return this;
      }

      public static String getLookType(Builder builder) {
         return builder.lookType;
      }

      /**
       * Any string is accepted, but only values that match a LookType value parse back through
       * fromString.
       */
      public final Builder setLookType(String lookType) {
         this.lookType = lookType;
         return this;
      }

      /**
       * Each call makes a new row from the builder's current state, so one builder can produce
       * several rows.
       */
      public final LookInfoRow build() {
         return new LookInfoRow(this);
      }
   }
}
