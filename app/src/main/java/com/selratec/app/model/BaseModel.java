/*
 * Gives every model one shared Retrofit NetService, built when the first model is constructed and
 * kept in a static field. Its OkHttp client runs an interceptor on each request that reads the
 * token at that moment, so a login or logout stored through SharedPreUtils changes the header of
 * later requests without rebuilding the service. Responses are parsed with Gson and returned as
 * RxJava 2 types.
 */
package com.selratec.app.model;

import android.content.Context;

import com.selratec.app.application.Constant;
import com.selratec.app.http.NetService;
import com.selratec.app.utils.SharedPreUtils;
import com.selratec.app.utils.StringUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Model 基类: every model shares one Retrofit NetService at Constant.API_HOST. Each request
 * carries the stored login token (SharedPreUtils "TOKEN") as its Authorization header; with no
 * token stored the header is left out.
 */
public class BaseModel {
    protected static NetService service;

    public BaseModel(Context context) {
        // Only the first constructed model builds the client; later ones reuse it.
        if (service == null) {
            service = createService();
        }
    }

    /**
     * Makes a model through its (Context) constructor; subclasses cache the result.
     */
    public static <T extends BaseModel> T newInstance(Context context, Class<T> cls) {
        try {
            // getConstructor finds only a public constructor taking exactly a Context; a missing
            // one, or a constructor that throws, ends up in the catch.
            return cls.getConstructor(Context.class).newInstance(context);
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot create " + cls.getName(), e);
        }
    }

    private static NetService createService() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        String token = SharedPreUtils.getString("TOKEN", "");
                        if (!StringUtils.isEmpty(token)) {
                            // header() replaces any Authorization value the call already set.
                            request = request.newBuilder().header("Authorization", token).build();
                        }
                        return chain.proceed(request);
                    }
                })
                .build();
        return new Retrofit.Builder()
                .baseUrl(Constant.API_HOST)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(NetService.class);
    }
}
