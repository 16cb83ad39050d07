package sequence

import java.util.concurrent.atomic.AtomicReference

/**
 * A sequence that ensures its underlying [sequence] can be iterated only once.
 */
internal class ConsumingSequence<T>(
        sequence: Sequence<T>
) : Sequence<T> {

    /**
     * getAndSet(null) gives the sequence to exactly one caller, so a second or concurrent
     * iterator() call gets null and throws.
     */
    private val sequenceRef = AtomicReference<Sequence<T>?>(sequence)

    override fun iterator() =
            sequenceRef.getAndSet(null)?.iterator()
                    ?: throw IllegalStateException("This sequence can be consumed only once.")
}
