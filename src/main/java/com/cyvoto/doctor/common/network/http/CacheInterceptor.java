/*
 * OkHttp interceptor that picks network or cache from current connectivity and rewrites the
 * response caching headers.
 */
package com.cyvoto.doctor.common.network.http;

import com.blankj.utilcode.utils.LogUtils;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.CacheControl;
import okhttp3.Interceptor;

import java.io.IOException;

public class CacheInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        boolean netAvailable = com.blankj.utilcode.utils.NetworkUtils.isConnected();
        LogUtils.e("tag","CacheInterceptor_netAvailable:"+netAvailable);
        // Online requests bypass the cache; offline ones read only from it, which OkHttp answers
        // with a 504 when nothing is cached.
        Response response = chain.proceed(netAvailable?request.newBuilder().cacheControl(CacheControl.FORCE_NETWORK).build()
                :request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build());

        if (netAvailable) {//有网，url返回头修改即可，
            return response.newBuilder()
                    .removeHeader("Pragma")
                    .header("Cache-Control", "public, max-age=" + 0)
                    .build();
        } else {//没网，强制从缓存读取
            return response.newBuilder()
                    .removeHeader("Pragma")
                    .header("Cache-Control",
                            "public, only-if-cached, max-stale=" + 60 * 60 * 24 * 7)
                    .build();
        }
    }

}
