/*
 * RxJava mapping step that turns a batch's list of finished FilePairs into Files via
 * DownloadImageHelper.collectFiles, carrying the batch index so the completion log names the right
 * batch.
 */
package com.renvivel.perfectlib.hc.kernelctrl.networktaskmanager;

import com.renvivel.common.network.KeyValuePair;

import java.io.File;
import java.util.List;

import io.reactivex.functions.Function;

final class DownloadResultListFunction implements Function<List<KeyValuePair.FilePair>, List<File>> {

    private final int index;

    public static Function<List<KeyValuePair.FilePair>, List<File>> create(int index) {
        return new DownloadResultListFunction(index);
    }

    private DownloadResultListFunction(int flag) {
        this.index = flag;
    }

    @Override
    public final List<File> apply(List<KeyValuePair.FilePair> filePairs) {
        return DownloadImageHelper.collectFiles(this.index, filePairs);
    }
}
