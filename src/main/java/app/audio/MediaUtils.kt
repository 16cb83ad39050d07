/*
 * Classifies files and chat messages as still image, image, video or audio by their lowercase
 * extension, and decodes, scales, rotates, blurs, crops and encodes bitmaps for previews, uploads
 * and gallery export. Most decoding takes two BitmapFactory passes: a bounds-only pass fills
 * outWidth and outHeight, calculateInSampleSize turns those into an integer subsample factor, and
 * the real decode then runs with that factor. EXIF orientation is applied after decoding, by
 * rotateBitmapByExif. Gallery export inserts through MediaStore on Android Q and later, and copies
 * into an app-created file before that. Previews are small JPEGs carried as Base64 text, which
 * base64ToBytes turns back into bytes.
 */
package app.audio

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.MediaMetadataRetriever
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.util.Base64
import android.util.Size
import android.webkit.MimeTypeMap

import androidx.exifinterface.media.ExifInterface

import app.chat2.ChatBgType
import app.chat2.MessageTuple

import app.util2.AppUtils
import app.util2.isAtLeastSdk

import com.syrano.nativechat.SyranoChatApp

import app.logging.Logger2

import app.util.AccountUtils

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale
import java.util.UUID
import java.util.regex.Pattern
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

import org.apache.commons.io.FileUtils
import com.syrano.nativechat.R

/**
 * The extension comes from getLowerCaseExtension, so "dir/Photo.JPG" yields "jpg" and counts as a
 * still image. Unlike isImageExtension, gif is not in this list, so gallery export copies GIFs
 * byte for byte.
 */
fun isStillImage(filePath: String): Boolean = getLowerCaseExtension(filePath).isStillImageExtension()

private fun String.isStillImageExtension(): Boolean {
    // Exact, case-sensitive matches, so callers must pass already lowercased text.
    val isAndroidSupportedImage = this == "png" || this == "bmp" || this == "jpg" || this == "jpeg" ||
            this == "webp" || this == "tiff" || this == "webp" || this == "ico"
    // HEIC and HEIF count only on API 26 (O) and later.
    val isHeifImage = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && (this == "heic" || this == "heif")
    return isAndroidSupportedImage || isHeifImage
}

/**
 * Reads only bodyFileExtension, so a message with a null extension matches neither the image nor
 * the video list.
 */
fun isImage(messageItem: MessageTuple): Boolean = getLowerCaseFileName(messageItem).isImageExtension()

fun isVideo(messageItem: MessageTuple): Boolean = getLowerCaseFileName(messageItem).isVideoExtension()

/**
 * The whole lowercased attachment id is compared, so this is true only when the id equals an
 * extension such as "jpg".
 */
fun isRemoteImage(messageItem: MessageTuple): Boolean = getLowerCaseRemoteUrl(messageItem).isImageExtension()

fun isRemoteVideo(messageItem: MessageTuple): Boolean = getLowerCaseRemoteUrl(messageItem).isVideoExtension()

/**
 * The name falls back from bodyFileExtension to upBodyAttachmentId, then to the empty string, and
 * is tested against the video extension list.
 */
fun messageCaption(messageItem: MessageTuple): Boolean = getLowerCaseMediaName(messageItem).isVideoExtension()

fun isVideo(filePath: String): Boolean = getLowerCaseExtension(filePath).isVideoExtension()

private fun String.isVideoExtension(): Boolean {
    // Each comparison ignores case, so input need not be lowercased first.
    return equals("3gp", true) || equals("avi", true) || equals("asf", true) || equals("mp4", true) ||
            equals("mkv", true) || equals("mov", true) || equals("flv", true) || equals("swf", true) ||
            equals("mpg", true) || equals("mpeg", true) || equals("wmv", true) || equals("webm", true)
}

/**
 * The first pass with inJustDecodeBounds only reads the dimensions. The second pass decodes
 * pixels, subsampled so the result is close to reqWidth x reqHeight.
 */
