package app.di.providers

import android.content.Context
import android.text.TextUtils
import androidx.databinding.j_2
import androidx.lifecycle.LiveData
import androidx.lifecycle.r_2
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

    val languages: SingleLiveEvent2<List<LocaleInfo>>
    val filteredLanguages: r_2<List<LocaleInfo>>
    lateinit var localeInfo: LocaleInfo
    val emptyState: j_2

    private val _loadingState: r_2<Boolean>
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
        this.filteredLanguages = r_2()
        this.emptyState = j_2(false)
        this._loadingState = r_2(false)
        // Runs once at construction, so the selected flags match the stored language at that
        // moment.
        loadLanguages()
        observeDownloadState()
    }

    private fun observeDownloadState() {
        // Status callbacks run on the UI scheduler, and the subscription is kept in disposables.
        val disposable = EventSubjects.countSubject().B(schedulerProvider.ui())
                .x { this.onDownloadStatus(it) }

        disposables.b(disposable)
    }

    // Status 5 means the language is installed, status 6 that the download failed.
    private fun onDownloadStatus(integer: Int?) {
        // Ignores null statuses and every code other than 5 and 6.
        if (integer != null) {
            when (integer) {
                5 -> _languageChangedEvent.call()
                6 -> _networkErrorEvent.call()
                else -> {
                }
            }
        }
    }

    private fun loadLanguages() {
        val languageList = localeController.getLanguages()

        for (localeInfo in languageList) {
            // Sets exactly the entries whose short name equals the stored language and clears all
            // others.
            localeInfo.setSelected(dataSource.getLanguage() == localeInfo.shortName)
        }

        languages.o(languageList)
    }

    /**
     * Runs after status 5. localeInfo must already be set by selectLanguage, otherwise reading the
     * lateinit throws.
     */
    fun applySelectedLanguage(context: Context) {
        f7.a_2.b(context)

        localeController.setLocale(context, localeInfo)
        _loadingState.o(false)

        data?.onLanguageApplied()
    }

    /**
     * localeInfo is stored first on every path. An installed locale applies at once; a connected
     * device shows loading and downloads; otherwise a network error is raised.
     */
    fun selectLanguage(context: Context, localeInfo: LocaleInfo) {
        this.localeInfo = localeInfo

        if (downloadLanguageManager.isInstalled(localeInfo.shortName)) {
            localeController.setLocale(context, localeInfo)
            data?.onLanguageApplied()
        } else if (NetworkUtils.isConnected(context)) {
            _loadingState.o(true)
            downloadLanguageManager.download(localeInfo)
        } else {
            _networkErrorEvent.call()
        }
    }

    fun filterLanguages(text: String) {
        // Blank or whitespace-only text skips filtering and leaves the empty state off.
        if (TextUtils.isEmpty(text.trim())) {
            languages.l(languages.f())
            emptyState.s(false)
            return
        }

        // Case-insensitive substring match on the English name, lowercased with the default
        // locale. For example, "SPA" matches "Spanish".
        val list = if (languages.f() != null)
            languages.f()!!
                .filter { localeInfo: LocaleInfo -> localeInfo.getNameEnglish().lowercase(Locale.getDefault()).contains(text.lowercase(Locale.getDefault())) }
        else null

        // When no languages are loaded yet, the result is empty and the empty state shows.
        val result = list ?: emptyList()

        emptyState.s(result.isEmpty())
        filteredLanguages.o(result)
    }
}
