package com.ralnetia.game.base.network;

import com.google.gson.Gson;
import com.ralnetia.game.base.storage.DeviceInfo;
import com.ralnetia.game.base.storage.HashUtils;
import com.ralnetia.game.base.storage.MccCountries;

import io.reactivex.schedulers.Schedulers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds one shared API client; getUiClient returns null until init has run.
 */
public class Network {

    private static final String HTTP_SCHEME = "https://";
    private static final String API_HOST = "api.gameserver.example/mobile/";
    private static final String VPN_HOST = "alt.gameserver.example/mobile/";
    private static HttpLoggingInterceptor loggingInterceptor;
    private static Interceptor userAgentInterceptor;

    private static NetworkAPI UI_CLIENT;

    private Network() {}

    public static void init() {
        loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        // Appends a short time-based hash to the User-Agent header
        userAgentInterceptor = chain -> {
            // Seconds divided by 100, so the value changes every 100 seconds; 1,700,000,000,000 ms
            // gives 17000000.
            String val = String.valueOf(System.currentTimeMillis() / 1000 / 100);
            String ua = HashUtils.md5(val + "SALT_PLACEHOLDER");

            Request originalRequest = chain.request();
            String originalUserAgent = originalRequest.header("User-Agent");
            String newUserAgent;

            // An empty hash leaves the header as it was. Otherwise only the first three characters
            // are appended after a space.
            if (ua.isEmpty()) {
                newUserAgent = originalUserAgent;
            } else {
                newUserAgent = originalUserAgent + " " + ua.substring(0, 3);
            }

            Request newRequest = originalRequest.newBuilder()
                    .header("User-Agent", newUserAgent)
                    .build();
            return chain.proceed(newRequest);
        };

        // Must run after both interceptors are assigned, because setup rejects a null one.
        setupUiClient();
    }

    private static void setupUiClient() {
        // HTTP client: user-agent interceptor first, logging as network interceptor
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(userAgentInterceptor)
                .addNetworkInterceptor(loggingInterceptor)
                .build();

        // The host depends on the device's MCC
        String url;
        // The MCC is read only here, so a later change switches hosts only after another init.
        if (MccCountries.isRestrictedMcc(DeviceInfo.simOperatorCode)) {
            url = HTTP_SCHEME + VPN_HOST;
        } else {
            url = HTTP_SCHEME + API_HOST;
        }
        // The api.url setting points the app at another server, e.g. one on this machine.
        url = System.getProperty("api.url", url);

        // Retrofit instance with the Rx call adapter and the JSON converter. The base URL must end
        // in "/", or build() throws at startup.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .client(client)
                .build();
        UI_CLIENT = retrofit.create(NetworkAPI.class);
    }

    public static NetworkAPI getUiClient() {
        return UI_CLIENT;
    }
}
