/*
 * Builds the Retrofit instance for the current Constants.BASE_URL: Jackson converter, the saved
 * access token as Authorization header, callbacks on the main thread.
 */
package com.norvaro.performanceIndicators.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.norvaro.performanceIndicators.app.Constants;
import com.norvaro.performanceIndicators.app.MainApplication;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

public class RetrofitHelper {

    private static final OkHttpClient client = new OkHttpClient();

    public static Retrofit getRetrofit() {
        final Handler handler = new Handler(Looper.getMainLooper());
        // Read now, when the call is made: a sign-out clears it right after sending its last request.
        final String token = MainApplication.sMyPrefs.UserAccessToken().get();
        return new Retrofit.Builder()
                .baseUrl(Constants.BASE_URL)
                .client(client.newBuilder().addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {
                        Request.Builder builder = chain.request().newBuilder();
                        if (!TextUtils.isEmpty(token))
                            builder.header("Authorization", token);
                        return chain.proceed(builder.build());
                    }
                }).build())
                .addConverterFactory(JacksonConverterFactory.create())
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        handler.post(command);
                    }
                })
                .build();
    }
}
