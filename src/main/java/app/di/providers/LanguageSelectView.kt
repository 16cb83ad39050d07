package app.di.providers

/** The language list screen as LanguageSelectViewModel drives it. */
interface LanguageSelectView {
    /** The chosen language is in force (the screen closes). */
    fun onLanguageApplied()
}
