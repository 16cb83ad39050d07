package app.util2

import android.util.ArrayMap
import com.syrano.nativechat.R
import app.screen.Screen
import app.screen.Screen.*

/**
 * Table containing error code to string resource mappings
 */
class ErrorStrings {

    /**
     * One message map holds all error messages. Its keys encode the [Screen] together with the
     * error code, so a lookup first tries the message specific to the screen and then falls back
     * to the message for the error code alone.
     *
     * bit 12 and up: Screen ordinal
     * bit 0 - 11: error code
     */
    companion object ErrorMessageTable {

        /**
         * Parameters:
         *   screen: Screen the error is displayed on
         *   errCode: error code
         * Return encoded key.
         */
        private fun encodeKey(screen: Screen, errCode: Int): Int {
            // Error codes must stay below 4096 or they spill into the screen bits: ordinal 2 with
            // code 260 gives 8192 + 260 = 8452. A screen with ordinal 0 yields the bare code, the
            // same key as the generic fallback.
            return (screen.ordinal shl 12) or errCode
        }

      /**
       * Must run before any lookup, or every lookup returns internal_error. Running it again
       * rewrites the same keys.
       */
      @JvmStatic
      fun populateMessages() {
        // default message
        messageMap[1] = R.string.unknown_error

            // Add Contact Screen
            messageMap[encodeKey(ADD_CONTACT, 257)] = R.string.user_not_registered
            messageMap[encodeKey(ADD_CONTACT, 529)] = R.string.incorrect_phone_number
            messageMap[encodeKey(ADD_CONTACT, 563)] = R.string.contact_not_registered
            messageMap[encodeKey(ADD_CONTACT, 260)] = R.string.failed_add_contact

            // Create group screen
            messageMap[encodeKey(CREATE_GROUP, 260)] = R.string.failed_create_group
            messageMap[encodeKey(CREATE_GROUP, 1301)] = R.string.deleted_account_message

            // Phone Verification screen
            messageMap[encodeKey(PHONE_VERIFICATION, 534)] = R.string.invalid_verification_code
            messageMap[encodeKey(PHONE_VERIFICATION, 260)] = R.string.failed_registration
            messageMap[encodeKey(PHONE_VERIFICATION, 1281)] = R.string.verification_failed
            messageMap[encodeKey(PHONE_VERIFICATION, 1299)] = R.string.register_limit_text

            // Create Profile screen
            messageMap[encodeKey(CREATE_PROFILE, 260)] = R.string.failed_registration
            messageMap[encodeKey(CREATE_PROFILE, 533)] = R.string.register_failed_empty_name
            messageMap[encodeKey(CREATE_PROFILE, 530)] = R.string.invalid_email

            // Profile screen
            messageMap[encodeKey(SETTINGS_MAIN, 260)] = R.string.failed_update_profile
            messageMap[encodeKey(SETTINGS_MAIN, 530)] = R.string.invalid_email

            // Chat screen
            messageMap[encodeKey(CHAT_ACTIVITY, 260)] = R.string.failed_send_file
      messageMap[encodeKey(CHAT_ACTIVITY, 1298)] = R.string.failed_send_file
      // Downloading vars
      messageMap[encodeKey(CHAT_ACTIVITY, 625)] =
        R.string.failed_download_file_not_exist
      messageMap[encodeKey(CHAT_ACTIVITY, 628)] =
        R.string.file_download_stopped

            // General
      messageMap[encodeKey(MAIN_ACTIVITY, 514)] = R.string.timeout_error
            messageMap[encodeKey(MAIN_ACTIVITY, 1301)] = R.string.deleted_account_message

            // Group profile screen
      messageMap[encodeKey(GROUP_PROFILE, 260)] =
        R.string.failed_delete_group_members

            // Group profile delete screen
      messageMap[encodeKey(GROUP_PROFILE_DELETE, 260)] =
        R.string.failed_delete_group

            // Group profile leave screen
      messageMap[encodeKey(GROUP_PROFILE_LEAVE, 260)] =
        R.string.failed_leave_group

            // Group profile edit screen
      messageMap[encodeKey(GROUP_PROFILE_EDIT, 260)] =
        R.string.failed_edit_group

            // Add member to group screen
      messageMap[encodeKey(ADD_MEMBER_TO_GROUP, 260)] =
        R.string.failed_add_member_to_group

            // Delete Account screen
      messageMap[encodeKey(DELETE_ACCOUNT, 1301)] =
        R.string.deleted_account_message
      messageMap[encodeKey(DELETE_ACCOUNT, 1303)] = R.string.delete_account_error
        }

        /**
         * Look up the error message string resource ID. Parameters:
         *   errorContext: Screen the error is displayed on
         *   errorGroup: value holding the error code in bits 16 - 27
         */
    fun getMessageResId(errorContext: Screen, errorGroup: Int): Int {
      // Takes the code from bits 16 - 27: 0x01040000 gives 0x104 = 260.
      val errCode = extractErrorCode(errorGroup)
      // First try the most specific message first
      val badFieldsMsg = messageMap[encodeKey(errorContext, errCode)]
      if (badFieldsMsg != null) return badFieldsMsg

            // Only code 1 is stored as a bare key here; any other unmatched code falls through to
            // internal_error.
            val msg = messageMap[errCode]
            return msg ?: R.string.internal_error
        }

        fun extractErrorCode(vErrorGroup: Int): Int {
      // The mask drops the top four bits and the low 16 bits before the shift.
      return (vErrorGroup and 0x0FFF0000) shr 16
    }

    // Key is encoded screen + error code
    private var messageMap = ArrayMap<Int, Int>()
    }
}
