package com.sg.draletia.constants;

import android.os.Handler;
import android.os.Looper;

import com.sg.draletia.apiConnections.ApiInterface;
import com.sg.draletia.utils.MySharedPreference;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Where the app's backend lives. BASE_URL and SOCKET_URL default to the production hosts and are
 * overridden by the system properties "api.base.url" and "socket.url". They are read once, when
 * this class is first used, so a test (or a start command) must set them before any app code runs.
 */
public final class ApiConstants {
    public static final String BASE_URL =
            withSlash(System.getProperty("api.base.url", "https://api.draletia.com/"));
    public static final String SOCKET_URL = System.getProperty("socket.url", "https://socket.chat.example");

    /**
     * The REST API, with the stored session token sent as "Authorization: Bearer <token>". Answers
     * are delivered on the main thread (Retrofit only does that by itself on a Dalvik VM).
     */
    public static final ApiInterface API_INTERFACE = new Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(new OkHttpClient.Builder()
                    .addInterceptor(chain -> {
                        String token = MySharedPreference.getInstance().getStringData("AUTH_TOKEN");
                        Request request = chain.request();
                        if (!token.isEmpty()) {
                            request = request.newBuilder().header("Authorization", "Bearer " + token).build();
                        }
                        return chain.proceed(request);
                    })
                    .build())
            .addConverterFactory(GsonConverterFactory.create())
            .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
            .build()
            .create(ApiInterface.class);

    private ApiConstants() {
    }

    private static String withSlash(String url) {
        return url.endsWith("/") ? url : url + "/";
    }
}
