// Stand-in for the afinal library's FinalHttp (afinal is not served by any registry): a real HTTP GET
// with the added headers on a background thread, its callbacks on the main thread.
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FinalHttp {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private final Map<String, String> headers = new LinkedHashMap<String, String>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    /** GETs url; a 2xx answer's body (UTF-8 text) goes to onSuccess, anything else to onFailure. */
    @SuppressWarnings("unchecked")
    public void get(final String url, final AjaxCallBack<? extends Object> callBack) {
        final AjaxCallBack<Object> cb = (AjaxCallBack<Object>) callBack;
        cb.onStart();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                int code = 0;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    // Timeouts are fixed here at 10 s to connect and 15 s to read, while afinal's
                    // FinalHttp lets callers set its timeout through its config methods.
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(15000);
                    for (Map.Entry<String, String> h : headers.entrySet()) {
                        conn.setRequestProperty(h.getKey(), h.getValue());
                    }
                    code = conn.getResponseCode();
                    if (code < 200 || code >= 300) {
                        throw new java.io.IOException("HTTP " + code);
                    }
                    final String body = read(conn.getInputStream());
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            cb.onSuccess(body);
                        }
                    });
                } catch (final Exception e) {
                    final int errorNo = code;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            cb.onFailure(e, errorNo, e.getMessage());
                        }
                    });
                }
            }
        });
    }

    private static String read(InputStream in) throws java.io.IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
