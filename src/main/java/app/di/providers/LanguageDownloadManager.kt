package app.di.providers

import app.locale.LocaleManager.LocaleInfo
import app.util2.EventSubjects
import com.syrano.nativechat.SyranoChatApp
import java.util.Locale

/**
 * Downloads language packs and forwards their install state.
 */
class LanguageDownloadManager : g7.e_2 {

    private val downloadClient: g7.a_2 = g7.b_2.a(SyranoChatApp.applicationContext)

    private fun register() {
        downloadClient.c(this)
    }

    private fun unregister() {
        downloadClient.b(this)
    }

    /**
     * Checks by short name, the same tag used to build the download request.
     */
    fun isInstalled(shortName: String): Boolean {
        return downloadClient.d().contains(shortName)
    }

    /**
     * Forwards every raw status to countSubject; LanguageSelectViewModel acts only on 5 and 6.
     */
    override fun a(state: g7.d_2) {
        EventSubjects.countSubject().g(state.i())
    }

    /**
     * The listener is registered before the request starts, and only a failed request unregisters
     * it.
     */
    fun download(localeInfo: LocaleInfo) {
        register()

        val request = g7.c_2.c().a(Locale.forLanguageTag(localeInfo.shortName)).b()

        downloadClient.a(request)
            .b { e -> onDownloadError(e) }
    }

    // Reports the failure as status 6 and stops listening for state updates.
    private fun onDownloadError(e: Exception) {
        we.a_2.a.c(e)
        EventSubjects.countSubject().g(6)
        unregister()
    }
}
