package unnamed;

import app.browser.base.core.preferences.UserPreferences;
import app.browser.base.core.ui.settings.PrivacyFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PreferenceFlagSetter extends Lambda implements Function1 {
    public final int index;
    public final Object owner;


    /**
     * The owner must be a PrivacyFragment and the index must be 0 to 8. Neither is checked here; a
     * wrong owner fails only when invoke runs, with a ClassCastException, and a bad index fails
     * with a NullPointerException from throw null.
     */
    public PreferenceFlagSetter(int index, Object owner) {
        super(1);
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object obj) {
        // Indices 0, 1, 5 and 8 set the on-exit clearing of history, tab cache, cookies and cache.
        // Indices 2, 3, 4, 6 and 7 set do-not-track, removal of identifying headers, password
        // saving, cookies and location.
        switch (this.index) {
            case 0: {
                // Unboxing makes a null argument throw a NullPointerException and a non-Boolean
                // throw a ClassCastException, before any preference changes.
                boolean value = (Boolean) obj;
                UserPreferences preferences = ((PrivacyFragment) this.owner).getUserPreferences();
                preferences.setClearHistoryExit(value);
                return Unit.INSTANCE;
            }
            case 1: {
                boolean value = (Boolean) obj;
                UserPreferences preferences = ((PrivacyFragment) this.owner).getUserPreferences();
                preferences.setClearTabCacheExit(value);
                return Unit.INSTANCE;
            }
            case 2: {
                boolean value = (Boolean) obj;
                UserPreferences preferences = ((PrivacyFragment) this.owner).getUserPreferences();
                preferences.setDoNotTrackEnabled(value);
                return Unit.INSTANCE;
            }
            case 3: {
                boolean value = (Boolean) obj;
                UserPreferences preferences = ((PrivacyFragment) this.owner).getUserPreferences();
                preferences.setRemoveIdentifyingHeadersEnabled(value);
                return Unit.INSTANCE;
            }
            case 4: {
                boolean value = (Boolean) obj;
                UserPreferences preferences = ((PrivacyFragment) this.owner).getUserPreferences();
                preferences.setSavePasswordsEnabled(value);
                return Unit.INSTANCE;
            }
            case 5: {
                boolean value = (Boolean) obj;
                UserPreferences preferences = ((PrivacyFragment) this.owner).getUserPreferences();
                preferences.setClearCookiesExit(value);
                return Unit.INSTANCE;
            }
            case 6: {
                boolean value = (Boolean) obj;
                UserPreferences preferences = ((PrivacyFragment) this.owner).getUserPreferences();
                preferences.setCookiesEnabled(value);
                return Unit.INSTANCE;
            }
            case 7: {
                boolean value = (Boolean) obj;
                UserPreferences preferences = ((PrivacyFragment) this.owner).getUserPreferences();
                preferences.setLocationEnabled(value);
                return Unit.INSTANCE;
            }
            case 8: {
                boolean value = (Boolean) obj;
                UserPreferences preferences = ((PrivacyFragment) this.owner).getUserPreferences();
                preferences.setClearCacheExit(value);
                return Unit.INSTANCE;
            }
            default:
                throw null;
        }
    }
}
