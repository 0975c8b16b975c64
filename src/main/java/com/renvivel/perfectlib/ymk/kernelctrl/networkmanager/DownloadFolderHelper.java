/*
 * Builds filesystem paths for downloaded content. Most paths start from getFilesFolderPath, which
 * picks the external or internal files folder through isDebugFiles, then add the mcsdk/download
 * segment and a subfolder. Paths built from metadata join the metadata's extra string, download id
 * and GUID. The destination path also appends the file name taken from the download URL's path.
 * getTempDownloadFileNoThrow is the only method that touches disk: it creates a file under the
 * temp folder and returns null on any failure.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networkmanager;

import android.text.TextUtils;

import com.renvivel.perfectlib.ymk.Globals;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.download.DownloadMetadata;

import java.io.File;
import java.net.URI;

import com.google.common.base.Preconditions;

public final class DownloadFolderHelper {
	
	/**
	 * Folder names joined under the files folder; DOWNLOAD contains a slash, so it adds two path
	 * levels.
	 */
	public static final class Folder {
        public static final String ID_SYSTEM_DATA = "id_system_data";
        public static final String HAIR_COLOR = "hair_color";
        public static final String BACKGROUND = "background";
        public static final String DOWNLOAD = "mcsdk/download";
        public static final String INPLACE = "inplace";
        public static final String TEMPLATE = "template";
        public static final String IMAGE = "image";
        public static final String MAKEUP = "makeup";
        public static final String SKU = "sku";
        
        private Folder() {}
    }
	
	public static String getFilesFolderPath(){
		// Since isDebugFiles returns false, this branch is never taken and the internal files
		// folder is returned.
		if (isDebugFiles()){
			return Globals.getExternalFilesFolderPath();
		}else{
			return Globals.getFilesFolderPath();
		}
	}
	
	/**
	 * Example: extra string looks, download id 7 and GUID abc give
	 * <files>/mcsdk/download/looks/7_abc. getDestinationFilePath builds the same prefix and then
	 * adds an underscore and a file name.
	 */
	public static String getFilesFolderPath(DownloadMetadata in_downloadMetadata) {
		return getFilesFolderPath() +
				"/" +
				Folder.DOWNLOAD +
				"/" +
				in_downloadMetadata.getExtraString() +
				"/" +
				in_downloadMetadata.getDownloadId() +
				"_" +
				in_downloadMetadata.getGuid();
	}
	
	public static boolean isDebugFiles(){
		return false;
	}
	
	private DownloadFolderHelper() {
    }
    
    public static String getTutorialFolderPath() {
        return getDownloadFolderPath() + "/" + "ytt";
    }
	
	public static String getIdSystemDataPath() {
        return getDownloadFolderPath() + "/" + Folder.ID_SYSTEM_DATA;
    }
	
	/**
	 * create the file for APP downloading.
	 * @param id the folder name of the file will be.
	 * @param cloudResourcePath the URI whose file name is used for the created file.
	 * @return File object or null if create fail
	 */
	public static File getTempDownloadFileNoThrow(String id,  URI cloudResourcePath) {
		try {
			Preconditions.checkArgument(!TextUtils.isEmpty(id), "folderName can't be empty");
			// Only the last segment of the URI path is kept. A URI with a null path makes new File
			// throw, which the catch turns into null.
			File url = new File(cloudResourcePath.getPath());
			String fileFullPath = TempFolderHelper.getFolderPath() + "/" + Folder.DOWNLOAD + "/" + id + "/" + url.getName();
			File file = new File(fileFullPath);
			// The mkdirs result is ignored; if the folder can't be made, createNewFile throws and
			// the method returns null.
			file.getParentFile().mkdirs();
			// createNewFile returns false for an existing file, which is ignored, so an existing
			// file is returned as is.
			file.createNewFile();
			return file;

		} catch (Throwable e) {
			return null;
		}
	}
	
	public static String getDestinationFilePath(DownloadMetadata in_downloadMetadata) {
		return 	getFilesFolderPath() +
				"/" +
				Folder.DOWNLOAD +
				"/" +
				in_downloadMetadata.getExtraString() +
				"/" +
				in_downloadMetadata.getDownloadId() +
				"_" +
				in_downloadMetadata.getGuid() +
				"_" +
				(new File(URI.create(in_downloadMetadata.getDownloadUrl()).getPath())).getName();
	}
	
	public static String getDownloadFolderPath() {
        return getFilesFolderPath()  + "/" + Folder.DOWNLOAD;
    }
	
    public static String getImagePath() {
        return getDownloadFolderPath() + "/" + Folder.IMAGE;
    }

    public static String getInplaceDownloadPath() {
        return getDownloadFolderPath() + "/" + Folder.INPLACE;
    }

    public static String getBackgroundFolderPath() {
        return getDownloadFolderPath() + "/" + Folder.BACKGROUND;
    }
	
}
