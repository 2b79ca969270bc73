// Part of the LitePal replacement (see org.litepal.LitePal): base class of the stored models.
// save() inserts a new row, or updates the object's own row once it has been saved or read back.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

public class LitePalSupport {
    /** Row id of this object, 0 while unsaved. Transient so Gson leaves it out of the model's JSON. */
    private transient long baseObjId;

    public void assignBaseObjId(long id) {
        baseObjId = id;
    }

    public boolean save() {
        String table = LitePal.table(getClass());
        SQLiteDatabase db = LitePal.database();
        ContentValues cv = LitePal.values(this);
        if (baseObjId > 0 && db.update(table, cv, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0) {
            return true;
        }
        long id = db.insert(table, null, cv);
        if (id == -1) return false;
        baseObjId = id;
        LitePal.setIdField(this, id);
        return true;
    }
}
