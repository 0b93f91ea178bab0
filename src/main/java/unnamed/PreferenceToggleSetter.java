package unnamed;

import app.browser.base.core.preferences.UserPreferences;
import app.browser.base.core.ui.settings.GeneralSettingsFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PreferenceToggleSetter extends Lambda implements Function1 {
    public final int index;
    public final Object owner;


    public PreferenceToggleSetter(int index, Object owner) {
        super(1);
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.index) {
            case 0: {
                // The argument must be a non-null Boolean, or the cast or unboxing throws before
                // the preference is touched.
                boolean value = (Boolean) obj;
                UserPreferences preferences = ((GeneralSettingsFragment) this.owner).getUserPreferences();
                preferences.setSaveTabsEnabled(value);
                return Unit.INSTANCE;
            }
            case 1: {
                boolean value = (Boolean) obj;
                UserPreferences preferences = ((GeneralSettingsFragment) this.owner).getUserPreferences();
                preferences.setBlockImagesEnabled(value);
                return Unit.INSTANCE;
            }
            case 2: {
                boolean value = (Boolean) obj;
                UserPreferences preferences = ((GeneralSettingsFragment) this.owner).getUserPreferences();
                preferences.setBlockPopupsEnabled(value);
                return Unit.INSTANCE;
            }
            default:
                throw null;
        }
    }
}
