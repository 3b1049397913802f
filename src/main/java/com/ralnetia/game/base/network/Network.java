package com.ralnetia.game.base.network;

import a.b.i;

import c.a.a.h;
import c.n;
import c.n$1;
import c.p;

import com.ralnetia.game.base.storage.DeviceInfo;
import com.ralnetia.game.base.storage.HashUtils;
import com.ralnetia.game.base.storage.MccCountries;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import okhttp3.a.a_2;
import okhttp3.aa;
import okhttp3.t;
import okhttp3.u;
import okhttp3.x;

/**
 * Builds one shared API client; getUiClient returns null until init has run.
 */
public class Network {

    private static final String HTTP_SCHEME = "https://";
    private static final String API_HOST = "api.gameserver.example/mobile/";
    private static final String VPN_HOST = "alt.gameserver.example/mobile/";
    private static a_2 loggingInterceptor;
    private static u userAgentInterceptor;

    private static NetworkAPI UI_CLIENT;

    private Network() {}

    public static void init() {
        loggingInterceptor = new a_2();
        int level = a_2.a_3.b;
        // A level of 0 is rejected before it is stored on the logging interceptor.
        if (level == 0) {
            throw new NullPointerException("level == null. Use Level.NONE instead.");
        }
        loggingInterceptor.a = level;

        // Appends a short time-based hash to the User-Agent header
        userAgentInterceptor = chain -> {
            // Seconds divided by 100, so the value changes every 100 seconds; 1,700,000,000,000 ms
            // gives 17000000.
            String val = String.valueOf(System.currentTimeMillis() / 1000 / 100);
            String ua = HashUtils.md5(val + "SALT_PLACEHOLDER");

            aa originalRequest = chain.a();
            String originalUserAgent = originalRequest.a("User-Agent");
            String newUserAgent;

            // An empty hash leaves the header as it was. Otherwise only the first three characters
            // are appended after a space.
            if (ua.isEmpty()) {
                newUserAgent = originalUserAgent;
            } else {
                newUserAgent = originalUserAgent + " " + ua.substring(0, 3);
            }

            aa newRequest = originalRequest.a()
                    .a("User-Agent", newUserAgent)
                    .a();
            return chain.a(newRequest);
        };

        // Must run after both interceptors are assigned, because setup rejects a null one.
        setupUiClient();
    }

    private static void setupUiClient() {
        // HTTP client: user-agent interceptor first, logging as network interceptor
        x baseClient = new x();
        x.a_2 clientBuilder = new x.a_2(baseClient);
        u userAgentInterceptor = Network.userAgentInterceptor;
        if (userAgentInterceptor == null) {
            throw new IllegalArgumentException("interceptor == null");
        }
        clientBuilder.e_3.add(userAgentInterceptor);
        a_2 loggingInterceptor = Network.loggingInterceptor;
        if (loggingInterceptor == null) {
            throw new IllegalArgumentException("interceptor == null");
        }
        clientBuilder.f.add(loggingInterceptor);
        x client = new x(clientBuilder);

        // The host depends on the device's MCC
        String url;
        // The MCC is read only here, so a later change switches hosts only after another init.
        if (MccCountries.isRestrictedMcc(DeviceInfo.mcc)) {
            url = HTTP_SCHEME + VPN_HOST;
        } else {
            url = HTTP_SCHEME + API_HOST;
        }

        // Retrofit instance with the Rx call adapter and the JSON converter
        n.a_2 retrofitBuilder = new n.a_2();
        p.a(url, "baseUrl == null");
        t baseUrl = t.e(url);
        if (baseUrl == null) {
            throw new IllegalArgumentException("Illegal URL: " + url);
        }
        p.a(baseUrl, "baseUrl == null");
        List<String> pathSegments = baseUrl.d;
        // Both hosts end in "/", which leaves an empty last path segment. Dropping the slash makes
        // this throw at startup.
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
        }
        retrofitBuilder.c_4 = baseUrl;
        i scheduler = a.b.f.a_2.b();
        if (scheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        h callAdapterFactory = new h(scheduler);
        retrofitBuilder.e.add(p.a(callAdapterFactory, "factory == null"));
        com.google.a.e gson = new com.google.a.e();
        c.b.a.a_2 converterFactory = new c.b.a.a_2(gson);
        retrofitBuilder.d.add(p.a(converterFactory, "factory == null"));
        retrofitBuilder.b = p.a((okhttp3.e.a_2) p.a(client, "client == null"), "factory == null");
        if (retrofitBuilder.c_4 == null) {
            throw new IllegalStateException("Base URL required.");
        }
        okhttp3.e.a_2 builderCallFactory = retrofitBuilder.b;
        okhttp3.e.a_2 callFactory = builderCallFactory == null ? new x() : builderCallFactory;
        Executor builderExecutor = retrofitBuilder.f;
        // These defaults apply only when the builder holds no client or executor.
        Executor executor = builderExecutor == null ? retrofitBuilder.a.b() : builderExecutor;
        List adapterFactories = new ArrayList<>(retrofitBuilder.e);
        adapterFactories.add(retrofitBuilder.a.a(executor));
        ArrayList converterFactories = new ArrayList<>(retrofitBuilder.d);
        n retrofit = new n(callFactory, retrofitBuilder.c_4, converterFactories, adapterFactories, executor, retrofitBuilder.g);
        p.a(NetworkAPI.class);
        if (retrofit.f) {
            retrofit.a(NetworkAPI.class);
        }
        // Every NetworkAPI call is dispatched through this proxy to the instance built above.
        UI_CLIENT = (NetworkAPI) Proxy.newProxyInstance(NetworkAPI.class.getClassLoader(),
                new Class[]{NetworkAPI.class}, new n$1(retrofit, NetworkAPI.class));
    }

    public static NetworkAPI getUiClient() {
        return UI_CLIENT;
    }
}
