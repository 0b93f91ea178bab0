package app.di.provision;

/**
 * Exposes the screen binding; the component must be an AppComponent.
 */
public class ScreenProvider implements h.a.a_2<d.d.e.h.b.Screen> {
    public final ComponentAccess component;

    public ScreenProvider(ComponentAccess component) {
        this.component = component;
    }

    @Override
    public d.d.e.h.b.Screen get() {
        d.d.e.h.b.Screen screen = ((AppComponent) component).screenProvider.get();
        // A null screen fails here rather than reaching the caller.
        d.d.c.a.p.a(screen, "Cannot return null from a non-@Nullable component method");
        return screen;
    }
}
