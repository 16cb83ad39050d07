/*
 * Names each kind of row in the settings list; every SettingsItem carries one as its type.
 */
package adapter

enum class SettingType {
    TITLE,
    USER_EMAIL,
    MOBILE,
    DATA_STORAGE,
    AUTO_DOWNLOAD,
    CHAT_BACKGROUND,
    SELECT_LANGUAGE,
    DARK_MODE,
    BLOCKED_USER,
    LAST_SEEN_TIMESTAMP,
    DATA_SETTINGS,
    PASS_CODE,
    INDIVIDUAL_MESSAGES,
    PRIVACY_POLICE,
    EMPTY
}
