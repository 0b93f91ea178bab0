/*
 * Parcelable creator for ProxyLocation; reading is left to ProxyLocation.fromParcel.
 */
package app.ui.ids.parcel

import android.os.Parcel
import android.os.Parcelable
import com.evtefen.antiblokirproxy.unblockwebsitefree.model.ProxyLocation

/** ProxyLocation.CREATOR: rebuilds a location written by ProxyLocation.writeToParcel. */
class ProxyLocationCreator : Parcelable.Creator<ProxyLocation> {
    override fun createFromParcel(parcel: Parcel): ProxyLocation = ProxyLocation.fromParcel(parcel)

    /**
     * Every slot starts as null.
     */
    override fun newArray(size: Int): Array<ProxyLocation?> = arrayOfNulls(size)
}
