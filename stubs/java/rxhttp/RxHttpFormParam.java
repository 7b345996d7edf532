/* Stand-in for RxHttp's RxHttpFormParam (see RxHttp): a form POST on RxJava 3, its JSON answer parsed with Gson. */
package rxhttp;

import com.google.gson.Gson;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class RxHttpFormParam {
    private final String url;
    private final StringBuilder form = new StringBuilder();

    RxHttpFormParam(String url) {
        this.url = url;
    }

    public RxHttpFormParam add(String key, Object value) {
        if (form.length() > 0) form.append('&');
        form.append(encode(key)).append('=').append(encode(String.valueOf(value)));
        return this;
    }

    /** Sends the form on an io thread when subscribed; emits the parsed answer. */
    public <T> Observable<T> asClass(Class<T> type) {
        return Observable.fromCallable(() -> {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            // Any status but 200 throws an IOException in this stub, while RxHttp accepts any 2xx
            // and throws its HttpStatusCodeException for the rest.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException(url + " answered " + connection.getResponseCode());
            }
            try (Reader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                return new Gson().fromJson(in, type);
            }
        }).subscribeOn(Schedulers.io());
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
