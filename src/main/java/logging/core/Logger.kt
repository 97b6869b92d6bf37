/*
 * Static entry points, through @JvmStatic, that hand each call to Timber unchanged at debug, info
 * or error level. The several names for each level behave identically, and the Throwable forms log
 * only the exception.
 */
package logging.core

import timber.log.Timber

/** The app's log calls, passed on to Timber (planted at start). */
object Logger {
    @JvmStatic fun debug(msg: String?, vararg args: Any?) = Timber.d(msg, *args)
    @JvmStatic fun log(msg: String?, vararg args: Any?) = Timber.d(msg, *args)
    @JvmStatic fun d(msg: String?, vararg args: Any?) = Timber.d(msg, *args)
    @JvmStatic fun info(msg: String?, vararg args: Any?) = Timber.i(msg, *args)
    @JvmStatic fun i(msg: String?, vararg args: Any?) = Timber.i(msg, *args)
    @JvmStatic fun error(msg: String?, vararg args: Any?) = Timber.e(msg, *args)
    @JvmStatic fun e(msg: String?, vararg args: Any?) = Timber.e(msg, *args)
    @JvmStatic fun error(t: Throwable?) = Timber.e(t)
    @JvmStatic fun e(t: Throwable?) = Timber.e(t)
    @JvmStatic fun logError(t: Throwable?) = Timber.e(t)
    @JvmStatic fun logException(t: Throwable?) = Timber.e(t)
}
