/*
 * Models a closed Int range with step 1 on top of IntProgression, with start and endInclusive read
 * from first and last. A range whose first is greater than its last is empty. All empty ranges
 * compare equal to each other and hash to -1.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.ranges

class IntRange
/**
 * Creates an range for the specified range of values.
 */
(start: Int, endInclusive: Int) : IntProgression(start, endInclusive, 1) {

    override fun equals(other: Any?): Boolean =
        when {
            other is IntRange ->
                when {
                    isEmpty() && other.isEmpty() -> true
                    else -> start == other.start && endInclusive == other.endInclusive
                }
            else -> false
        }

    override fun hashCode(): Int =
        when {
            isEmpty() -> -1
            else -> 31 * start + endInclusive
        }

    override fun isEmpty(): Boolean = first > last

    val endInclusive: Int
        get() = last

    val start: Int
        get() = first

    override fun toString(): String = "$first..$last"

    companion object {

        /**
         * An empty range of values of type Int.
         */
        val EMPTY: IntRange = IntRange(1, 0)

    }
}
