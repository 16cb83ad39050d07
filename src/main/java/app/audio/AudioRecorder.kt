/*
 * Records audio into an AAC-in-MPEG-4 file under the account's "Audio" directory. start makes a
 * new recorder and output path, stop ends recording and returns that path, and discard stops and
 * deletes the file. recorder and outputPath are shared state, and stop leaves recorder null.
 */
package app.audio

import android.media.MediaRecorder
import app.logging.Logger2
import app.util.AccountUtils
import java.io.File
import java.util.UUID

class AudioRecorder {

    private var recorder: MediaRecorder? = null

    private var outputPath: String? = null

    fun start(): Boolean {
        // The name joins "2_" and a random UUID, so each call gets a fresh path.
        outputPath = AccountUtils().getDirectory("Audio").let { "${it.absolutePath}${File.separator}2_${UUID.randomUUID()}.shazzleaudio" }

        recorder = MediaRecorder()
        var started = false

        try {
            recorder?.apply {
                setAudioSource(MediaRecorder.AudioSource.DEFAULT)
                setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                setAudioSamplingRate(16000)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                setAudioEncodingBitRate(32000)
                setOutputFile(outputPath)
                prepare()
                start()
                started = true
            }
        } catch (t: Throwable) {
            // On failure the partial file is deleted and the path cleared before stop runs, so
            // stop only releases the recorder and returns null.
            Logger2.instance.logError(t)
            AccountUtils().deleteFile(outputPath)
            outputPath = null

            try {
                stop()
            } catch (e: Exception) {
                Logger2.instance.logError(e)
            }
        }

        return started
    }

    /** Stops and releases the recorder; returns the recorded file path, or null if recording failed. */
    fun stop(): String? {
        recorder?.also {
            try {
                // MediaRecorder.stop throws RuntimeException if no valid data was recorded; the
                // file is then deleted and null is returned.
                it.stop()
            } catch (e: RuntimeException) {
                Logger2.instance.logError(e)
                AccountUtils().deleteFile(outputPath)
                outputPath = null
            } finally {
                // Runs even when stop throws, so the recorder is always released and a second stop
                // call does nothing.
                recorder?.release()
                recorder = null
            }
        }

        return outputPath
    }

    fun discard() {
        stop()
        AccountUtils().deleteFile(outputPath)
        outputPath = null
    }
}
