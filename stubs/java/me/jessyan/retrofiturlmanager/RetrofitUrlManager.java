// Stand-in for RetrofitUrlManager (me.jessyan.retrofiturlmanager, not served by any registry): only the members this app calls.
package me.jessyan.retrofiturlmanager;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A request carrying the header "Domain-Name: name" goes to the base URL registered under that
 * name: its scheme, host and port replace the request's, its path segments go before the
 * request's path; the header is removed.
 */
public class RetrofitUrlManager {
    private static final String DOMAIN_NAME = "Domain-Name";
    private static final RetrofitUrlManager INSTANCE = new RetrofitUrlManager();
    private final Map<String, HttpUrl> domains = new ConcurrentHashMap<>();

    private final Interceptor interceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String name = request.header(DOMAIN_NAME);
            if (name == null) {
                return chain.proceed(request);
            }
            Request.Builder builder = request.newBuilder().removeHeader(DOMAIN_NAME);
            HttpUrl base = domains.get(name);
            if (base != null) {
                HttpUrl.Builder url = request.url().newBuilder()
                        .scheme(base.scheme()).host(base.host()).port(base.port())
                        .encodedPath("/");
                for (String segment : base.encodedPathSegments()) {
                    if (!segment.isEmpty()) {
                        url.addEncodedPathSegment(segment);
                    }
                }
                for (String segment : request.url().encodedPathSegments()) {
                    url.addEncodedPathSegment(segment);
                }
                builder.url(url.build());
            }
            return chain.proceed(builder.build());
        }
    };

    public static RetrofitUrlManager getInstance() {
        return INSTANCE;
    }

    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        if (!builder.interceptors().contains(interceptor)) {
            builder.addInterceptor(interceptor);
        }
        return builder;
    }

    public void putDomain(String domainName, String domainUrl) {
        domains.put(domainName, HttpUrl.get(domainUrl));
    }
}
