package logging

import android.util.Log

/**
 * The app's one logger: formats the message with its arguments, when there are any, and writes it
 * to android.util.Log.
 */
object AppLogger {
    private const val TAG = "AppLogger"

    @JvmStatic
    fun log(message: String?, vararg args: Any?) {
        Log.d(TAG, if (args.isEmpty()) message.toString() else String.format(message.toString(), *args))
    }
}
