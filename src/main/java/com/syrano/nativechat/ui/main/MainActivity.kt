package com.syrano.nativechat.ui.main

import android.os.Bundle
import com.syrano.nativechat.R
import dagger.android.support.DaggerAppCompatActivity

/**
 * The main screen's host: the conversation list and the screens opened from it go into its contentFrame.
 */
class MainActivity : DaggerAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.frame_layout)
    }
}
