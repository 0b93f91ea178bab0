/*
 * One-argument callback that stores a boolean switch value into the UserPreferences of a
 * SettingsFragment owner, then returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import app.browser.base.core.ui.settings.SettingsFragment;
import app.browser.base.core.preferences.UserPreferences;

public final class PreferenceToggleAction extends Lambda implements Function1 {
    public final int kind;
    public final Object owner;

    public PreferenceToggleAction(int kind, Object owner) {
        super(1);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        // Kind 0 writes javaScriptEnabled, kind 1 searchSuggestionsEnabled, kind 2
        // fullScreenEnabled; any other kind throws.
        if (i != 0) {
            if (i == 1) {
                // Unboxing throws a NullPointerException for a null argument and a
                // ClassCastException for one that is not a Boolean.
                boolean value = (Boolean) obj;
                // Preferences are fetched from the fragment on each call rather than held by this
                // object.
                UserPreferences preferences = ((SettingsFragment) this.owner).getPreferences();
                preferences.setSearchSuggestionsEnabled(value);
                return Unit.INSTANCE;
            } else if (i == 2) {
                boolean value = (Boolean) obj;
                UserPreferences preferences = ((SettingsFragment) this.owner).getPreferences();
                preferences.setFullScreenEnabled(value);
                return Unit.INSTANCE;
            }
            throw null;
        }
        boolean value = (Boolean) obj;
        UserPreferences preferences = ((SettingsFragment) this.owner).getPreferences();
        preferences.setJavaScriptEnabled(value);
        return Unit.INSTANCE;
    }
}
