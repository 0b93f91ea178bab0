package app.di.provision;

import android.app.Application;

/**
 * Exposes the Android Application binding built from the network module.
 */
public class AndroidApplicationProvider implements h.a.a_2<Application> {
    public final ComponentAccess component;

    public AndroidApplicationProvider(ComponentAccess component) {
        this.component = component;
    }

    @Override
    public Application get() {
        // The cast assumes an AppComponent; other ComponentAccess implementations throw
        // ClassCastException.
        Application application = ((AppComponent) component).application.get();
        d.d.c.a.p.a(application, "Cannot return null from a non-@Nullable component method");
        return application;
    }
}
