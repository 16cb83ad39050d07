package com.syrano.nativechat.ui.forward

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import app.base.BaseActivity
import app.databinding.BaseFrameBinding
import app.forward.ForwardFragment
import app.forward.ForwardViewModel
import app.util2.FragmentUtils
import com.syrano.nativechat.R

/**
 * Picks the chat a message or a contact goes to: hosts ForwardFragment (chats and contacts tabs,
 * search) in contentFrame. Its ForwardViewModel is the one the fragments share through
 * activityViewModels; its extras travel on to the chat that is picked.
 */
class ForwardActivity : BaseActivity<BaseFrameBinding, ForwardViewModel>() {

    override fun getLayoutId3(): Int = R.layout.frame_layout

    override fun getToolbar(): Toolbar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            FragmentUtils.addFragment(supportFragmentManager, ForwardFragment.create(), R.id.contentFrame, "ForwardFragment")
        }
    }
}
