// Part of the LitePal replacement (see LitePal.java): where(...) conditions, run with the values as
// selectionArgs: conditions[0] is the SQL clause and the rest are its "?" values.
package org.litepal;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FluentQuery {
    private final String[] conditions;

    FluentQuery(String[] conditions) {
        this.conditions = conditions;
    }

    static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null
                : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    /** All matching rows in insertion order; an empty list when none match. */
    public <T> List<T> find(Class<T> modelClass) {
        String table = LitePal.table(modelClass);
        List<T> list = new ArrayList<>();
        Cursor c = LitePal.database().query(table, null, clause(conditions), args(conditions), null, null, "id");
        try {
            while (c.moveToNext()) list.add(LitePal.read(c, modelClass));
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            c.close();
        }
        return list;
    }
}
