/*
 * Full-screen pager for browsing a chat's media, or one file, driven by ChatMediaViewModel.
 * onCreate reads the intent extras into fields, hands them to viewModel.openChat and then
 * subscribes to the view model's streams. The pager is built only when mediaCountState delivers.
 * Later events remove pages, move the seek bar, share files, return a forwarded message or ask for
 * storage permission. Menu actions use the pager's current item and binding.data, which
 * updatePositionText keeps in step with the selected page.
 */
package com.syrano.nativechat.ui.photoviewer

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Pair
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.SeekBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider
import androidx.viewpager.widget.ViewPager
import app.base.BaseActivity
import app.chat.media.ChatMediaViewModel
import app.chat.media.MediaMenuView
import app.chat.swipe.ToastUtils
import app.chat2.MessageTuple
import app.databinding.ViewPagerScreenBinding
import app.logging.Logger2
import app.util2.AppUtils
import app.util2.DateTimeUtils2
import app.util2.isAtLeastSdk
import adapter.MediaPagerAdapter
import com.syrano.nativechat.R
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions
import java.io.File

class PhotoViewerActivity : BaseActivity<ViewPagerScreenBinding, ChatMediaViewModel>(), MediaMenuView,
    EasyPermissions.PermissionCallbacks {

    /**
     * chatId is kept so setupPager can pass it to the adapter. isForwardMode and canDelete are
     * read later in onCreateOptionsMenu.
     */
    private var chatId = 0L
    private var msgRowId = 0
    private var isForwardMode = false
    private var canDelete = false

    /**
     * These are the base flags for the pager. hideSystemUi adds SYSTEM_UI_FLAG_FULLSCREEN on top
     * of them, and showSystemUi restores exactly these.
     */
    private val uiFlags = View.SYSTEM_UI_FLAG_VISIBLE or
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

    companion object IntentFactory {

        /**
         * Builds an intent for browsing a chat's media around a message row. It carries no file
         * path, so the delete action is shown.
         */
        fun createChatIntent(
            context: Context, chatId: Long, msgRowId: Int,
            isForwardMode: Boolean, contactId: Long
        ): Intent {
            return Intent(context, PhotoViewerActivity::class.java).apply {
                putExtra("extra_chat_id", chatId)
                putExtra("extra_msg_row_id", msgRowId)
                putExtra("is_forward_mode", isForwardMode)
                putExtra("extra_contact_id", contactId)
            }
        }

        @JvmStatic
        fun createFileIntent(context: Context, filePath: String?, isForwardMode: Boolean): Intent {
            return Intent(context, PhotoViewerActivity::class.java).apply {
                putExtra("extra_file_path", filePath)
                putExtra("is_forward_mode", isForwardMode)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupActionBar()
        viewModel.setData(this)
        // Missing extras fall back to 0, false or null.
        chatId = intent?.getLongExtra("extra_chat_id", 0L) ?: 0L
        msgRowId = intent?.getIntExtra("extra_msg_row_id", 0) ?: 0
        val contactId = intent?.getLongExtra("extra_contact_id", 0L) ?: 0L
        val filePath = intent?.getStringExtra("extra_file_path")
        viewModel.openChat(chatId, msgRowId, contactId, filePath)
        isForwardMode = intent?.getBooleanExtra("is_forward_mode", false) ?: false
        // TextUtils.isEmpty is true for both null and "". For example, a chat intent (path null)
        // allows delete, while createFileIntent with "/x.jpg" does not.
        canDelete = TextUtils.isEmpty(filePath)
        // Never lay out content into the display cutout area
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val attributes = window.attributes
            attributes.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER
            window.setAttributes(attributes)
        }
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            // Only the final position is reported when the drag ends, so dragging does not seek on
            // every progress change.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                seekBar?.let {
                    viewModel.reportPosition(it.progress)
                }
            }
        })
        observeUpdates()
    }

    private fun refreshPosition(position: Int) {
        updatePositionText(position)
    }

    /**
     * This converts the zero-based position to one-based, but clamps when position equals count.
     * For example, with count 5, position 5 shows "5 of 5" rather than 6, and position 0 shows "1
     * of 5". It also sets binding.data, which the share and save actions read.
     */
    private fun updatePositionText(position: Int) {
        val count = viewModel.mediaCount
        val pos = if(count == position) count else position + 1
        binding.counter.text = getString(R.string.position_and_amount, pos, count)
        binding.data = viewModel.getMediaItem(position)
    }

    private fun observeUpdates() {
        viewModel.mediaCountState.observe(this) { setupPager(it) }
        viewModel.messageState.observe(this) { finishWithForward(it) }
        // After a removal, reaching zero items at position 0 closes the screen. Otherwise the tab
        // at that index is dropped and the label is refreshed for the page now shown there.
        viewModel.positionEvent.observe(this) {
            if (viewModel.mediaCount == 0 && it == 0) {
                finish()
            } else {
                (binding.pager.adapter as? MediaPagerAdapter)?.removeTab(it)
                refreshPosition(it)
            }
        }

        // The event carries a string resource id, which is shown as a snackbar over the pager.
        viewModel.activityLauncher.observeEvent(this) {
            Logger2.debug("getErrorMessage observe received")
            ToastUtils.showSnackbar(binding.pager, getString(it))
        }

        viewModel.permissionRequest.observe(this) { requestStoragePermission() }

        viewModel.filePathEvent.observe(this) { shareFile(it) }

        // The pair holds the seek bar progress (first) and its formatted duration text (second).
        viewModel.snackbarEvent.observe(this) {
            updateProgress(it.first, it.second)
        }

        viewModel.countEvent.observe(this) { setSeekBarMax(it) }

        viewModel.progressState.observe(this) { setControlsVisible(it) }
    }

    private fun setControlsVisible(isActive: Boolean) {
        if (isActive) showSystemUi() else hideSystemUi()
    }

    private fun hideSystemUi() {
        supportActionBar?.hide()
        binding.header.visibility = View.GONE
        binding.pager.systemUiVisibility = uiFlags or View.SYSTEM_UI_FLAG_FULLSCREEN
    }

    private fun showSystemUi() {
        binding.pager.systemUiVisibility = uiFlags
        supportActionBar?.show()
        binding.header.visibility = View.VISIBLE
    }

    private fun setSeekBarMax(max: Int) {
        val seekBar = binding.seekBar
        seekBar.max = max
        seekBar.progress = 0
        // After a new max arrives, the label shows the duration pair from 0 to max.
        val fullDurationText = DateTimeUtils2.formatDurationPair(0L, max.toLong())
        binding.tabLabel.text = fullDurationText
    }

    private fun updateProgress(progress: Int, progressDuration: String) {
        binding.seekBar.progress = progress
        binding.tabLabel.text = progressDuration
    }

    private fun setupPager(camera: Pair<Int, Int>) {
        // The second value of the pair is the starting page index. The first is not used here.
        val count = camera.second
        val pagerAdapter = MediaPagerAdapter(supportFragmentManager, viewModel.mediaCount, chatId, count)
        binding.pager.adapter = pagerAdapter
        // This keeps two pages on each side of the current one alive.
        binding.pager.offscreenPageLimit = 2
        // The listener is added only after setCurrentItem, so the initial label and binding.data
        // must be set here by hand.
        updatePositionText(count)
        binding.pager.setCurrentItem(count, false)
        binding.pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                refreshPosition(position)
                // Auto-play starts on the newly selected page if its fragment exists.
                pagerAdapter.getFragment(position)?.setAutoPlay()
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.photo_viewer_menu, menu)
        val forwardOption = menu?.findItem(R.id.action_forward)
        val deleteOption = menu?.findItem(R.id.action_delete)
        // Both visibilities come from flags set in onCreate from the intent.
        forwardOption?.isVisible = isForwardMode
        deleteOption?.isVisible = canDelete

        return true
    }

    /**
     * It returns true for every item, including ids not matched below.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val position = binding.pager.currentItem
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }

            R.id.action_forward -> {
                viewModel.loadMessage(position)
            }

            R.id.action_delete -> {
                viewModel.onMediaClicked(position)
            }

            // This shares the fullPath of the item last set by updatePositionText. The view model
            // routes it back through filePathEvent to shareFile.
            R.id.action_share -> viewModel.setFilePath(binding.data!!.fullPath)

            R.id.action_save_gallery -> {
                // From Q onward the save goes ahead without checking WRITE_EXTERNAL_STORAGE. Below
                // Q, the current grant state is passed so the view model can decide whether to
                // request it.
                val granted = if (isAtLeastSdk(Build.VERSION_CODES.Q)) true else
                    EasyPermissions.hasPermissions(this@PhotoViewerActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                viewModel.saveMedia(
                    position,
                    binding.data!!.isVideoFile,
                    File(binding.data!!.fileName).name,
                    granted
                )
            }
        }
        return true
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // EasyPermissions then dispatches to onPermissionsGranted or onPermissionsDenied below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    // Request code 4 is used for saving media to the gallery
    private fun requestStoragePermission() {
        EasyPermissions.requestPermissions(
            this,
            getString(R.string.storage_permission_rationale),
            4,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    /**
     * The caller receives the MessageTuple together with an is_forwarded flag of true.
     */
    private fun finishWithForward(tuple: MessageTuple) {
        setResult(RESULT_OK, Intent().apply {
            putExtra("chat_message", tuple)
            putExtra("is_forwarded", true)
        })
        finish()
    }

    override fun getLayoutId3(): Int = R.layout.view_pager_layout

    override fun getToolbar(): Toolbar? {
        return binding.toolbar
    }

    /**
     * Quantity 1 selects the singular title and message. deleteForAll is captured by the
     * positive-button lambda and changed by the checkbox, so only senders can set it. Everyone
     * else deletes with false. A null messageId makes the positive button do nothing.
     */
    override fun openMediaOptions(messageId: String?, isSender: Boolean, position: Int) {
        val title = resources.getQuantityString(R.plurals.delete_messages, 1, 1)
        val message = resources.getQuantityString(R.plurals.confirm_delete_messages, 1, 1)
        var deleteForAll = false
        val dialog = AlertDialog.Builder(this, R.style.DeleteAlertDialogTheme)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(R.string.delete) { _, _ ->
                viewModel.deleteMessage(messageId ?: return@setPositiveButton, deleteForAll, position)
            }
            .setNegativeButton(R.string.cancel, null)
            .create()

        if (isSender) {
            val checkboxRow = AppUtils.createCheckboxRow(this@PhotoViewerActivity)
            val checkbox = checkboxRow.findViewById<CheckBox>(R.id.checkbox)!!
            checkbox.text = getString(R.string.delete_for_everyone)
            checkbox.setOnCheckedChangeListener { _, isChecked -> deleteForAll = isChecked }
            dialog.setView(checkboxRow)
        }
        dialog.show()

    }

    private fun shareFile(path: String){
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "image/*"
            // getUriForFile produces a content URI under the given authority. It throws
            // IllegalArgumentException if the file lies outside the provider's configured paths.
            putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this@PhotoViewerActivity, "com.syrano.nativechat.custom_cache_provider", File(path)))
        }
        startActivity(Intent.createChooser(intent, getString(R.string.action_share_file)))
    }

    /**
     * On a permanent denial the settings dialog is shown instead, and the view model is not told
     * of the refusal.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder(this).build().show()
        } else if (requestCode == 4) {
            viewModel.setPermissionGranted(false)
        }
    }

    /**
     * Only request code 4, the storage request, reports back to the view model.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        if (requestCode == 4) {
            viewModel.setPermissionGranted(true)
        }
    }

}
