/*
 * Skips the first count values of a source sequence and yields the rest, merging chained drop
 * calls into one skip.
 */
package sequence

/**
 * A sequence that skips the first [count] values of the underlying [source] sequence and returns the rest.
 */
internal class TakeSequence<T>(
        private val source: Sequence<T>,
        private val count: Int
) : Sequence<T>, DropTakeSequence<T> {

    init {
        require(count >= 0) { "count must be non-negative, but was $count." }
    }

    override fun drop(n: Int): Sequence<T> {
        val count = this.count + n
        // Example: a skip of 3 followed by drop(2) skips 5 from source; if the sum overflows below
        // zero, this sequence is wrapped instead.
        return if (count < 0) TakeSequence(this, n) else TakeSequence(source, count)
    }

    override fun iterator() = object : Iterator<T> {
        private val delegate = source.iterator()
        private var remaining = count

        // Skipping is lazy and is done on the first hasNext or next.
        private fun skipRemaining() {
            while (remaining > 0 && delegate.hasNext()) {
                delegate.next()
                remaining--
            }
        }

        override fun hasNext(): Boolean {
            skipRemaining()
            return delegate.hasNext()
        }

        override fun next(): T {
            skipRemaining()
            return delegate.next()
        }
    }
}
