package app.browser.base.core

/** Keys handed to the logging set-up in BrowserApp.initLogging. */
object AppKeys {
    /**
     * A compile-time constant, so its value is inlined where used; callers must be rebuilt after a
     * change.
     */
    const val DEFAULT = "default"
}
