package app.di.provision;

/**
 * Exposes the client binding built from the storage module and string provider.
 */
public class ClientProvider implements h.a.a_2<g.b.d_2> {
    public final ComponentAccess component;

    public ClientProvider(ComponentAccess component) {
        this.component = component;
    }

    @Override
    public g.b.d_2 get() {
        // The cast throws ClassCastException unless the component is an AppComponent.
        g.b.d_2 client = ((AppComponent) component).clientProvider.get();
        d.d.c.a.p.a(client, "Cannot return null from a non-@Nullable component method");
        return client;
    }
}
