package app.di.providers

import app.locale.LocaleManager.LocaleInfo
import app.util2.EventSubjects
import com.syrano.nativechat.SyranoChatApp
import com.google.android.play.core.splitinstall.SplitInstallManager
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory
import com.google.android.play.core.splitinstall.SplitInstallRequest
import com.google.android.play.core.splitinstall.SplitInstallSessionState
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus
import java.util.Locale

/**
 * Downloads language packs and forwards their install state.
 */
class LanguageDownloadManager : SplitInstallStateUpdatedListener {

    private val downloadClient: SplitInstallManager = SplitInstallManagerFactory.create(SyranoChatApp.appContext)

    private fun register() {
        downloadClient.registerListener(this)
    }

    private fun unregister() {
        downloadClient.unregisterListener(this)
    }

    /**
     * Checks by short name, the same tag used to build the download request.
     */
    fun isInstalled(shortName: String): Boolean {
        return downloadClient.installedLanguages.contains(shortName)
    }

    /**
     * Forwards every raw status to countSubject; LanguageSelectViewModel acts only on 5 and 6.
     */
    override fun onStateUpdate(state: SplitInstallSessionState) {
        EventSubjects.getCountSubject().onNext(state.status())
        when (state.status()) {
            SplitInstallSessionStatus.INSTALLED,
            SplitInstallSessionStatus.FAILED,
            SplitInstallSessionStatus.CANCELED -> unregister()
        }
    }

    /**
     * The listener is registered before the request starts, and is unregistered once the install
     * reaches a final state or the request fails.
     */
    fun download(localeInfo: LocaleInfo) {
        register()

        val request = SplitInstallRequest.newBuilder().addLanguage(Locale.forLanguageTag(localeInfo.shortName)).build()

        downloadClient.startInstall(request)
            .addOnFailureListener { e -> onDownloadError(e) }
    }

    // Reports the failure as status 6 and stops listening for state updates.
    private fun onDownloadError(e: Exception) {
        timber.log.Timber.e(e)
        EventSubjects.getCountSubject().onNext(6)
        unregister()
    }
}
