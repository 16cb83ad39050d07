package nd

/**
 * Returns a set containing only the specified object [element].
 */
public fun <T> singletonSet(element: T): Set<T> = java.util.Collections.singleton(element)
