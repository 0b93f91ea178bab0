package app.di.provision;

/**
 * Goes through getDependency, which calls the provider module anew on every get.
 */
public class DependencyProvider implements h.a.a_2<d.d.e.h.b.b.Dependency> {
    public final ComponentAccess component;

    public DependencyProvider(ComponentAccess component) {
        this.component = component;
    }

    @Override
    public d.d.e.h.b.b.Dependency get() {
        // The cast throws ClassCastException unless the component is an AppComponent.
        d.d.e.h.b.b.Dependency dependency = ((AppComponent) component).getDependency();
        d.d.c.a.p.a(dependency, "Cannot return null from a non-@Nullable component method");
        return dependency;
    }
}
