package app.menu

/**
 * Listener of the more-options sheet (FragmentHost): the actions that need the host screen.
 */
interface MenuActionListener {
    /**
     * Each call stands for an action the user took in the sheet.
     */
    fun openDownloads()

    fun showTabMenu()
}
