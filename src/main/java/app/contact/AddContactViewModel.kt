/*
 * Backs an add-contact screen: it validates the first name, the selected country's dialing code
 * and the phone number, then sends an add-contact command through the chat command sender. If the
 * device contact manager lacks the number, the contact is first written to the phone book, which
 * is then reloaded, formatted and passed to the sender before the add command. A zero command
 * result loads the stored contact by the returned id and tells the view to show it; other results
 * become one-shot events. A separate invite path looks up an invited contact by phone, invites its
 * id and then emits navigation.
 */
package app.contact

import android.text.TextUtils
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.chat.ChatCommandSender
import app.chat.swipe.SingleLiveEvent
import app.chat.swipe.SingleLiveEvent2
import app.chat2.ContactEntry
import app.chat2.ContactPresence
import app.chat2.ContactTuple
import app.chat2.Country
import app.chat2.PhoneCodePair
import app.chat2.PhoneContact
import app.repository.Repository
import app.screen.Screen
import app.util2.ContactManager
import app.util2.ErrorStrings
import app.util2.PhoneFormatter
import com.syrano.nativechat.R
import com.syrano.nativechat.SyranoChatApp
import com.syrano.nativechat.ui.service.UICommandResult
import io.reactivex.Single
import app.scheduler.SchedulerProvider
import timber.log.Timber

class AddContactViewModel(application: SyranoChatApp, dataSource: Repository, schedulerProvider: SchedulerProvider, private val messageController: ChatCommandSender) : BaseViewModel<AddContactView?>(application, dataSource, schedulerProvider) {
	val firstName: ObservableField<String?> = ObservableField<String?>()
	private val lastName: ObservableField<String?> = ObservableField<String?>()
	val initials: ObservableField<String?> = ObservableField<String?>()
	/**
	 * Starts from the repository's default code, not from selectedCountry.
	 */
	val countryCode: ObservableField<String?> = ObservableField<String?>(dataSource.defaultCountryCode)
	val phoneNumber: ObservableField<String?> = ObservableField<String?>()
	val selectedCountry: MutableLiveData<Country?> = MutableLiveData<Country?>()
	/**
	 * One-shot emission to the view; selectedCountry is what getSelectedCountryCode reads.
	 */
	val selectedCountryEvent: SingleLiveEvent2<Country?> = SingleLiveEvent2<Country?>()
	val phoneInfoEvent: SingleLiveEvent2<PhoneCodePair?> = SingleLiveEvent2<PhoneCodePair?>()
	val toastEvent: SingleLiveEvent = SingleLiveEvent()
	val contactExistsEvent: SingleLiveEvent2<String?> = SingleLiveEvent2<String?>()
	val finishEvent: SingleLiveEvent2<Void?> = SingleLiveEvent2<Void?>()
	/**
	 * Carries the phone after a successful invite.
	 */
	private val _navigateEvent: SingleLiveEvent2<String?> = SingleLiveEvent2<String?>()
	val navigateEvent: LiveData<String?>
		get() = _navigateEvent
	var hint: String
	val loading: ObservableBoolean = ObservableBoolean(false)

	/**
	 * Runs the invite on the computation scheduler, delivers on the UI scheduler and clears
	 * loading in doFinally, so both success and error end the spinner; errors are only logged.
	 */
	private fun addContactById(contactId: String, phone: String) {
		disposables.add(Single.fromCallable {
			lookupContact(contactId)
		}.subscribeOn(schedulerProvider.computation()).observeOn(schedulerProvider.ui()).doFinally {
			hideLoading()
		}.subscribe({ result ->
			onContactAdded(phone, result)
		}, { throwable ->
			Timber.e(throwable)
		}))
	}

	private fun lookupContact(contactId: String): UICommandResult {
		return messageController.invitePhoneContacts(listOf(contactId))
	}

	private fun hideLoading() {
		loading.set(false)
	}

	/**
	 * Only a command result of 0 navigates; any other value leaves the screen as it is.
	 */
	private fun onContactAdded(phone: String, result: UICommandResult) {
		if (result.commandResult == 0) {
			_navigateEvent.postValue(phone)
		}
	}

