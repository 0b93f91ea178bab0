package app.di.provision;

import d.d.e.h.b.ViewModel;

/**
 * Exposes the view model binding, built from the application provider.
 */
public class ViewModelProvider implements h.a.a_2<ViewModel> {
    public final ComponentAccess component;

    public ViewModelProvider(ComponentAccess component) {
        this.component = component;
    }

    @Override
    public ViewModel get() {
        // The cast throws ClassCastException unless the component is an AppComponent.
        ViewModel viewModel = ((AppComponent) component).viewModelProvider.get();
        d.d.c.a.p.a(viewModel, "Cannot return null from a non-@Nullable component method");
        return viewModel;
    }
}
