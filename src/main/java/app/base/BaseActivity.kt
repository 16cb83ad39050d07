/*
 * Base screen class that binds a data-binding layout to an injected view model and reports in-app
 * update progress from AppUpdateController. onCreate sets up the view model provider, the binding,
 * the toolbar and the status bar, then starts the update flow and observes both the install state
 * and the view model's login state. Install-state changes feed a progress snackbar whose custom
 * view is kept in progressView, so updateProgress and updateProgressText only change anything
 * after showDownloadProgress has built it. A true login state opens the passcode screen while
 * touches on this window are briefly blocked.
 */
package app.base

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import app.screen.AuthStep
import app.util2.AppUpdateController
import app.util2.EventSubjects
import app.util2.NetworkUtils
import app.util2.isAtLeastSdk
import app.util2.toFactory
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.install.model.InstallStatus
import com.syrano.nativechat.R
import com.syrano.nativechat.ui.base.FinishActivity
import com.syrano.nativechat.ui.passcode.PasscodeActivity
import com.google.android.play.core.splitcompat.SplitCompat
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageView
import dagger.android.support.DaggerAppCompatActivity
/**
 * B is the layout's binding class and M the screen's view model; appUpdateManager, like viewModel,
 * must hold a value by the time onCreate reads it after super.onCreate.
 */
abstract class BaseActivity<B : ViewDataBinding, M : BaseViewModel<*>> : DaggerAppCompatActivity() {

    lateinit var viewModel: M

    /**
     * Assigned in initBinding; both snackbars attach to its root, so neither can be shown before
     * onCreate has run.
     */
    protected lateinit var binding: B

    /**
     * Holds only the download-progress snackbar; the reload prompt is never stored, so
     * dismissSnackbar can't hide it.
     */
    private var snackbar: Snackbar? = null

    lateinit var appUpdateManager: AppUpdateController

    abstract fun getLayoutId3(): Int

    abstract fun getToolbar(): Toolbar?

    private var progressView: View? = null

    private fun dismissSnackbar() {
        snackbar?.dismiss()
    }

    private fun initToolbar() {
        getToolbar()?.let {
            setSupportActionBar(it)
        }
    }

    /**
     * Example: current = 50, total = 200 shows 25%. The percent comes from the bar's clamped
     * progress, not from current, and is 0 when the bar is missing.
     */
    private fun updateProgress(current: Long, total: Long) {
        val pv = progressView
        if (pv != null) {
            val pb = pv.findViewById<ProgressBar>(R.id.progressBar)
            if (pb != null) {
                pb.max = total.toInt()
                pb.progress = current.toInt()
            }
            val percent = pb?.let { pb.progress * 100.0 / total } ?: 0.0
            val pt = pv.findViewById<TextView>(R.id.percentText)
            if (pt != null) {
                pt.text = getString(R.string.percent, percent.toInt())
            }
        }
    }

    private fun initBinding() {
        binding = DataBindingUtil.setContentView<B>(this, getLayoutId3()).apply {
            // Data binding variable id 80 holds the view model
            setVariable(80, viewModel)
            executePendingBindings()
        }
    }

    private fun showDownloadProgressSnackbar() {
        // Indefinite length keeps it up until observeUpdates dismisses it on DOWNLOADED, FAILED or
        // CANCELED.
        val snackbar = Snackbar.make(binding.root, "", Snackbar.LENGTH_INDEFINITE)
        snackbar.setBackgroundTint(androidx.core.content.ContextCompat.getColor(this, R.color.accent))
        this.snackbar = snackbar
        val view = snackbar.view
        // The progress layout is added as an extra child of Material's snackbar layout, which this
        // cast assumes the view to be.
        val snackbarLayout = view as Snackbar.SnackbarLayout
        val layoutInflater = LayoutInflater.from(this)
        val progressView = layoutInflater.inflate(R.layout.snackbar_progress, null, false)
        val percentText = progressView.findViewById<TextView>(R.id.percentText)
        if (percentText != null) {
            percentText.text = getString(R.string.percent, 0)
        }
        // Kept so updateProgress and updateProgressText can reach the bar and labels of the
        // current snackbar.
        this.progressView = progressView
        snackbarLayout.addView(progressView)
        this.snackbar?.show()
    }

