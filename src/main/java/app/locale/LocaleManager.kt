/*
 * Keeps the app's UI language in line with a language code stored through the Repository.
 * Construction fills a fixed table of supported languages, stores a default code if none is saved,
 * registers two listeners and applies the stored language once. After that, each created activity
 * and each configuration change of the application sends the stored code through applyLocale.
 * applyLocale rewrites the resources configuration of the given context and of its application
 * context. setLocale lets callers apply a chosen LocaleInfo directly, and updateLocale stores its
 * code when the language actually changes.
 */
package app.locale

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.LocaleList
import app.repository.Repository
import app.util2.DateTimeUtils2
import app.util2.getLocaleFromConfig
import app.util2.isAtLeastSdk
import com.syrano.nativechat.R
import com.syrano.nativechat.SyranoChatApp
import java.util.Locale

class LocaleManager(private val application: SyranoChatApp, private val dataSource: Repository) {
    /**
     * One supported language: the string resource holding its displayed name, an English name and
     * two codes. shortName is the key in localeInfoByCode and the only field used to build a
     * Locale.
     */
    class LocaleInfo(
            var nameResId: Int = 0,
            var nameEnglish: String = "",
            var pluralLangCode: String = "",
            var shortName: String = "",
            var selected: Boolean = false) {

        /**
         * Two entries are equal only when all five fields match, selected included, so the same
         * language with a different selected flag is unequal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LocaleInfo) return false

            if (nameResId != other.nameResId) return false
            if (nameEnglish != other.nameEnglish) return false
            if (pluralLangCode != other.pluralLangCode) return false
            if (shortName != other.shortName) return false
            if (selected != other.selected) return false

            return true
        }

        /**
         * Combines the same five fields as equals by multiplying by 31 at each step, so equal
         * entries hash alike; selected adds 1 or 0.
         */
        override fun hashCode(): Int {
            var result = nameResId
            result = 31 * result + nameEnglish.hashCode()
            result = 31 * result + pluralLangCode.hashCode()
            result = 31 * result + shortName.hashCode()
            result = 31 * result + if (selected) 1 else 0
            return result
        }

        override fun toString(): String {
            return "LocaleInfo(name=$nameResId, nameEnglish=$nameEnglish, pluralLangCode=$pluralLangCode, shortName=$shortName, selected=$selected)"
        }
    }

    /**
     * Read from the JVM default when the manager is built, before updateLocale replaces that
     * default. Only init reads it, to pick a first stored language.
     */
    private var currentLocale: Locale = Locale.getDefault()
    /**
     * Supported languages in the order init adds them; locales exposes this list.
     */
    private val localeInfos = mutableListOf<LocaleInfo>()
    /**
     * The same entries keyed by shortName; getCurrentLocale and getName look codes up here, and a
     * code missing from the map yields null.
     */
    private val localeInfoByCode = hashMapOf<String, LocaleInfo>()

    /**
     * Reapplies the stored language to a context. Each newly created activity comes through here
     * with force false, so that activity changes only when its language differs.
     */
    private fun refreshLocale(context: Context, force: Boolean) {
        applyLocale(context, getCurrentLocale(), force)
    }

    /**
     * Same as refreshLocale without force; the component callback reaches it through the companion
     * helpers.
     */
    private fun applyCurrentLocale(application: SyranoChatApp) {
        applyLocale(application, getCurrentLocale(), false)
    }

    /**
     * A null locale, such as a stored code not in the table, leaves everything unchanged. An
     * activity's resources and the application's are separate objects, so both are updated; a
     * context that already is the application context is updated once.
     */
    private fun applyLocale(context: Context, locale: Locale?, force: Boolean) {
        if (locale == null) {
            return
        }

        updateLocale(context, locale, force)

        val applicationContext = context.applicationContext
        if (applicationContext !== context) {
            updateLocale(applicationContext, locale, force)
        }
    }

    /**
     * Builds a language-only Locale from shortName, so no country or script is ever set; an entry
     * with shortName fr gives Locale("fr").
     */
    private fun convertToLocale(locale: LocaleInfo?): Locale? {
        return if (locale == null) null else Locale(locale.shortName)
    }

    /**
     * Applies the entry without force. The code is stored through the repository only when the
     * current configuration's language differs, so choosing the language already active stores
     * nothing.
     */
    fun setLocale(context: Context, locale: LocaleInfo) {
        applyLocale(context, convertToLocale(locale), false)
    }

