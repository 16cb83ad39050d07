/*
 * Reads and writes the device address book through the Android contacts provider, using the
 * app-wide context from SyranoChatApp. addContact, hasContactForNumber and loadContacts each check
 * the READ_CONTACTS permission through hasContactPermission first, and return false or an empty
 * list without it. loadContacts builds PhoneContact objects in two queries, phone rows first and
 * name rows second, joined by lookup key. formatContacts then turns those objects into one
 * ContactEntry per phone number in international form. getInstance hands out one shared instance.
 */
package app.util2

import android.Manifest
import android.content.ContentProviderOperation
import android.content.ContentResolver
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.provider.ContactsContract
import android.text.TextUtils
import android.util.ArrayMap
import app.base.BaseViewModel
import app.chat2.ContactEntry
import app.chat2.PhoneContact
import com.syrano.nativechat.SyranoChatApp
import java.util.ArrayList
import java.util.HashMap

class ContactManager {
    /**
     * Columns for the phone query. loadContacts reads them by index (0 is the lookup key, 1 is the
     * number), so this order must not change; type and label are fetched but not read here.
     */
    private val phoneProjection = arrayOf<String>(
        ContactsContract.Data.LOOKUP_KEY,
        ContactsContract.CommonDataKinds.Phone.NUMBER,
        ContactsContract.CommonDataKinds.Phone.TYPE,
        ContactsContract.CommonDataKinds.Phone.LABEL
    )

    /**
     * Order matters because loadContacts reads lookup key, given name, family name, display name
     * and middle name as indices 0 to 4.
     */
    private val contactProjection = arrayOf(
        ContactsContract.Data.LOOKUP_KEY,
        ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME,
        ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME,
        ContactsContract.Contacts.DISPLAY_NAME,
        ContactsContract.CommonDataKinds.StructuredName.MIDDLE_NAME
    )

