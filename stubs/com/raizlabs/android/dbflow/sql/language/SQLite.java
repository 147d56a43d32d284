// Replaces DBFlow 4, which no registry serves: SELECT queries on a model's table, values bound as arguments.
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

public class SQLite {

    public static Select select() {
        return new Select("*");
    }

    public static Select selectCountOf() {
        return new Select("COUNT(*)");
    }

    public static class Select {

        private final String columns;

        Select(String columns) {
            this.columns = columns;
        }

        public <T> From<T> from(Class<T> table) {
            return new From<>(columns, table);
        }
    }

    public static class From<T> {

        private final String columns;
        private final ModelAdapter<T> adapter;
        private OperatorGroup where;

        From(String columns, Class<T> table) {
            this.columns = columns;
            this.adapter = FlowManager.getModelAdapter(table);
        }

        public From<T> where(OperatorGroup where) {
            this.where = where;
            return this;
        }

        private Cursor query(DatabaseWrapper wrapper) {
            String query = "SELECT " + columns + " FROM " + adapter.getTableName();
            return wrapper.rawQuery(where == null ? query : query + " WHERE " + where.getQuery(),
                    where == null ? null : where.getArguments());
        }

        /** True when the first value of the first row is above 0, as a count is. */
        public boolean hasData(DatabaseWrapper wrapper) {
            try (Cursor cursor = query(wrapper)) {
                return cursor.moveToFirst() && cursor.getLong(0) > 0;
            }
        }

        public List<T> queryList() {
            List<T> models = new ArrayList<>();
            try (FlowCursor cursor = new FlowCursor(query(FlowManager.getDatabaseForTable(adapter.getModelClass()).getWritableDatabase()))) {
                while (cursor.moveToNext()) {
                    T model = adapter.newInstance();
                    adapter.loadFromCursor(cursor, model);
                    models.add(model);
                }
            }
            return models;
        }
    }
}
