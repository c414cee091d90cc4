// Stand-in for OkGo (not served by the registry): holds the app's OkHttpClient, which does the HTTP work.
package com.lzy.okgo;

import android.app.Application;

import com.lzy.okgo.interceptor.HttpLoggingInterceptor;

import okhttp3.OkHttpClient;

public class OkGo {
    private static final OkGo INSTANCE = new OkGo();
    private Application context;
    private OkHttpClient okHttpClient;

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public OkGo init(Application app) {
        context = app;
        okHttpClient = new OkHttpClient.Builder().addInterceptor(new HttpLoggingInterceptor("OkGo")).build();
        return this;
    }

    public OkGo setOkHttpClient(OkHttpClient client) {
        okHttpClient = client;
        return this;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public Application getContext() {
        return context;
    }
}
