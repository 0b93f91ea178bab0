package app.browser.base.core.activity

import androidx.appcompat.app.AppCompatActivity

/** Base of the launch screen. */
abstract class BaseSplashActivity : AppCompatActivity() {

    /**
     * Each launch screen must handle the enabled or disabled change itself.
     */
    abstract fun onStateChanged(enabled: Boolean)
}
