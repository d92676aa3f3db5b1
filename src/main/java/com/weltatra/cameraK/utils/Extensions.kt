package com.weltatra.cameraK.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import java.io.ByteArrayOutputStream

/**
 * Unwraps baseContext links until an Activity turns up; returns null once the chain reaches a
 * context that is not a ContextWrapper.
 */
internal fun Context.getActivityOrNull(): Activity? {
    var context = this
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    return null
}

/**
 * Compresses a [Bitmap] into a [ByteArray].
 *
 * @param format The desired [Bitmap.CompressFormat] for the output (e.g., JPEG, PNG).
 * @param quality The quality of the compressed image, ranging from 0 (lowest) to 100 (highest).
 *                Values outside this range are clamped.
 *                For PNG, this value is ignored as it's a lossless format.
 * @param recycleInput If true, this function will call [recycle] on the input [Bitmap] after
 *                      compression to free native memory. **Use with caution**: only set to true
 *                      if you are absolutely sure the [Bitmap] will not be used again after
 *                      this call.
 * @return The compressed image data as a [ByteArray].
 */
internal fun Bitmap.compressToByteArray(
    format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG,
    quality: Int = 95, // Default to a reasonably high quality for JPEG
    recycleInput: Boolean = false
): ByteArray {
    // Estimate the size to pre-allocate the ByteArrayOutputStream.
    // This helps reduce the number of reallocations as the stream grows.
    // The estimation is a heuristic based on format and dimensions.
    val estimatedSize = when (format) {
        // Example: a 4000x3000 JPEG estimates 1,500,000 bytes, which the coerceIn below caps at 1
        // MB; a 100x100 one (1,250) is raised to 16 KB.
        Bitmap.CompressFormat.JPEG -> width * height / 8
        Bitmap.CompressFormat.PNG -> width * height / 4  // PNG is lossless, size depends on content
        else -> width * height / 6 // A very rough default estimate
    }

    // ByteArrayOutputStream is the standard way to compress a Bitmap into a ByteArray in Android.
    val outputStream = ByteArrayOutputStream(estimatedSize.coerceIn(16 * 1024, 1024 * 1024)) // Min 16KB, Max 1MB initial buffer

    // Ensure quality is within the valid range [0, 100]
    val clampedQuality = quality.coerceIn(0, 100)

    // Compress the bitmap into the output stream
    this.compress(format, clampedQuality, outputStream)

    // If requested, recycle the input bitmap to free up its native memory allocation.
    if (recycleInput) {
        // Recycling only after compress has written everything into the stream, so the returned
        // bytes are unaffected.
        this.recycle()
    }

    // Returns just the written bytes, never the unused pre-allocated capacity.
    return outputStream.toByteArray()
}
