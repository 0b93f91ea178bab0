package app.di.provision;

/**
 * Marker with no members; the provision classes cast it to AppComponent to reach the bindings.
 */
public interface ComponentAccess {
}
