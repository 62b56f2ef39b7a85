/*
 * Wires one settings object from an app module. The Builder stores the module, and build passes it
 * to the private constructor. initialize then asks seven static factories for one provider each
 * from that module, combines them through g7.e_2.a and wraps the result with zd.a_2.a.
 * getPerfSettings reads from that wrapped provider.
 */
package app.perf.di;

import com.google.firebase.d_2;
import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;
import com.google.firebase.remoteconfig.c_2;

import i7.e_2;
import i7.f_2;
import i7.h_2;

import p4.g_2;

public final class DaggerPerfComponent implements PerfComponent {
    private le.a_2<d_2> firebaseApp;

    private le.a_2<x6.b_2<c_2>> remoteConfigProvider;

    private le.a_2<y6.d_2> eventLogger;

    private le.a_2<x6.b_2<g_2>> remoteConfigCache;

    private le.a_2<RemoteConfigManager> remoteConfigManager;

    private le.a_2<com.google.firebase.perf.config.a_2> perfConfig;

    private le.a_2<SessionManager> sessionManager;

    private le.a_2<g7.c_2> perfSettings;

    /**
     * Private, so instances come only from Builder.build.
     */
    private DaggerPerfComponent(i7.a_2 appModule) {

        initialize(appModule);

    }

    public static Builder builder() {

        return new Builder();

    }

    private void initialize(final i7.a_2 appModuleParam) {

        this.firebaseApp = i7.c_2.a(appModuleParam);

        this.remoteConfigProvider = e_2.a(appModuleParam);

        this.eventLogger = i7.d_2.a(appModuleParam);

        this.remoteConfigCache = h_2.a(appModuleParam);

        this.remoteConfigManager = f_2.a(appModuleParam);

        this.perfConfig = i7.b_2.a(appModuleParam);

        this.sessionManager = i7.g_2.a(appModuleParam);

        // The arguments are positional, so the order of the seven providers must match the
        // parameter order of g7.e_2.a.
        this.perfSettings =
                zd.a_2.a(g7.e_2.a(firebaseApp,
                        remoteConfigProvider,
                        eventLogger,
                        remoteConfigCache,
                        remoteConfigManager,
                        perfConfig,
                        sessionManager));

    }

    @Override
    public g7.c_2 getPerfSettings() {

        return perfSettings.get();

    }

    public static final class Builder {
        private i7.a_2 appModule;

        private Builder() {

        }

        public PerfComponent build() {

            // Hands the stored module and its class to zd.b_2.a before constructing, so
            // setAppModule should have been called first.
            zd.b_2.a(appModule, i7.a_2.class);

            return new DaggerPerfComponent(appModule);

        }

        public Builder setAppModule(i7.a_2 appModule) {

            // The module passes through zd.b_2.b before it is stored, and this is returned so
            // calls can chain.
            this.appModule = zd.b_2.b(appModule);

            return this;

        }
    }
}
