/*
 * Hosts the blocked-users list in a single content frame and routes the list's callbacks to other
 * screens. Photo updates open PhotoViewerActivity, calls and chats open ChatActivity, and member
 * removal swaps in MemberRemovalFragment. On creation it passes itself to ShareViewModel.setData
 * before it adds the list fragment. Closing the screen, from finishView or closeScreen, goes
 * through the back-press path.
 */
package com.syrano.nativechat.ui.blocked

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import app.base.BaseActivity
import app.blockedusers.BlockedUsersFragment
import app.chat.contact.ContactProfileView
import app.databinding.BaseFrameBinding
import groupmembers.MemberRemovalCallbacks
import groupmembers.MemberRemovalFragment
import app.share.ShareViewModel
import app.util2.FragmentUtils
import com.syrano.nativechat.R
import com.syrano.nativechat.ui.chat.ChatActivity
import com.syrano.nativechat.ui.photoviewer.PhotoViewerActivity

class BlockedUserActivity : BaseActivity<BaseFrameBinding, ShareViewModel>(), ContactProfileView,
    MemberRemovalCallbacks {
    private fun attachPresenter() {
        viewModel.setData(this)
        observeUpdates()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        attachPresenter()
        showMainFragment()
    }

    private fun showMainFragment() {
        val main = BlockedUsersFragment()
        // The list goes into R.id.contentFrame under the tag BlockedUserMainFragment.
        FragmentUtils.addFragment(supportFragmentManager, main, R.id.contentFrame, "BlockedUserMainFragment")
    }

    override fun onPhotoUpdated(absolutePhotoPath: String?, isEncrypted: Boolean) {
        val intent = PhotoViewerActivity.createFileIntent(this, absolutePhotoPath, isEncrypted)
        startActivity(intent)
    }

    override fun onMemberRemoved(userId: Long, groupId: Long) {
        val fragment = MemberRemovalFragment.newInstance(userId, groupId)
        // A replace rather than an add, so MemberRemovalFragment takes the place of the list in
        // the same frame.
        FragmentUtils.replaceFragment(supportFragmentManager, fragment, R.id.contentFrame, MemberRemovalFragment.TAG)
    }

    override fun showContactDetails(contactId: Long?, username: String?, phoneNumber: String?) {}
    override fun hideProgress() {
        finish()
    }

    override fun finishView() {
        closeScreen()
    }

    override fun onVoipCall(contactId: Long, groupId: Long, serviceType: Long) {
        val intent = ChatActivity.createIntent(this, contactId, groupId, serviceType, null)
        startActivity(intent)
    }

    override fun openChat(contactId: Long, chatId: Long, groupId: Long) {
        startActivity(ChatActivity.createIntent(this, chatId, contactId, groupId, null))
    }

    override fun getLayoutId3(): Int = R.layout.frame_layout
    override fun getToolbar(): Toolbar? = null

    private fun observeUpdates() {}
    override fun closeScreen() {
        // Closing runs through onBackPressed, so finishView ends the screen the same way a back
        // press does.
        onBackPressed()
    }
}