    /**
     * Called with every loginState value; false does nothing, and the passcode screen never
     * launches on top of itself.
     */
    private fun lockScreen(locked: Boolean) {
        if (!locked) {
            return
        }
        if (this is PasscodeActivity) {
            return
        }
        EventSubjects.resetFlag()
        val window = window
        // Touches on this window are blocked while the passcode screen starts.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        val intent = PasscodeActivity.newIntent(
            this,
            AuthStep.AUTO_LOCK
        )
        startActivity(Intent(intent))
        val screenOff = 0L
        // With a zero delay the flag is cleared on a later pass of the main looper, after this
        // method returns.
        Handler(Looper.getMainLooper()).postDelayed({
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }, screenOff)
    }

    private fun showUpdateReadySnackbar() {
        // Stays on screen until the user acts; the reload action calls completeUpdate on the
        // controller.
        Snackbar.make(binding.root, getString(R.string.app_update_downloaded), Snackbar.LENGTH_INDEFINITE)
            .setAction(getString(R.string.reload)) { appUpdateManager.completeUpdate() }
            .setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.white))
            .setBackgroundTint(androidx.core.content.ContextCompat.getColor(this, R.color.accent))
            .setActionTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.white))
            .show()
    }

    private fun observeUpdates() {
        appUpdateManager.getInstallStateLiveData().observe(this) {
            when (it.installStatus()) {
                // Label-only updates have no effect until showDownloadProgress has created the
                // progress view.
                InstallStatus.PENDING -> {
                    updateProgressText(getString(R.string.pending))
                }

                InstallStatus.DOWNLOADING -> {
                    updateProgressText(getString(R.string.downloading))
                    // Example: 1,048,576 of 4,194,304 bytes sets the bar to that ratio and shows
                    // 25%.
                    updateProgress(it.bytesDownloaded(), it.totalBytesToDownload())
                }

                InstallStatus.DOWNLOADED -> {
                    // The progress snackbar is replaced by the reload prompt, and the install
                    // listener is then unregistered.
                    dismissSnackbar()
                    showUpdateReadySnackbar()
                    appUpdateManager.unregisterInstallListener()
                }

                InstallStatus.FAILED -> {
                    updateProgressText(getString(R.string.failed))
                    dismissSnackbar()
                }

                InstallStatus.CANCELED -> {
                    dismissSnackbar()
                }

                else -> {}
            }
        }
        viewModel.loginState.observe(this) { isLock -> lockScreen(isLock) }
    }

    private fun updateProgressText(text: String) {
        val textView = progressView?.findViewById<TextView>(R.id.progressText)
        if (textView != null) {
            textView.text = text
        }
    }

    fun navigateToFinish() {
        val intent = Intent(this, FinishActivity::class.java)
        // NEW_TASK with CLEAR_TASK clears every activity in the task, leaving FinishActivity as
        // its only screen.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }

    fun hideKeyboard() {
        // A focused view supplies the window token; with nothing focused the keyboard is left as
        // it is.
        val view = currentFocus
        if (view != null) {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    fun hasNetwork() = NetworkUtils.isConnected(applicationContext)

    fun notifyUpdateReady() {
        showUpdateReadySnackbar()
    }

    fun showDownloadProgress() {
        showDownloadProgressSnackbar()
    }

    /** The photo sheet's gallery pick (request 5) is cropped round; the cropped file's path goes to onCropped. */
    protected fun cropPickedPhoto(requestCode: Int, resultCode: Int, data: Intent?, onCropped: (String) -> Unit) {
        if (resultCode != RESULT_OK) return
        when (requestCode) {
            // The crop screen's result returns through this method under
            // CROP_IMAGE_ACTIVITY_REQUEST_CODE; a pick with no URI starts nothing.
            5 -> data?.data?.let { CropImage.activity(it).setFixAspectRatio(true).setCropShape(CropImageView.CropShape.OVAL).start(this) }
            // onCropped is skipped when the result, its URI or its path is null.
            CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE -> CropImage.getActivityResult(data)?.uri?.path?.let(onCropped)
        }
    }

    protected fun setActionBarTitle(title: String?) {
        supportActionBar?.setTitle(title)
    }

    fun setupActionBar() {
        // The up arrow's taps arrive at onOptionsItemSelected as android.R.id.home, which runs
        // onBackPressed.
        supportActionBar?.apply {
            setHomeButtonEnabled(true)
            setDisplayShowHomeEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            elevation = 0.2f
            setHomeActionContentDescription(R.string.desc_back_button_name)
        }
    }

    fun showKeyboard() {
        val view = currentFocus
        if (view != null) {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    override fun attachBaseContext(context: Context?) {
        super.attachBaseContext(context)
        // Installed after super so this activity can reach code and resources of installed dynamic
        // feature modules.
        SplitCompat.install(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result, whatever its request code, is also passed to appUpdateManager.
        appUpdateManager.handleActivityResult(this, requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        hideKeyboard()
    }

    /**
     * viewModel must already be set here or the lateinit read throws. Binding comes after it
     * because the binding stores the view model.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val factory = toFactory(viewModel)
        ViewModelProvider(this, factory)[viewModel.javaClass]
        initBinding()
        initToolbar()
        // From M on, a storage count of zero clears only the light-status-bar bit and keeps the
        // other flags, giving light icons; any other count replaces all flags with that bit alone,
        // giving dark icons. Before M the bar is painted black.
        if (isAtLeastSdk(Build.VERSION_CODES.M)) {
            var flags = 0
            if (viewModel.isStorageEmpty()) {
                flags = window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            } else {
                flags = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
            window.decorView.systemUiVisibility = flags
        } else {
            @Suppress("DEPRECATION")
            window.statusBarColor = Color.BLACK
        }
        appUpdateManager.startUpdateFlow(this, viewModel.unreadCount)
        observeUpdates()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        // Other items return false, so menu handlers elsewhere, such as fragments', still get
        // them.
        return false
    }

    override fun onResume() {
        super.onResume()
        appUpdateManager.resumeUpdateCheck(this)
    }
}
