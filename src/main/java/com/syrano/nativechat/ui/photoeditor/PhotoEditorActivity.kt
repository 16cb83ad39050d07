/*
 * Shows a single image-editing fragment built from the image path passed in the launching intent,
 * and handles up-navigation by popping the fragment back stack or closing the screen.
 */
package com.syrano.nativechat.ui.photoeditor

import android.os.Bundle
import app.colorpicker.SendImageFragment
import app.util2.FragmentUtils
import com.syrano.nativechat.R
import androidx.appcompat.app.AppCompatActivity

class PhotoEditorActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.frame_layout)
        // If the "extra_image_path" extra is missing, no fragment is added and the content frame
        // stays empty.
        intent.getStringExtra("extra_image_path")?.let {
            val send_a_mode_send = intent.getBooleanExtra("action_send_mode", false)
            val f = SendImageFragment.newInstance(it, send_a_mode_send)
            FragmentUtils.addFragment(supportFragmentManager, f, R.id.contentFrame, "PhotoEditor")
        }

    }

    /**
     * It always returns true, so the up event is reported as handled in both branches.
     */
    override fun onSupportNavigateUp(): Boolean {
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            finish()
        }
        return true
    }
}
