package walkthrough

import app.audio2.TextModel
import app.base.BaseViewModel
import app.chat.swipe.SingleLiveEvent2
import app.onboarding.OnboardingViewModel
import app.repository.Repository
import app.scheduler.SchedulerProvider
import com.syrano.nativechat.R
import com.syrano.nativechat.SyranoChatApp
import com.syrano.nativechat.ui.login.LoginActivity

/**
 * The onboarding pages and their buttons: "next" moves one page on, "get started" on the last page
 * and "skip" open the login screen.
 */
class WalkThroughViewModel(
    app: SyranoChatApp,
    dataSource: Repository,
    schedulerProvider: SchedulerProvider
) : BaseViewModel<WalkThroughView>(app, dataSource, schedulerProvider), OnboardingViewModel {

    /** Asks the screen to show the next page. */
    @JvmField
    val nextPageEvent = SingleLiveEvent2<Void?>()

    private var pages: List<TextModel> = emptyList()

    /** Loads the pages from the string arrays, one icon each. */
    fun initialize() {
        val resources = appContext.resources
        val titles = resources.getStringArray(R.array.walkthrough_titles)
        val texts = resources.getStringArray(R.array.walkthrough_texts)
        pages = titles.indices.map { TextModel(titles[it], texts[it], PAGE_ICONS[it]) }
    }

    fun getPageCount(): Int = pages.size

    fun getPage(position: Int): TextModel = pages[position]

    override fun proceed(isLast: Boolean) {
        if (isLast) {
            data?.navigateTo(LoginActivity::class.java, true)
        } else {
            nextPageEvent.call()
        }
    }

    companion object {
        private val PAGE_ICONS = intArrayOf(R.drawable.ic_send, R.drawable.ic_call, R.drawable.ic_group, R.drawable.ic_contacts)
    }
}
