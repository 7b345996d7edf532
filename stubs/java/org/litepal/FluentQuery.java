/* Stand-in for LitePal's FluentQuery (see LitePal): a where clause with its "?" arguments. */
package org.litepal;

import android.database.Cursor;

import org.litepal.crud.async.FindExecutor;

import java.util.Arrays;
import java.util.List;

public class FluentQuery {
    private final String where;
    private final String[] args;

    FluentQuery(String[] conditions) {
        where = conditions.length > 0 ? conditions[0] : null;
        args = conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return find(modelClass, null);
    }

    public <T> T findFirst(Class<T> modelClass) {
        List<T> rows = find(modelClass, "1");
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Runs the query off the UI thread; the listener gets the rows on it. */
    public <T> FindExecutor<List<T>> findAsync(Class<T> modelClass, boolean isEager) {
        // isEager is ignored here, while LitePal loads a model's associated models when it is
        // true.
        return new FindExecutor<>(() -> find(modelClass));
    }

    private <T> List<T> find(Class<T> modelClass, String limit) {
        try (Cursor cursor = LitePal.database(modelClass)
                .query(LitePal.table(modelClass), null, where, args, null, null, "id", limit)) {
            return LitePal.readAll(modelClass, cursor);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
