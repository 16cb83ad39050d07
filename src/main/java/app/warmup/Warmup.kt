/*
 * Exposes a JVM-static warmUp function whose body is empty.
 */
package app.warmup

object Warmup {
    @JvmStatic
    fun warmUp() {
    }
}
