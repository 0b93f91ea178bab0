package app.constant

/** Scroll distances of the home page list. */
object ScrollConstants {
    /** Vertical offset (px) below which the list counts as being at its top. */
    const val SCROLL_THRESHOLD = 100
}