    /**
     * Only called from updateLocale after its Android N check, which is why the lint warning for
     * LocaleList is suppressed here.
     */
    @SuppressLint("NewApi")
    private fun setConfigurationLocales(configuration: Configuration, locale: Locale) {
        // The chosen locale comes first, followed by the system's default locales without duplicates
        val list: MutableList<Locale> = LinkedHashSet<Locale>().apply {
            add(locale)

            // LinkedHashSet keeps insertion order and drops equal entries. With chosen
            // Locale("fr") and a system list [en_US, fr], the result is [fr, en_US]; a system
            // de_DE is not equal to a chosen Locale("de"), so both stay.
            for (i in 0 until LocaleList.getDefault().size()) {
                add(LocaleList.getDefault().get(i))
            }
        }.toMutableList()

        val appLocale = LocaleList(*list.toTypedArray())
        configuration.setLocales(appLocale)
    }

    /**
     * Sets the JVM default locale on every call, even when the configuration is left alone. Only
     * the language is compared, so a configuration in en_US matches Locale("en") and is not
     * rewritten unless force is true.
     */
    private fun updateLocale(context: Context, locale: Locale, force: Boolean) {
        Locale.setDefault(locale)
        val resources = context.resources
        val currentConfig = resources.configuration
        val curLocale = currentConfig.getLocaleFromConfig()

        if (force || curLocale.language != locale.language) {
            // Copies the current configuration so the change is made on a new object, which is
            // then handed to updateConfiguration.
            val newConfig = Configuration(resources.configuration)
            when {
                // Android N and later take a locale list, JELLY_BEAN_MR1 and later take setLocale,
                // and older releases only the public locale field.
                isAtLeastSdk(Build.VERSION_CODES.N) -> setConfigurationLocales(newConfig, locale)
                isAtLeastSdk(Build.VERSION_CODES.JELLY_BEAN_MR1) -> newConfig.setLocale(locale)
                else -> newConfig.locale = locale
            }
            resources.updateConfiguration(newConfig, resources.displayMetrics)
            // The language is stored and the date pattern updated only on this branch, that is,
            // only when the configuration was rewritten.
            dataSource.setLanguage(locale.language)
            DateTimeUtils2.setLocaleDatePattern(locale.language)
        }
    }

    /**
     * Returns the localized display name for a supported code, or null for a null or unknown code;
     * fr gives the text of R.string.french.
     */
    internal fun getName(code: String?): String? {
        val info = localeInfoByCode[code] ?: return null
        return application.getString(info.nameResId)
    }

    /**
     * Returns the backing list itself, not a copy, in the order init adds entries.
     */
    internal val locales: List<LocaleInfo>
        get() = localeInfos

    /**
     * Maps the stored code to a Locale; the result is null when nothing is stored or the code is
     * not in the table.
     */
    private fun getCurrentLocale(): Locale? {
        return convertToLocale(localeInfoByCode[dataSource.getLanguage()])
    }

