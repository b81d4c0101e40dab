package unnamed

/** Failures the VPN service reports without throwing. */
object CoroutineErrors {
    @JvmStatic
    fun reportCoroutineError(message: String) {
        AppLogger.log("ERROR", "VPN", message)
    }
}
