package app.di.provision;

import d.d.e.h.b.Router;

/**
 * Exposes the router binding, built from the interceptor, logger and metrics providers.
 */
public class RouterProvider implements h.a.a_2<Router> {
    public final ComponentAccess component;

    public RouterProvider(ComponentAccess component) {
        this.component = component;
    }

    @Override
    public Router get() {
        Router router = ((AppComponent) component).routerProvider.get();
        // A null router fails here with the non-@Nullable message.
        d.d.c.a.p.a(router, "Cannot return null from a non-@Nullable component method");
        return router;
    }
}
