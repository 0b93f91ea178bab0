/*
 * Extends SwitchPreference so a caller can observe check changes through one callback,
 * onCheckedChange. That callback is fed both by the switch widget and by taps on the row. Binding
 * first strips check listeners from the recycled row, so syncing the widget state reports nothing.
 * It then attaches a listener that forwards to the callback.
 */
package com.evtefen.antiblokirproxy.unblockwebsitefree.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import androidx.preference.PreferenceViewHolder
import androidx.preference.SwitchPreference

class CustomPreferenceSwitch @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : SwitchPreference(context, attrs, defStyleAttr, 0) {
    private var onCheckedChange: ((Boolean) -> Unit)? = null

    fun getOnCheckedChange(): ((Boolean) -> Unit)? {
        return onCheckedChange
    }

    /**
     * Null stops reporting.
     */
    fun setOnCheckedChange( value:((Boolean) -> Unit)?) {
        onCheckedChange = value
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        clearCheckListeners(holder.itemView as ViewGroup)
        super.onBindViewHolder(holder)
        val switchWidget = holder.itemView.findViewById<CompoundButton?>(android.R.id.switch_widget)
        if (switchWidget != null) {
            // Checked before the new listener goes on, so this sync does not call the callback.
            switchWidget.setChecked(isChecked)
            switchWidget.setOnCheckedChangeListener { _, isChecked -> onCheckedChange?.invoke(isChecked) }
        }
    }

    /**
     * A tap on the row flips the preference while the switch's listener is cleared for the
     * rebind, so the flip is reported here.
     */
    override fun onClick() {
        super.onClick()
        onCheckedChange?.invoke(isChecked)
    }

    private fun clearCheckListeners(parent: ViewGroup?) {
        if (parent == null) return
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (child is CompoundButton) {
                child.setOnCheckedChangeListener(null)
                // Within each group the scan stops at its first CompoundButton child; nested
                // groups before that child are searched first.
                break
            }
            if (child is ViewGroup) clearCheckListeners(child)
        }
    }
}
