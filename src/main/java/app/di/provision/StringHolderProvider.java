package app.di.provision;

/**
 * Exposes the string holder, which the component stores as cacheHolderProvider.
 */
public class StringHolderProvider implements h.a.a_2<g.d.c.a_2<String>> {
    public final ComponentAccess component;

    public StringHolderProvider(ComponentAccess component) {
        this.component = component;
    }

    @Override
    public g.d.c.a_2<String> get() {
        // The cast throws ClassCastException unless the component is an AppComponent.
        g.d.c.a_2<String> stringHolder = ((AppComponent) component).cacheHolderProvider.get();
        d.d.c.a.p.a(stringHolder, "Cannot return null from a non-@Nullable component method");
        return stringHolder;
    }
}
