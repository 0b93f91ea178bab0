package app.di.provision;

/**
 * Passed to the component and builder constructors, but neither reads it.
 */
public class ComponentModule {
}
