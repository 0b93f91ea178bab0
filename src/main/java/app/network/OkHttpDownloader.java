/*
 * Performs one blocking OkHttp call per load, building the request URL from the Uri's string form.
 * A successful response is wrapped as a stream together with its cache origin and length. shutdown
 * touches only the client's cache.
 */
package app.network;

import android.net.Uri;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import com.squareup.picasso.Downloader;
import com.squareup.picasso.NetworkPolicy;

import java.io.IOException;

/**
 * Downloader backed by OkHttp. It turns network policy bits into a Cache-Control request
 * header and treats any status of 300 or above as a failure.
 */
public class OkHttpDownloader implements Downloader {
    public final OkHttpClient client;

    public OkHttpDownloader(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public Response load(Uri uri, int networkPolicy) throws IOException {
        CacheControl cacheControl = null;
        // A policy of 0 leaves cacheControl null, so no header is touched and OkHttp's default
        // caching applies.
        if (networkPolicy != 0) {
            if (NetworkPolicy.isOfflineOnly(networkPolicy)) {
                // Offline-only takes priority over the other bits. FORCE_CACHE asks for
                // only-if-cached with an unbounded max-stale, so a cache miss comes back as
                // OkHttp's 504 response, which the status check below turns into a
                // ResponseException.
                cacheControl = CacheControl.FORCE_CACHE;
            } else {
                CacheControl.Builder builder = new CacheControl.Builder();
                // For example, a policy that disables both disk reads and disk writes sets both
                // noCache and noStore.
                if (!NetworkPolicy.shouldReadFromDiskCache(networkPolicy)) {
                    builder.noCache();
                }
                if (!NetworkPolicy.shouldWriteToDiskCache(networkPolicy)) {
                    builder.noStore();
                }
                cacheControl = builder.build();
            }
        }
        okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
        requestBuilder.url(uri.toString());
        if (cacheControl != null) {
            // The header value lists the directives that are set, in OkHttp's order.
            String cacheControlHeaderValue;
            StringBuilder result = new StringBuilder();
            if (cacheControl.noCache()) {
                result.append("no-cache, ");
            }
            if (cacheControl.noStore()) {
                result.append("no-store, ");
            }
            if (cacheControl.maxAgeSeconds() != -1) {
                result.append("max-age=");
                result.append(cacheControl.maxAgeSeconds());
                result.append(", ");
            }
            if (cacheControl.sMaxAgeSeconds() != -1) {
                result.append("s-maxage=");
                result.append(cacheControl.sMaxAgeSeconds());
                result.append(", ");
            }
            if (cacheControl.isPrivate()) {
                result.append("private, ");
            }
            if (cacheControl.isPublic()) {
                result.append("public, ");
            }
            if (cacheControl.mustRevalidate()) {
                result.append("must-revalidate, ");
            }
            if (cacheControl.maxStaleSeconds() != -1) {
                result.append("max-stale=");
                result.append(cacheControl.maxStaleSeconds());
                result.append(", ");
            }
            if (cacheControl.minFreshSeconds() != -1) {
                result.append("min-fresh=");
                result.append(cacheControl.minFreshSeconds());
                result.append(", ");
            }
            if (cacheControl.onlyIfCached()) {
                result.append("only-if-cached, ");
            }
            if (cacheControl.noTransform()) {
                result.append("no-transform, ");
            }
            // Each directive adds a trailing comma and space, so the last two characters are
            // removed. For example, noCache plus noStore builds "no-cache, no-store, ", which
            // becomes "no-cache, no-store".
            if (result.length() == 0) {
                cacheControlHeaderValue = "";
            } else {
                result.delete(result.length() - 2, result.length());
                cacheControlHeaderValue = result.toString();
            }
            // An empty value removes any existing Cache-Control header instead of sending a blank
            // one.
            if (cacheControlHeaderValue.isEmpty()) {
                requestBuilder.removeHeader("Cache-Control");
            } else {
                requestBuilder.header("Cache-Control", cacheControlHeaderValue);
            }
        }
        // execute blocks until the response headers arrive, so load has to run off the main
        // thread.
        okhttp3.Response response = client.newCall(requestBuilder.build()).execute();
        int responseCode = response.code();
        if (responseCode >= 300) {
            // The body is closed before throwing so its connection is not left open.
            response.body().source().close();
            throw new Downloader.ResponseException(responseCode + " " + response.message(), networkPolicy, responseCode);
        }
        boolean fromCache = response.cacheResponse() != null;
        ResponseBody responseBody = response.body();
        // contentLength is -1 when the length is unknown. NetworkRequestHandler then neither
        // rejects the response as empty nor reports its size.
        return new Response(responseBody.source().inputStream(), fromCache, responseBody.contentLength());
    }

    /**
     * Closes the client's disk cache, if it has one.
     */
    @Override
    public void shutdown() {
        Cache cache = client.cache();
        if (cache != null) {
            try {
                cache.close();
            } catch (IOException ignored) {
            }
        }
    }
}
