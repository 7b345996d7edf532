/*
 * Stand-in for LitePal (org.litepal), which no registry here serves: a small ORM over Android's
 * SQLite. A table per model class (its simple name), a column per field, created on first use;
 * the field "id" is the row id.
 */
package org.litepal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class LitePal {
    public static final Gson GSON = new Gson();
    private static Context context;
    private static SQLiteDatabase database;
    private static final Set<Class<?>> tables = new HashSet<>();

    public static synchronized void initialize(Context context) {
        if (database != null) database.close();
        database = null;
        tables.clear();
        LitePal.context = context;
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return new FluentQuery(new String[0]).find(modelClass);
    }

    /** The database, with the model's table created on first use. */
    public static synchronized SQLiteDatabase database(Class<?> modelClass) {
        // The file name is fixed in this stub, while LitePal takes it from the dbname in
        // litepal.xml.
        if (database == null) database = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
        if (tables.add(modelClass)) {
            // An existing table keeps its columns, so a field added later gets no column, while
            // LitePal alters its tables when the version in litepal.xml rises.
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table(modelClass)
                    + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : columns(modelClass)) {
                Class<?> type = field.getType();
                boolean real = type == double.class || type == float.class || type == Double.class || type == Float.class;
                // Lists go into one column as JSON in this stub, while LitePal keeps a generic
                // collection in a table of its own.
                boolean text = type == String.class || List.class.isAssignableFrom(type);
                sql.append(", ").append(field.getName()).append(text ? " TEXT" : real ? " REAL" : " INTEGER");
            }
            database.execSQL(sql.append(")").toString());
        }
        return database;
    }

    public static String table(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase(Locale.ROOT);
    }

    public static Field idField(Class<?> modelClass) {
        try {
            Field id = modelClass.getDeclaredField("id");
            id.setAccessible(true);
            return id;
        } catch (NoSuchFieldException e) {
            throw new IllegalArgumentException(modelClass.getName() + " has no id field", e);
        }
    }

    /** Every stored field of the model but its id. */
    public static List<Field> columns(Class<?> modelClass) {
        List<Field> columns = new ArrayList<>();
        for (Field field : modelClass.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                    || field.getName().equals("id")) continue;
            field.setAccessible(true);
            columns.add(field);
        }
        return columns;
    }

    /** Every row of the cursor as a model; the model's fields are looked up once. */
    static <T> List<T> readAll(Class<T> modelClass, Cursor cursor) throws ReflectiveOperationException {
        Field idField = idField(modelClass);
        List<Field> columns = columns(modelClass);
        List<T> rows = new ArrayList<>();
        while (cursor.moveToNext()) {
            T model = modelClass.getDeclaredConstructor().newInstance();
            idField.setLong(model, cursor.getLong(cursor.getColumnIndexOrThrow("id")));
            for (Field field : columns) {
                int index = cursor.getColumnIndexOrThrow(field.getName());
                if (cursor.isNull(index)) continue;
                Class<?> type = field.getType();
                if (type == int.class || type == Integer.class) field.set(model, cursor.getInt(index));
                else if (type == long.class || type == Long.class) field.set(model, cursor.getLong(index));
                else if (type == boolean.class || type == Boolean.class) field.set(model, cursor.getInt(index) != 0);
                else if (type == double.class || type == Double.class) field.set(model, cursor.getDouble(index));
                else if (type == float.class || type == Float.class) field.set(model, cursor.getFloat(index));
                else if (type == String.class) field.set(model, cursor.getString(index));
                else field.set(model, GSON.fromJson(cursor.getString(index), field.getGenericType()));
            }
            rows.add(model);
        }
        return rows;
    }
}
