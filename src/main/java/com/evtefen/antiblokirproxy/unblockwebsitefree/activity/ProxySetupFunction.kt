package com.evtefen.antiblokirproxy.unblockwebsitefree.activity

import com.evtefen.antiblokirproxy.unblockwebsitefree.BrowserApp
import com.evtefen.antiblokirproxy.unblockwebsitefree.model.ProxyLocation
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function

/**
 * Stores the loaded locations in the app's ProxyUtils, on the main thread (the page and the picker
 * read that list there).
 */
class ProxySetupFunction(private val activity: MainActivity) : Function<List<ProxyLocation>, CompletableSource> {
    /**
     * subscribeOn moves setLocations onto the main thread, whatever thread the loaded list arrived
     * on.
     */
    override fun apply(locations: List<ProxyLocation>): CompletableSource =
        Completable.fromAction { BrowserApp.appComponent.proxyUtils().setLocations(locations) }
            .subscribeOn(AndroidSchedulers.mainThread())
}