private fun decodeSampledBitmap(filePath: String, reqWidth: Int, reqHeight: Int): Bitmap {
    val options = BitmapFactory.Options()
    options.inJustDecodeBounds = true
    BitmapFactory.decodeFile(filePath, options)
    options.inSampleSize = calculateInSampleSize(reqWidth, reqHeight, options)
    options.inJustDecodeBounds = false
    return BitmapFactory.decodeFile(filePath, options)
}

// Compressed bmp to 1080x1920 default
fun loadScaledBitmap(imagePath: String): Bitmap? {
    val context = SyranoChatApp.appContext
    val options = BitmapFactory.Options().apply {
        inJustDecodeBounds = true
    }
    val size = decodeImageSize(options, imagePath)
    val w = min(1080, size.width)
    val h = min(1920, size.height)
    options.inSampleSize = calculateInSampleSize(w, h, options)
    options.inJustDecodeBounds = false
    var bitmap: Bitmap? = null
    try {
        bitmap = BitmapFactory.decodeFile(imagePath, options)

        // Marks the bitmap with the screen density so it is drawn at its pixel size on this
        // device.
        bitmap?.density = context.resources.displayMetrics.densityDpi
        // Rotation happens before the fit is computed, so the 1080x1920 box applies to the image
        // as displayed. If any step throws, the method returns the last bitmap assigned, which is
        // null when decoding itself failed.
        bitmap = bitmap.rotateBitmapByExif(imagePath)
        // The smaller of the two ratios keeps the aspect ratio and fits both sides inside w x h.
        val scale = min(w.toFloat() / bitmap.width, h.toFloat() / bitmap.height)
        bitmap = Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).roundToInt(), (bitmap.height * scale).roundToInt(), false)
    } catch (e: Exception) {
        Logger2.e(e)
    }
    return bitmap
}

/**
 * Any failure while decoding or cropping is logged and gives null.
 */
fun buildCircularBitmap(filePath: String, reqWidth: Int, reqHeight: Int): Bitmap? {
    return try {
        val bitmap = decodeSampledBitmap(filePath, reqWidth, reqHeight)
        toCircularBitmap(bitmap)
    } catch (e: Exception) {
        Logger2.e(e, "Failed loading image")
        null
    }
}

/**
 * Only the 90, 180 and 270 orientations rotate. Any other defined value, including the mirrored
 * ones, maps to 0 degrees but still goes through createBitmap. An undefined or missing tag returns
 * the receiver itself, so callers may hold the same object twice.
 */
fun Bitmap.rotateBitmapByExif(filePath: String): Bitmap {
    val exifInterface = ExifInterface(filePath)
    val orientValue = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)
    val degree = exifOrientationToDegrees(orientValue)
    var result = this
    if (orientValue != ExifInterface.ORIENTATION_UNDEFINED) {
        val matrix = Matrix()
        matrix.preRotate(degree.toFloat())
        result = Bitmap.createBitmap(this, 0, 0, this.width, this.height, matrix, true)
    }
    return result
}

/**
 * Writes a quality-100 JPEG to the cache directory under a millisecond timestamp name. The path is
 * returned whether or not the write succeeded.
 */
fun saveBitmapToFile(bitmap: Bitmap): String {
    val image = File(AppUtils.getCacheDirectory(), "photo_" + System.currentTimeMillis() + ".jpg")
    var fos: FileOutputStream? = null
    try {
        fos = FileOutputStream(image)
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
    } catch (e: Exception) {
        e.printStackTrace()
        Logger2.e(e)
    } finally {
        try {
            fos?.close()
        } catch (e: IOException) {
            e.printStackTrace()
            Logger2.e(e)
        }
    }

    return image.toString()
}

/**
 * The result is only logged. fileName is used only on the MediaStore path, and exceptions thrown
 * there are not caught here and reach the caller.
 */
fun saveMedia2Gallery(filePath: String?, isVideo: Boolean, fileName: String) {
    Logger2.i("saveMedia2Gallery: path: $filePath")
    val result = if (isAtLeastSdk(Build.VERSION_CODES.Q))
        saveMediaViaMediaStore(filePath, isVideo, fileName)
    else saveFileToGallery(filePath, isVideo)

    Logger2.i("saveMedia2Gallery: result: $result")
}

/**
 * Returns false for a null path, a missing source or any exception during creation, copy or scan.
 * The destination takes the source path's extension.
 */
