package sequence

/**
 * Sequence that returns the results of some transformation applied to values from the underlying [source] sequence.
 */
internal class TransformingSequence<T, R>
constructor(
        private val source: Sequence<T>,
        private val transformer: (T)->R
) : Sequence<R> {

    override fun iterator(): Iterator<R> = object : Iterator<R> {
        private val iterator = source.iterator()
        override fun next():R {
            // The transformer runs lazily, once per next call; hasNext never invokes it.
            return transformer(iterator.next())
        }

        override fun hasNext(): Boolean {
            return iterator.hasNext()
        }

    }
}
