/*
 * Loads the country list and the welcome text from raw resources chosen by the language stored in
 * AppPreferences. The country list is parsed with Gson when the repository is created. Each later
 * loadCountries call parses it again and replaces the cached list.
 */
package app.util2

import app.chat2.Country
import app.prefs.AppPreferences
import com.google.gson.Gson
import com.syrano.nativechat.R
import com.syrano.nativechat.SyranoChatApp
import java.io.ByteArrayOutputStream

class CountryRepository(private val appContext: SyranoChatApp,
                        private val preference: AppPreferences,
                        private val gson: Gson) {
    private var countries: List<Country>? = null

    init {
        loadCountries()
    }

    /**
     * Copies the resource stream into memory in 1 KB chunks, then decodes all the bytes as UTF-8
     * at once. Because decoding happens only at the end, multibyte characters split across chunks
     * stay intact.
     */
    private fun readRawResource(resource: Int): String {
        appContext.resources.openRawResource(resource).use { inputStream ->
            ByteArrayOutputStream().use { byteArrayOutputStream ->
                val b = ByteArray(1024)
                var nRead = 0
                while (inputStream.read(b).also { nRead = it } != -1) {
                    byteArrayOutputStream.write(b, 0, nRead)
                }
                return byteArrayOutputStream.toString("UTF-8")
            }
        }
    }

    fun loadCountries(): List<Country> {
        val lang = preference.getLanguage()
        val text = readRawResource(
            when (lang) {
                "zh" -> R.raw.country_list_zh
                "ru" -> R.raw.country_list_ru
                else -> R.raw.country_list_en
            }
        )
        val data = gson.fromJson<Array<Country>>(text, Array<Country>::class.java)
        countries = data.asList()
        return countries!!
    }

    fun getWelcomeText(): String {
        val lang = preference.getLanguage()
        // Only Russian has its own welcome text; every other language, including Chinese, gets the
        // English one.
        return readRawResource(if (lang == "ru") R.raw.welcome_text_ru else R.raw.welcome_text_en)
    }
}
