/*
 * Wraps class lookup, public method lookup and method invocation so that every failure comes back
 * as null. Each call returns null at once when the guard has this class disabled. Expected
 * reflection exceptions are swallowed, and any other throwable is reported to the guard before
 * null is returned. Callers therefore cannot tell a missing class from a disabled guard or a
 * crash.
 */
package app.reflect

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import crashguard.CrashGuard

object ReflectionUtils {

    @JvmStatic
    fun loadClass(className: String): Class<*>? {
        if (CrashGuard.isDisabled(ReflectionUtils::class.java)) return null
        return try {
            try {
                Class.forName(className)
            } catch (e: ClassNotFoundException) {
                null
            }
        } catch (crash: Throwable) {
            CrashGuard.report(crash,
                app.reflect.ReflectionUtils::class.java
            )
            null
        }
    }

    @JvmStatic
    fun getMethod(clazz: Class<*>, methodName: String, vararg args: Class<*>): Method? {
        if (CrashGuard.isDisabled(ReflectionUtils::class.java)) return null
        return try {
            try {
                // Finds only public methods, inherited ones included, whose parameter types match
                // exactly.
                clazz.getMethod(methodName, *args)
            } catch (e: NoSuchMethodException) {
                null
            }
        } catch (crash: Throwable) {
            CrashGuard.report(crash,
                app.reflect.ReflectionUtils::class.java
            )
            null
        }
    }

    @JvmStatic
    fun invokeMethod(clazz: Class<*>, method: Method, instance: Any?, vararg args: Any?): Any? {
        if (CrashGuard.isDisabled(ReflectionUtils::class.java)) return null
        return try {
            // The cast throws when the instance is not of clazz, and the outer catch reports it; a
            // null instance passes through for static methods.
            val target = if (instance != null) clazz.cast(instance) else instance
            try {
                method.invoke(target, *args)
            } catch (e: IllegalAccessException) {
                // Exceptions thrown by the invoked method arrive wrapped and are dropped without a
                // report, so null can also mean the target failed.
                null
            } catch (e: InvocationTargetException) {
                null
            }
        } catch (crash: Throwable) {
            CrashGuard.report(crash,
                app.reflect.ReflectionUtils::class.java
            )
            null
        }
    }
}
