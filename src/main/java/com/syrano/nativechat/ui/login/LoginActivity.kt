package com.syrano.nativechat.ui.login

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.appcompat.widget.Toolbar
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.base.BaseActivity
import app.databinding.BaseFrameBinding
import app.login.PhoneLoginFragment
import app.terms.ContextViewModel
import app.terms.TermsOfServiceFragment
import app.util2.EventSubjects
import app.util2.FragmentUtils
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.syrano.nativechat.R
import privacy.PrivacyPolicyFragment
import timber.log.Timber

/**
 * The login screens' host: the phone login, country list, verification and registration screens go
 * into its contentFrame. It starts the SMS Retriever and hands a received code on to the
 * verification screen; the "terms:" and "privacy:" links of the login screen open here.
 */
class LoginActivity : BaseActivity<BaseFrameBinding, ContextViewModel>() {

    /** SmsRetrieverReceiver's local broadcast with the code read from the SMS. */
    private val smsCodeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val code = intent.getStringExtra("sms_code_value") ?: return
            EventSubjects.getTextValueSubject().onNext(code)
        }
    }

    override fun getLayoutId3(): Int = R.layout.frame_layout

    override fun getToolbar(): Toolbar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.contentFrame, PhoneLoginFragment.newInstance(), PhoneLoginFragment.TAG)
                .commit()
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(smsCodeReceiver, IntentFilter("sms_code_action"))
        SmsRetriever.getClient(this).startSmsRetriever()
            .addOnFailureListener { Timber.w(it, "SMS Retriever not started") }
        showLinkedPage(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        showLinkedPage(intent)
    }

    /** A "terms:" or "privacy:" link tapped on the login screen comes back here as a VIEW intent. */
    private fun showLinkedPage(intent: Intent?) {
        when (intent?.data?.scheme) {
            "terms" -> FragmentUtils.replaceFragment(supportFragmentManager, TermsOfServiceFragment.newInstance(),
                R.id.contentFrame, TermsOfServiceFragment.TAG)
            "privacy" -> FragmentUtils.replaceFragment(supportFragmentManager, PrivacyPolicyFragment.newInstance(),
                R.id.contentFrame, PrivacyPolicyFragment.TAG)
        }
    }

    /** The photo sheet's gallery pick, cropped, becomes the profile's photo. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        cropPickedPhoto(requestCode, resultCode, data) {
            supportFragmentManager.setFragmentResult("choose_photo_result", bundleOf("select_photo_path" to it))
        }
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(smsCodeReceiver)
        super.onDestroy()
    }
}
