/*
 * Saves a bitmap on an IO thread and publishes the progress as ShareState values through LiveData
 * on the main thread. saveBitmap builds the request, subscribes to the emitter, and maps each
 * emitted result to Loading, Failure or Success. A successful path is also handed to
 * MediaScannerClient. Every subscription is held in disposables, which onCleared disposes, so no
 * later result reaches state.
 */
package com.elvalia.cosplaylib.share.main

import android.app.Application
import android.graphics.Bitmap
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.elvalia.cosplaylib.share.Status
import com.elvalia.cosplaylib.share.saver.BitmapSaveEmitter
import com.elvalia.cosplaylib.share.saver.BitmapSaveRequest
import com.elvalia.cosplaylib.share.saver.BitmapSaver
import com.elvalia.cosplaylib.share.saver.Directory
import com.elvalia.cosplaylib.share.saver.ImageFileExtension
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.File

class BitmapViewModel(private val app: Application) : AndroidViewModel(app) {

    val disposables = CompositeDisposable()

    private val bitmapSaver = BitmapSaver(app)
    val state = MutableLiveData<ShareState>()

    fun saveBitmap(bitmap: Bitmap, imageFileExtension: ImageFileExtension? = null, share: Boolean = false) {
        // A missing extension falls back to JPG, while BitmapSaveRequest's own default is PNG; the
        // directory here is always EXTERNAL.
        val bitmapSaveRequest = BitmapSaveRequest(bitmap, Directory.EXTERNAL, imageFileExtension ?: ImageFileExtension.JPG)
        val disposable = Observable.create(BitmapSaveEmitter(bitmapSaveRequest, bitmapSaver, null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (it.status == Status.LOADING) {
                        state.value = ShareState.Loading
                    } else {
                        val data = it.data
                        // Any result that is not loading counts as failure unless it is SUCCESS
                        // with a non-null savedPath that is not empty.
                        if (it.status != Status.SUCCESS || data == null || data.savedPath.isNullOrEmpty()) {
                            state.value = ShareState.Failure
                        } else {
                            // Let the media scanner index the saved file
                            MediaScannerClient(app, File(data.savedPath!!))
                            // share is passed through from the caller for observers to act on;
                            // waterMarked is always false on this path.
                            state.value = ShareState.Success(data.savedPath!!, share, false)
                        }
                    }
                }
        disposables.add(disposable)
    }

    override fun onCleared() {
        // Disposing stops pending saves from writing to state after the view model is cleared.
        disposables.dispose()
        super.onCleared()
    }
}
