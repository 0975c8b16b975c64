/*
 * Runs face detection over a batch of selected pictures and reports progress to observers.
 * processSelectedPictures stores the list and its size, resets both flows, then launches one
 * coroutine per picture that calls detectFace. Each detection sets faceExist on its picture and
 * increments the shared progress counter. Whichever call brings the counter up to the stored size
 * publishes the process id as the completion signal. After that, isSuccessOverSelected or
 * removeFromList compare the pictures with a confirmed face against MINIMUM_PASSABLE_COUNT.
 */
package com.elvalia.cosplaylib.faceanalysis

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elvalia.cosplaylib.common.data.SelectedPicture
import com.elvalia.cosplaylib.faceanalysis.facedetection.FaceDetectionRequest
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FaceAnalysisViewModel : ViewModel() {

    /**
     * Detection results are written onto these same picture objects.
     */
    var imageList: ArrayList<SelectedPicture>? = null
    /**
     * Number of detections expected in the current batch, compared with the progress counter to
     * detect completion.
     */
    var originalCount = 0
    var unSuccessfulCount = 0
    internal val faceDetectionMLKitDataSource by lazy {
        FaceDetectionMLKitDataSource()
    }
    /**
     * Number of pictures with faceExist true that a batch needs to pass; 10 unless changed.
     */
    var MINIMUM_PASSABLE_COUNT = 10

    private val mCountLiveData = MutableStateFlow(0)
    var countLiveData: StateFlow<Int> = mCountLiveData
    private val mCompleteLiveData = MutableStateFlow<String?>(null)
    var completeLiveData: StateFlow<String?> = mCompleteLiveData
    /**
     * Child jobs of the current batch, kept so that clearResources and onCleared can cancel them.
     */
    private val jobList = mutableListOf<Job>()

    /**
     * Cancels running detections; originalCount keeps its value until the next batch.
     */
    fun clearResources() {
        imageList = null
        unSuccessfulCount = 0
        mCountLiveData.value = 0
        mCompleteLiveData.value = null
        jobList.forEach {
            it.cancel()
        }
    }

    suspend fun detectFace(
        context: Context,
        faceDetectionRequest: FaceDetectionRequest,
        processId: String
    ) {
        try {
            withContext(Dispatchers.IO) {
                faceDetectionMLKitDataSource.detectFace(
                    context,
                    FaceDetectionMLKitDataSourceRequest(faceDetectionRequest.mediaItem.uri)
                ).let { faceDetectionMLKitDataSourceResult ->
                    when (faceDetectionMLKitDataSourceResult) {
                        is FaceDetectionMLKitDataSourceResult.Error -> {
                            faceDetectionRequest.mediaItem.faceExist = false
                            // updateAndGet increments atomically, so parallel detections each see
                            // a distinct count. For example, with 3 pictures the counts are 1, 2,
                            // 3, and only the third emits the id.
                            val newCount = mCountLiveData.updateAndGet { it + 1 }
                            if (originalCount == newCount) {
                                mCompleteLiveData.value = processId
                            }
                        }
                        is FaceDetectionMLKitDataSourceResult.Success -> {
                            // Only exactly one face counts as a match; zero or several faces mark
                            // the picture false.
                            if (faceDetectionMLKitDataSourceResult.faceCount == 1) {
                                faceDetectionRequest.mediaItem.faceExist = true
                                val newCount = mCountLiveData.updateAndGet { it + 1 }
                                if (originalCount == newCount) {
                                    mCompleteLiveData.value = processId
                                }
                            } else {
                                faceDetectionRequest.mediaItem.faceExist = false
                                val newCount = mCountLiveData.updateAndGet { it + 1 }
                                if (originalCount == newCount) {
                                    mCompleteLiveData.value = processId
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: CancellationException) {
            // Cancelled detections return without counting, so a cancelled batch never emits
            // completion.
            return
        } catch (e: Exception) {
            // Any other failure counts as a picture without a face, so the batch can still finish.
            faceDetectionRequest.mediaItem.faceExist = false
            val newCount = mCountLiveData.updateAndGet { it + 1 }
            if (originalCount == newCount) {
                mCompleteLiveData.value = processId
            }
        }
    }

    fun isSuccessOverSelected(): Boolean {
        var count = 0
        imageList?.forEach {
            if (it.faceExist == true) {
                count += 1
            } else {
                // Covers faceExist false or still null; this total is reset only by
                // clearResources, so repeated calls keep adding to it.
                unSuccessfulCount += 1
            }
        }
        return count >= MINIMUM_PASSABLE_COUNT
    }

    override fun onCleared() {
        super.onCleared()
        jobList.forEach {
            it.cancel()
        }
    }

    fun processSelectedPictures(
        context: Context,
        processId: String,
        imageList: ArrayList<SelectedPicture>
    ) {
        this.imageList = imageList
        originalCount = imageList.size
        mCountLiveData.value = 0
        mCompleteLiveData.value = null
        // With an empty list no job starts, the counter stays at 0 and completion is never
        // emitted.
        viewModelScope.launch {
            jobList.clear()
            // One detection job per picture, then wait for all of them
            imageList.forEach {
                val job = launch {
                    detectFace(context, FaceDetectionRequest(it), processId)
                }
                jobList.add(job)
            }
            jobList.joinAll()
        }
    }

    fun removeFromList(): Boolean {
        // Drops every picture without a confirmed face, including unchecked ones. For example, 12
        // pictures with 3 rejected leave 9, which is below the default 10, so this returns false.
        imageList?.removeAll {
            it.faceExist != true
        }
        return (imageList?.size ?: 0) >= MINIMUM_PASSABLE_COUNT
    }
}
