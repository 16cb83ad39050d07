/*
 * Computes initial hash capacities from expected entry counts and wraps a single key-value pair in
 * an immutable singleton map.
 */
package nd

// Initial hash capacity that holds expectedSize entries at the 0.75 load factor
fun capacityFor(expectedSize: Int): Int {
    return when {
        expectedSize < 0 -> expectedSize
        expectedSize < 3 -> expectedSize + 1
        // Example: 12 entries give 12 / 0.75 + 1 = 17.
        expectedSize < INT_MAX_POWER_OF_TWO -> ((expectedSize / 0.75F) + 1.0F).toInt()
        else -> Integer.MAX_VALUE
    }
}

internal const val INT_MAX_POWER_OF_TWO: Int = 1 shl (Int.SIZE_BITS - 2)
/**
 * Copies only the first entry, and an empty map throws NoSuchElementException from next().
 */
fun <K, V> Map<out K, V>.toSingletonMap(): Map<K, V> =
    with(entries.iterator().next()) { java.util.Collections.singletonMap(key, value) }

fun <K, V> singletonMapOf(pair: Pair<K, V>): Map<K, V> =
    java.util.Collections.singletonMap(pair.first, pair.second)
