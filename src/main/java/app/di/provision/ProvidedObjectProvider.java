package app.di.provision;

/**
 * Calls the client module directly on each get, so nothing here is cached between calls.
 */
public class ProvidedObjectProvider implements h.a.a_2<d.d.e.h.c.ProvidedObject> {
    public final ComponentAccess component;

    public ProvidedObjectProvider(ComponentAccess component) {
        this.component = component;
    }

    @Override
    public d.d.e.h.c.ProvidedObject get() {
        // clientModule is only assigned in initialize2; a get before construction finishes would
        // dereference null.
        d.d.e.h.c.ProvidedObject service = ((AppComponent) component).clientModule.provideObject();
        // Checked twice: once for the @Provides contract and once for the component method
        // contract.
        d.d.c.a.p.a(service, "Cannot return null from a non-@Nullable @Provides method");
        d.d.c.a.p.a(service, "Cannot return null from a non-@Nullable component method");
        return service;
    }
}
