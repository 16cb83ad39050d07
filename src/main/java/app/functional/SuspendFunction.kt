/*
 * A Kotlin callable and function type that re-declares isSuspend abstractly.
 */
package app.functional

import kotlin.reflect.KCallable

interface SuspendFunction<R> : KCallable<R>, Function<R> {

    override val isSuspend: Boolean
}
