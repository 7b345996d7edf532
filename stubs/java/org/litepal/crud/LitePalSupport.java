/* Stand-in for LitePal's LitePalSupport (see org.litepal.LitePal): the base of each model. */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.util.List;

public class LitePalSupport {

    /** Inserts the row, or updates the row of the same id; the new id is set on the model. */
    public boolean save() {
        Class<?> modelClass = getClass();
        String table = LitePal.table(modelClass);
        SQLiteDatabase database = LitePal.database(modelClass);
        try {
            ContentValues values = new ContentValues();
            for (Field field : LitePal.columns(modelClass)) {
                Object value = field.get(this);
                if (value == null) values.putNull(field.getName());
                else if (value instanceof List) values.put(field.getName(), LitePal.GSON.toJson(value));
                else if (value instanceof Boolean) values.put(field.getName(), (Boolean) value);
                else if (value instanceof Double || value instanceof Float) values.put(field.getName(), ((Number) value).doubleValue());
                else if (value instanceof Number) values.put(field.getName(), ((Number) value).longValue());
                else values.put(field.getName(), value.toString());
            }
            Field idField = LitePal.idField(modelClass);
            long id = idField.getLong(this);
            if (id > 0 && database.update(table, values, "id = ?", new String[]{String.valueOf(id)}) > 0) return true;
            id = database.insert(table, null, values);
            if (id == -1) return false;
            idField.setLong(this, id);
            return true;
        } catch (IllegalAccessException e) {
            // This stub throws here, while LitePal's save() returns false on any failure and only
            // saveThrows() throws.
            throw new IllegalStateException(e);
        }
    }
}
