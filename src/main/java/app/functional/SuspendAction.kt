/*
 * A SuspendFunction whose result type is fixed to Unit.
 */
package app.functional

interface SuspendAction<V> : SuspendFunction<Unit>
