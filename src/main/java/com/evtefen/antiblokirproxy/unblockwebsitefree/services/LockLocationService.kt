/*
 * Re-locks a proxy location when its ten-minute unlock ends. scheduleLock marshals the location to
 * bytes, puts them on an intent and sets an alarm for the moment getLockTimeLeft returns. When the
 * alarm fires, onStartCommand rebuilds the location and deletes its stored unlock timestamp, so
 * isLockActive reports it locked again. It then passes the location to proxyUtils.applyProxy. The
 * service stops itself after each start, whether or not an intent came.
 */
package com.evtefen.antiblokirproxy.unblockwebsitefree.services

import android.app.AlarmManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.os.Parcel
import android.preference.PreferenceManager
import com.evtefen.antiblokirproxy.unblockwebsitefree.BrowserApp
import com.evtefen.antiblokirproxy.unblockwebsitefree.model.ProxyLocation
import app.browser.base.core.di.AppComponent
import app.ui.ids.prefs.PreferenceHolder
import app.utils.ProxyUtils

class LockLocationService : Service() {

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * Set in onCreate, which runs before any onStartCommand.
     */
    private lateinit var proxyUtils: ProxyUtils

    override fun onCreate() {
        super.onCreate()

        //Dependency Injection
        proxyUtils = (BrowserApp.appComponent as AppComponent).proxyUtilsProvider.get()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        if (intent != null) {

            // ProxyLocation reads PreferenceHolder.preferences with !!, so it is set here before
            // the host key is removed.
            PreferenceHolder.preferences = PreferenceManager.getDefaultSharedPreferences(this)
            val byteArr = intent.getByteArrayExtra("ProxyToLock")
            val parcel = Parcel.obtain()
            parcel.unmarshall(byteArr, 0, byteArr.size)
            // unmarshall leaves the position at the end of the data; rewinding makes the creator
            // read from the first field.
            parcel.setDataPosition(0)
            val proxyToLock = ProxyLocation.CREATOR.createFromParcel(parcel)
            parcel.recycle()
            if (proxyToLock != null) {
                PreferenceHolder.preferences!!.edit().remove(proxyToLock.host).apply()
                // Re-locked first, so applyProxy moves off it when it is the current location.
                proxyUtils.applyProxy(this, proxyToLock)
            }
        }
        stopSelf()
        return super.onStartCommand(intent, flags, startId)
    }

    companion object {

        fun scheduleLock(context: Context, proxyLocation: ProxyLocation) {
            val lockLocationIntent = Intent(context, LockLocationService::class.java)
            val parcel = Parcel.obtain()
            proxyLocation.writeToParcel(parcel, 0)
            val proxyLocationByteArr = parcel.marshall()
            parcel.recycle()
            lockLocationIntent.putExtra("ProxyToLock", proxyLocationByteArr)

            // The request code comes from the location's host, so each unlocked location keeps an
            // alarm of its own; scheduling the same location again replaces only its own.
            val pendingIntent = PendingIntent.getService(context, proxyLocation.host.hashCode(), lockLocationIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

            // An absolute epoch time in milliseconds, as RTC_WAKEUP expects. With no stored
            // timestamp it is 0, a time already past, so the alarm fires at once.
            val start = proxyLocation.getLockTimeLeft()

            //get an instance of AlarmManager
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

            //schedule our operation
            alarmManager.set(AlarmManager.RTC_WAKEUP, start, pendingIntent)
        }
    }
}
