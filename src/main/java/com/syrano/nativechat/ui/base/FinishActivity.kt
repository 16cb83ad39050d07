/*
 * An activity that finishes itself straight away in onCreate, so nothing stays open on screen.
 */
package com.syrano.nativechat.ui.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class FinishActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }
}
