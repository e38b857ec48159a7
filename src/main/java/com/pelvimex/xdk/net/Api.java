package com.pelvimex.xdk.net;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.pelvimex.xdk.bean.LoginDataBean;
import com.pelvimex.xdk.utils.SharePreHelper;
import com.pelvimex.xdk.utils.UserManager;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the ApiService for the server path saved by SharePreHelper (ApiActivity), or the default.
 */
public class Api {
    public static final String DEFAULT_SERVER_URL = "http://localhost:8080/kjyj/api/";
    private static ApiService apiService;
    private static String builtFor;

    /**
     * One instance, rebuilt when the server path changes. Every request carries the saved user's
     * token in the "token" header, read when the request goes out. Callbacks of enqueued calls
     * run on the main thread, as Retrofit does on a device.
     */
    public static synchronized ApiService getRetrofit() {
        String url = getServerUrl();
        if (apiService == null || !url.equals(builtFor)) {
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    LoginDataBean user = UserManager.getIns().getUser();
                    if (user != null && !TextUtils.isEmpty(user.getToken())) {
                        request = request.newBuilder().header("token", user.getToken()).build();
                    }
                    return chain.proceed(request);
                }
            }).build();
            apiService = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .callbackExecutor(new Executor() {
                        private final Handler main = new Handler(Looper.getMainLooper());

                        @Override
                        public void execute(Runnable command) {
                            main.post(command);
                        }
                    })
                    .build()
                    .create(ApiService.class);
            builtFor = url;
        }
        return apiService;
    }

    /** The API base, ending with "/". */
    public static String getServerUrl() {
        String path = SharePreHelper.getIns().getPath();
        return TextUtils.isEmpty(path) ? DEFAULT_SERVER_URL : path;
    }

    /** The server's root ("http://host:port/"), to which relative upload paths are appended. */
    public static String getIp() {
        return HttpUrl.get(getServerUrl()).resolve("/").toString();
    }
}
