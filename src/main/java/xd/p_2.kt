/*
 * Declares a two-argument function type; e maps P1, P2 to R.
 */
package xd

interface p_2<P1, P2, R> : Function<R> {
    fun e(p1: P1, p2: P2): R
}
