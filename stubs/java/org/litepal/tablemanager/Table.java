// Part of the stand-in for LitePal (org.litepal.*, served by no registry reachable here): how one
// model class maps to its table. Table and column names are lower case (the raw SQL of the app
// reads them so): table = simple class name; one column per
// non-static, non-transient field of a supported type (unless @Column(ignore = true)); an auto
// "id" primary key that is copied into the model's own "id" field, if it has one.
package org.litepal.tablemanager;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One Table per model class is built on first use and cached: the constructor walks the class and
 * its superclasses below LitePalSupport, keeps each non-static, non-transient, non-ignored field
 * of a supported SQL type, and holds a field named id (in any case) apart from the other columns.
 * createOrUpgrade turns those columns into DDL, values turns a model into ContentValues for insert
 * or update, and read does the reverse from one cursor row. assignId writes a row id into
 * LitePalSupport's baseObjId by reflection, and into the model's own id field if it has one.
 */
public final class Table {

    private static final Map<Class<?>, Table> TABLES = new ConcurrentHashMap<>();
    private static final Field BASE_OBJ_ID;
    static {
        try {
            BASE_OBJ_ID = LitePalSupport.class.getDeclaredField("baseObjId");
            BASE_OBJ_ID.setAccessible(true);
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException(e);
        }
    }

    public final String name;
    private final List<Field> columns = new ArrayList<>();
    private final Field idField;
    private final Constructor<?> constructor;

    public static Table of(Class<?> modelClass) {
        return TABLES.computeIfAbsent(modelClass, Table::new);
    }

    private Table(Class<?> modelClass) {
        name = modelClass.getSimpleName().toLowerCase(Locale.ROOT);
        Field id = null;
        for (Class<?> type = modelClass; type != null && type != LitePalSupport.class && type != Object.class;
             type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                Column column = field.getAnnotation(Column.class);
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || sqlType(field.getType()) == null
                        || (column != null && column.ignore())) {
                    continue;
                }
                field.setAccessible(true);
                if ("id".equalsIgnoreCase(field.getName())) {
                    id = field;
                } else {
                    columns.add(field);
                }
            }
        }
        idField = id;
        try {
            constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException(modelClass + " needs a no-argument constructor", e);
        }
    }

    private static String sqlType(Class<?> type) {
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class || type == Date.class) {
            return "integer";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "real";
        }
        if (type == String.class || type == char.class || type == Character.class) {
            return "text";
        }
        // Any other type, byte[] included, gets no column here, unlike LitePal, which stores a
        // byte[] field as a blob.
        return null;
    }

    private static String columnName(Field field) {
        return field.getName().toLowerCase(Locale.ROOT);
    }

    private String columnDefinition(Field field, boolean withUnique) {
        StringBuilder definition = new StringBuilder(columnName(field)).append(' ').append(sqlType(field.getType()));
        Column column = field.getAnnotation(Column.class);
        if (column != null) {
            if (!column.nullable()) {
                definition.append(" not null");
            }
            if (column.unique() && withUnique) {
                definition.append(" unique");
            }
            if (!TextUtils.isEmpty(column.defaultValue())) {
                // DDL takes no parameters: the default comes from the model class and is quoted.
                definition.append(" default ").append(DatabaseUtils.sqlEscapeString(column.defaultValue()));
            }
        }
        return definition.toString();
    }

    /** Creates the table if it is missing, and adds the columns an older version lacks. */
    public void createOrUpgrade(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder("create table if not exists ").append(name)
                .append(" (id integer primary key autoincrement");
        for (Field field : columns) {
            sql.append(", ").append(columnDefinition(field, true));
        }
        db.execSQL(sql.append(')').toString());
        Set<String> existing = new HashSet<>();
        try (Cursor cursor = db.rawQuery("pragma table_info(" + name + ")", null)) {
            while (cursor.moveToNext()) {
                existing.add(cursor.getString(cursor.getColumnIndexOrThrow("name")).toLowerCase(Locale.ROOT));
            }
        }
        // This only adds columns that are missing, unlike LitePal, whose upgrade also drops or
        // rebuilds columns whose fields were removed or changed.
        for (Field field : columns) {
            if (!existing.contains(columnName(field))) {
                db.execSQL("alter table " + name + " add column " + columnDefinition(field, false));
            }
        }
    }

    public Object newModel() {
        try {
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The model's fields as column values. A null field is left out when keepNulls is false (so
     * the column default applies on insert). With defaults given, only fields whose value differs
     * from that object's are taken.
     */
    public ContentValues values(Object model, boolean keepNulls, Object defaults) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns) {
                Object value = field.get(model);
                if (defaults != null && Objects.equals(value, field.get(defaults))) {
                    continue;
                }
                String key = columnName(field);
                if (value == null) {
                    if (keepNulls) {
                        values.putNull(key);
                    }
                } else if (value instanceof Boolean) {
                    values.put(key, (Boolean) value ? 1 : 0);
                } else if (value instanceof Date) {
                    values.put(key, ((Date) value).getTime());
                } else if (value instanceof Long || value instanceof Integer || value instanceof Short
                        || value instanceof Byte) {
                    values.put(key, ((Number) value).longValue());
                } else if (value instanceof Number) {
                    values.put(key, ((Number) value).doubleValue());
                } else {
                    values.put(key, value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    /** Gives a saved model its row id: baseObjId, and its own "id" field if it has one. */
    public void assignId(Object model, long id) {
        try {
            BASE_OBJ_ID.setLong(model, id);
            if (idField != null) {
                if (idField.getType() == int.class || idField.getType() == Integer.class) {
                    idField.set(model, (int) id);
                } else {
                    idField.set(model, id);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Builds one model from the cursor's current row; columns that are null keep the field default. */
    public <T> T read(Cursor cursor, Class<T> modelClass) {
        Map<String, Integer> indexes = new HashMap<>();
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            indexes.put(cursor.getColumnName(i).toLowerCase(Locale.ROOT), i);
        }
        T model = modelClass.cast(newModel());
        try {
            for (Field field : columns) {
                Integer index = indexes.get(columnName(field));
                if (index == null || cursor.isNull(index)) {
                    continue;
                }
                Class<?> type = field.getType();
                Object value;
                if (type == int.class || type == Integer.class) {
                    value = cursor.getInt(index);
                } else if (type == long.class || type == Long.class) {
                    value = cursor.getLong(index);
                } else if (type == short.class || type == Short.class) {
                    value = cursor.getShort(index);
                } else if (type == byte.class || type == Byte.class) {
                    value = (byte) cursor.getInt(index);
                } else if (type == boolean.class || type == Boolean.class) {
                    value = cursor.getInt(index) != 0;
                } else if (type == float.class || type == Float.class) {
                    value = cursor.getFloat(index);
                } else if (type == double.class || type == Double.class) {
                    value = cursor.getDouble(index);
                } else if (type == Date.class) {
                    value = new Date(cursor.getLong(index));
                } else if (type == char.class || type == Character.class) {
                    String text = cursor.getString(index);
                    value = text.isEmpty() ? '\0' : text.charAt(0);
                } else {
                    value = cursor.getString(index);
                }
                field.set(model, value);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        Integer idIndex = indexes.get("id");
        if (idIndex != null) {
            assignId(model, cursor.getLong(idIndex));
        }
        return model;
    }
}
