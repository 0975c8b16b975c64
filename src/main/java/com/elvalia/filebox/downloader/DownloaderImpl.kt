/*
 * Holds the download client and configuration that DownloadSubscription reads for its request and
 * buffer size.
 */
package com.elvalia.filebox.downloader

import download.OkHttpDownloaderClient
import app.network.DownloaderClient

internal class DownloaderImpl(
    downloaderClient: OkHttpDownloaderClient,
    downloaderConfig: DownloaderConfig,
) {
    val client: DownloaderClient = downloaderClient
    val config: DownloaderConfig = downloaderConfig
}
