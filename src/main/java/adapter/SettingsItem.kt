/*
 * A settings row model that data binding observes. Only isEnabled can change, and its setter
 * notifies bound views. equals, hashCode and toString cover all five properties, so two items with
 * the same values compare equal.
 */
package adapter

import androidx.databinding.BaseObservable

class SettingsItem(val drawable: Int, val titleResId: Int, val title: String?,
                   val type: SettingType, isEnabled: Boolean): BaseObservable() {
    /**
     * Changing isEnabled also changes equals and hashCode, so an item held as a key in a
     * hash-based collection should not be toggled.
     */
    var isEnabled = isEnabled
        set(enabled) {
            field = enabled
            // binding id of the enabled property
            notifyPropertyChanged(26)
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is SettingsItem) return false

        if (drawable != other.drawable) return false
        if (titleResId != other.titleResId) return false
        if (title != other.title) return false
        if (type != other.type) return false
        if (isEnabled != other.isEnabled) return false

        return true
    }

    override fun hashCode(): Int {
        var result = drawable
        result = 31 * result + titleResId
        // A null title hashes to 0 through Kotlin's nullable hashCode extension.
        result = 31 * result + title.hashCode()
        result = 31 * result + type.hashCode()
        // The boolean contributes 1 when enabled and 0 otherwise.
        result = 31 * result + if (isEnabled) 1 else 0
        return result
    }

    override fun toString(): String {
        return "SettingsItem(drawable=$drawable, titleResId=$titleResId, title=$title, type=$type," +
                " enabled=$isEnabled)"
    }
}
