/*
 * Drives a four-circle passcode screen from the events of PinLockViewModel. onCreate hands the
 * view model the notification extra and the AuthStep from the intent, then subscribes; after that
 * the view model decides and this activity only redraws or navigates. Key events toggle circles,
 * and cleared entries empty them and show a message. A first accepted new passcode switches to
 * RE_ENTER, and unlock, lock, reset and navigation events open the main or login screen or finish.
 * Later choices read the mode field, not the intent, so mode must follow every switch.
 */
package com.syrano.nativechat.ui.passcode

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import app.base.BaseActivity
import app.chat2.NotificationExtra
import app.databinding.ProfileSectionBinding
import app.screen.AuthStep
import com.syrano.nativechat.R
import com.syrano.nativechat.ui.login.LoginActivity
import com.syrano.nativechat.ui.main.MainActivity
import lock.PinLockViewModel

/**
 * The passcode lock: it is opened in one [AuthStep] mode, carried in its intent. CREATE asks the new
 * passcode twice (RE_ENTER) and returns RESULT_OK; CHECK_AUTH / NOTIFICATION_AUTH open the main screen
 * once the passcode is right; AUTO_LOCK / CHECK_SETTINGS just close.
 */
class PasscodeActivity : BaseActivity<ProfileSectionBinding, PinLockViewModel>() {

    /**
     * Read from the intent on each access; a missing extra, or one of another type, gives
     * CHECK_AUTH.
     */
    val authStep: AuthStep
        get() = intent.getSerializableExtra(EXTRA_AUTH_STEP) as? AuthStep ?: AuthStep.CHECK_AUTH

    /**
     * The step in force now: it starts from authStep but becomes RE_ENTER after a first new
     * passcode, and the error text, the cancel key and the back key all read it.
     */
    private var mode = AuthStep.CHECK_AUTH
    /** The four PIN circles: pinProgress names the circle just filled or just emptied. */
    private val circles = BooleanArray(4)

    override fun getLayoutId3(): Int = R.layout.passcode_activity

    override fun getToolbar(): Toolbar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.setSettings(intent.getSerializableExtra(EXTRA_NOTIFICATION_DATA) as? NotificationExtra)
        // Runs before the observers are added, so the subtitle and the empty circles are drawn
        // before any event arrives.
        setMode(authStep)
        observeViewModel()
    }

    private fun setMode(step: AuthStep) {
        mode = step
        viewModel.setMode(step)
        binding.subtitleView.setText(when (step) {
            AuthStep.CREATE -> R.string.create_passcode
            AuthStep.RE_ENTER -> R.string.reenter_passcode
            else -> R.string.enter_passcode
        })
        showCircles()
    }

    private fun showCircles() {
        // Draws the circles as one text with spaces, e.g. [true, true, false, false] gives filled,
        // filled, empty, empty.
        binding.titleView.text = circles.joinToString(" ") { if (it) "\u25CF" else "\u25CB" }
    }

    private fun clearCircles() {
        circles.fill(false)
        showCircles()
    }

    private fun observeViewModel() {
        viewModel.pinProgress.observe(this) { index: Int? ->
            if (index != null && index in circles.indices) {
                // The same index arrives twice: index 2 fills the third circle when the third
                // digit is typed and empties it when that digit is deleted. A null or out-of-range
                // index changes no circle, yet the text below is still cleared, so an error or
                // countdown goes away on the next key.
                circles[index] = !circles[index]
                showCircles()
            }
            binding.detailView.text = ""
        }
        viewModel.createPinEvent.observe(this) { _: Void? ->
            clearCircles()
            // The first new passcode was accepted, so the circles start empty again for the
            // repeat.
            setMode(AuthStep.RE_ENTER)
        }
        viewModel.clearPinEvent.observe(this) { _: Void? ->
            clearCircles()
            // In RE_ENTER a cleared entry means the repeat differed from the first; in every other
            // mode it means a wrong passcode.
            binding.detailView.setText(
                if (mode == AuthStep.RE_ENTER) R.string.passcodes_do_not_match else R.string.wrong_passcode)
        }
        viewModel.showDialogEvent.observe(this) { _: Unit? -> onCloseRequested() }
        viewModel.unlockEvent.observe(this) { extra: NotificationExtra? -> openMain(extra) }
        viewModel.lockEvent.observe(this) { _: NotificationExtra? -> finish() }
        viewModel.timeRemaining.observe(this) { millis: Long ->
            val seconds = (millis + 999) / 1000
            // Milliseconds are rounded up to whole seconds, then split into minutes and seconds:
            // 61001 ms gives 62 s, shown as 1 and 2; 1 ms still shows one second.
            binding.detailView.text = getString(R.string.try_again_in, seconds / 60, seconds % 60)
        }
        viewModel.resetEvent.observe(this) { _: Void? -> confirmReset() }
        viewModel.navigateEvent.observe(this) { _: Void? ->
            val intent = Intent(this, LoginActivity::class.java)
            // Clearing the task removes this lock and every screen under it, so back from the
            // login screen cannot return here.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
            finish()
        }
    }

    /** The pad's cancel key, or a new passcode confirmed (then it is stored: tell and return OK). */
    private fun onCloseRequested() {
        if (mode == AuthStep.RE_ENTER) {
            // Not cancelable, so only the button sets RESULT_OK; dismissing the dialog can't skip
            // it.
            AlertDialog.Builder(this)
                .setMessage(R.string.passcode_set)
                .setPositiveButton(R.string.ok) { _, _ ->
                    setResult(Activity.RESULT_OK)
                    finish()
                }
                .setCancelable(false)
                .show()
        } else {
            // Going through onBackPressed lets the mode decide between returning to the caller and
            // closing the app.
            onBackPressed()
        }
    }

    private fun confirmReset() {
        AlertDialog.Builder(this)
            .setTitle(R.string.reset)
            .setMessage(R.string.reset_account_ask)
            .setPositiveButton(R.string.reset) { _, _ -> viewModel.onResetAccountClick() }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    private fun openMain(extra: NotificationExtra?) {
        val intent = Intent(this, MainActivity::class.java)
        // The extra is added only when present, so for a plain unlock the main screen gets no such
        // key.
        if (extra != null) intent.putExtra(EXTRA_NOTIFICATION_DATA, extra)
        startActivity(intent)
        // Finishing keeps the lock out of the back stack behind the main screen.
        finish()
    }

    /** Leaving a lock that guards the app closes the app; creating or settings checks just return. */
    override fun onBackPressed() {
        when (mode) {
            // These modes finish only this screen; unless a result was set, the caller gets
            // RESULT_CANCELED.
            AuthStep.CREATE, AuthStep.RE_ENTER, AuthStep.CHECK_SETTINGS -> super.onBackPressed()
            else -> finishAffinity()
        }
    }

    override fun onDestroy() {
        // Stops the view model's timer before the screen that shows it goes away.
        viewModel.cancelTimer()
        super.onDestroy()
    }

    companion object {
        const val EXTRA_AUTH_STEP = "extra_auth_step"
        const val EXTRA_NOTIFICATION_DATA = "extra_notification_data"

        @JvmStatic
        fun newIntent(context: Context, authStep: AuthStep): Intent =
            Intent(context, PasscodeActivity::class.java).putExtra(EXTRA_AUTH_STEP, authStep)

        /**
         * Puts the key even when extra is null; the safe cast in onCreate then reads it as null.
         */
        @JvmStatic
        fun createIntent(context: Context, authStep: AuthStep, extra: NotificationExtra?): Intent =
            newIntent(context, authStep).putExtra(EXTRA_NOTIFICATION_DATA, extra)
    }
}
