package br.com.taltenia.gbapp_professor.client;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services. Every call carries the stored token as Authorization, verbatim,
 * and the academy code as empresa. The server address comes from the setting api.base.url.
 * Answers are delivered on the main thread, where the callbacks touch views and Glide.
 */
public class ServiceGenerator {

    public static final String API_BASE_URL = "https://ws.service.example/";

    /**
     * This is the one shared client. newBuilder reuses its connection pool and dispatcher, so each
     * service adds only its own interceptor.
     */
    private static final OkHttpClient httpClient = new OkHttpClient();

    /**
     * A null token or empresa leaves that header off rather than sending an empty one.
     */
    public static <S> S createService(Class<S> serviceClass, final String token, final String empresa) {
        OkHttpClient client = httpClient.newBuilder().addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request.Builder builder = chain.request().newBuilder();
                // header replaces any value already set on the request, so these values always
                // win.
                if (token != null)
                    builder.header("Authorization", token);
                if (empresa != null)
                    builder.header("empresa", empresa);
                return chain.proceed(builder.build());
            }
        }).build();
        // The system property api.base.url overrides the default. Retrofit rejects a base URL that
        // does not end in '/'.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("api.base.url", API_BASE_URL))
                .client(client)
                .callbackExecutor(new Executor() {
                    // Bound to the main looper whichever thread builds the service; one Handler
                    // per created service.
                    private final Handler handler = new Handler(Looper.getMainLooper());

                    @Override
                    public void execute(Runnable command) {
                        handler.post(command);
                    }
                })
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(serviceClass);
    }
}
