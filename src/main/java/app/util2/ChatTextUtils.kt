/*
 * Turns chat data into display text: media type keys and call outcomes become localized strings
 * from the application context, and a display name becomes up to two uppercase initials. It can
 * also look up a string resource by its name at runtime, copy text to the system clipboard and
 * trim trailing spaces from a query. The methods do not call one another. The only shared state is
 * one builder reused by getInitials, so concurrent calls of that method would write into the same
 * buffer.
 */
package app.util2

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.syrano.nativechat.R
import com.syrano.nativechat.SyranoChatApp
import java.util.Locale

object ChatTextUtils {
  /**
   * Cleared at the start of each getInitials call and reused, so no new builder is made per call.
   */
  private val initialsBuilder = StringBuilder(5)

  @JvmStatic
  fun getMediaTypeLabel(mediaType: String?): String? {
    val context: Context = SyranoChatApp.appContext
    // Keys must match exactly, so a different case, an unknown key or null falls through to return
    // null.
    when (mediaType) {
      "photo" -> return context.getString(R.string.photo)
      "video" -> return context.getString(R.string.video)
      "audio" -> return context.getString(R.string.audio)
      "audio message" -> return context.getString(R.string.audio_message)
      "gif" -> return context.getString(R.string.gif)
      "file" -> return context.getString(R.string.file)
      "location" -> return context.getString(R.string.location)
      "contact" -> return context.getString(R.string.contact)
      "video call" -> return context.getString(R.string.video_call)
      "call" -> return context.getString(R.string.audio_call)
    }
    return null
  }

  @JvmStatic
  fun getCallStatusText(
    callType: String?,
    callStatus: String?,
    duration: Long,
    isOutgoing: Boolean
  ): String? {
    val context: Context = SyranoChatApp.appContext
    // Only "video" adds a word to the call text; any other type, null included, passes an empty
    // string into the format.
    val callName: String = if (callType == "video") context.getString(R.string.video) else ""
    // A zero duration with a status picks that status message, and an unlisted status such as
    // "busy" then falls through to null. A nonzero duration or a null status gives the outgoing or
    // incoming text.
    if ((duration == 0L) && (callStatus != null)) {
      when (callStatus) {
        "missed" -> return context.getString(R.string.missed_call, callName)
        "declined" -> return context.getString(R.string.declined_call, callName)
        "cancelled" -> return context.getString(R.string.cancelled_call, callName)
      }
    } else {
      return if (isOutgoing) {
        context.getString(R.string.outgoing_call, callName)
      } else {
        context.getString(R.string.incoming_call, callName)
      }
    }
    return null
  }

  fun copyToClipboard(context: Context, text: CharSequence) {
    val clipboardManager: ClipboardManager
    clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    // "text" is only the clip label; the copied content is the given text.
    clipboardManager.setPrimaryClip(ClipData.newPlainText("text", text))
  }

  fun getInitials(visibleName: String): String {
    // Splitting on each single space keeps empty parts. "Ann  Lee" yields "Ann", "", "Lee", so
    // only "A" results, while " Bob" yields "", "Bob" and the second part is used, giving "B".
    val nameParts: Array<String> = visibleName.split(" ".toRegex()).toTypedArray()
    var part1: String? = null
    var part2: String? = null
    when (nameParts.size) {
      1 -> {
        part1 = nameParts[0]
      }
      else -> {
        if (nameParts.size > 1) {
          part1 = nameParts[0]
          part2 = nameParts[1]
        }
      }
    }
    val firstName: String?
    val lastName: String?
    if (!part1.isNullOrEmpty()) {
      firstName = part1
      lastName = part2
    } else {
      firstName = part2
      lastName = null
    } // lastName could be null
    initialsBuilder.setLength(0)
    if (!firstName.isNullOrEmpty()) {
      // codePointAt keeps a surrogate pair whole, so a supplementary character counts as one
      // initial; "mary jane smith" gives "MJ".
      initialsBuilder.appendCodePoint(firstName.codePointAt(0))
    }
    if (!lastName.isNullOrEmpty()) {
      initialsBuilder.appendCodePoint(lastName.codePointAt(0))
    }
    return if (initialsBuilder.length > 0) initialsBuilder.toString()
        .uppercase(Locale.getDefault()) else ""
  }

  fun getStringByResourceName(resourceName: String?): String? {
    val context: Context
    val resId: Int
    val value: String?

    context = SyranoChatApp.appContext
    val packageName: String? = context.getPackageName()
    // getIdentifier yields 0 when the app package has no string resource with that name, hence the
    // test for a positive id.
    resId = context.getResources().getIdentifier(resourceName, "string", packageName)
    if (resId > 0) {
      value = context.getString(resId)
    } else {
      value = null
    }
    return (value)
  }

  fun trimTrailingSpaces(query: String): String {
    if (query.isEmpty()) return query

    var boolReturn: String = query
    // One trailing space is dropped per pass, so "ab  " becomes "ab". A query of only spaces
    // shrinks to one character and then returns the original query unchanged. Tabs and other
    // whitespace are kept.
    while (' ' == boolReturn[boolReturn.lastIndex]) {
      // prevents index out of bounds!!!
      if (boolReturn.lastIndex == 0) {
        boolReturn = query
        break
      }

      boolReturn = boolReturn.dropLast(1)
    }
    return boolReturn
  }
}
