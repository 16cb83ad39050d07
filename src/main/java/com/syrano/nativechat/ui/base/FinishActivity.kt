package com.syrano.nativechat.ui.base

import android.os.Bundle
import compat.CompatActivity

class FinishActivity : CompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Closes right after creation, so this activity never shows content.
        finish()
    }
}