    /**
     * The property initializers above run first, so the list and the map already exist here. The
     * table must be filled before the default check and before applyLocale, because both look
     * codes up in localeInfoByCode. Every entry uses the same code for pluralLangCode and
     * shortName.
     */
    init {
        var lng: LocaleInfo
        lng = LocaleInfo(nameResId = R.string.azerbaijani, nameEnglish = "Azerbaijani", pluralLangCode = "az", shortName = "az")
        localeInfos.add(lng)
        localeInfoByCode[lng.shortName] = lng

        lng = LocaleInfo(nameResId = R.string.albanian, nameEnglish = "Albanian", pluralLangCode = "sq", shortName = "sq")
        localeInfos.add(lng)
        localeInfoByCode[lng.shortName] = lng

        lng = LocaleInfo(nameResId = R.string.armenian, nameEnglish = "Armenian", pluralLangCode = "hy", shortName = "hy")
        localeInfos.add(lng)
        localeInfoByCode[lng.shortName] = lng

        lng = LocaleInfo(nameResId = R.string.chinese, nameEnglish = "Chinese", pluralLangCode = "zh", shortName = "zh")
        localeInfos.add(lng)
        localeInfoByCode[lng.shortName] = lng

        lng = LocaleInfo(nameResId = R.string.english, nameEnglish = "English", pluralLangCode = "en", shortName = "en")
        localeInfos.add(lng)
        localeInfoByCode[lng.shortName] = lng

        lng = LocaleInfo(nameResId = R.string.french, nameEnglish = "French", pluralLangCode = "fr", shortName = "fr")
        localeInfos.add(lng)
        localeInfoByCode[lng.shortName] = lng

        lng = LocaleInfo(nameResId = R.string.german, nameEnglish = "German", pluralLangCode = "de", shortName = "de")
        localeInfos.add(lng)
        localeInfoByCode[lng.shortName] = lng

        lng = LocaleInfo(nameResId = R.string.polish, nameEnglish = "Polish", pluralLangCode = "pl", shortName = "pl")
        localeInfos.add(lng)
        localeInfoByCode[lng.shortName] = lng

        lng = LocaleInfo(nameResId = R.string.georgian, nameEnglish = "Georgian", pluralLangCode = "ka", shortName = "ka")
        localeInfos.add(lng)
        localeInfoByCode[lng.shortName] = lng

        lng = LocaleInfo(nameResId = R.string.indian, nameEnglish = "Hindi", pluralLangCode = "hi", shortName = "hi")
        localeInfos.add(lng)
        localeInfoByCode[lng.shortName] = lng

        lng = LocaleInfo(nameResId = R.string.indonesian, nameEnglish = "Indonesian", pluralLangCode = "in", shortName = "in")
        localeInfos.add(lng)
        localeInfoByCode[lng.shortName] = lng

        lng = LocaleInfo(nameResId = R.string.korean, nameEnglish = "Korean", pluralLangCode = "ko", shortName = "ko")
        localeInfos.add(lng)
        localeInfoByCode[lng.shortName] = lng

        lng = LocaleInfo(nameResId = R.string.arab, nameEnglish = "Arabic", pluralLangCode = "ar", shortName = "ar")
        localeInfos.add(lng)
        localeInfoByCode[lng.shortName] = lng

        lng = LocaleInfo(nameResId = R.string.persian, nameEnglish = "Persian", pluralLangCode = "fa", shortName = "fa")
        localeInfos.add(lng)
        localeInfoByCode[lng.shortName] = lng

        lng = LocaleInfo(nameResId = R.string.mongolian, nameEnglish = "Mongolian", pluralLangCode = "mn", shortName = "mn")
        localeInfos.add(lng)
        localeInfoByCode[lng.shortName] = lng

        lng = LocaleInfo(nameResId = R.string.russian, nameEnglish = "Russian", pluralLangCode = "ru", shortName = "ru")
        localeInfos.add(lng)
        localeInfoByCode[lng.shortName] = lng

        lng = LocaleInfo(nameResId = R.string.spanish, nameEnglish = "Spanish", pluralLangCode = "es", shortName = "es")
        localeInfos.add(lng)
        localeInfoByCode[lng.shortName] = lng

        lng = LocaleInfo(nameResId = R.string.portuguese, nameEnglish = "Portuguese", pluralLangCode = "pt", shortName = "pt")
        localeInfos.add(lng)
        localeInfoByCode[lng.shortName] = lng

        lng = LocaleInfo(nameResId = R.string.italian, nameEnglish = "Italian", pluralLangCode = "it", shortName = "it")
        localeInfos.add(lng)
        localeInfoByCode[lng.shortName] = lng

        lng = LocaleInfo(nameResId = R.string.romanian, nameEnglish = "Romanian", pluralLangCode = "ro", shortName = "ro")
        localeInfos.add(lng)
        localeInfoByCode[lng.shortName] = lng

        lng = LocaleInfo(nameResId = R.string.turkish, nameEnglish = "Turkish", pluralLangCode = "tr", shortName = "tr")
        localeInfos.add(lng)
        localeInfoByCode[lng.shortName] = lng

        lng = LocaleInfo(nameResId = R.string.vietnam, nameEnglish = "Vietnamese", pluralLangCode = "vi", shortName = "vi")
        localeInfos.add(lng)
        localeInfoByCode[lng.shortName] = lng

        // No stored language yet: use the system language if supported, otherwise English
        if (dataSource.getLanguage() == null) {
            // A system language of ru is in the table and is stored as it is; ja is not in the
            // table, so en is stored instead.
            val langCode = currentLocale.language

            if (localeInfoByCode[langCode] != null) {
                dataSource.setLanguage(langCode)
            } else {
                dataSource.setLanguage("en")
            }
        }

        // Registered on the application, so each activity created after this point is brought to
        // the stored language.
        application.registerActivityLifecycleCallbacks(ActivityLifecycleListener {
            refreshLocale(it, false)
        })
        // On any configuration change of the application, such as a new system language, the
        // stored language is applied to the application context again; applyLocale leaves that
        // context alone when its language still matches.
        application.registerComponentCallbacks(ComponentCallbacksListener {
            applyApplicationLocale(this@LocaleManager, getApplication(this@LocaleManager))
        })
        // Applies the stored language to the application context once, at construction.
        applyLocale(application, getCurrentLocale(), false)
    }

    companion object {
        /**
         * The configuration callback uses these helpers to reach applyCurrentLocale and the
         * manager's application.
         */
        private fun applyApplicationLocale(localeManager: LocaleManager, application: SyranoChatApp) {
            localeManager.applyCurrentLocale(application)
        }

        private fun getApplication(localeManager: LocaleManager): SyranoChatApp {
            return localeManager.application
        }
    }
}
