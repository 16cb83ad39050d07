/*
 * Shows one chat media item inside a page. Images load through a big-image viewer, and video items
 * get a VideoView whose prepared MediaPlayer drives sizing, playback and a once-per-second
 * progress timer. Playback signals pass through AudioViewModel: completion events toggle play and
 * pause, page-subject positions trigger seeks, and each timer tick publishes a position marker. A
 * Handler delays controls visibility by 300 ms. Video is prepared again in onResume and torn down
 * in onPause, and onCreate arms autoPlay only when this page's offset matches the current media
 * offset.
 */
package media

import android.media.MediaPlayer
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.util.DisplayMetrics
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import app.base.BaseToolbarFragment
import app.chat.media.ChatMediaViewModel
import app.databinding.VideoMediaBinding
import app.util2.DateTimeUtils2
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.syrano.nativechat.R
import com.syrano.nativechat.SyranoChatApp
import java.io.File
import timber.log.Timber

class MediaPlayerFragment : BaseToolbarFragment<VideoMediaBinding, AudioViewModel>() {

    /**
     * Set only in onPrepared and cleared in stopAndReset. While it is null, toggling, seeking and
     * timer ticks do nothing.
     */
    private var mediaPlayer: MediaPlayer? = null
    private var progressTimer: CountDownTimer? = null
    /**
     * Records the requested state as soon as a show or hide is scheduled, before the delayed task
     * actually runs.
     */
    private var controlsVisible = false
    private var seekOffset = 0
    /**
     * One-shot flag set by onCreate or setAutoPlay. The next onPrepared consumes it.
     */
    private var autoPlay: Boolean = false
    /**
     * Uses the activity's ViewModelStore and default factory, so every fragment in the same
     * activity shares one ChatMediaViewModel instance.
     */
    private val viewModel5: Lazy<ChatMediaViewModel> =
        createViewModelLazy(ChatMediaViewModel::class, ViewModelStoreProvider(this),
            factoryProducer = ViewModelFactoryProvider(this))
    private val handler = Handler()

    private val sharedViewModel: ChatMediaViewModel
        get() {
            return viewModel5.value
        }

    private val showControlsTask = Runnable { showControls() }
    private val hideControlsTask = Runnable { hideControls() }

