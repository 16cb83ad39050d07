/*
 * Two timestamp column names, plus _ID and _COUNT inherited through BaseColumns.
 */
package app.chat.db;

public abstract class ChatSettingsColumns extends DatabaseColumns{
    public static String lastActivityTimestamp = "last_activity_timestamp";
    public static String deletedAccountTimestamp = "deleted_account_timestamp";
}
