// Replaces DBFlow 4, which no registry serves: a cursor that reads columns by name.
package com.raizlabs.android.dbflow.structure.database;

import android.database.Cursor;
import android.database.CursorWrapper;

public class FlowCursor extends CursorWrapper {

    /**
     * Public here, while DBFlow builds its FlowCursor through FlowCursor.from().
     */
    public FlowCursor(Cursor cursor) {
        super(cursor);
    }

    /** The column's text, or null when the column is missing or holds NULL. */
    public String getStringOrDefault(String columnName) {
        int index = getColumnIndex(columnName);
        return index == -1 || isNull(index) ? null : getString(index);
    }
}
