/*
 * Keeps the language list for the selection screen and applies or downloads the language the user
 * picks. It marks the stored language as selected at construction and listens to the shared status
 * subject that LanguageDownloadManager writes install states to. selectLanguage must run before
 * applySelectedLanguage, because it sets localeInfo, which applySelectedLanguage reads. Loading,
 * language-changed and network-error results go out as LiveData to the view set through setData.
 */
package app.di.providers

import android.content.Context
import android.text.TextUtils
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.chat.swipe.SingleLiveEvent2
import app.locale.LocaleManager
import app.locale.LocaleManager.LocaleInfo
import app.repository.Repository
import app.scheduler.SchedulerProvider
import app.util2.EventSubjects
import app.util2.NetworkUtils
import com.syrano.nativechat.SyranoChatApp
import java.util.Locale

class LanguageSelectViewModel(
    application: SyranoChatApp,
    dataSource: Repository,
    schedulerProvider: SchedulerProvider,
    private val localeController: LocaleManager,
    private val downloadLanguageManager: LanguageDownloadManager
) : BaseViewModel<LanguageSelectView>(application, dataSource, schedulerProvider) {

    /**
     * Full list from LocaleManager, set once in init; an empty search query re-posts it so
     * observers see the whole list again.
     */
    val languages: SingleLiveEvent2<List<LocaleInfo>>
    val filteredLanguages: MutableLiveData<List<LocaleInfo>>
    /**
     * Set by selectLanguage; reading it before the first selection throws because it is lateinit.
     */
    lateinit var localeInfo: LocaleInfo
    val emptyState: ObservableBoolean

    private val _loadingState: MutableLiveData<Boolean>
    val loadingState: LiveData<Boolean>
        get() = _loadingState
    private val _languageChangedEvent = SingleLiveEvent2<Unit>()
    val languageChangedEvent: LiveData<Unit>
        get() = _languageChangedEvent
    private val _networkErrorEvent = SingleLiveEvent2<Unit>()
    val networkErrorEvent: LiveData<Unit>
        get() = _networkErrorEvent

    init {
        this.languages = SingleLiveEvent2()
        this.filteredLanguages = MutableLiveData()
        this.emptyState = ObservableBoolean(false)
        this._loadingState = MutableLiveData(false)
        loadLanguages()
        observeDownloadState()
    }

    /**
     * The subscription goes into the base class's disposables, so its lifetime follows theirs
     * rather than the view's.
     */
    private fun observeDownloadState() {
        val disposable = EventSubjects.getCountSubject().subscribeOn(schedulerProvider.ui())
                .subscribe { this.onDownloadStatus(it) }

        disposables.add(disposable)
    }

    // Status 5 means the language is installed, status 6 that the download failed.
    private fun onDownloadStatus(integer: Int?) {
        if (integer != null) {
            when (integer) {
                5 -> _languageChangedEvent.call()
                6 -> _networkErrorEvent.call()
                else -> {
                }
            }
        }
    }

    /**
     * Marks each locale whose shortName equals the repository's stored language as selected; every
     * other entry is set to false.
     */
    private fun loadLanguages() {
        val languageList = localeController.locales

        for (localeInfo in languageList) {
            localeInfo.selected = dataSource.getLanguage() == localeInfo.shortName
        }

        languages.setValue(languageList)
    }

    fun applySelectedLanguage(context: Context) {
        // Makes the newly installed language split visible to this context before setLocale needs
        // its resources.
        com.google.android.play.core.splitcompat.SplitCompat.install(context)

        localeController.setLocale(context, localeInfo)
        _loadingState.setValue(false)

        data?.onLanguageApplied()
    }

    /**
     * Picks one of three paths: an installed language is applied at once, a missing one is
     * downloaded if the device is online with the loading state turned on, and otherwise only the
     * network error event fires.
     */
    fun selectLanguage(context: Context, localeInfo: LocaleInfo) {
        this.localeInfo = localeInfo

        if (downloadLanguageManager.isInstalled(localeInfo.shortName)) {
            localeController.setLocale(context, localeInfo)
            data?.onLanguageApplied()
        } else if (NetworkUtils.isConnected(context)) {
            _loadingState.setValue(true)
            downloadLanguageManager.download(localeInfo)
        } else {
            _networkErrorEvent.call()
        }
    }

    /**
     * Matches case-insensitively by substring on nameEnglish: "GER" becomes "ger" and matches
     * "German". Whitespace-only text counts as empty.
     */
    fun filterLanguages(text: String) {
        if (TextUtils.isEmpty(text.trim())) {
            languages.postValue(languages.value)
            emptyState.set(false)
            return
        }

        val list = if (languages.value != null)
            languages.value!!
                .filter { localeInfo: LocaleInfo -> localeInfo.nameEnglish.lowercase(Locale.getDefault()).contains(text.lowercase(Locale.getDefault())) }
        else null

        // Without a loaded list the result is empty, so emptyState turns true.
        val result = list ?: emptyList()

        emptyState.set(result.isEmpty())
        filteredLanguages.setValue(result)
    }
}
