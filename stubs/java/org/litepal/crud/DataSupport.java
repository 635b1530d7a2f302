// Stand-in for LitePal 1.x (org.litepal, not served by any registry): only the members this app calls.
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Base class of entities kept in the application's "litepal.db": one table per class (its simple
 * name) with an auto-increment "id" column (filled into a field named "id" if the class has one)
 * and one column per other non-static, non-transient field. Fields of other types than numbers,
 * booleans, chars, Strings and byte[] are kept as JSON text. Entities need a no-argument
 * constructor to be read back.
 */
public class DataSupport {
    /**
     * LitePal takes the database name and version from assets/litepal.xml. This stub always opens
     * "litepal.db" and keeps no schema version.
     */
    private static final String DB_NAME = "litepal.db";
    private static final Set<Class<?>> tables = new HashSet<>();
    private static SQLiteDatabase db;
    private static Context dbContext;

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    /** Deletes the rows matching conditions (all rows without conditions); returns how many. */
    public static synchronized int deleteAll(Class<?> modelClass, String... conditions) {
        return db(modelClass).delete(modelClass.getSimpleName(), clause(conditions), args(conditions));
    }

    /** Updates every row matching conditions with this object's values, or inserts it if none match. */
    public synchronized boolean saveOrUpdate(String... conditions) {
        Class<?> claxx = getClass();
        SQLiteDatabase database = db(claxx);
        ContentValues values = values(this);
        if (conditions.length > 0 && !query(claxx, conditions, null, null).isEmpty()) {
            return database.update(claxx.getSimpleName(), values, clause(conditions), args(conditions)) > 0;
        }
        long id = database.insert(claxx.getSimpleName(), null, values);
        for (Field f : fields(claxx)) {
            if (f.getName().equals("id")) {
                try {
                    if (f.getType() == int.class || f.getType() == Integer.class) {
                        f.set(this, (int) id);
                    } else {
                        f.set(this, id);
                    }
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        return id != -1;
    }

    static synchronized <T> List<T> query(Class<T> claxx, String[] conditions, String orderBy, String limit) {
        List<T> list = new ArrayList<>();
        Cursor cursor = db(claxx).query(claxx.getSimpleName(), null, clause(conditions), args(conditions),
                null, null, orderBy, limit);
        try {
            while (cursor.moveToNext()) {
                list.add(read(cursor, claxx));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    private static String clause(String[] conditions) {
        return conditions.length == 0 ? null : conditions[0];
    }

    private static String[] args(String[] conditions) {
        return conditions.length <= 1 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    private static SQLiteDatabase db(Class<?> claxx) {
        Context context;
        try {
            // This stub gets the Context through the hidden ActivityThread.currentApplication
            // method, where LitePal uses the context from its own initialisation. A different
            // Application instance reopens the database and clears the record of created tables.
            context = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        if (db == null || !db.isOpen() || context != dbContext) {
            db = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
            dbContext = context;
            tables.clear();
        }
        // Each class's table is created on first use with CREATE TABLE IF NOT EXISTS, so a table
        // already on disk never gains columns for fields added later. LitePal builds its tables
        // from the litepal.xml mapping and alters them when the version there rises.
        if (tables.add(claxx)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(claxx.getSimpleName())
                    .append("\" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : fields(claxx)) {
                if (!f.getName().equals("id")) {
                    sql.append(", \"").append(f.getName()).append("\" ").append(sqlType(f.getType()));
                }
            }
            db.execSQL(sql.append(')').toString());
        }
        return db;
    }

    private static List<Field> fields(Class<?> claxx) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = claxx; c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.isSynthetic()) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        return fields;
    }

    private static String sqlType(Class<?> t) {
        if (t == int.class || t == long.class || t == short.class || t == byte.class || t == boolean.class
                || t == Integer.class || t == Long.class || t == Short.class || t == Byte.class || t == Boolean.class) {
            return "INTEGER";
        }
        if (t == float.class || t == double.class || t == Float.class || t == Double.class) {
            return "REAL";
        }
        return t == byte[].class ? "BLOB" : "TEXT";
    }

    private static ContentValues values(Object entity) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : fields(entity.getClass())) {
                String col = f.getName();
                Object v = f.get(entity);
                if (col.equals("id")) {
                    continue;
                } else if (v == null) {
                    values.putNull(col);
                } else if (v instanceof Boolean) {
                    values.put(col, (Boolean) v ? 1 : 0);
                } else if (v instanceof Float || v instanceof Double) {
                    values.put(col, ((Number) v).doubleValue());
                } else if (v instanceof Number) {
                    values.put(col, ((Number) v).longValue());
                } else if (v instanceof String || v instanceof Character) {
                    values.put(col, v.toString());
                } else if (v instanceof byte[]) {
                    values.put(col, (byte[]) v);
                } else {
                    // LitePal keeps only its supported field types as columns and treats fields of
                    // other model classes as associations. This stub writes any other type as
                    // fastjson text, which read parses back with the field's generic type.
                    values.put(col, JSON.toJSONString(v));
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return values;
    }

    private static <T> T read(Cursor c, Class<T> claxx) {
        try {
            Constructor<T> constructor = claxx.getDeclaredConstructor();
            constructor.setAccessible(true);
            T entity = constructor.newInstance();
            for (Field f : fields(claxx)) {
                int i = c.getColumnIndex(f.getName());
                if (i < 0 || c.isNull(i)) {
                    continue;
                }
                Class<?> t = f.getType();
                Object v;
                if (t == int.class || t == Integer.class) {
                    v = c.getInt(i);
                } else if (t == long.class || t == Long.class) {
                    v = c.getLong(i);
                } else if (t == short.class || t == Short.class) {
                    v = c.getShort(i);
                } else if (t == byte.class || t == Byte.class) {
                    v = (byte) c.getInt(i);
                } else if (t == boolean.class || t == Boolean.class) {
                    v = c.getInt(i) != 0;
                } else if (t == float.class || t == Float.class) {
                    v = c.getFloat(i);
                } else if (t == double.class || t == Double.class) {
                    v = c.getDouble(i);
                } else if (t == char.class || t == Character.class) {
                    v = c.getString(i).charAt(0);
                } else if (t == String.class) {
                    v = c.getString(i);
                } else if (t == byte[].class) {
                    v = c.getBlob(i);
                } else {
                    v = JSON.parseObject(c.getString(i), f.getGenericType());
                }
                f.set(entity, v);
            }
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
