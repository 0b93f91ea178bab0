package com.evtefen.antiblokirproxy.unblockwebsitefree.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.MenuItem
import app.browser.base.core.activity.BackStackListener
import app.browser.base.core.activity.BaseActivity
import app.browser.base.core.activity.SettingsListener
import app.browser.base.core.ui.settings.SettingsFragment
import app.browser.base.core.ui.settings.TitledFragment
import androidx.core.content.ContextCompat
import com.algosimbah.consentagreementlibrary.ConsentChecker
import com.evtefen.antiblokirproxy.unblockwebsitefree.R
import d.d.c.a.p
import java.util.Stack

/**
 * The activity responsible for displaying and interacting with user
 * preferences/settings.
 *
 */

class SettingsActivity : BaseActivity() {


    /**
     * Starts with the Settings title; showFragment pushes one title for each fragment it adds.
     */
    val titles = Stack<String>()
    /**
     * Starts true so showFragment does nothing until the first onResume.
     */
    private var paused = true
    override fun updateBackButton() {
        if (shouldTintBackButton()) {
            val upArrow = ContextCompat.getDrawable(this, R.drawable.ic_navigation_bar_back)
            if (upArrow != null) {
                upArrow.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
            }
            val actionBar = supportActionBar
            actionBar?.setHomeAsUpIndicator(upArrow)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // A RESULT_OK from the withdrawal screen is passed back to the caller
            // and closes settings; other results are ignored.
            ConsentChecker.getWithdrawalResultCode() -> if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
            else -> super.onActivityResult(requestCode, resultCode, data);
        }
    }



    override fun onStateChanged(enabled: Boolean) {

    }

    /**
     * The back stack depth since the creation of the activity.
     */
    var backStackDepth : Int = 0

    /**
     * Called when the activity is first created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)

        // Use the toolbar to replace the action bar.
        setSupportActionBar(findViewById(R.id.toolbar))

        // Set the title to Settings
        val settingsTitle = getString(R.string.settings)
        // The root title and backStackDepth start in step, so the root counts as depth 1.
        titles.push(settingsTitle)
        backStackDepth++
        title = settingsTitle

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        updateBackButton()
        // The listener receives this activity, so it sees the same titles stack and
        // backStackDepth.
        supportFragmentManager.addOnBackStackChangedListener(BackStackListener(this))

        // Only add the fragment if we are not recreating the state automatically
        if (supportFragmentManager.findFragmentByTag(settingsTitle) == null) {
            supportFragmentManager.beginTransaction().let {
                val settingsFragment: TitledFragment = SettingsFragment()
                settingsFragment.listener = SettingsListener(this)
                it.replace(
                    R.id.content_frame,
                    settingsFragment,
                    settingsTitle
                )
                it.commit()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item != null) {
            if (item.itemId == android.R.id.home) {
                // Back is only triggered when p.a(this) returns true; the super call below always
                // runs.
                if (p.a(this)) {
                    onBackPressed()
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Set before super.onPause so no fragment transaction starts while the activity is pausing.
     */
    override fun onPause() {
        paused = true
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        paused = false
    }

    /**
     * Show the provided fragment to the user.
     */
    fun showFragment(fragment: TitledFragment) {
        // Requests made while paused are dropped, not queued, because the state may already be
        // saved.
        if (!paused) {
            title = fragment.titleFor(this)

            // The title is used as the tag, so a second fragment with the same title is not added.
            if (supportFragmentManager.findFragmentByTag(title.toString()) == null) {
                // Only an added screen counts, so backStackDepth stays in step with titles.
                backStackDepth++
                supportFragmentManager.beginTransaction()
                    .let {
                        it.add(
                            R.id.content_frame,
                            fragment,
                            title.toString()
                        )
                        // Only fragments added here go on the back stack, so back from the root
                        // leaves the activity.
                        it.addToBackStack(title.toString())
                        it.commit()
                    }
                titles.push(title.toString())
            }
        }
    }
}
