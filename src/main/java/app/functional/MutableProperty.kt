package app.functional

import kotlin.reflect.KProperty

/**
 * Adds a setter that takes V and returns Unit to a readable property.
 */
interface MutableProperty<V> : Property2<V>, KProperty<V> {

    /** Interface for property setter. */
    val setter: Setter<V>

    /** Interface for property setter. */
    interface Setter<V> : SuspendAction<V>, Function1<V, Unit>
}