    /**
     * requireActivity throws when the fragment is detached, so the lazy view model may only be
     * read while attached.
     */
    class ViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
        override fun invoke(): ViewModelStore {
            val activity = fragment.requireActivity()
            return activity.viewModelStore
        }
    }

    class ViewModelFactoryProvider(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
        override fun invoke(): ViewModelProvider.Factory {
            val activity = fragment.requireActivity()
            return activity.defaultViewModelProviderFactory
        }
    }

    private fun onPlayButtonClick(view: View?) {
        toggleControls()
    }

    private fun onMediaClick(view: View?) {
        binding.rootLayout.performClick()
    }

    private fun setupPlayer(videoPath: String) {
        binding.videoView.setOnPreparedListener { onPrepared(it) }
        binding.videoView.setOnCompletionListener { onCompletion(it) }
        binding.videoView.setOnErrorListener { mp, what, _ -> onError(mp, what) }
        val videoFile = File(videoPath)
        // FileProvider.getUriForFile throws IllegalArgumentException when the file lies outside
        // the paths configured for this authority.
        val videoUri = FileProvider.getUriForFile(
            SyranoChatApp.appContext, "com.syrano.nativechat.custom_cache_provider", videoFile)

        binding.videoView.setVideoURI(videoUri)
        // Any offset that is not positive seeks to 1 ms instead of 0.
        if (seekOffset > 0) {
            binding.videoView.seekTo(seekOffset)
        } else {
            binding.videoView.seekTo(1)
        }
    }

    private fun onPrepared(mediaPlayer: MediaPlayer) {
        Timber.d("setOnPreparedListener")
        this.mediaPlayer = mediaPlayer
        applyVideoAspect(mediaPlayer)
        // Publishes the prepared duration in milliseconds on the retry subject.
        viewModel.setSpeed(mediaPlayer.duration)
        // signalCompletion fires the completion event, which observeViewModel routes to
        // togglePlayback. The player was stored just above, so playback starts. Clearing the flag
        // keeps later re-preparations, such as the one after onResume, from starting playback on
        // their own.
        if (autoPlay) {
            viewModel.signalCompletion()
            autoPlay=false
        }
        viewModel.stopAudio()
    }

    private fun applyVideoAspect(mp: MediaPlayer) {
        val videoWidth = mp.videoWidth
        val videoHeight = mp.videoHeight
        // A zero height falls back to a square ratio. For example, a 1920x1080 video (1.778) on a
        // 1080x2340 screen (0.462) is wider, so it gets width 1080 and height 1080/1.778 = 607.
        val videoProportion = if (videoHeight == 0)
            1.0f else videoWidth.toFloat() / videoHeight.toFloat()
        val displayMetrics = DisplayMetrics()
        val activity = this.activity
        activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        val screenWidth = displayMetrics.widthPixels
        val screenHeight = displayMetrics.heightPixels
        val screenProportion = screenWidth.toFloat() / screenHeight.toFloat()
        val lp = binding.videoView.layoutParams
        if (videoProportion > screenProportion) {
            lp.width = screenWidth
            lp.height = (screenWidth.toFloat() / videoProportion).toInt()
        } else {
            lp.width = (videoProportion * screenHeight.toFloat()).toInt()
            lp.height = screenHeight
        }
        binding.videoView.layoutParams = lp
    }

    private fun onCompletion(mediaPlayer: MediaPlayer) {
        Timber.d("setOnCompletionListener")
        binding.flag = false
        setControlsVisible(true)
    }

    /**
     * Returning true tells the player the error is handled, so the completion listener is not
     * called afterwards.
     */
    private fun onError(mp: MediaPlayer, what: Int): Boolean {
        Timber.d("setOnErrorListener: $what")
        cancelProgressTimer()
        return true
    }

    private fun toggleControls() {
        if (controlsVisible) scheduleHideControls() else scheduleShowControls()
    }

    /**
     * Removing the pending opposite task means that, with several taps inside 300 ms, only the
     * last request takes effect.
     */
    private fun scheduleShowControls() {
        controlsVisible = true
        handler.removeCallbacks(hideControlsTask)
        handler.postDelayed(showControlsTask, 300L)
    }

    private fun scheduleHideControls() {
        controlsVisible = false
        handler.removeCallbacks(showControlsTask)
        handler.postDelayed(hideControlsTask, 300L)
    }

    private fun hideControls() {
        // For video, the image is hidden only while flag is true, i.e. during playback. The ready
        // subject always receives false.
        if (binding.model?.isVideoFile == true) {
            if (binding.flag == true) setControlsVisible(false)
        }
        viewModel.setEnabled(false)
    }

    private fun showControls() {
        if (binding.model?.isVideoFile == true) {
            setControlsVisible(true)
        }
        viewModel.setEnabled(true)
    }

    private fun setControlsVisible(visible: Boolean) {
        if (visible)
            binding.imageView.visibility = View.VISIBLE
        else
            binding.imageView.visibility = View.GONE
    }

    /**
     * Cancels first so at most one timer runs. For a duration of 5000 the timer ticks about once a
     * second for 5 s. Each tick reads the player's live position rather than the remaining time.
     */
    private fun startProgressTimer(duration: Int) {
        cancelProgressTimer()
        progressTimer = object : CountDownTimer(duration.toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val player = mediaPlayer
                if (player != null) {
                    val msg = DateTimeUtils2.formatDurationPair(
                        player.currentPosition.toLong(),
                        duration.toLong())
                    viewModel.publishMarker(player.currentPosition, msg)
                }
            }

            override fun onFinish() {
                if (mediaPlayer != null) {
                    // When the countdown ends, a marker for position 0 is published against the
                    // full duration.
                    val msg = DateTimeUtils2.formatDurationPair(0, duration.toLong())
                    viewModel.publishMarker(0, msg)
                }

            }
        }.start()
    }

    private fun cancelProgressTimer() {
        progressTimer?.cancel()
    }

    /**
     * Releases the VideoView's playback and drops the player reference, so later toggles and seeks
     * do nothing until the next onPrepared.
     */
    private fun stopAndReset() {
        cancelProgressTimer()
        binding.videoView.stopPlayback()
        mediaPlayer = null
        binding.flag = false
    }

    /**
     * Playback is torn down only for items whose isVideoFile is true.
     */
    override fun onPause() {
        super.onPause()
        if (binding.model?.isVideoFile == true) {
            stopAndReset()
        }
    }

    companion object {

        /**
         * The bundle keys must match the ones read back in onCreate and initViews.
         */
        fun newInstance(chatId: Long, msgOffset: Int, currentMediaOffset: Int): MediaPlayerFragment {
            val args = Bundle(1)

            args.apply {
                putLong("extra_chat_id", chatId)
                putInt("extra_msg_offset", msgOffset)
                putInt("extra_current_media_offset", currentMediaOffset)
            }

            val fragment = MediaPlayerFragment().apply {
                arguments = args
            }

            return fragment
        }

    }

    fun setAutoPlay() {
        autoPlay=true
    }

    /**
     * The player is set up again each time onResume runs for an item with isVideoFile.
     */
    override fun onResume() {
        super.onResume()
        val item = binding.model
        if (item != null && item.isVideoFile) {
            // Re-attaches the listeners and URI, so onPrepared runs again and stores the new
            // player.
            setupPlayer(item.fullPath)
        }
    }

    private fun togglePlayback() {
        val player =  mediaPlayer
        if (player != null) {
            // Pausing stops the timer. Starting republishes the duration, restarts the timer with
            // the full duration and schedules the controls to hide.
            if (player.isPlaying) {
                player.pause()
                cancelProgressTimer()
                binding.flag = false
            } else {
                player.start()
                viewModel.setSpeed(player.duration)
                startProgressTimer(player.duration)
                binding.flag = true
                scheduleHideControls()
            }
        }
    }

    private fun seekTo(position: Int) {
        val player = mediaPlayer
        if (player != null) {
            player.seekTo(position)
            startProgressTimer(mediaPlayer?.duration ?: 0 - position)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
    }

    private fun observeViewModel() {
        // Bound to viewLifecycleOwner, so the observers stop when the view is destroyed, even
        // though the fragment may live on.
        viewModel.getCompletion().observe(this.viewLifecycleOwner, this::onPlayRequested)
        viewModel.getPosition().observe(this.viewLifecycleOwner, this::onPositionChanged)
    }

    private fun onPlayRequested(eventR: Void?) {
        togglePlayback()
    }

    private fun onPositionChanged(eventR: Int) {
        seekTo(eventR)
    }

    override fun hasToolbar(): Boolean = false

    override fun getToolbar(): Toolbar? {
        return null
    }

    override fun getLayoutId2() = R.layout.swipe_item

    override fun initViews() {
        // Missing arguments fall back to 0, which selects the first media item.
        val convId: Long = arguments?.getLong("extra_chat_id") ?: 0L
        val fileOffset: Int = arguments?.getInt("extra_msg_offset") ?: 0
        Timber.d("convId: %s, fileOffset: %s", convId, fileOffset)

        binding.rootLayout.setOnClickListener { onPlayButtonClick(it) }

        binding.bigImageView.setOnClickListener { onMediaClick(it) }

        // executePendingBindings applies the model and flag immediately rather than on the next
        // frame.
        binding.model = sharedViewModel.getMediaItem(fileOffset)
        binding.flag = false
        binding.executePendingBindings()

        binding.bigImageView.setImageViewFactory(
            com.github.piasy.biv.view.GlideImageViewFactory())

        binding.bigImageView.setImageLoaderCallback(object : com.github.piasy.biv.loader.ImageLoader.Callback {

            override fun onSuccess(image: File?) {

            }

            // On a cache hit the subsampling view is told to rotate the image according to its
            // EXIF orientation.
            override fun onCacheHit(imageType: Int, image: File?) {
                val ssiv = binding.bigImageView.getSSIV()
                ssiv?.orientation = SubsamplingScaleImageView.ORIENTATION_USE_EXIF
            }

            override fun onFail(error: Exception) {
                Timber.w(error)
            }

            override fun onStart() {

            }

            override fun onFinish() {

            }

            override fun onCacheMiss(imageType: Int, image: File?) {

            }

            override fun onProgress(progress: Int) {

            }

        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The viewer is initialized with a Glide loader on every onCreate.
        com.github.piasy.biv.BigImageViewer.initialize(com.github.piasy.biv.loader.glide.GlideImageLoader.with(SyranoChatApp.appContext))
        super.onCreate(savedInstanceState)
        val fileOffset: Int = arguments?.getInt("extra_msg_offset") ?: 0
        val item = sharedViewModel.getMediaItem(fileOffset)
        val currentMediaOffset: Int = arguments?.getInt("extra_current_media_offset") ?: 0
        // Playback starts automatically only when this page is the current one and holds a video.
        // For example, offsets 3 and 3 with a video item arm autoPlay, while 2 and 3 do not.
        if (fileOffset == currentMediaOffset &&
            (item != null) && item.isVideoFile) {
            autoPlay=true
        }
    }
}