private fun saveFileToGallery(filePath: String?, isVideo: Boolean) : Boolean {
    if (filePath == null) {
        return false
    }

    val srcFile = File(filePath)
    if (srcFile.exists()) {
        var result = false
        try {
            val image = if (isVideo) AppUtils.createVideoFile(getLowerCaseExtension(filePath))
            else AppUtils.createImageFile(getLowerCaseExtension(filePath))
            if (image != null && !image.exists()) {
                image.createNewFile()
            }
            FileUtils.copyFile(srcFile, image)
            AppUtils.scanMediaFile(Uri.fromFile(image))
            result = true
        } catch (e: Exception) {
            Logger2.w("saveFileToGallery: copy failed. %s", e.message)
        }
        return result
    } else {
        Logger2.w("saveFileToGallery: source file is not exist")
        return false
    }
}

@SuppressLint("InlinedApi")
private fun saveMediaViaMediaStore(filePath: String?, isVideo: Boolean, fileName: String) : Boolean {
    if (filePath == null) {
        return false
    }

    val context = SyranoChatApp.appContext
    val resolver = context.contentResolver

    // Target collection on the primary external storage volume.
    val collection = if (isVideo) {
        MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
    }
    else {
        MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
    }

    val folder = if (isVideo) { Environment.DIRECTORY_MOVIES }
    else { Environment.DIRECTORY_PICTURES }

    // Create a new Media file record.
    val newMediaDetails = ContentValues().apply {
        put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
        put(MediaStore.MediaColumns.MIME_TYPE, MimeTypeMap.getSingleton().getMimeTypeFromExtension(getLowerCaseExtension(fileName)))
        put(MediaStore.MediaColumns.RELATIVE_PATH, folder + "/" + context.getString(R.string.app_name) + "/")
        put(MediaStore.MediaColumns.IS_PENDING, 1)
    }

    val newMediaUri = resolver.insert(collection, newMediaDetails)
    if (newMediaUri != null) {
        // Still images are re-encoded at quality 90, as PNG or WebP when the name says so and as
        // JPEG otherwise. Everything else, including GIF and video, is copied raw in 8 KiB chunks.
        if (isStillImage(fileName)) {
            // First, write the actual data for our media file.
            resolver.openOutputStream(newMediaUri).use { stream ->
                // Write data into the destination
                val decoded = BitmapFactory.decodeFile(filePath, BitmapFactory.Options())
                // Decodes at full resolution. The rotation is baked into the pixels because the
                // re-encoded output carries no EXIF orientation.
                val bitmap = decoded.rotateBitmapByExif(filePath)
                // The format follows the destination fileName, not the source path.
                val format = when (getLowerCaseExtension(fileName)) {
                    "png" -> Bitmap.CompressFormat.PNG
                    "webp" -> Bitmap.CompressFormat.WEBP
                    else -> Bitmap.CompressFormat.JPEG
                }
                bitmap.compress(format, 90, stream)
                bitmap.recycle()
                decoded.recycle()
            }
        }
        else {
            // A null descriptor skips the copy, but the row is still un-pended and true is
            // returned.
            resolver.openFileDescriptor(newMediaUri, "w").use { destination ->
                // Write data into the destination
                if (destination != null) {
                    FileOutputStream(destination.fileDescriptor).use { destStream ->
                        File(filePath).inputStream().use { srcStream ->
                            val compressBuf = ByteArray(1024 * 8)
                            var bytesRead: Int
                            // Stops when read returns -1 at end of stream, or 0.
                            while (srcStream.read(compressBuf).also { bytesRead = it } > 0) {
                                destStream.write(compressBuf, 0, bytesRead)
                            }
                        }
                    }
                }
            }
        }

        // Reuses the ContentValues holding only IS_PENDING=0, so the update touches just that
        // column. Without it the item would stay hidden.
        newMediaDetails.clear()
        newMediaDetails.put(MediaStore.MediaColumns.IS_PENDING, 0)

        // Now that we're finished, update the media entry's status
        resolver.update(newMediaUri, newMediaDetails, null, null)
    } else {
        return false
    }

    return true
}

