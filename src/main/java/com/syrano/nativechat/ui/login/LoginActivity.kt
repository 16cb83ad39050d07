package com.syrano.nativechat.ui.login

import android.os.Bundle
import com.syrano.nativechat.R
import dagger.android.support.DaggerAppCompatActivity

/**
 * The login screen's host: the phone login, verification and registration screens go into its contentFrame.
 */
class LoginActivity : DaggerAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.frame_layout)
    }
}