    private val hasContactPermission: Boolean
        get() {
            // From API 23 the runtime permission state alone decides the result, and no provider
            // query is made.
            if (Build.VERSION.SDK_INT >= 23) {
                return Manifest.permission.READ_CONTACTS.let {
                    SyranoChatApp.appContext.checkSelfPermission(
                        it
                    )
                } == PackageManager.PERMISSION_GRANTED
            }

            // Before Android 6.0 there is no runtime permission check, so probe the contacts provider instead.
            var cursor: Cursor? = null
            var hasPermission = false
            try {
                val contentResolver =
                    SyranoChatApp.appContext.contentResolver
                cursor = contentResolver.query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    phoneProjection, null, null, null
                )
                // A readable but empty phone table also yields false, so a device with no stored
                // numbers behaves as if the permission were missing.
                hasPermission = cursor != null && cursor.count != 0
            } catch (e: Throwable) {
                timber.log.Timber.e(e)
                hasPermission = true
            } finally {
                try {
                    cursor?.close()
                } catch (e: Exception) {
                    timber.log.Timber.e(e)
                }
            }
            return hasPermission
        }

    /**
     * Inserts one raw contact with no account, plus optional name and mobile-number rows, in a
     * single batch. It returns false without permission or if the batch throws, and true
     * otherwise.
     */
    fun addContact(name: String?, phone: String?): Boolean {
        if (!hasContactPermission) {
            timber.log.Timber.d("No contact permission")
            return false
        }
        try {
            val contentResolver: ContentResolver =
                SyranoChatApp.appContext.contentResolver
            val allContactOps = java.util.ArrayList<ContentProviderOperation>()
            // This insert must stay at index 0, because the following rows take their
            // RAW_CONTACT_ID from the result of operation 0 through withValueBackReference.
            allContactOps.add(
                ContentProviderOperation
                    .newInsert(ContactsContract.RawContacts.CONTENT_URI)
                    .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                    .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                    .build()
            )

            // Name 연락처 추가
            if (name != null) {
                allContactOps.add(
                    ContentProviderOperation
                        .newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(
                            ContactsContract.Data.RAW_CONTACT_ID,
                            0
                        )
                        .withValue(
                            ContactsContract.Data.MIMETYPE,
                            ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE
                        )
                        .withValue(
                            ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,
                            name
                        )
                        .build()
                )
            }

            // Phone 연락처 추가
            if (phone != null) {
                allContactOps.add(
                    ContentProviderOperation
                        .newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(
                            ContactsContract.Data.RAW_CONTACT_ID,
                            0
                        )
                        .withValue(
                            ContactsContract.Data.MIMETYPE,
                            ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE
                        )
                        .withValue(
                            ContactsContract.CommonDataKinds.Phone.NUMBER,
                            phone
                        )
                        .withValue(
                            ContactsContract.CommonDataKinds.Phone.TYPE,
                            ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE
                        )
                        .build()
                )
            }
            // All operations go to the provider together. If both arguments are null, only the
            // bare raw contact row is inserted.
            contentResolver.applyBatch(
                ContactsContract.AUTHORITY,
                allContactOps
            )
            timber.log.Timber.d("11111: contact added success")
            return true
        } catch (e: java.lang.Exception) {
            return false
        }
    }

    /**
     * Produces one entry per phone of each contact, so a contact with two numbers gives two
     * entries with the same name. The name is the first and last name joined by a space: "Ann" and
     * "Lee" give "Ann Lee".
     */
    fun formatContacts(
        phoneContactList: List<PhoneContact>,
        defaultCountryCode: String
    ): MutableList<ContactEntry> {
        val res: MutableList<ContactEntry> =
            ArrayList(phoneContactList.size)
        for (contact in phoneContactList) {
            val firstName = contact.getFirstNameValue()
            val lastName = contact.getLastNameValue()
            val phones: MutableSet<String> = contact.getPhonesValue()
            var phoneNumber: String?
            for (phone in phones) {
                // A number without a leading plus is guessed from the active user's phone (which
                // may be null) and the default country code. A number already in plus form is only
                // reformatted.
                phoneNumber = if (!phone.startsWith("+")) {
                    PhoneFormatter.guessPhoneNumber(
                        phone, BaseViewModel.currentActiveUser?.phone, defaultCountryCode
                    )
                } else {
                    PhoneFormatter.formatPhoneNumber(phone, defaultCountryCode)
                }
                res.add(
                    ContactEntry(
                        phoneNumber,
                        String.format("%1\$s %2\$s", firstName, lastName)
                    )
                )
            }
        }
        return res
    }

    /**
     * Queries the provider's phone-lookup filter, which matches the number against stored numbers.
     * Returns true when at least one row comes back, and false without permission or when the
     * query returns null.
     */
    fun hasContactForNumber(number: String): Boolean {
        if (!hasContactPermission) {
            timber.log.Timber.d("No contact permission")
            return false
        }
        val uri =
            Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number))
        val projection = arrayOf<String>(
            ContactsContract.PhoneLookup._ID,
            ContactsContract.PhoneLookup.NUMBER,
            ContactsContract.PhoneLookup.DISPLAY_NAME
        )
        val cr =
            SyranoChatApp.appContext.contentResolver
        // use closes the cursor on every path, including the early return inside the block.
        cr.query(uri, projection, null, null, null).use { cursor ->
            if (cursor != null) {
                return cursor.moveToFirst()
            }
        }
        return false
    }

    /**
     * Returns only contacts that have at least one usable phone number and a structured-name row.
     * Any exception clears the partial results, so an empty list is returned.
     */
    fun loadContacts(): MutableList<PhoneContact> {
        val phoneContacts: MutableList<PhoneContact> =
            ArrayList()
        val contactMapFull = ArrayMap<String, PhoneContact>()
        var cursor: Cursor? = null
        try {
            if (!hasContactPermission) {
                timber.log.Timber.d("No contact permission")
                return phoneContacts
            }
            val resolver: ContentResolver =
                SyranoChatApp.appContext.contentResolver
            run {
                val contactMapShort =
                    HashMap<String, PhoneContact>()
                // Holds each lookup key wrapped in single quotes, without duplicates, for the IN
                // clause of the second query.
                val contactIdsKey = ArrayList<String>() //contact ids lookup
                var lookup: String
                var name: String? = null
                var id = 0

                cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, phoneProjection, null, null, null)
                if (cursor != null) {
                    // Ids given to new contacts start at 1 and rise in cursor order.
                    id = 1
                    while (cursor.moveToNext()) {
                        name = cursor.getString(1)
                        if (TextUtils.isEmpty(name)) {
                            continue
                        }
                        // Raw numbers are normalised here, and any entry that strips down to
                        // nothing is skipped.
                        name = PhoneFormatter.stripNonDigits(name, true)
                        if (name.isNullOrEmpty()) continue  //skip invalid "phone number"
                        //ignore '+' to escape a phone duplications in different forms in phone DB
                        var shortNumber = name
                        // Dropping the leading plus makes "+15551234" and "15551234" one key. Only
                        // the first row seen for that number is kept, under whichever contact owns
                        // that row.
                        if (shortNumber.startsWith("+")) {
                            shortNumber = shortNumber.substring(1)
                        }
                        if (!contactMapShort.containsKey(shortNumber)) {
                            lookup = cursor.getString(0)
                            //collect ids for getting first and last name
                            val quotedLookup = "'" + lookup + "'"
                            if (!contactIdsKey.contains(quotedLookup)) contactIdsKey.add(quotedLookup)
                            var c: PhoneContact? = contactMapFull[lookup]
                            // Several numbers of one contact share a lookup key, so they are
                            // gathered on one PhoneContact. The empty names set here mark it as
                            // not yet named for the second pass.
                            if (c == null) {
                                c = PhoneContact()
                                c.setFirstName("")
                                c.setLastName("")
                                c.setKey(lookup)
                                c.setId(id++)
                                contactMapFull[lookup] = c
                            }
                            c.getShortPhones().add(shortNumber)
                            c.getShortPhones().add(shortNumber)
                            c.getPhones().add(name)
                            // Each stored number gets a matching deleted-flag entry of 0, so that
                            // list stays the same length as the phones list.
                            c.getPhoneDeleted().add(0)
                            contactMapShort[shortNumber] = c
                        }
                    }
                }
                // The cursor is closed before it is reassigned, because the finally block only
                // closes whichever cursor is current at the end.
                cursor?.close()

                //get first and last name info by contact ids retrieved in the cursor
                val contactIds = TextUtils.join(",", contactIdsKey)
                // Fetches only structured-name rows, and only for the lookup keys collected in the
                // phone pass.
                cursor = resolver.query(
                    ContactsContract.Data.CONTENT_URI,
                    contactProjection,
                    ContactsContract.Data.LOOKUP_KEY + " IN ("
                            + contactIds
                            + ") AND " + ContactsContract.Data.MIMETYPE + " = '"
                            + ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE
                            + "'", null, null
                )
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        lookup = cursor.getString(0)
                        var firstName = cursor.getString(1)
                        val lastName = cursor.getString(2)
                        val displayName = cursor.getString(3)
                        val middleName = cursor.getString(4)
                        var phoneContact: PhoneContact? = contactMapFull[lookup]
                        // Skips lookup keys not seen in the phone pass, and skips contacts already
                        // named. Only the first name row per contact counts, and the contact is
                        // added to the result at that point.
                        if (phoneContact == null || (!TextUtils.isEmpty(phoneContact.getFirstName())
                                    || !TextUtils.isEmpty(phoneContact.getLastName()))
                        ) continue
                        if (TextUtils.isEmpty(firstName)) {
                            // A contact without a given name falls back to its first stored
                            // number. For example, an empty given name with numbers ["+15551234"]
                            // makes the first name "+15551234".
                            name = if (phoneContact.getPhones().size > 0) phoneContact.getPhones().get(0) else ""
                            firstName = name //add phone if it has no name
                        }
                        phoneContact.setFirstName(firstName)
                        phoneContact.setLastName(lastName)
                        if (!TextUtils.isEmpty(middleName)) {
                            //add middle name if exists
                            val length: Int = phoneContact.getFirstName().length
                            // The middle name joins after the first name with a space: "Ann" and
                            // "Marie" give "Ann Marie"; an empty first name becomes just the
                            // middle name.
                            if (length > 0) phoneContact.setFirstName(phoneContact.getFirstName() + " " + middleName) else phoneContact.setFirstName(
                                middleName
                            )
                        }
                        if (phoneContact.getLastName() == null) phoneContact.setLastName("")
                        // The display name is used only when both name parts are still empty.
                        if (TextUtils.isEmpty(phoneContact.getLastName())
                            && TextUtils.isEmpty(phoneContact.getFirstName())
                            && !TextUtils.isEmpty(displayName)
                        ) phoneContact.setFirstName(displayName)
                        phoneContacts.add(phoneContact)
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            timber.log.Timber.e(e)
            // Clearing both collections means a failure in either query returns an empty list
            // rather than a partial one.
            contactMapFull.clear()
            phoneContacts.clear()
        } finally {
            try {
                cursor?.close()
            } catch (e: Exception) {
                timber.log.Timber.e(e)
            }
        }
        timber.log.Timber.d("11111: read contact size: " + phoneContacts.size)
        return phoneContacts
    }

    companion object {
        @Volatile
        private var instance: ContactManager? = null

        fun getInstance(): ContactManager {
            // Double-checked locking. The volatile field lets the fast path skip the lock once the
            // instance is set, and the second check inside the lock stops two threads from each
            // creating an instance.
            return instance ?: synchronized(ContactManager::class.java) {
                instance ?: ContactManager().also { instance = it }
            }
        }
    }
}