/**
 * Reverses generateBase64Preview. If the bytes are not a decodable image, decodeByteArray yields
 * null and the drawable wraps no bitmap.
 */
fun createPreviewDrawable(context: Context, preview: String): Drawable {
    val bytes = base64ToBytes(preview)
    val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    return BitmapDrawable(context.resources, bitmap)
}

/**
 * Blurs a same-size copy into a second copy with the RenderScript blur intrinsic. U8_4 expects
 * four 8-bit channels, which is why generateBase64Preview converts bitmaps with no config to
 * ARGB_8888 first. The radius must stay within the intrinsic's (0, 25] range.
 */
private fun blurBitmap(bitmap: Bitmap, context: Context): Bitmap {
    val scaledBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.width, bitmap.height, false)
    val outputBitmap = Bitmap.createBitmap(scaledBitmap)
    val renderScript = RenderScript.create(context)
    val blurIntrinsic = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript))
    val tmpIn = Allocation.createFromBitmap(renderScript, scaledBitmap)
    val tmpOut = Allocation.createFromBitmap(renderScript, outputBitmap)
    blurIntrinsic.setRadius(7.5f)
    blurIntrinsic.setInput(tmpIn)
    blurIntrinsic.forEach(tmpOut)
    tmpOut.copyTo(outputBitmap)
    return outputBitmap
}

/**
 * Four cases. When both sizes are 0, the target is about 200 px: 1000x600 gives min(5, 3)=3. When
 * only one size is 0, the other side alone decides. Otherwise the larger rounded ratio is used, so
 * 1400x700 against 1000x1000 gives max(1, 1)=1 and the result can stay larger than requested.
 * Rounding can return 0, which BitmapFactory treats as 1.
 */
fun calculateInSampleSize(reqWidth: Int, reqHeight: Int, options: BitmapFactory.Options): Int {
    return if (reqWidth == 0 && reqHeight == 0) {
        min((options.outWidth / 200.0).roundToInt(), (options.outHeight / 200.0).roundToInt())
    } else if (reqWidth == 0 && options.outHeight > reqHeight) {
        (options.outHeight / reqHeight.toDouble()).roundToInt()
    } else if (options.outWidth > reqWidth && reqHeight == 0) {
        (options.outWidth / reqWidth.toDouble()).roundToInt()
    } else if (options.outWidth > reqWidth || options.outHeight > reqHeight) {
        max((options.outWidth / reqWidth.toDouble()).roundToInt(), (options.outHeight / reqHeight.toDouble()).roundToInt())
    } else {
        1
    }
}

/**
 * Target edge length, in pixels, for Base64 image previews and video thumbnails.
 */
private const val REQUEST_SIZE = 96

/**
 * Quality-100 JPEG, so any alpha channel is dropped.
 */
private fun Bitmap.toByteArray(): ByteArray {
    val outputStream = ByteArrayOutputStream()
    this.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
    return outputStream.toByteArray()
}

/**
 * Only still images are rewritten, and the value returned is a file path. Other paths come back
 * unchanged.
 */
private fun scaleImageToBase64(filePath: String): String {
    return if (isStillImage(filePath)) scaleAndSaveImage(filePath)
    else filePath
}

/**
 * Writes a quality-50 JPEG next to the original, named UUID plus the original name, so "/x/a.png"
 * becomes "/x/<uuid>a.png" holding JPEG data. On success it deletes the original and returns the
 * new absolute path. A path with no parent, a failed compress or any throwable returns the
 * original path.
 */
private fun scaleAndSaveImage(fullPath: String): String {
    var filePath = fullPath
    var bitmap: Bitmap? = null
    val file = File(filePath)
    if (file.parent == null) {
        return filePath
    }
    try {
        bitmap = decodeSampledBitmap(filePath, AppUtils.getMaxImageSize(), AppUtils.getMaxImageSize())
        val randomFileNamePrefix = UUID.randomUUID().toString()
        filePath = file.parent!! + File.separator + randomFileNamePrefix + file.name
        val scaledOutputFile = File(filePath)
        val fos = FileOutputStream(scaledOutputFile)
        val saved = try {
            // The flush sits inside try and the close in finally, so the stream closes even if
            // rotation or compress throws.
            bitmap.rotateBitmapByExif(fullPath).compress(Bitmap.CompressFormat.JPEG, 50, fos).also { fos.flush() }
        } finally {
            fos.close()
        }
        bitmap.recycle()

        Logger2.d("scaleAndSaveImage: success: $saved")
        if (saved) {
            AccountUtils.deleteFile(File(fullPath))
            return scaledOutputFile.absolutePath
        }
    } catch (t: Throwable) {
        Logger2.e(t)
    }
    return fullPath
}

