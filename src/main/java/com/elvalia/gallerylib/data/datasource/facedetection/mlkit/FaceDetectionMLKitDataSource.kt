/*
 * Loads a small thumbnail of a MediaStore image, runs ML Kit face detection on it inside a
 * suspending call, and reports the faces plus whether every face is small relative to the full
 * image. The detector is built lazily once and shared across calls; if its native code cannot
 * load, each call returns an error. On Android Q and later the thumbnail comes from loadThumbnail,
 * while older versions take the mini thumbnail and rotate or flip it by the EXIF orientation read
 * from the media URI. One bitmap reference is shared with the success, cancel and failure
 * handlers, and whichever runs recycles the bitmap before resuming the coroutine.
 */
package com.elvalia.gallerylib.data.datasource.facedetection.mlkit

import android.content.ContentUris
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.os.Build
import android.provider.MediaStore
import android.util.Log
import android.util.Size
import androidx.exifinterface.media.ExifInterface
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetector
import com.google.mlkit.vision.face.FaceDetectorOptions
import app.log.ErrorReporterHolder
import java.io.IOException
import java.io.InputStream
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * A face detection data source which uses Google ML Kit for face detection.
 */
class FaceDetectionMLKitDataSource(private val context: Context) {

    /**
     * Lazy options holder for ml kit face detection.
     */
    private val options: Lazy<FaceDetectorOptions> = lazy {
        // Builder defaults are used as they are, with no option set.
        FaceDetectorOptions.Builder().build()
    }

    /**
     * Lazy face detector instance.
     */
    private val faceDetector: Lazy<FaceDetector?> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // The lazy value is computed once even when it is null, so a failed native load is not
        // retried and later calls go straight to the error branch in detectFace.
        try {
            FaceDetection.getClient(options.value)
        } catch (throwable: UnsatisfiedLinkError) {
            // With no reporter registered, reportError below is skipped, so this log line is the
            // only record of the failure.
            if (ErrorReporterHolder.errorReporter == null) {
                Log.e(
                    "LyrebirdErrorReporter",
                    "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                )
            }

            ErrorReporterHolder.errorReporter?.reportError(throwable)
            null
        }
    }

    /**
     * Face detection for a given image.
     */
    suspend fun detectFace(request: FaceDetectionMLKitDataSourceRequest): FaceDetectionResult =
        suspendCancellableCoroutine { cancellableContinuation ->
            val detector = faceDetector.value
            if (detector == null) {
                cancellableContinuation.resume(
                    FaceDetectionResult.Error(
                        faceDetectionMLKitDataSourceRequest = request,
                        error = IllegalStateException("Could not initialize mlkit.")
                    )
                )
                return@suspendCancellableCoroutine
            }

            // A mutable holder rather than a local value, so the listeners created below can clear
            // the same reference after recycling, and the checks below can see whether it is still
            // usable.
            val decodedBitmap = Ref.ObjectRef<Bitmap>()
            // On Q and later a thumbnail of photoSize by photoSize is requested, 300 by default;
            // older versions fall back to the mini thumbnail and apply the EXIF orientation by
            // hand.
            decodedBitmap.element = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                try {
                    context.contentResolver.loadThumbnail(
                        ContentUris.withAppendedId(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            request.imageId
                        ),
                        Size(
                            request.photoSize,
                            request.photoSize
                        ),
                        null
                    )
                } catch (e: Exception) {
                    // Any exception while loading resumes with an error and returns, so no
                    // detection runs for this image.
                    cancellableContinuation.resume(
                        FaceDetectionResult.Error(
                            faceDetectionMLKitDataSourceRequest = request,
                            error = Throwable("Can not create a bitmap from imageId: " + request.imageId)
                        )
                    )
                    return@suspendCancellableCoroutine
                }
            } else {
                // May be null, in which case the orientation step is skipped and the null check
                // after this block reports the error.
                var tempSmallBitmap = MediaStore.Images.Thumbnails.getThumbnail(
                    context.contentResolver,
                    request.imageId,
                    MediaStore.Images.Thumbnails.MINI_KIND,
                    null
                )

                if (tempSmallBitmap != null) {
                    var inputStream: InputStream? = null
                    // Stays 0 when the stream cannot be opened or the tag is missing, which lies
                    // outside 2..8 and leaves the thumbnail as it is.
                    var imageRotation = 0
                    try {
                        inputStream = context.contentResolver.openInputStream(request.mediaUri)
                        if (inputStream != null) {
                            val exifReader = ExifInterface(inputStream)
                            imageRotation = exifReader.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)
                        }
                    } catch (e: IOException) {
                        // An unreadable EXIF block is not fatal; detection proceeds on the
                        // thumbnail without any orientation change.
                        e.printStackTrace()
                    } finally {
                        try {
                            inputStream?.close()
                        } catch (ignored: IOException) {
                        }
                    }

                    // Only values with a transform listed below enter this branch; any other value
                    // keeps the thumbnail untouched.
                    if (imageRotation in 2..8) {
                        try {
                            val matrix = Matrix()
                            when (imageRotation) {
                                2 // Flip Horizontal
                                -> matrix.setScale(-1f, 1f)
                                3 // Rotate 180
                                -> matrix.setRotate(180f)
                                4 // Flip Vertical
                                -> {
                                    // In the combined cases setRotate resets the matrix and
                                    // postScale mirrors the already rotated image, so the order of
                                    // the two calls matters.
                                    matrix.setRotate(180f)
                                    matrix.postScale(-1f, 1f)
                                }
                                5 // Rotate 90 cw then Flip Horizontal
                                -> {
                                    matrix.setRotate(90f)
                                    matrix.postScale(-1f, 1f)
                                }
                                6 // Rotate 90 cw
                                -> matrix.setRotate(90f)
                                7 // Rotate 90 ccw then Flip Horizontal
                                -> {
                                    matrix.setRotate(-90f)
                                    matrix.postScale(-1f, 1f)
                                }
                                8 // Rotate 90 counter-clockwise
                                -> matrix.setRotate(-90f)
                            }

                            try {
                                // The matrix maps the whole thumbnail, so a 90 degree turn swaps
                                // width and height; the true flag filters the resampled pixels.
                                val tempRotatedBitmap = Bitmap.createBitmap(
                                    tempSmallBitmap,
                                    0,
                                    0,
                                    tempSmallBitmap.width,
                                    tempSmallBitmap.height,
                                    matrix,
                                    true
                                )

                                // createBitmap can return the source itself when nothing changes,
                                // so only a distinct source is recycled, keeping the result alive.
                                if (tempRotatedBitmap != tempSmallBitmap) {
                                    tempSmallBitmap.recycle()
                                }

                                tempSmallBitmap = tempRotatedBitmap
                            } catch (e: OutOfMemoryError) {
                                e.printStackTrace()
                                // Dropping the thumbnail here makes the null check below report an
                                // error.
                                tempSmallBitmap = null
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            tempSmallBitmap = null
                        }
                    }
                }

                tempSmallBitmap
            }

