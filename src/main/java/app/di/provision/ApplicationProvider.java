package app.di.provision;

/**
 * Exposes the component's app service binding, failing fast if the binding yields null.
 */
public class ApplicationProvider implements h.a.a_2<d.d.e.b.a.DownloadItem> {
    public final ComponentAccess component;

    public ApplicationProvider(ComponentAccess component) {
        this.component = component;
    }

    @Override
    public d.d.e.b.a.DownloadItem get() {
        // The cast assumes every ComponentAccess handed in is an AppComponent; any other
        // implementation throws ClassCastException.
        d.d.e.b.a.DownloadItem appService = ((AppComponent) component).appServiceProvider.get();
        d.d.c.a.p.a(appService, "Cannot return null from a non-@Nullable component method");
        return appService;
    }
}
