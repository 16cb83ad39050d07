/*
 * Represents one selectable chat background option whose selection flag notifies data-binding
 * observers when it changes. Equality and hashing include the name, the selection flag and the
 * type, so toggling selection changes both.
 */
package app.chat2

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.syrano.nativechat.BR

class ChatBgItem(val drawableName: String, selected: Boolean, val type: ChatBgType) : BaseObservable() {

	@get:Bindable
	var isSelected: Boolean = selected
		set(value) {
			field = value
			// Notifies bound views through the generated BR id for the selected property, so
			// layouts bound to it refresh.
			notifyPropertyChanged(BR.selected)
		}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is ChatBgItem) return false

		if (drawableName != other.drawableName) return false
		// Two items with the same drawable and type but different selection are unequal.
		if (isSelected != other.isSelected) return false
		if (type != other.type) return false

		return true
	}

	override fun hashCode(): Int {
		var result = drawableName.hashCode()
		result = 31 * result + (if (isSelected) 1 else 0)
		result = 31 * result + type.hashCode()
		return result
	}

	override fun toString(): String {
		return "ChatBgItem(drawableName=$drawableName, selected=$isSelected, type=$type)"
	}
}
