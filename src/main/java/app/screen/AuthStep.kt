package app.screen

/**
 * Enumerates the steps of the authentication flow, from CREATE to NOTIFICATION_AUTH.
 */
enum class AuthStep {
    CREATE,
    RE_ENTER,
    CHECK_AUTH,
    CHECK_SETTINGS,
    AUTO_LOCK,
    NOTIFICATION_AUTH
}
