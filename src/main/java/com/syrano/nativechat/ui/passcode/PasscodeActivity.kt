package com.syrano.nativechat.ui.passcode

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.screen.AuthStep
import com.syrano.nativechat.R
import dagger.android.support.DaggerAppCompatActivity

/**
 * The passcode lock: it is opened in one [AuthStep] mode, carried in its intent.
 */
class PasscodeActivity : DaggerAppCompatActivity() {

    val authStep: AuthStep
        get() = intent.getSerializableExtra(EXTRA_AUTH_STEP) as? AuthStep ?: AuthStep.CHECK_AUTH

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.frame_layout)
    }

    companion object {
        const val EXTRA_AUTH_STEP = "extra_auth_step"

        @JvmStatic
        fun newIntent(context: Context, authStep: AuthStep): Intent =
            Intent(context, PasscodeActivity::class.java).putExtra(EXTRA_AUTH_STEP, authStep)
    }
}
