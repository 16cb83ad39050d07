/*
 * Gathers app-wide helpers for storage paths, timestamped media files, dp-to-pixel conversion,
 * view animation, vibration and posting work to the main handler. On first use the object reads
 * screen density from the application context, and dpToPx and the views built here rely on that
 * cached value. File helpers build names from the current time plus a random offset and place them
 * in a public Pictures folder or in the cache directory. Storage queries use StatFs on the data
 * partition.
 */
package app.util2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.StatFs
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.TextUtils
import android.util.Patterns
import android.util.TypedValue
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import androidx.core.widget.TextViewCompat
import app.compat.ColorCompat
import app.logging.Logger2
import com.syrano.nativechat.R
import com.syrano.nativechat.SyranoChatApp
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.ceil

object AppUtils {
    private var defaultMaxSize = 0
    /**
     * Stays 1 if reading display metrics fails, so dpToPx then returns dp values rounded up.
     */
    private var density = 1f

    init {
        initDensity(SyranoChatApp.appContext)
    }

    private fun initDensity(context: Context) {
        try {
            val display = context.resources.displayMetrics
            density = display.density
        } catch (e: Exception) {
            Logger2.error(e)
        }
    }

    /**
     * Returns a File path only; nothing is created on disk. Name is fileType, a timestamp and an
     * optional ".ext". Any failure, or a missing Pictures folder, gives null.
     */
    private fun createTimestampFile(fileType: String?, fileExt: String?): File? {
        try {
            val storageDir = picturesDirectory ?: return null

            val currentDate = Date()
            // Adding 1 to 1000 random milliseconds makes it unlikely that two files made in the
            // same millisecond share a name.
            currentDate.time = System.currentTimeMillis() + RandomHolder.random.nextInt(1000) + 1
            val timestamp = SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(currentDate)
            var imageFileName = fileType + timestamp
            if (fileExt != null) {
                imageFileName += "." + fileExt
            }
            return File(storageDir, imageFileName)
        } catch (e: Exception) {
            Logger2.error(e)
        }
        return null
    }

