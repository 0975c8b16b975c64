/*
 * ItemDownloadTask variant that carries a directory supplied by the caller, which getDirectory
 * returns in place of the superclass result.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager;

final class TaggedTask extends ItemDownloadTask {

   private String directory;

   /**
    * dir is stored as given, including null.
    */
   public TaggedTask(String guid, String zipUrl, boolean isNew, String dir) {
      super(guid, zipUrl, isNew);
      directory = dir;
   }

   @Override
   public final String getDirectory() {
      return this.directory;
   }
}
