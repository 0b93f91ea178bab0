package app.di.provision;

import android.app.Application;

import d.d.e.h.b.Navigator;
import d.d.e.h.b.Navigator_Factory;
import d.d.e.h.b.Router;
import d.d.e.h.b.Router_Factory;
import d.d.e.h.b.Screen_Factory;
import d.d.e.h.b.Settings;
import d.d.e.h.b.Settings_Factory;
import d.d.e.h.b.Storage;
import d.d.e.h.b.ViewModel;
import d.d.e.h.b.ViewModelFactory;
import d.d.e.h.b.ViewModel_Factory;
import d.d.e.h.b.a.b.AppModule;
import d.d.e.h.b.a.b.AppServiceFactory;
import d.d.e.h.b.a.b.ApplicationFactory;
import d.d.e.h.b.a.b.AuthModule;
import d.d.e.h.b.a.b.CacheFactory;
import d.d.e.h.b.a.b.CacheHolderFactory;
import d.d.e.h.b.a.b.CacheModule;
import d.d.e.h.b.a.b.ClientFactory;
import d.d.e.h.b.a.b.ClientModule;
import d.d.e.h.b.a.b.ConfigModule;
import d.d.e.h.b.a.b.DataModule;
import d.d.e.h.b.a.b.DependencyFactory;
import d.d.e.h.b.a.b.DependencyModule;
import d.d.e.h.b.a.b.InterceptorFactory;
import d.d.e.h.b.a.b.LoggerFactory;
import d.d.e.h.b.a.b.MetricsFactory;
import d.d.e.h.b.a.b.NavigatorStorageFactory;
import d.d.e.h.b.a.b.NetworkModule;
import d.d.e.h.b.a.b.ProviderModule;
import d.d.e.h.b.a.b.RepositoryBindingFactory;
import d.d.e.h.b.a.b.RepositoryFactory;
import d.d.e.h.b.a.b.ScreenStorageFactory;
import d.d.e.h.b.a.b.SecondRepositoryBindingFactory;
import d.d.e.h.b.a.b.ServiceFactory;
import d.d.e.h.b.a.b.SettingsStorageFactory;
import d.d.e.h.b.a.b.StorageModule;
import d.d.e.h.b.a.b.StringFactory;
import d.d.e.h.b.a.b.ViewModelFactoryFactory;
import d.d.e.h.c.StaticFactory;

/**
 * Holds every binding as a provider, wired once in the constructor; the provision classes cast to
 * this type to reach them.
 */
public final class AppComponent implements ComponentAccess {
    public h.a.a_2<Application> application;

    public h.a.a_2<g.d.o> interceptorProvider;

    public h.a.a_2<g.d.o> loggerProvider;

    public h.a.a_2<g.d.o> metricsProvider;

    public h.a.a_2<Router> routerProvider;

    public h.a.a_2<ViewModelFactory> viewModelFactoryProvider;

    public h.a.a_2<String> stringProvider;

    public h.a.a_2<g.d.c.a_2<String>> cacheHolderProvider;

    public h.a.a_2<d.d.e.b.a.DownloadItem> appServiceProvider;

    public h.a.a_2<d.d.e.h.b.Repository> repositoryProvider;

    public h.a.a_2<d.d.e.f.Cache> cacheProvider;

    public h.a.a_2<Storage> screenStorageProvider;

    public h.a.a_2<d.d.e.h.b.b.Dependency> dependencyProvider;

    public h.a.a_2<Storage> settingsStorageProvider;

    public h.a.a_2<Settings> settingsProvider;

    public ProviderModule providerModule;

    public h.a.a_2<Storage> navigatorStorageProvider;

    public h.a.a_2<Navigator> navigatorProvider;

    public h.a.a_2<d.d.e.h.b.Service> serviceProvider;

    public ClientModule clientModule;

    public h.a.a_2<g.b.d_2> clientProvider;

    public h.a.a_2<d.d.e.h.b.Screen> screenProvider;

    public h.a.a_2<ViewModel> viewModelProvider;

    public AppComponent(Builder builder, ComponentModule componentModule) {
        // Must run before initialize2; both read the builder, which should have all modules set
        // first.
        initialize(builder);
        initialize2(builder);
    }