    /**
     * Pictures/SyranoChat. Null when storage is not mounted or the folder can't be created.
     */
    private val picturesDirectory: File?
        get() {
            var storageDir: File? = null
            if (isExternalStorageMounted()) {
                storageDir = File(
                    Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES
                    ), "SyranoChat"
                )
                // mkdirs returns false when the folder already exists, so exists() tells that case
                // apart from a real failure.
                if (!storageDir.mkdirs() && !storageDir.exists()) {
                    Logger2.warning("failed to create directory")
                    return null
                }
            } else {
                Logger2.warning("External storage is not mounted READ/WRITE.")
            }
            return storageDir
        }

    @JvmStatic
    fun getCacheDirectory(): File? {
        // When external storage is not mounted the internal cache is used; externalCacheDir can
        // itself be null.
        if (isExternalStorageMounted()) {
            return SyranoChatApp.appContext.externalCacheDir
        }
        return SyranoChatApp.appContext.cacheDir
    }

    private fun isExternalStorageMounted(): Boolean {
        return Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED
    }

    @JvmStatic
    fun isValidEmail(target: CharSequence?): Boolean {
        // Blank or null input is rejected before matching; the pattern is matched against the
        // trimmed text.
        val emailAddress = target?.trim()
        return emailAddress != null && !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(emailAddress).matches()
    }

    @JvmStatic
    fun animateShake(view: View, shakeDegree: Float, shakeIteration: Int) {
        // Each call animates translationX to the given offset over 50 ms and then calls itself
        // with the offset negated. Starting at 0, iterations 0 to 5 swing to +d, -d, +d, -d, +d,
        // -d; iteration 5 passes 0, and iteration 6 only snaps the view back to 0 and stops.
        if (shakeIteration == 6) { // shake 3 times
            view.translationX = 0f
            return
        }
        val set = AnimatorSet()
        set.playTogether(
            ObjectAnimator.ofFloat(
                view, "translationX",
                dpToPx(shakeDegree).toFloat()
            )
        )
        set.duration = 50
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                animateShake(
                    view,
                    if (shakeIteration == 5) 0f else -shakeDegree,
                    shakeIteration + 1
                )

            }
        })
        set.start()
    }


    @Suppress("DEPRECATION")
    @JvmStatic
    fun vibrate(context: Context, milliSeconds: Int) {
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

        // When isAtLeastSdk(26) holds, a one-shot VibrationEffect at default amplitude is used;
        // otherwise the older millisecond overload, which the deprecation suppression covers.
        if (isAtLeastSdk(26)) {

            vibrator.vibrate(
                VibrationEffect.createOneShot(
                    milliSeconds.toLong(),
                    VibrationEffect.DEFAULT_AMPLITUDE
                )
            )

        } else {

            vibrator.vibrate(milliSeconds.toLong())

        }
    }

    fun scanMediaFile(uri: Uri?) {
        if (uri == null) {
            return
        }
        try {
            // Asks the media scanner to index the file so it shows up in galleries; a null uri is
            // a no-op and send errors are only logged.
            val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            mediaScanIntent.data = uri
            SyranoChatApp.appContext.sendBroadcast(mediaScanIntent)
        } catch (e: Exception) {
            Logger2.error(e)
        }
    }

    fun scanFile(path: String?) {
        if (path == null) {
            return
        }
        scanMediaFile(Uri.fromFile(File(path)))
    }

    fun cancelPost(runnable: Runnable) {
        // Removes only a Runnable instance posted earlier; post wraps its lambda in a new
        // Runnable, so work from post cannot be cancelled here.
        SyranoChatApp.mainHandler.removeCallbacks(runnable)
    }

    fun dpToPx(dp: Float): Int {
        if (dp == 0f) {
            return 0
        }
        // Rounds up: at density 2.625, 16dp gives 42 and 1dp gives 3.
        return ceil(density.toDouble() * dp).toInt()
    }

    fun dpToPxWithContext(context: Context, dp: Float): Int {
        // Unlike dpToPx this truncates, so 1dp at density 2.625 gives 2.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dp,
            context.resources.displayMetrics
        ).toInt()
    }

    /**
     * duration is in seconds. 3725 gives "1:02:05"; 125 gives "02:05" when abbreviate is set, else
     * "2:05". Once hours are non-zero, abbreviate has no effect.
     */
    fun formatDuration(duration: Int, abbreviate: Boolean): String {
        val hours = duration / 3600
        val minutes = duration / 60 % 60
        val seconds = duration % 60


        return if (hours == 0) {
            if (abbreviate) {
                String.format(Locale.US, "%02d:%02d", minutes, seconds)
            } else {

                String.format(Locale.US, "%d:%02d", minutes, seconds)
            }
        } else {
            String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
        }
    }

    fun createImageFile(fileExt: String?): File? {
        return createTimestampFile("IMG_", fileExt)
    }

    fun createTempImageFile(): File? {
        try {
            val currentDate = Date()
            currentDate.time = System.currentTimeMillis() + RandomHolder.random.nextInt(1000) + 1
            val timestamp = SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(currentDate)
            // Same timestamp scheme as createTimestampFile but in the cache directory with a fixed
            // .jpg extension; null when no cache directory exists.
            return File(getCacheDirectory() ?: return null, "IMG_" + timestamp + ".jpg")
        } catch (e: Exception) {
            Logger2.error(e)
        }
        return null
    }

    fun createVideoFile(fileExt: String?): File? {
        return createTimestampFile("VID_", fileExt)
    }

    val availableStorage: Long
        get() {
            val sf = StatFs(Environment.getDataDirectory().path)
            val blockSize = sf.blockSizeLong
            val freeBlocks = sf.availableBlocksLong
            // Free space for the app is the available block count multiplied by the block size.
            return freeBlocks * blockSize
        }

    fun createCheckboxRow(context: Context): View {
        // set up the layout and margins for views
        val linear = LinearLayout(context)
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        params.setMargins(dpToPx(16f), 0, 0, 0)
        linear.orientation = LinearLayout.HORIZONTAL
        // set up checkbox
        val checkbox = CheckBox(context)
        // The fixed id lets callers find the checkbox inside the returned row.
        checkbox.id = R.id.checkbox
        TextViewCompat.setTextAppearance(checkbox, android.R.style.TextAppearance_Material_Menu)
        checkbox.setTextColor(ColorCompat.getColor(context, R.color.text_grey))
        checkbox.buttonTintList = ColorCompat.getColorStateList(context, R.color.text_grey)
        // add views to parent view
        linear.addView(checkbox, params)
        return linear
    }

    fun getMaxImageSize(): Int {

        // Nothing else writes defaultMaxSize, so every call returns 1280.
        if (defaultMaxSize == 0) {
            defaultMaxSize = 1280
        }
        return defaultMaxSize
    }

    val totalStorage: Long
        get() {
            val sf = StatFs(Environment.getDataDirectory().path)
            val blockSize = sf.blockSizeLong
            val totalBlocks = sf.blockCountLong
            return totalBlocks * blockSize
        }

    fun postDelayed(runnable: Runnable, delay: Long) {
        SyranoChatApp.mainHandler.postDelayed(runnable, delay)
    }

    fun post(runnable: () -> Unit) {
        SyranoChatApp.mainHandler.post { runnable() }
    }
}
