package unnamed;

import app.browser.base.core.preferences.UserPreferences;
import app.browser.base.core.ui.settings.PrivacyFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Writes one privacy boolean preference chosen by index; owner must be a PrivacyFragment and the
 * argument a non-null Boolean, or invoke throws.
 */
public final class PreferenceFlagSetter extends Lambda implements Function1 {
    public final int index;
    public final Object owner;


    public PreferenceFlagSetter(int index, Object owner) {
        super(1);
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.index) {
            case 0: {
                boolean value = (Boolean) obj;
                UserPreferences preferences = ((PrivacyFragment) this.owner).getUserPreferences();
                // Each case writes delegate N with delegatedProperties[N], for example 21 with 21;
                // changing one number without the other would mismatch the property.
                preferences.preferenceDelegate21.setValue(preferences, UserPreferences.delegatedProperties[21], Boolean.valueOf(value));
                return Unit.INSTANCE;
            }
            case 1: {
                boolean value = (Boolean) obj;
                UserPreferences preferences = ((PrivacyFragment) this.owner).getUserPreferences();
                preferences.preferenceDelegate28.setValue(preferences, UserPreferences.delegatedProperties[28], Boolean.valueOf(value));
                return Unit.INSTANCE;
            }
            case 2: {
                boolean value = (Boolean) obj;
                UserPreferences preferences = ((PrivacyFragment) this.owner).getUserPreferences();
                preferences.preferenceDelegate29.setValue(preferences, UserPreferences.delegatedProperties[29], Boolean.valueOf(value));
                return Unit.INSTANCE;
            }
            case 3: {
                boolean value = (Boolean) obj;
                UserPreferences preferences = ((PrivacyFragment) this.owner).getUserPreferences();
                preferences.preferenceDelegate30.setValue(preferences, UserPreferences.delegatedProperties[30], Boolean.valueOf(value));
                return Unit.INSTANCE;
            }
            case 4: {
                boolean value = (Boolean) obj;
                UserPreferences preferences = ((PrivacyFragment) this.owner).getUserPreferences();
                preferences.preferenceDelegate8.setValue(preferences, UserPreferences.delegatedProperties[8], Boolean.valueOf(value));
                return Unit.INSTANCE;
            }
            case 5: {
                boolean value = (Boolean) obj;
                UserPreferences preferences = ((PrivacyFragment) this.owner).getUserPreferences();
                preferences.preferenceDelegate24.setValue(preferences, UserPreferences.delegatedProperties[24], Boolean.valueOf(value));
                return Unit.INSTANCE;
            }
            case 6: {
                boolean value = (Boolean) obj;
                UserPreferences preferences = ((PrivacyFragment) this.owner).getUserPreferences();
                preferences.preferenceDelegate12.setValue(preferences, UserPreferences.delegatedProperties[12], Boolean.valueOf(value));
                return Unit.INSTANCE;
            }
            case 7: {
                boolean value = (Boolean) obj;
                UserPreferences preferences = ((PrivacyFragment) this.owner).getUserPreferences();
                preferences.preferenceDelegate2.setValue(preferences, UserPreferences.delegatedProperties[2], Boolean.valueOf(value));
                return Unit.INSTANCE;
            }
            // The indices here do not follow delegate order, for example case 7 writes delegate 2
            // and case 8 writes delegate 20.
            case 8: {
                boolean value = (Boolean) obj;
                UserPreferences preferences = ((PrivacyFragment) this.owner).getUserPreferences();
                preferences.preferenceDelegate20.setValue(preferences, UserPreferences.delegatedProperties[20], Boolean.valueOf(value));
                return Unit.INSTANCE;
            }
            // Only indices 0 to 8 are valid; others throw NullPointerException.
            default:
                throw null;
        }
    }
}
