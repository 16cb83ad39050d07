package tabs

/**
 * The handler a tabbed pager binding (TabbedPagerBinding) holds for its buttons; the concrete
 * bindings narrow it (OnboardingBinding: app.onboarding.OnboardingViewModel).
 */
interface TabsViewModel
