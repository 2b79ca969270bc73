// Replacement for LitePal (org.litepal), which is not served: a small ORM on Android's SQLite.
// One table per model class (its simple name), one column per non-static, non-transient field of a
// plain type, plus the row id "id". Tables and missing columns are created on first use.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * database() opens the file lazily, and only after initialize has stored a context; calling
 * initialize again closes the database and clears the set of checked tables. table() checks a
 * class's schema once per initialize, while columns() caches each class's fields for the life of
 * the process. values() and read() use those fields to convert between a model and a row. read()
 * needs a no-argument constructor and a LitePalSupport subclass, and it writes the row id both to
 * baseObjId and to any field the model declares as "id".
 */
public class LitePal {
    private static final String DB_NAME = "litepal.db";
    private static Context context;
    private static SQLiteDatabase db;
    private static final Set<Class<?>> ready = new HashSet<>();
    private static final Map<Class<?>, List<Field>> fieldCache = new HashMap<>();

    public static synchronized void initialize(Context ctx) {
        if (db != null) db.close();
        db = null;
        ready.clear();
        context = ctx.getApplicationContext();
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        String table = table(modelClass);
        return database().delete(table, FluentQuery.clause(conditions), FluentQuery.args(conditions));
    }

    public static synchronized SQLiteDatabase database() {
        if (db == null) {
            if (context == null) throw new IllegalStateException("LitePal.initialize(Context) was not called");
            db = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
        }
        return db;
    }

    /** Name of the model's table, created or widened to the model's columns on first use. */
    public static synchronized String table(Class<?> type) {
        String name = type.getSimpleName();
        if (ready.contains(type)) return name;
        SQLiteDatabase d = database();
        d.execSQL("CREATE TABLE IF NOT EXISTS " + name + " (id INTEGER PRIMARY KEY AUTOINCREMENT)");
        Set<String> have = new HashSet<>();
        Cursor c = d.rawQuery("PRAGMA table_info(" + name + ")", null);
        while (c.moveToNext()) have.add(c.getString(c.getColumnIndex("name")).toLowerCase());
        c.close();
        for (Field f : columns(type)) {
            if (!have.contains(f.getName().toLowerCase())) {
                d.execSQL("ALTER TABLE " + name + " ADD COLUMN " + f.getName() + " " + sqlType(f.getType()));
            }
        }
        ready.add(type);
        return name;
    }

    /** The mapped fields of a model: those of its classes below LitePalSupport, except "id". */
    static synchronized List<Field> columns(Class<?> type) {
        List<Field> list = fieldCache.get(type);
        if (list != null) return list;
        list = new ArrayList<>();
        for (Class<?> k = type; k != null && k != LitePalSupport.class && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || sqlType(f.getType()) == null
                        || f.getName().equalsIgnoreCase("id")) continue;
                f.setAccessible(true);
                list.add(f);
            }
        }
        fieldCache.put(type, list);
        return list;
    }

    /**
     * This gives null for java.util.Date, byte[] and any other type not listed, so fields of those
     * types are silently not stored, whereas LitePal itself stores Date fields.
     */
    private static String sqlType(Class<?> t) {
        if (t == String.class) return "TEXT";
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == boolean.class || t == Boolean.class) return "INTEGER";
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) return "REAL";
        return null;
    }

    public static ContentValues values(Object model) {
        ContentValues cv = new ContentValues();
        try {
            for (Field f : columns(model.getClass())) {
                Object v = f.get(model);
                String n = f.getName();
                if (v == null) cv.putNull(n);
                else if (v instanceof String) cv.put(n, (String) v);
                else if (v instanceof Boolean) cv.put(n, (Boolean) v ? 1 : 0);
                else if (v instanceof Double || v instanceof Float) cv.put(n, ((Number) v).doubleValue());
                else cv.put(n, ((Number) v).longValue());
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return cv;
    }

    /** Sets a model's own "id" field, if it declares one, to the row id. */
    public static void setIdField(Object model, long id) {
        for (Class<?> k = model.getClass(); k != null && k != LitePalSupport.class; k = k.getSuperclass()) {
            try {
                Field f = k.getDeclaredField("id");
                f.setAccessible(true);
                if (f.getType() == long.class || f.getType() == Long.class) f.set(model, id);
                else if (f.getType() == int.class || f.getType() == Integer.class) f.set(model, (int) id);
                return;
            } catch (NoSuchFieldException ignored) {
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Reads the cursor's current row into a new model instance. */
    static <T> T read(Cursor c, Class<T> type) throws Exception {
        java.lang.reflect.Constructor<T> ctor = type.getDeclaredConstructor();
        ctor.setAccessible(true);
        T model = ctor.newInstance();
        for (Field f : columns(type)) {
            int i = c.getColumnIndex(f.getName());
            if (i < 0) continue;
            Class<?> t = f.getType();
            if (c.isNull(i)) {
                if (!t.isPrimitive()) f.set(model, null);
            } else if (t == String.class) f.set(model, c.getString(i));
            else if (t == int.class || t == Integer.class) f.set(model, c.getInt(i));
            else if (t == long.class || t == Long.class) f.set(model, c.getLong(i));
            else if (t == boolean.class || t == Boolean.class) f.set(model, c.getInt(i) != 0);
            else if (t == double.class || t == Double.class) f.set(model, c.getDouble(i));
            else f.set(model, c.getFloat(i));
        }
        long id = c.getLong(c.getColumnIndex("id"));
        ((LitePalSupport) model).assignBaseObjId(id);
        setIdField(model, id);
        return model;
    }
}
