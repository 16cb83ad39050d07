/*
 * Reads boolean intent extras on first creation to pick the first contact screen, then puts later
 * screens into contentFrame as view-model events and fragment callbacks arrive. Observers are
 * registered on every creation, but the first fragment is placed only when there is no saved
 * state. Add-contact, invite, create-group, the country list and the second group step are stacked
 * with addFragment, while the contact list goes in with replaceFragment. Picking a contact opens
 * ChatActivity and finishes this activity.
 */
package com.syrano.nativechat.ui.contact

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import app.base.BaseActivity
import app.chat2.Country
import app.chat2.ContactTuple
import app.contact.AddContactFragment
import app.contact.AddContactView
import app.contacts.ContactsFragment
import app.contacts2.ContactsView
import app.country.CountryListFragment
import app.creategroup.CreateGroupFinalFragment
import app.creategroup.CreateGroupFragment
import app.databinding.BaseFrameBinding
import app.gallery.GalleryView
import app.gallery.GalleryViewModel
import app.invite.InviteContactFragment
import app.invite.InviteContactView
import app.util2.FragmentUtils
import com.syrano.nativechat.R
import com.syrano.nativechat.ui.chat.ChatActivity

/**
 * Host of the contact screens: the contact list (new message / contacts), add contact, invite
 * contacts and the two create-group steps. The five flags of FACTORY are, in order: from new
 * message, from contacts, invite, new group, add contact.
 */
class ContactActivity : BaseActivity<BaseFrameBinding, GalleryViewModel>(), GalleryView,
    AddContactView, InviteContactView, ContactsView {

    override fun getLayoutId3(): Int = R.layout.frame_layout

    override fun getToolbar(): Toolbar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.setData(this)
        // Each of the three events adds its screen on top of whatever is currently shown. Because
        // this activity is the lifecycle owner, delivery follows its lifecycle.
        viewModel.dismissEvent.observe(this) { showAddContact() }
        viewModel.retryEvent.observe(this) { showCreateGroup(0L) }
        viewModel.refreshEvent.observe(this) { showInvite() }
        // After a restore the fragment manager has already put the fragments back, so placing one
        // again here would stack a duplicate.
        if (savedInstanceState != null) return
        // With no extras, an empty Bundle reads every flag as false, and the contact list is
        // shown.
        val extras = intent.extras ?: Bundle()
        // The flags are checked in this order, so the first true one wins. For example,
        // invite=true with newGroup=true shows only the invite screen.
        when {
            extras.getBoolean(EXTRA_ADD_CONTACT) -> showAddContact()
            extras.getBoolean(EXTRA_INVITE) -> showInvite()
            // The contact id defaults to 0 when the extra is absent. createIntent never sets
            // "extra_contact_id", so intents built through FACTORY always give 0 here.
            extras.getBoolean(EXTRA_NEW_GROUP) -> showCreateGroup(extras.getLong("extra_contact_id", 0L))
            else -> {
                val fragment = ContactsFragment.newInstance()
                fragment.arguments = Bundle().apply {
                    // Only the two list flags are passed on to the fragment. The other three have
                    // already been decided by the when.
                    putBoolean(EXTRA_FROM_NEW_MESSAGE, extras.getBoolean(EXTRA_FROM_NEW_MESSAGE))
                    putBoolean(EXTRA_FROM_CONTACT, extras.getBoolean(EXTRA_FROM_CONTACT))
                }
                FragmentUtils.replaceFragment(supportFragmentManager, fragment, R.id.contentFrame, ContactsFragment.getTag())
            }
        }
    }

    private fun showAddContact() {
        FragmentUtils.addFragment(supportFragmentManager, AddContactFragment.newInstance(), R.id.contentFrame, AddContactFragment.TAG)
    }

    private fun showInvite() {
        FragmentUtils.addFragment(supportFragmentManager, InviteContactFragment.newInstance(), R.id.contentFrame, "InviteContactFragment")
    }

    private fun showCreateGroup(contactId: Long) {
        FragmentUtils.addFragment(supportFragmentManager, CreateGroupFragment.newInstance(contactId), R.id.contentFrame, CreateGroupFragment.TAG)
    }

    /** The photo sheet's gallery pick, cropped, becomes the new group's photo. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        cropPickedPhoto(requestCode, resultCode, data) {
            (supportFragmentManager.findFragmentByTag(CreateGroupFinalFragment.TAG) as? CreateGroupFinalFragment)?.onPhotoSelected(it)
        }
    }

    /** Step 2 of group creation with the members picked in step 1. */
    override fun showContacts(contacts: MutableList<ContactTuple>) {
        // ArrayList(contacts) copies the picked members, so the fragment gets its own list rather
        // than the caller's mutable one.
        FragmentUtils.addFragment(supportFragmentManager, CreateGroupFinalFragment.newInstance(ArrayList(contacts)),
            R.id.contentFrame, CreateGroupFinalFragment.TAG)
    }

    override fun showContact(rawContactId: Long?, contacId: Long?, userId: Long) {
        // finish() after starting the chat means going back from the chat does not return to the
        // contact screens.
        startActivity(ChatActivity.createIntent(this, rawContactId, contacId, userId, null))
        finish()
    }

    /** Add contact's country field: the country list, whose choice goes back to the form. */
    override fun showCountryList() {
        val countryList = CountryListFragment.newInstance()
        // The listener is set before the fragment is added, so a choice made in the list always
        // has a receiver.
        countryList.setSelectionListener(object : CountryListFragment.OnCountrySelectedListener {
            override fun onCountrySelected(country: Country?) {
                (supportFragmentManager.findFragmentByTag(AddContactFragment.TAG) as? AddContactFragment)
                    ?.onCountrySelected(country)
                // Acts as a back press, so the country list goes away once its choice has reached
                // the form. If no AddContactFragment is found, the choice is dropped but the list
                // still closes.
                onBackPressed()
            }
        })
        FragmentUtils.addFragment(supportFragmentManager, countryList, R.id.contentFrame, CountryListFragment.TAG)
    }

    override fun closeScreen() {
        finish()
    }

    override fun showError() {
    }

    companion object FACTORY {
        /**
         * These keys are shared by createIntent and onCreate, so a key changed in one place must
         * match in the other.
         */
        const val EXTRA_FROM_NEW_MESSAGE = "from_new_message"
        const val EXTRA_FROM_CONTACT = "from_contact"
        const val EXTRA_INVITE = "extra_invite"
        const val EXTRA_NEW_GROUP = "extra_new_group"
        const val EXTRA_ADD_CONTACT = "extra_add_contact"

        @JvmStatic
        fun createIntent(context: Context?, fromNewMessage: Boolean, fromContacts: Boolean, invite: Boolean,
                         newGroup: Boolean, addContact: Boolean): Intent =
            Intent(context, ContactActivity::class.java)
                .putExtra(EXTRA_FROM_NEW_MESSAGE, fromNewMessage)
                .putExtra(EXTRA_FROM_CONTACT, fromContacts)
                .putExtra(EXTRA_INVITE, invite)
                .putExtra(EXTRA_NEW_GROUP, newGroup)
                .putExtra(EXTRA_ADD_CONTACT, addContact)

        /**
         * Delegates to createIntent unchanged, so both functions produce the same intent with the
         * same five extras.
         */
        @JvmStatic
        fun newIntent(context: Context?, fromNewMessage: Boolean, fromContacts: Boolean, invite: Boolean,
                      newGroup: Boolean, addContact: Boolean): Intent =
            createIntent(context, fromNewMessage, fromContacts, invite, newGroup, addContact)
    }
}
