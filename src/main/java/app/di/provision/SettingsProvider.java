package app.di.provision;

import d.d.e.h.b.Settings;

/**
 * Exposes the settings binding, backed by the settings storage provider.
 */
public class SettingsProvider implements h.a.a_2<Settings> {
    public final ComponentAccess component;

    public SettingsProvider(ComponentAccess component) {
        this.component = component;
    }

    @Override
    public Settings get() {
        Settings settings = ((AppComponent) component).settingsProvider.get();
        // A null settings object fails here rather than reaching the caller.
        d.d.c.a.p.a(settings, "Cannot return null from a non-@Nullable component method");
        return settings;
    }
}
