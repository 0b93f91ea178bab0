/*
 * Lists the browser page's open tabs in a dialog built on BaseProxyDialog: inflateContent adds the
 * layout, bindViews finds the list, and setupViews wires the adapter and the new-tab button.
 * TabsAdapter reads the tabs from the tabsManager of callback each time it counts or binds, so it
 * keeps no copy of its own. refresh redraws the list after a close, or dismisses the dialog once
 * no tabs remain. With callback unset the list stays empty and the new-tab button does nothing.
 */
package com.evtefen.antiblokirproxy.unblockwebsitefree.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.data.TabList
import app.proxy.dialog.BaseProxyDialog
import app.proxy.dialog.TabClickAction
import app.proxy.listeners.ProxyDialogListener
import app.ui.history.DeleteTabFunction
import com.evtefen.antiblokirproxy.unblockwebsitefree.R
import com.evtefen.antiblokirproxy.unblockwebsitefree.fragment.BrowserFragment
import project.browser.core.main.utils.UrlUtils

/**
 * The tab switcher: lists the open tabs of the browser page; a row switches to its tab
 * (TabClickAction), its close button closes the tab, the action button opens a new one.
 */
class TabsDialog : BaseProxyDialog() {

    /** The browser page whose tabs are listed. */
    var callback: BrowserFragment? = null

    /**
     * Another name for callback: setting either one sets both.
     */
    var browserFragment: BrowserFragment?
        get() = callback
        set(value) {
            callback = value
        }

    /** The activity told when the dialog is shown and dismissed. */
    var hostActivity: ProxyDialogListener?
        get() = dismissListener
        set(value) {
            // Another name for the base dialog's dismissListener.
            dismissListener = value
        }

    private lateinit var tabsList: RecyclerView
    /**
     * Kept as a field so that each row tap can hand it to TabClickAction.
     */
    private lateinit var layoutManager: LinearLayoutManager

    override fun inflateContent(container: FrameLayout) {
        val content = layoutInflater.inflate(R.layout.layout_tabs_dialog, container, false)
        container.addView(content)
    }

    override fun bindViews(view: View) {
        super.bindViews(view)
        tabsList = view.findViewById(R.id.tabs_list)
    }

    override fun setupViews() {
        title = R.string.action_tabs
        // tabsList is lateinit, so it must already be bound here or this line throws.
        layoutManager = LinearLayoutManager(requireContext())
        tabsList.layoutManager = layoutManager
        tabsList.adapter = TabsAdapter()
        actionButton.visibility = View.VISIBLE
        actionButton.setImageResource(R.drawable.ic_action_new_tab)
        actionButton.setOnClickListener {
            // Per this class's own description, this opens a new tab on the start page; the dialog
            // then closes.
            callback?.navigate(1, UrlUtils.HOME_URL)
            onCloseClicked()
        }
    }

    /** Lists the tabs again, after one was closed; with none left the dialog closes. */
    fun refresh() {
        val tabs = callback?.tabsManager?.tabList
        // Covers both a missing page and no tabs: closing the last tab leaves size 0, so the
        // dialog closes instead of showing an empty list.
        if (tabs.isNullOrEmpty()) {
            onCloseClicked()
            return
        }
        // Everything is redrawn because a close shifts the position of every later row.
        tabsList.adapter?.notifyDataSetChanged()
    }

    override fun clearViewCache() {
    }

    private inner class TabsAdapter : RecyclerView.Adapter<TabHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabHolder =
            TabHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_tabs_dialog_item, parent, false))

        override fun getItemCount(): Int = callback?.tabsManager?.size() ?: 0

        override fun onBindViewHolder(holder: TabHolder, position: Int) {
            val page = callback ?: return
            val manager = page.tabsManager
            val tab = manager.tabAt(position) ?: return
            // Start-page tabs show the new-tab label and no address; other tabs show their title,
            // or the shortened URL when the title is empty.
            holder.title.text = if (UrlUtils.isHomeUrl(tab.url)) getString(R.string.action_new_tab)
                else tab.title.ifEmpty { UrlUtils.shortenUrl(tab.url) }
            holder.url.text = if (UrlUtils.isHomeUrl(tab.url)) "" else tab.url
            holder.itemView.isSelected = tab == manager.currentTab()
            holder.itemView.setOnClickListener {
                // adapterPosition is read at click time rather than the bound position, so a row
                // that moved after binding still acts on its own tab.
                TabClickAction(this@TabsDialog, TabList(manager.tabList), layoutManager)
                    .invoke(holder.adapterPosition)
            }
            holder.close.setOnClickListener {
                DeleteTabFunction(page, holder.adapterPosition).invoke()
                // Runs right after the close, so the rows match the manager again, or the dialog
                // closes when no tab is left.
                refresh()
            }
        }
    }

    private class TabHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.tab_title)
        val url: TextView = view.findViewById(R.id.tab_url)
        val close: ImageButton = view.findViewById(R.id.tab_close)
    }

    companion object {
        @JvmStatic
        fun newInstance(fullHeight: Boolean): TabsDialog {
            val dialog = TabsDialog()
            // Kept in the arguments, so the flag survives when the fragment is re-created.
            dialog.arguments = Bundle().apply { putBoolean(KEY_FULL_HEIGHT, fullHeight) }
            return dialog
        }
    }
}
