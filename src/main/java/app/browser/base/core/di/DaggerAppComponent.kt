/*
 * Hand-written builder: appModule stores the module and returns the same builder for chaining, and
 * build wraps it in a new AppComponent.
 */
package app.browser.base.core.di

/** Builds the [AppComponent], in the builder form BrowserApp uses. */
class DaggerAppComponent private constructor() {

    class Builder {
        private var appModule: AppModule? = null

        fun appModule(appModule: AppModule): Builder {
            this.appModule = appModule
            return this
        }

        /**
         * Calling build before appModule throws IllegalStateException with the message shown.
         */
        fun build(): AppComponent =
            AppComponent(checkNotNull(appModule) { "AppModule must be set" })
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
