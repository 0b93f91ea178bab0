package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import app.browser.base.core.ui.settings.SettingsFragment;
import app.browser.base.core.preferences.UserPreferences;

/**
 * One class serves three preference toggles, picked by kind; owner must be a SettingsFragment and
 * the argument a Boolean.
 */
public final class PreferenceToggleAction extends Lambda implements Function1 {
    public final int kind;
    public final Object owner;

    public PreferenceToggleAction(int i, Object obj) {
        super(1);
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        // Kind 0 writes firstToggle, kind 1 secondToggle, kind 2 eighthToggle; any other kind
        // throws.
        if (i != 0) {
            if (i == 1) {
                boolean booleanValue = ((Boolean) obj).booleanValue();
                UserPreferences preferences = ((SettingsFragment) this.owner).getPreferences();
                // The delegated property index must match the toggle being written: index 1 here
                // goes with secondToggle.
                preferences.preferenceDelegate1.setValue(preferences, UserPreferences.delegatedProperties[1], Boolean.valueOf(booleanValue));
                return Unit.INSTANCE;
            } else if (i == 2) {
                boolean booleanValue2 = ((Boolean) obj).booleanValue();
                UserPreferences preferences2 = ((SettingsFragment) this.owner).getPreferences();
                // Index 7 goes with eighthToggle, so the index runs one below the toggle's
                // ordinal.
                preferences2.preferenceDelegate7.setValue(preferences2, UserPreferences.delegatedProperties[7], Boolean.valueOf(booleanValue2));
                return Unit.INSTANCE;
            }
            throw null;
        }
        boolean booleanValue3 = ((Boolean) obj).booleanValue();
        UserPreferences preferences3 = ((SettingsFragment) this.owner).getPreferences();
        preferences3.preferenceDelegate0.setValue(preferences3, UserPreferences.delegatedProperties[0], Boolean.valueOf(booleanValue3));
        return Unit.INSTANCE;
    }
}
