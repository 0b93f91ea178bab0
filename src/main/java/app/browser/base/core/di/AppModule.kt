package app.browser.base.core.di

import com.evtefen.antiblokirproxy.unblockwebsitefree.BrowserApp

/** Carries the one [BrowserApp] into the [AppComponent]. */
class AppModule(val application: BrowserApp)
