/*
 * Reports whether a bitmap save ended with Status.SUCCESS; any other status gives false.
 */
package com.elvalia.cosplaylib.feature.talnerix.upload.ui

import com.elvalia.cosplaylib.share.saver.BitmapSaveResult
import com.elvalia.cosplaylib.share.Status
import result.SaveResult

suspend fun checkSavedPath(result: SaveResult<BitmapSaveResult>): Boolean = result.status == Status.SUCCESS