	private fun loadContactWithId(id: Long) {
		disposables.add(dataSource().getContactWithId(id).subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui()).subscribe({ contact ->
			onContactLoaded(contact)
		}, { throwable ->
			Timber.e(throwable)
		}))
	}

	private fun onContactLoaded(contact: ContactTuple) {
		val view: AddContactView? = this.data
		// The third argument is passed as 0.
		view?.showContact(contact.conversationId, contact.contactId, 0L)
	}

	/**
	 * countryCode and phoneNumber take the two parts PhoneFormatter returns for the stored phone.
	 */
	private fun setNames(fn: String?, phone: String?) {
		firstName.set(fn)
		countryCode.set(PhoneFormatter.getPrefixBeforeDash(phone))
		phoneNumber.set(PhoneFormatter.getSuffixAfterDash(phone))
	}

	/**
	 * The formatted number is what the device contact manager is checked and written with, while
	 * the dash-joined form goes on to the remote add command.
	 */
	private fun addContact(phone: String?) {
		loading.set(true)
		val formatted: String = PhoneFormatter.formatPhoneNumber(PhoneFormatter.joinPhoneParts(getSelectedCountryCode(), phone), getSelectedCountryCode() ?: "")
		val csv: String = PhoneFormatter.joinWithDash(getSelectedCountryCode(), phone)
		val manager: ContactManager? = ContactManager.getInstance()
		if (manager == null) {
			return
		}
		if (manager.hasContactForNumber(formatted) == true) {
			addContactByPhone(csv)
		} else if (manager.addContact(firstName.get(), formatted) == true) {
			addContactFromPhoneBook(csv)
		} else {
			loading.set(false)
			toastEvent.setValue(R.string.add_contact_to_phone_book_failed)
		}
	}

	private fun validatePhone(phone: String?): Boolean {
		// Checks run in order name, null phone, blank phone, country code; the first failure posts
		// its toast and returns false.
		var isEmpty: Boolean = TextUtils.isEmpty(firstName.get()?.trim())
		if (isEmpty) {
			toastEvent.setValue(R.string.empty_username_message)
			return false
		}
		if (phone == null) {
			toastEvent.setValue(R.string.empty_phone_message)
			return false
		}
		// Strip characters up to and including the space from both ends
		var start: Int = 0
		var end: Int = phone.length - 1
		var startChar: Boolean = false
		while (start <= end) {
			// Any char with code at or below a space counts as whitespace, so "  12 " leaves start
			// 2 and end 3, giving "12"; an all-blank phone pushes start past end and yields an
			// empty string.
			val isWhiteSpace: Boolean = phone.get(if (startChar == false) start else end) <= ' '
			if (startChar == false) {
				if (isWhiteSpace == false) {
					startChar = true
				} else {
					start++
				}
			} else {
				if (isWhiteSpace == false) {
					break
				}
				end--
			}
		}
		if (TextUtils.isEmpty(phone.subSequence(start, end + 1).toString())) {
			toastEvent.setValue(R.string.empty_phone_message)
			return false
		}
		// The code must be non-empty and also match a country in the repository's list.
		val code: String? = getSelectedCountryCode()
		val country: Country? = PhoneFormatter.findCountryByCode(code ?: "", dataSource().countryList)
		isEmpty = TextUtils.isEmpty(getSelectedCountryCode())
		if (isEmpty || country == null) {
			toastEvent.setValue(R.string.invalid_country_code)
			return false
		}
		return true
	}

	private fun getSelectedCountryCode(): String? {
		return if (selectedCountry.getValue() == null) null else selectedCountry.getValue()?.dialingCode
	}

	private fun onUnknownContactLoaded(contact: ContactPresence) {
		setNames(contact.name, contact.phone)
	}

	fun loadUnknownContact(id: Long, fn: String?, phone: String?) {
		// A zero id means the caller's name and phone are used directly instead of the repository
		// lookup.
		if (id != 0L) {
			disposables.add(dataSource().getUnknownContact(id).subscribeOn(schedulerProvider.io()).subscribe({ contact ->
				onUnknownContactLoaded(contact)
			}, { throwable ->
				Timber.e(throwable)
			}))
		} else {
			setNames(fn, phone)
		}
	}

	fun splitPhoneCountryCode(phoneCountryCode: String) {
		val length: Int = phoneCountryCode.length
		var found: Boolean = false
		// Try the longest prefix first, down to two characters
		for (i in length - 1 downTo 2) {
			val code: String = phoneCountryCode.substring(0, i)
			val country: Country? = PhoneFormatter.findCountryByCode(code, dataSource().countryList)
			if (country != null) {
				selectedCountryEvent.setValue(country)
				val ph: String = phoneCountryCode.substring(i, length)
				// On a match the code slot is empty because the country goes out through
				// selectedCountryEvent.
				phoneInfoEvent.setValue(PhoneCodePair("", ph))
				found = true
				break
			}
		}
		if (found) {
			return
		}
		// With no match, the first two characters become the code and the rest the phone.
		val code: String = phoneCountryCode.substring(0, 2)
		val phone: String = phoneCountryCode.substring(2, length)
		phoneInfoEvent.setValue(PhoneCodePair(code, phone))
	}

	fun finish() {
		finishEvent.call()
	}

	/**
	 * Takes at most one leading char from each name, so "Ann" and "Lee" give "AL"; empty or null
	 * parts are skipped.
	 */
	fun updateInitials() {
		val sb: StringBuilder = StringBuilder(2)
		val first: String? = firstName.get()
		val last: String? = lastName.get()
		if (first != null && first.length > 0) {
			sb.append(first.substring(0, 1))
		}
		if (last != null && last.length > 0) {
			sb.append(last.substring(0, 1))
		}
		initials.set(sb.toString())
	}

	fun onAddClicked() {
		val phone: String? = phoneNumber.get()
		if (validatePhone(phone) == true) {
			addContact(phone)
		}
	}

	fun onCountryClicked() {
		val view: AddContactView? = this.data
		view?.showCountryList()
	}

	fun onCountrySelected(country: Country?) {
		selectedCountryEvent.setValue(country)
	}

	fun onCountryCodeChanged(code: String) {
		// Returning when the code equals the selected dialing code avoids setting selectedCountry
		// again with the same country; an unknown code sets it to null.
		if (getSelectedCountryCode() != null && getSelectedCountryCode().equals(code)) {
			return
		}
		val country: Country? = PhoneFormatter.findCountryByCode(code, dataSource().countryList)
		selectedCountry.setValue(country)
	}

	fun onInviteClicked() {
		val view: AddContactView? = this.data
		view?.closeScreen()
	}

	/**
	 * Looks up the invited contact on the io scheduler, then invites its id; lookup errors clear
	 * loading and log.
	 */
	fun inviteByPhone(phone: String) {
		loading.set(true)
		disposables.add(dataSource().getInvitedContact(phone).subscribeOn(schedulerProvider.io()).subscribe({ invitedContact ->
			onInvitedContactLoaded(phone, invitedContact)
		}, { throwable ->
			onInviteError(throwable)
		}))
	}

	private fun onInvitedContactLoaded(phone: String, invitedContact: ContactPresence) {
		addContactById(invitedContact.contactId.toString(), phone)
	}

	private fun onInviteError(throwable: Throwable) {
		loading.set(false)
		Timber.e(throwable)
	}

	/**
	 * Loads contacts on the computation scheduler; with no manager nothing is started.
	 */
	private fun addContactFromPhoneBook(phone: String) {
		val manager: ContactManager? = ContactManager.getInstance()
		if (manager != null) {
			disposables.add(Single.fromCallable {
				readPhoneBook(manager)
			}.subscribeOn(schedulerProvider.computation()).subscribe({ contacts ->
				onPhoneBookRead(phone, contacts)
			}, { throwable ->
				onPhoneBookError(throwable)
			}))
		}
	}

	private fun readPhoneBook(m: ContactManager): List<PhoneContact> {
		return m.loadContacts()
	}

	private fun onPhoneBookRead(phone: String, contacts: List<PhoneContact>) {
		matchPhoneBook(contacts, phone)
	}

	private fun onPhoneBookError(throwable: Throwable) {
		loading.set(false)
		toastEvent.postValue(R.string.add_contact_to_phone_book_failed)
		Timber.e(throwable)
	}

	/**
	 * No observeOn, so the result arrives off the UI thread, which is why onAddContactResult uses
	 * postValue.
	 */
	private fun addContactByPhone(phone: String) {
		disposables.add(Single.fromCallable {
			addContactRemote(phone)
		}.subscribeOn(schedulerProvider.io()).doFinally {
			hideProgress()
		}.subscribe({ result ->
			onAddContactResult(phone, result)
		}, { throwable ->
			Timber.e(throwable)
		}))
	}

	private fun addContactRemote(phone: String): UICommandResult {
		return messageController.addContact(phone, firstName.get())
	}

	private fun hideProgress() {
		loading.set(false)
	}

	private fun onAddContactResult(phone: String, result: UICommandResult) {
		val commandResult: Int = result.commandResult
		// On success commandOut is taken as the new contact id and loaded.
		if (commandResult == 0) {
			loadContactWithId(result.commandOut)
		} else if (ErrorStrings.extractErrorCode(commandResult) == 563) {
			contactExistsEvent.postValue(phone)
		} else {
			toastEvent.postValue(ErrorStrings.getMessageResId(Screen.ADD_CONTACT, result.commandResult))
		}
	}

	private fun matchPhoneBook(contacts: List<PhoneContact>, phone: String) {
		val manager: ContactManager? = ContactManager.getInstance()
		var nicePhones: List<ContactEntry>? = null
		if (manager != null) {
			val defaultCountryCode: String = dataSource().defaultCountryCode
			// Contacts are formatted with the repository's default country code.
			nicePhones = manager.formatContacts(contacts, defaultCountryCode)
		}
		if (nicePhones == null) {
			return
		}
		// The formatted contacts reach loadPhoneContacts before the add command, and only when at
		// least one exists.
		if (nicePhones.size > 0) {
			messageController.loadPhoneContacts(nicePhones)
			addContactByPhone(phone)
		}
	}

	init {
		hint = application.getResources().getString(R.string.phone_number)
	}
}
