package unnamed;

import app.browser.base.core.preferences.UserPreferences;
import app.browser.base.core.ui.settings.PreferenceFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SettingsToggleSetter extends Lambda implements Function1 {
    public final int index;
    public final Object owner;


    /**
     * The arity passed to Lambda is 1 because invoke takes the new value. The owner is kept as an
     * Object and cast to PreferenceFragment on each call.
     */
    public SettingsToggleSetter(int index, Object owner) {
        super(1);
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.index) {
            case 0: {
                // A null or non-Boolean argument fails here, so no setter runs for bad input.
                boolean value = (Boolean) obj;
                UserPreferences preferences = ((PreferenceFragment) this.owner).getUserPreferences();
                preferences.setOverviewModeEnabled(value);
                return Unit.INSTANCE;
            }
            case 1: {
                boolean value = (Boolean) obj;
                UserPreferences preferences = ((PreferenceFragment) this.owner).getUserPreferences();
                preferences.setTextReflowEnabled(value);
                return Unit.INSTANCE;
            }
            case 2: {
                boolean value = (Boolean) obj;
                UserPreferences preferences = ((PreferenceFragment) this.owner).getUserPreferences();
                preferences.setInvertColorsEnabled(value);
                return Unit.INSTANCE;
            }
            case 3: {
                boolean value = (Boolean) obj;
                UserPreferences preferences = ((PreferenceFragment) this.owner).getUserPreferences();
                preferences.setUseWideViewPortEnabled(value);
                return Unit.INSTANCE;
            }
            case 4: {
                boolean value = (Boolean) obj;
                UserPreferences preferences = ((PreferenceFragment) this.owner).getUserPreferences();
                preferences.setShowIcons(value);
                return Unit.INSTANCE;
            }
            // Indices outside 0 to 4 throw a NullPointerException through throw null.
            default:
                throw null;
        }
    }
}
