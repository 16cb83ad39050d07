package app.functional

import kotlin.reflect.KProperty

/**
 * Implementers provide the value through get(), invoke() and getter alike.
 */
interface Property2<V> : KProperty<V>, () -> V {

    fun get(): V

    val delegate: Any?

    /** Interface for property getter. */
    override val getter: Getter<V>

    /** Interface for property getter object. **/
    interface Getter<V> : KProperty.Getter<V>, () -> V
}
