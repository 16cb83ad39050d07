/*
 * Empty base through which column classes inherit the BaseColumns _ID and _COUNT names.
 */
package app.chat.db;

import android.provider.BaseColumns;

public abstract class DatabaseColumns implements BaseColumns {
}