/**
 * With compress false, the path is returned untouched.
 */
fun compressImageIfRequired(originalFilePath: String, compress: Boolean): String {
    return if (compress) scaleImageToBase64(originalFilePath) else originalFilePath
}

/**
 * Because this uses hasImageExtension, gif files also get previews. Pipeline: decode near 96x96,
 * force ARGB_8888 when there is no config, rotate, blur, encode as JPEG, then Base64 with DEFAULT
 * flags, which inserts line breaks. Failures give null.
 */
fun generateBase64Preview(context: Context, filePath: String): String? {
    if (!hasImageExtension(filePath)) return null
    return try {
        var bitmap = decodeSampledBitmap(filePath, REQUEST_SIZE, REQUEST_SIZE)
        if (bitmap.config == null) {
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false)
        }
        var rotatedBitmap = bitmap.rotateBitmapByExif(filePath)
        rotatedBitmap = blurBitmap(rotatedBitmap, context)
        val byteArray = rotatedBitmap.toByteArray()
        Base64.encodeToString(byteArray, Base64.DEFAULT)
    } catch (e: Exception) {
        Logger2.e(e, "Failed creating preview")
        null
    }
}

/**
 * The image check runs first, then the video check. Anything else gives null.
 */
fun generateThumbnailBase64(context: Context, filePath: String): String? {
    return if (hasImageExtension(filePath)) generateBase64Preview(context, filePath)
    else if (isVideo(filePath)) generateVideoThumbnailBase64(filePath) else null
}

/**
 * Example: a 1920x1080 frame gives max(round(20.0)=20, round(11.25)=11)=20 and a 96x54 thumbnail.
 * The same factor divides both sides, so extractThumbnail keeps the frame's aspect ratio.
 */
fun generateVideoThumbnailBase64(filePath: String): String? {
    if (!isVideo(filePath)) return null
    val frame = extractVideoFrame(filePath) ?: return null
    val widthScale = max(Math.round(frame.width / REQUEST_SIZE.toDouble()).toInt(), Math.round(frame.height / REQUEST_SIZE.toDouble()).toInt())
    val thumbnail = ThumbnailUtils.extractThumbnail(frame, frame.width/widthScale, frame.height/widthScale)
    val byteArray = thumbnail.toByteArray()
    return Base64.encodeToString(byteArray, Base64.DEFAULT)
}

/**
 * DEFAULT flags accept the line breaks that the encoders above insert.
 */
fun base64ToBytes(preview: String): ByteArray = Base64.decode(preview.toByteArray(), Base64.DEFAULT)

/**
 * Checks run in order: a hex colour pattern gives ImageType, a name without "chat_bg" (any case)
 * gives ColorType, and anything else gives DefaultType. Examples: "#1A2B3C" gives ImageType,
 * "beach.jpg" gives ColorType, "Chat_BG_2.png" gives DefaultType.
 */
fun getChatBackgroundType(fileName: String): ChatBgType {
    return when {
        isHexColor(fileName) -> ChatBgType.ImageType
        isNotChatBackground(fileName) -> ChatBgType.ColorType
        else -> ChatBgType.DefaultType
    }
}

/**
 * The circle is centred with a radius of half the width, so a bitmap shorter than it is wide has
 * its circle clipped at top and bottom. SRC_IN then keeps bitmap pixels only where the circle was
 * painted, leaving the corners transparent.
 */