    /**
     * Each provider must be created after the providers it is passed, so reordering these steps
     * would hand a null provider to a factory.
     */
    private void initialize(Builder builder) {
        NetworkModule networkModule = Builder.getNetworkModule(builder);
        // Created first because the view model, cache holder, screen, settings and navigator
        // bindings all take it.
        this.application = e.a.a_2.b(new ApplicationFactory(networkModule));
        this.viewModelProvider = e.a.a_2.b(new ViewModel_Factory(this.application));
        StorageModule storageModule = Builder.getStorageModule(builder);
        this.stringProvider = e.a.a_2.b(new StringFactory(storageModule));
        StorageModule clientStorageModule = Builder.getStorageModule(builder);
        this.clientProvider = e.a.a_2.b(new ClientFactory(clientStorageModule, this.stringProvider));
        ConfigModule configModule = builder.configModule;
        this.interceptorProvider = e.a.a_2.b(new InterceptorFactory(configModule));
        ConfigModule loggerConfigModule = builder.configModule;
        this.loggerProvider = e.a.a_2.b(new LoggerFactory(loggerConfigModule));
        ConfigModule metricsConfigModule = builder.configModule;
        this.metricsProvider = e.a.a_2.b(new MetricsFactory(metricsConfigModule));
        // Needs the interceptor, logger and metrics providers assigned just above.
        this.routerProvider = e.a.a_2.b(new Router_Factory(this.interceptorProvider, this.loggerProvider, this.metricsProvider));
        DataModule dataModule = builder.dataModule;
        this.viewModelFactoryProvider = e.a.a_2.b(new ViewModelFactoryFactory(dataModule));
        AuthModule authModule = builder.authModule;
        this.cacheHolderProvider = e.a.a_2.b(new CacheHolderFactory(authModule, this.application, this.viewModelFactoryProvider));
        CacheModule cacheModule = Builder.getCacheModule(builder);
        this.appServiceProvider = e.a.a_2.b(new AppServiceFactory(cacheModule));
        DependencyModule dependencyModule = builder.dependencyModule;
        // Depends on appServiceProvider, so it has to follow it.
        this.repositoryProvider = e.a.a_2.b(new RepositoryFactory(dependencyModule, this.appServiceProvider));
        DependencyModule bindingDependencyModule = builder.dependencyModule;
        // The resulting provider is not kept.
        e.a.a_2.b(new RepositoryBindingFactory(bindingDependencyModule, this.repositoryProvider));
        CacheModule cacheModule2 = Builder.getCacheModule(builder);
        this.cacheProvider = e.a.a_2.b(new CacheFactory(cacheModule2));
        DependencyModule secondBindingDependencyModule = builder.dependencyModule;
        // The resulting provider is not kept.
        e.a.a_2.b(new SecondRepositoryBindingFactory(secondBindingDependencyModule, this.repositoryProvider));
        AppModule appModule = builder.appModule;
        this.screenStorageProvider = e.a.a_2.b(new ScreenStorageFactory(appModule, this.application));
        ProviderModule dependencyProviderModule = Builder.getProviderModule(builder);
        // Not wrapped in e.a.a_2.b, unlike its neighbours, so whatever that wrapping adds is
        // absent for dependencyProvider; both screenProvider and navigatorProvider consume it.
        this.dependencyProvider = new DependencyFactory(dependencyProviderModule);
        // Needs screenStorageProvider, application and dependencyProvider already set.
        this.screenProvider = e.a.a_2.b(new Screen_Factory(this.screenStorageProvider, this.application, this.dependencyProvider));
        AppModule settingsAppModule = builder.appModule;
        this.settingsStorageProvider = e.a.a_2.b(new SettingsStorageFactory(settingsAppModule, this.application));
        this.settingsProvider = e.a.a_2.b(new Settings_Factory(this.settingsStorageProvider));
        // getDependency and DependencyProvider read this field; until it is assigned they would
        // throw NullPointerException.
        this.providerModule = Builder.getProviderModule(builder);
        // The resulting provider is not kept.
        e.a.a_2.b(StaticFactory.INSTANCE);
        AppModule navigatorAppModule = builder.appModule;
        this.navigatorStorageProvider = e.a.a_2.b(new NavigatorStorageFactory(navigatorAppModule, this.application));
        // Follows navigatorStorageProvider and dependencyProvider, which it is built from.
        this.navigatorProvider = e.a.a_2.b(new Navigator_Factory(this.navigatorStorageProvider, this.dependencyProvider));
    }

    /**
     * Assigns clientModule, which ProvidedObjectProvider reads on each get.
     */
    private void initialize2(Builder builder) {
        this.clientModule = builder.clientModule;

        NetworkModule networkModule = Builder.getNetworkModule(builder);
        this.serviceProvider = e.a.a_2.b(new ServiceFactory(networkModule));
    }

    /**
     * Calls the provider module every time; no result is kept here.
     */
    public d.d.e.h.b.b.Dependency getDependency() {
        d.d.e.h.b.b.Dependency dependency = providerModule.provideDependency();
        d.d.c.a.p.a(dependency, "Cannot return null from a non-@Nullable @Provides method");
        return dependency;
    }

    /**
     * Holds the modules the component reads during construction; any left null reaches the
     * factories as null.
     */
    public static final class Builder {
        public NetworkModule networkModule;
        public ConfigModule configModule;
        public DataModule dataModule;
        public AuthModule authModule;
        public CacheModule cacheModule;
        public DependencyModule dependencyModule;
        public AppModule appModule;
        public ProviderModule providerModule;
        public ClientModule clientModule;
        public StorageModule storageModule;

        /**
         * The argument is ignored.
         */
        public Builder(ComponentModule componentModule) {
        }

        public static NetworkModule getNetworkModule(Builder builder) {
            return builder.networkModule;
        }

        public static StorageModule getStorageModule(Builder builder) {
            return builder.storageModule;
        }

        public static CacheModule getCacheModule(Builder builder) {
            return builder.cacheModule;
        }

        public static ProviderModule getProviderModule(Builder builder) {
            return builder.providerModule;
        }

    }
}
