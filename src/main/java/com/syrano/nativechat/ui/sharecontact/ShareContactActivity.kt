/*
 * Shows a list of shareable contacts and returns the picked phone number to the calling activity.
 * onCreate wires up the view model, the toolbar and a ContactSectionAdapter built on the same view
 * model, then subscribes to three LiveData streams. onStart asks the view model to start each time
 * the screen becomes visible. A selected phone arrives through the view model and ends the
 * activity with RESULT_OK and the number under the extra "extra_contact_phone".
 */
package com.syrano.nativechat.ui.sharecontact

import adapter.ContactSectionAdapter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseActivity
import com.syrano.nativechat.R
import app.chat.swipe.ToastUtils
import app.databinding.ToolbarListBinding2
import app.share.ShareContactViewModel
import app.chat2.ShareContact

class ShareContactActivity : BaseActivity<ToolbarListBinding2, ShareContactViewModel>() {

    private lateinit var mAdapter: ContactSectionAdapter

    override fun getLayoutId3(): Int = R.layout.share_contact_view

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
    }

    override fun onStart() {
        super.onStart()
        viewModel.start()
    }

    override fun getToolbar(): Toolbar = binding.toolbar

    private fun initViews() {
        // Runs before observeViewModel, so the view model has the activity before any LiveData
        // value is delivered here.
        viewModel.setActivity(this)
        setupActionBar()
        setActionBarTitle(getString(R.string.select_contact))
        mAdapter = ContactSectionAdapter(viewModel)
        binding.listView.layoutManager = LinearLayoutManager(this)
        binding.listView.adapter = mAdapter
        observeViewModel()
    }

    private fun observeViewModel() {
        viewModel.getContacts().observe(this, ::updateContacts)
        viewModel.getMessage().observe(this, ::showMessage)
        viewModel.getSelectedPhone().observe(this, ::onContactSelected)
    }

    private fun updateContacts(contacts: List<ShareContact>?) {
        // A null list is ignored, leaving the adapter's current rows in place.
        contacts?.let { mAdapter.setContacts(it) }
    }

    private fun showMessage(messageId: Int?) {
        // A null message id is passed on as null text rather than resolved to a string.
        ToastUtils.show(binding.listView, messageId?.let { getString(it) })
    }

    private fun onContactSelected(phone: String) {
        finishWithContact(phone)
    }

    private fun finishWithContact(phone: String) {
        val intent = Intent()
        intent.putExtra("extra_contact_phone", phone)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}
