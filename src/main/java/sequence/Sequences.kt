/*
 * Wraps an iterator as a sequence and limits sequences to a single iteration.
 */
package sequence

fun <T> Iterator<T>.asSequence(): Sequence<T> =
        object : Sequence<T> {
            override fun iterator() = this@asSequence
        }.constrainOnce()

fun <T> Sequence<T>.constrainOnce(): Sequence<T> =
        if (this is ConsumingSequence<T>) this
        else ConsumingSequence<T>(this)
