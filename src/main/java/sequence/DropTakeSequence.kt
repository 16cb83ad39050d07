package sequence

/**
 * A sequence that can skip its first values itself instead of being wrapped again.
 */
internal interface DropTakeSequence<T> : Sequence<T> {
    fun drop(n: Int): Sequence<T>
}
