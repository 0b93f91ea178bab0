package app.di.provision;

/**
 * Exposes the service binding, set up in initialize2 from the network module.
 */
public class ServiceProvider implements h.a.a_2<d.d.e.h.b.Service> {
    public final ComponentAccess component;

    public ServiceProvider(ComponentAccess component) {
        this.component = component;
    }

    @Override
    public d.d.e.h.b.Service get() {
        // The cast assumes an AppComponent; otherwise ClassCastException.
        d.d.e.h.b.Service service = ((AppComponent) component).serviceProvider.get();
        d.d.c.a.p.a(service, "Cannot return null from a non-@Nullable component method");
        return service;
    }
}
