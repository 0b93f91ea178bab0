/*
 * Click listener that hands any click on its view to the activity's launchInstallApi.
 */
package app.main.actions

import android.view.View
import com.evtefen.antiblokirproxy.unblockwebsitefree.activity.MainActivity

class ButtonClickListener(private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.launchInstallApi()
    }
}
