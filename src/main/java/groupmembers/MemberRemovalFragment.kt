package groupmembers

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import app.base.BaseToolbarFragment
import app.chat.swipe.ToastUtils
import app.databinding.EditProfileBinding2
import app.injection.ContactDetailViewModel
import com.syrano.nativechat.R
import timber.log.Timber

/**
 * Rename screen (profile_edit_user_view), opened by the contact profile's "edit" item (contact id)
 * or the group profile's "edit group name" item (group id); the check icon saves the name.
 */
class MemberRemovalFragment : BaseToolbarFragment<EditProfileBinding2, ContactDetailViewModel>() {

    override fun getLayoutId2() = R.layout.profile_edit_user_view

    override fun hasToolbar() = true

    override fun getToolbar(): Toolbar = binding.toolbar

    override fun initViews() {
        enableBackButton()
        val contactId = arguments?.getLong(EXTRA_CONTACT_ID, 0L) ?: 0L
        val groupId = arguments?.getLong(EXTRA_GROUP_ID, 0L) ?: 0L
        viewModel.contactId = contactId
        viewModel.groupId = groupId
        if (groupId != 0L) {
            viewModel.disposables.add(viewModel.dataSource.getGroup(groupId)
                .subscribeOn(viewModel.schedulerProvider.io()).observeOn(viewModel.schedulerProvider.ui())
                .subscribe({ binding.setPresenter(it); viewModel.name.set(it.name) }, { Timber.e(it) }))
        } else {
            viewModel.disposables.add(viewModel.dataSource.getContactModel(contactId)
                .subscribeOn(viewModel.schedulerProvider.io()).observeOn(viewModel.schedulerProvider.ui())
                .subscribe({ binding.setUser(it); viewModel.name.set(it.name); viewModel.phone.set(it.phone) }, { Timber.e(it) }))
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.savedEvent.observe(viewLifecycleOwner) { (activity as MemberRemovalCallbacks).closeScreen() }
        viewModel.errorEvent.observe(viewLifecycleOwner) { ToastUtils.show(view, it?.let { id -> getString(id) }) }
    }

    companion object {
        @JvmField
        val TAG: String = MemberRemovalFragment::class.java.name
        private const val EXTRA_CONTACT_ID = "extra_contact_id"
        private const val EXTRA_GROUP_ID = "extra_group_id"

        /** contactId for a contact's name, groupId for a group's name (the other is 0). */
        @JvmStatic
        fun newInstance(contactId: Long, groupId: Long): MemberRemovalFragment {
            val fragment = MemberRemovalFragment()
            fragment.arguments = Bundle().apply {
                putLong(EXTRA_CONTACT_ID, contactId)
                putLong(EXTRA_GROUP_ID, groupId)
            }
            return fragment
        }
    }
}
