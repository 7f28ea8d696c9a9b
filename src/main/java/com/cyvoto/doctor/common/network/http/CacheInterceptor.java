package com.cyvoto.doctor.common.network.http;

import com.blankj.utilcode.utils.u;

import d.ab;
import d.ad;
import d.d_2;
import d.v;

import java.io.IOException;

public class CacheInterceptor implements v {
    @Override
    public ad intercept(v.a_2 chain) throws IOException {
        ab request = chain.a();
        boolean netAvailable = com.blankj.utilcode.utils.v.b();
        u.e("tag","CacheInterceptor_netAvailable:"+netAvailable);
        ad response = chain.a(netAvailable?request.f().a(d_2.a).c()
                :request.f().a(d_2.b).c());

        // With network, max-age=0 makes any stored copy stale at once.
        if (netAvailable) {//有网，url返回头修改即可，
            return response.i()
                    .b("Pragma")
                    .a("Cache-Control", "public, max-age=" + 0)
                    .a();
        } else {//没网，强制从缓存读取
            // Offline, a cached copy up to 60*60*24*7 = 604800 seconds (seven days) stale is still
            // served.
            return response.i()
                    .b("Pragma")
                    .a("Cache-Control",
                            "public, only-if-cached, max-stale=" + 60 * 60 * 24 * 7)
                    .a();
        }
    }

}
