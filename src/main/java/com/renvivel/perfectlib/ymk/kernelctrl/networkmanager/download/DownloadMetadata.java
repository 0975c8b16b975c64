package com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.download;

/**
 * What DownloadFolderHelper needs to place one downloaded file: the folder kind (extra string),
 * the download id and guid that name its folder, and the URL whose file name it keeps.
 */
public interface DownloadMetadata {
    String getExtraString();

    String getDownloadId();

    String getGuid();

    String getDownloadUrl();
}
