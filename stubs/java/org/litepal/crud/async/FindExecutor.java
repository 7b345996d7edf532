/* Stand-in for LitePal's FindExecutor (see org.litepal.LitePal). */
package org.litepal.crud.async;

import android.os.Handler;
import android.os.Looper;

import org.litepal.crud.callback.FindCallback;

import java.util.function.Supplier;

public class FindExecutor<T> {
    private final Supplier<T> query;

    /**
     * This stub takes the query here, whereas LitePal's executor gets its task through submit.
     */
    public FindExecutor(Supplier<T> query) {
        this.query = query;
    }

    public void listen(FindCallback<T> callback) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            T result = query.get();
            main.post(() -> callback.onFinish(result));
        }).start();
    }
}