fun toCircularBitmap(bitmap: Bitmap): Bitmap {
    val output = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(output)

    val paint = Paint()
    val rect = Rect(0, 0, bitmap.width, bitmap.height)

    paint.isAntiAlias = true
    canvas.drawARGB(0, 0, 0, 0)
    paint.color = -0xbdbdbe

    canvas.drawCircle(bitmap.width / 2f, bitmap.height / 2f, bitmap.width / 2f, paint)

    paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    canvas.drawBitmap(bitmap, rect, rect, paint)

    return output
}

/**
 * The caller must set inJustDecodeBounds first. Errors are logged, and whatever outWidth and
 * outHeight hold afterwards is returned.
 */
private fun decodeImageSize(options: BitmapFactory.Options, filePath: String) : Size {
    try {
        BitmapFactory.decodeFile(filePath, options)
    } catch (e: Exception) {
        Logger2.e(e)
    }
    val w = options.outWidth
    val h = options.outHeight
    return Size(w, h)
}

/**
 * A null extension becomes "", which matches no extension list.
 */
private fun getLowerCaseFileName(messageItem: MessageTuple) = (messageItem.bodyFileExtension ?: "").lowercase(Locale.getDefault())

/**
 * Prefers the extension and falls back to the attachment id.
 */
private fun getLowerCaseMediaName(messageItem: MessageTuple) = (messageItem.bodyFileExtension ?: messageItem.upBodyAttachmentId ?: "").lowercase(Locale.getDefault())

private fun getLowerCaseRemoteUrl(messageItem: MessageTuple) = (messageItem.upBodyAttachmentId ?: "").lowercase(Locale.getDefault())

/**
 * Same as the still-image list plus gif, with HEIC and HEIF again only on API 26 and later.
 */
private fun String.isImageExtension(): Boolean {
    val isSupportedImage = this == "png" || this == "bmp" || this == "jpg" || this == "jpeg" ||
            this == "webp" || this == "gif" || this == "tiff" || this == "webp" || this == "ico"
    return isSupportedImage || ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) && (this == "heic" || this == "heif"))
}

fun isAudioMessage(messageItem: MessageTuple): Boolean = getLowerCaseMediaName(messageItem).isSyranoAudioName()

/**
 * Case-sensitive comparison against a fixed lowercase marker, applied to an already lowercased
 * name.
 */
private fun String.isSyranoAudioName(): Boolean = this.equals("shazzleaudio", false)

/**
 * Matches "#RRGGBB" or "#AARRGGBB" in any case, so "#1a2b3c" matches and "#123" does not.
 */
fun isHexColor(fileName: String): Boolean = hexColorPattern.matcher(fileName).matches()

fun isNotChatBackground(fileName: String): Boolean = !fileName.contains("chat_bg", true)

fun isImageName(messageItem: MessageTuple): Boolean = getLowerCaseMediaName(messageItem).isImageExtension()

fun hasImageExtension(filePath: String): Boolean = getLowerCaseExtension(filePath).isImageExtension()

/**
 * Values other than the three rotations map to 0.
 */
private fun exifOrientationToDegrees(exifOrientation: Int): Int {
    return when (exifOrientation) {
        ExifInterface.ORIENTATION_ROTATE_90 -> 90
        ExifInterface.ORIENTATION_ROTATE_180 -> 180
        ExifInterface.ORIENTATION_ROTATE_270 -> 270
        else -> 0
    }
}

/**
 * The path is made into a file URI string so MimeTypeMap can parse it. A name with no extension
 * gives "".
 */
private fun getLowerCaseExtension(filePath: String): String {
    val extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(File(filePath)).toString())
    return extension.lowercase(Locale.getDefault())
}

/**
 * Returns null when the source cannot be opened or has no frame. The retriever is released in
 * every case.
 */
private fun extractVideoFrame(filePath: String): Bitmap? {
    var bitmap: Bitmap? = null
    val retriever = MediaMetadataRetriever()
    try {
        retriever.setDataSource(filePath)
        bitmap = retriever.frameAtTime
    } catch (e: Exception) {
        Logger2.e(e, "Failed fetching video frame")
    } finally {
        retriever.release()
    }
    return bitmap
}

/**
 * Anchored at both ends, so no surrounding text is allowed.
 */
private val hexColorPattern: Pattern = Pattern.compile("^#([a-fA-F0-9]{6}|[a-fA-F0-9]{8})$")
