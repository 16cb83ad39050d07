/*
 * Reloads device contacts whenever the registered content changes and pushes the formatted result
 * to the chat command sender. onChange triggers refresh, which loads contacts on the IO scheduler
 * and passes them to processContacts on that same thread. If no ContactManager instance exists, or
 * formatting yields null or an empty list, nothing is sent.
 */
package app.util2

import android.database.ContentObserver
import app.chat.ChatCommandSender
import app.chat2.PhoneContact
import app.logging.Logger2
import io.reactivex.Single
import app.repository.Repository
import app.scheduler.SchedulerProvider

/**
 * Observes changes to contacts data on the device.
 */
class ChatDataObserver (
    private val dataSource: Repository,
    private val schedulerProvider: SchedulerProvider,
    private val messageController: ChatCommandSender
) : ContentObserver(null) {
    private fun refresh() {
        val contactManager = ContactManager.getInstance()
        if (contactManager != null) {
            // No observeOn is applied, so processContacts and loadPhoneContacts run on the IO
            // thread; load errors are only logged.
            Single.fromCallable {
                contactManager.loadContacts()
            }
                .subscribeOn(schedulerProvider.io())
                .subscribe(
                    {
                        processContacts(it)
                    }
                ) { Logger2.error(it) }
        }
    }

    private fun processContacts(contacts: List<PhoneContact>) {
        val contactManager = ContactManager.getInstance()
        // Numbers are formatted with the repository's default country code.
        val chatContacts = contactManager?.formatContacts(contacts, dataSource.defaultCountryCode);
        if (chatContacts == null) {
            return
        }
        if (chatContacts.isNotEmpty()) {
            messageController.loadPhoneContacts(chatContacts)
        }
    }

    override fun onChange(selfChange: Boolean) {
        super.onChange(selfChange)
        Logger2.debug("onChange received, selfChange: $selfChange")
        refresh()
    }
}
