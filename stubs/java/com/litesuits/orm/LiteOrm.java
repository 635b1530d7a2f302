// Stand-in for LiteOrm (com.litesuits.orm, not served by any registry): only the members this app calls.
package com.litesuits.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stores entities in SQLite: one table per class (its simple name), one column per
 * non-static, non-transient field (superclasses included). The key is the field named "id",
 * else "userId"; an int/long key left at 0 gets the next row id. Fields of other types than
 * numbers, booleans, chars, Strings and byte[] are kept as JSON text.
 */
public class LiteOrm {
    private static final String TAG = "LiteOrm";
    private final Context context;
    private final String dbName;
    private final Set<Class<?>> tables = new HashSet<>();
    private SQLiteDatabase db;
    private boolean debugged;

    private LiteOrm(Context context, String dbName) {
        this.context = context;
        this.dbName = dbName;
    }

    /**
     * The cascade instance here behaves like a plain one: a field the library would map as a
     * relation and save in its own linked table is written as JSON text inside the owner's row
     * instead.
     */
    public static LiteOrm newCascadeInstance(Context context, String dbName) {
        return new LiteOrm(context, dbName);
    }

    public void setDebugged(boolean debugged) {
        this.debugged = debugged;
    }

    public synchronized long save(Object entity) {
        Field key = keyField(entity.getClass());
        ContentValues values = values(entity);
        // Here a numeric key of 0 or null asks for a generated row id, while the library decides
        // by the assignment type on its PrimaryKey annotation; an entity whose key really is 0 is
        // therefore stored under the next row id, which is then written back into its key field.
        boolean autoKey = isIntegral(key) && (get(entity, key) == null || ((Number) get(entity, key)).longValue() == 0);
        if (autoKey) {
            values.remove(key.getName());
        }
        long rowId = db(entity.getClass()).insertWithOnConflict(table(entity.getClass()), null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
        if (autoKey && rowId != -1) {
            set(entity, key, rowId);
        }
        log("save " + entity.getClass().getSimpleName() + " -> row " + rowId);
        return rowId;
    }

    public synchronized <T> int save(Collection<T> entities) {
        int count = 0;
        for (T entity : entities) {
            if (save(entity) != -1) {
                count++;
            }
        }
        return count;
    }

    public int update(Object entity) {
        return update(entity, null);
    }

    public synchronized int update(Object entity, ConflictAlgorithm algorithm) {
        Class<?> claxx = entity.getClass();
        Field key = keyField(claxx);
        int rows = db(claxx).updateWithOnConflict(table(claxx), values(entity), quote(key.getName()) + "=?",
                new String[]{String.valueOf(get(entity, key))},
                algorithm == null ? SQLiteDatabase.CONFLICT_NONE : algorithm.sqliteValue);
        log("update " + claxx.getSimpleName() + " -> " + rows + " rows");
        return rows;
    }

    public synchronized <T> int update(Collection<T> entities) {
        int count = 0;
        for (T entity : entities) {
            count += update(entity);
        }
        return count;
    }

    public <T> ArrayList<T> query(Class<T> claxx) {
        return query(new QueryBuilder<>(claxx));
    }

    public synchronized <T> ArrayList<T> query(QueryBuilder<T> builder) {
        Class<T> claxx = builder.getQueryClass();
        ArrayList<T> list = new ArrayList<>();
        Cursor cursor = db(claxx).query(table(claxx), null, builder.getWhere(), builder.getWhereArgs(),
                null, null, null, builder.getLimit());
        try {
            while (cursor.moveToNext()) {
                list.add(read(cursor, claxx));
            }
        } finally {
            cursor.close();
        }
        log("query " + claxx.getSimpleName() + " -> " + list.size() + " rows");
        return list;
    }

    public synchronized int delete(Object entity) {
        Class<?> claxx = entity.getClass();
        Field key = keyField(claxx);
        int rows = db(claxx).delete(table(claxx), quote(key.getName()) + "=?",
                new String[]{String.valueOf(get(entity, key))});
        log("delete " + claxx.getSimpleName() + " -> " + rows + " rows");
        return rows;
    }

    public synchronized <T> int delete(Class<T> claxx) {
        int rows = db(claxx).delete(table(claxx), null, null);
        log("delete all " + claxx.getSimpleName() + " -> " + rows + " rows");
        return rows;
    }

    public synchronized <T> int delete(Collection<T> entities) {
        int count = 0;
        for (T entity : entities) {
            count += delete(entity);
        }
        return count;
    }

    public synchronized boolean deleteDatabase() {
        if (db != null) {
            db.close();
            db = null;
        }
        tables.clear();
        log("delete database " + dbName);
        return context.deleteDatabase(dbName);
    }

    private SQLiteDatabase db(Class<?> claxx) {
        if (db == null || !db.isOpen()) {
            db = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
            tables.clear();
        }
        // An existing table is left as it is, so a field added to the class after its table was
        // first created gets no column, whereas the library adds the missing columns when it
        // checks the table.
        if (tables.add(claxx)) {
            Field key = keyField(claxx);
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(table(claxx))).append(" (");
            List<Field> fields = fields(claxx);
            for (int i = 0; i < fields.size(); i++) {
                Field f = fields.get(i);
                sql.append(i == 0 ? "" : ", ").append(quote(f.getName())).append(' ').append(sqlType(f.getType()));
                if (f.equals(key)) {
                    sql.append(" PRIMARY KEY");
                }
            }
            sql.append(')');
            log(sql.toString());
            db.execSQL(sql.toString());
        }
        return db;
    }

    private void log(String msg) {
        if (debugged) {
            Log.d(TAG, msg);
        }
    }

    private static String table(Class<?> claxx) {
        return claxx.getSimpleName();
    }

    private static String quote(String name) {
        return '"' + name + '"';
    }

    private static List<Field> fields(Class<?> claxx) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = claxx; c != null && c != Object.class; c = c.getSuperclass()) {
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

    private static Field keyField(Class<?> claxx) {
        Field userId = null;
        for (Field f : fields(claxx)) {
            if (f.getName().equals("id")) {
                return f;
            }
            if (f.getName().equals("userId")) {
                userId = f;
            }
        }
        if (userId == null) {
            throw new IllegalArgumentException(claxx.getName() + " has no id or userId field");
        }
        return userId;
    }

    private static boolean isIntegral(Field f) {
        Class<?> t = f.getType();
        return t == int.class || t == long.class || t == Integer.class || t == Long.class;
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
        for (Field f : fields(entity.getClass())) {
            String col = f.getName();
            Object v = get(entity, f);
            if (v == null) {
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
                values.put(col, JSON.toJSONString(v));
            }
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

    private static Object get(Object entity, Field f) {
        try {
            return f.get(entity);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static void set(Object entity, Field f, long rowId) {
        try {
            if (f.getType() == int.class || f.getType() == Integer.class) {
                f.set(entity, (int) rowId);
            } else {
                f.set(entity, rowId);
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
