/*
 * Converts phone numbers between raw input and the app's "+code-national" text using
 * libphonenumber, with the device locale or the SIM/network country as the default region.
 * formatPhoneNumber and guessPhoneNumber parse and validate, and when parsing fails they fall back
 * to prefixing a caller-given default country code. getDefaultCallingCode derives a "+N" code from
 * the SIM country. findCountryByCode maps such a code to an entry of a caller's Country list,
 * which formatInternationalNumber uses to pick a parse region. The remaining helpers split or join
 * text around the dash or strip non-digits. No state is held between calls.
 */
package app.util2

import android.content.Context
import android.telephony.TelephonyManager
import app.chat2.Country
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber
import java.util.Locale
import app.logging.Logger2

object PhoneFormatter {
  private fun getSimCountryCode(context: Context): String? {
    val tm: TelephonyManager
    var simCountry: String?

     tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
     simCountry = tm.getSimCountryIso()
    // The network country is used only when the SIM value is null or empty.
    if (simCountry.isNullOrEmpty()) simCountry = tm.getNetworkCountryIso()

    return simCountry
  }

  fun formatPhoneNumber(phone: String, defaultCountryCode: String): String {
    try {
      val phoneUtil = PhoneNumberUtil.getInstance()
      // The device locale's country is the parse region, so a number without "+" is read as
      // national to that country. defaultCountryCode only feeds the fallback.
      val phoneNumber: Phonenumber.PhoneNumber =
        phoneUtil.parse(phone, Locale.getDefault().getCountry())

      return if (phoneUtil.isValidNumber(phoneNumber)) {
        "+" + phoneNumber.countryCode + "-" + phoneNumber.nationalNumber
      } else {
        // Removes the prefix from phone when phone starts with that same text; otherwise phone is
        // kept whole.
        val prefix: String = "+" + phoneNumber.countryCode
        "$prefix-" + phone.removePrefix(prefix)
      }
    } catch (e: NumberParseException) {
      // After logging, control reaches the fallback, which drops phone's first character: "0123"
      // with "+49" gives "+49-123".
      Logger2.logError(
        e,
        "Failed to format phone number, %s, defaultCountryCode: %s",
        phone,
        defaultCountryCode
      )
    }

    // by default just use default country code
    return ("$defaultCountryCode-" + phone.substring(1))
  }

  fun joinPhoneParts(countryCode: String?, number: String?): String {
    // A null part is formatted as the text "null"; afterwards all whitespace is removed, so "+1"
    // and " 555 12 " give "+155512".
    val fullPhoneNumber = String.format("%1\$s%2\$s", countryCode, number?.trim { it <= ' ' })
    return fullPhoneNumber.replace("\\s+".toRegex(), "")
  }

  fun findCountryByCode(countryCode: String, countryList: List<Country>): Country? =
    if (countryCode.isEmpty()) null else {
      // The first character is dropped, so "+44" looks up "44". Dial code 1 resolves to the entry
      // with locale "US" rather than to the first match by code.
      val dialCode = countryCode.subSequence(1, countryCode.length)
      if (dialCode == "1") countryList.firstOrNull { it.locale == "US" }
      else countryList.firstOrNull { it.code == dialCode }
    }

  fun getDefaultCallingCode(context: Context): String {
    val phoneUtil = PhoneNumberUtil.getInstance()
    // An empty SIM/network country becomes null so that the device locale's country is used
    // instead.
    val simCountry = getSimCountryCode(context)?.uppercase()?.takeIf { it.isNotEmpty() }
    val phoneCode = phoneUtil.getCountryCodeForRegion(simCountry ?: Locale.getDefault().country)
    return "+$phoneCode"
  }

  fun getPrefixBeforeDash(text: String?): String {
    // "+44-2071" gives "+44"; text without a dash comes back whole, and null gives "".
    return text?.split("-")?.firstOrNull() ?: ""
  }

  fun joinWithDash(text1: String?, text2: String?): String {
    // "+44" and " 20 71 " give "+44-2071".
    val combined = String.format("%1\$s-%2\$s", text1, text2?.trim { it <= ' ' })
    return combined.replace("\\s+".toRegex(), "")
  }

  fun getSuffixAfterDash(text: String?): String {
    val parts = text?.split("-")
    // Only the second part is returned, so "+1-555-0100" gives "555".
    return if (parts != null && parts.size > 1) parts[1] else ""
  }

  fun formatInternationalNumber(number: String?, code: String?, countryList: List<Country>): String {
    // A null code defaults to "+1", which resolves to the US entry. If no country matches, region
    // US is used.
    val callingCode = findCountryByCode(code ?: "+1", countryList)
    val regionCode = callingCode?.locale ?: Locale.US.country

    val phoneNumberUtil = PhoneNumberUtil.getInstance()
    val formattedNumber =
      number?.let {
        try {
          phoneNumberUtil.parseAndKeepRawInput(it, regionCode)
        } catch (e: NumberParseException) {
          // A parse failure leaves the result null, so the method returns "".
          Logger2.logWarning("Failed to parse phone number: %s", e.message)
          null
        }
      }

    return formattedNumber?.let {
      phoneNumberUtil.format(it, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)
    } ?: ""
  }

  fun guessPhoneNumber(phone: String, thisCell: String?, defaultCountryCode: String): String {
    try {
      val phoneUtil = PhoneNumberUtil.getInstance()

      // The region comes from thisCell, and phone is then parsed relative to that region.
      val pn1: Phonenumber.PhoneNumber = phoneUtil.parse(thisCell, Locale.getDefault().getCountry())
      val regionCode: String = phoneUtil.getRegionCodeForNumber(pn1)
      // parses the number into pn1, replacing its previous content
      phoneUtil.parse(phone, regionCode, pn1)
      return if (phoneUtil.isValidNumber(pn1)) {
        "+" + pn1.countryCode + "-" + pn1.nationalNumber
      } else "+" + pn1.countryCode + "-" + phone
    } catch (e: NumberParseException) {
      Logger2.logWarning("Failed to guess phone number: %s", e.message)
    }
    // by default just use default country code
    return ("$defaultCountryCode-" + phone)
  }

  fun isValidPhoneNumber(phoneNumber: String?): Boolean {
    try {
      val phoneUtil = PhoneNumberUtil.getInstance()
      // A number that fails to parse gives false.
      val pn1: Phonenumber.PhoneNumber = phoneUtil.parse(phoneNumber, Locale.getDefault().getCountry())
      return phoneUtil.isValidNumber(pn1)
    } catch (e: NumberParseException) {
      e.printStackTrace()
    }

    return false
  }

  fun stripNonDigits(input: String?, allowPlus: Boolean): String? {
    if (input == null) {
      return null
    }

    val digitSet = if (allowPlus) "0123456789+" else "0123456789"
    val out = StringBuilder(input)
    // Walking from the end means a deletion never shifts characters not yet visited. "+1 (555)
    // 010" with allowPlus gives "+1555010".
    for (i in out.length - 1 downTo 0) {
      val chr = out.substring(i, i + 1)
      if (!digitSet.contains(chr)) out.deleteCharAt(i)
    }
    return out.toString()
  }
}
