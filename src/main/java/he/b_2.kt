/*
 * Declares a sealed base for a main coroutine dispatcher that also implements Delay.
 */
package he

import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.MainCoroutineDispatcher

@OptIn(InternalCoroutinesApi::class)
sealed class b_2 : MainCoroutineDispatcher(), Delay
