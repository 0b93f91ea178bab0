package app.di.provision;

import d.d.e.h.b.Navigator;

/**
 * Exposes the navigator binding, built from navigator storage and the dependency provider.
 */
public class NavigatorProvider implements h.a.a_2<Navigator> {
    public final ComponentAccess component;

    public NavigatorProvider(ComponentAccess component) {
        this.component = component;
    }

    @Override
    public Navigator get() {
        // The cast throws ClassCastException unless the component is an AppComponent.
        Navigator navigator = ((AppComponent) component).navigatorProvider.get();
        d.d.c.a.p.a(navigator, "Cannot return null from a non-@Nullable component method");
        return navigator;
    }
}
