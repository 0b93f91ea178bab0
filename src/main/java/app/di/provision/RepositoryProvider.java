package app.di.provision;

/**
 * Exposes the repository binding; the cast requires the component to be an AppComponent.
 */
public class RepositoryProvider implements h.a.a_2<d.d.e.h.b.Repository> {
    public final ComponentAccess component;

    public RepositoryProvider(ComponentAccess component) {
        this.component = component;
    }

    @Override
    public d.d.e.h.b.Repository get() {
        d.d.e.h.b.Repository repository = ((AppComponent) component).repositoryProvider.get();
        // A null repository fails here with the non-@Nullable message.
        d.d.c.a.p.a(repository, "Cannot return null from a non-@Nullable component method");
        return repository;
    }
}
