/*
 * Steps through an arithmetic progression from start toward finalElement and yields finalElement
 * last. hasNextValue is fixed at construction from the sign of step, and it is cleared once
 * finalElement is returned.
 */
package app.ranges

import java.util.NoSuchElementException
import kotlin.collections.IntIterator

class IntProgressionIterator
/**
 * Creates IntProgressionIterator for iterating over progression defined by start, end and step.
 */
(start: Int, private val finalElement: Int, private val step: Int) : IntIterator() {

    private var hasNextValue: Boolean = when { step > 0 -> start <= this.finalElement; else -> start >= this.finalElement }

    private var nextValue = when { hasNextValue -> start; else -> this.finalElement }

    override fun nextInt(): Int {
        val value = nextValue
        when {
            // On reaching finalElement the iterator stops instead of stepping again. For example,
            // start 1, final 5 and step 2 yield 1, 3 and 5, and then hasNext is false.
            value == finalElement -> when { hasNextValue -> hasNextValue = false; else -> throw NoSuchElementException() }
            else -> nextValue += step
        }
        return value
    }

    override fun hasNext(): Boolean = hasNextValue
}
