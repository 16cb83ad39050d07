package app.onboarding

import tabs.TabsViewModel

/** Handles the onboarding pager's buttons (OnboardingBinding, variable 80). */
interface OnboardingViewModel : TabsViewModel {
    /** Goes one page on, or leaves the onboarding when [isLast] (last page or skip). */
    fun proceed(isLast: Boolean)
}
