package app.di.provision;

/**
 * Exposes the cache binding; the component must be an AppComponent.
 */
public class CacheProvider implements h.a.a_2<d.d.e.f.Cache> {
    public final ComponentAccess component;

    public CacheProvider(ComponentAccess component) {
        this.component = component;
    }

    @Override
    public d.d.e.f.Cache get() {
        d.d.e.f.Cache cache = ((AppComponent) component).cacheProvider.get();
        // A null cache fails here with the non-@Nullable message.
        d.d.c.a.p.a(cache, "Cannot return null from a non-@Nullable component method");
        return cache;
    }
}