            // Guards both loading paths, since a recycled bitmap cannot be handed to ML Kit.
            if (decodedBitmap.element == null || decodedBitmap.element?.isRecycled == true) {
                cancellableContinuation.resume(
                    FaceDetectionResult.Error(
                        faceDetectionMLKitDataSourceRequest = request,
                        error = Throwable("Can not create a bitmap from imageId: " + request.imageId)
                    )
                )
                return@suspendCancellableCoroutine
            }

            val image: InputImage
            val imageSize: Int
            try {
                // Rotation 0 tells ML Kit the pixels are already upright; on the older path the
                // EXIF transform has been applied to them.
                image = InputImage.fromBitmap(decodedBitmap.element!!, 0)
                // Width is read now because the success handler recycles the bitmap before it
                // needs this value for scaling.
                imageSize = decodedBitmap.element!!.width
            } catch (e: Exception) {
                cancellableContinuation.resume(
                    FaceDetectionResult.Error(
                        faceDetectionMLKitDataSourceRequest = request,
                        error = Throwable(e)
                    )
                )
                return@suspendCancellableCoroutine
            }

            // process runs asynchronously; one of the three listeners fires when the task
            // completes, and each recycles the bitmap before resuming.
            detector.process(image)
                .addOnSuccessListener { faces ->
                    if (decodedBitmap.element != null) {
                        decodedBitmap.element?.recycle()
                    }
                    decodedBitmap.element = null

                    val faceCount = faces.size
                    val faceBoundingBoxes = faces.map {
                        it.boundingBox
                    }

                    // With imageWidth at its default of -1 the full size is unknown and
                    // isFaceSmall stays false.
                    var isFaceSmall = false
                    if (request.imageWidth > 0) {
                        // Maps thumbnail pixels to full image pixels: imageWidth 3000 and a 300
                        // wide thumbnail give 10, so a 25 by 18 box measures 250 by 180 and counts
                        // as large because one side reaches 200.
                        val scaleFactor = request.imageWidth / imageSize.toFloat()
                        val minimumFaceSize = 200f
                        // True only when no face has either side of at least 200 full-size pixels;
                        // none returns true on an empty list, so an image with no faces also
                        // counts as small.
                        isFaceSmall = faceBoundingBoxes.none { boundingBox ->
                            (boundingBox.width() * scaleFactor) >= minimumFaceSize ||
                                    (boundingBox.height() * scaleFactor) >= minimumFaceSize
                        }
                    }

                    cancellableContinuation.resume(
                        value = FaceDetectionResult.Success(
                            faceDetectionMLKitDataSourceRequest = request,
                            faceCount = faceCount,
                            faceList = faces,
                            isFaceSmall = isFaceSmall
                        )
                    )
                }
                .addOnCanceledListener(CancelListener(decodedBitmap, cancellableContinuation, request))
                .addOnFailureListener(FailureListener(decodedBitmap, cancellableContinuation, request))

            // The empty handler means coroutine cancellation does not stop the ML Kit task, whose
            // listeners run when it finishes.
            cancellableContinuation.invokeOnCancellation { }
        }
}
