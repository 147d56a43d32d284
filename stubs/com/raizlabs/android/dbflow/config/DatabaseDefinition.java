// Replaces DBFlow 4, which no registry serves: one SQLite database, its transactions and its model adapters.
package com.raizlabs.android.dbflow.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.annotation.Database;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;

import java.util.HashMap;
import java.util.Map;

public class DatabaseDefinition {

    private final SQLiteOpenHelper helper;
    private final Map<Class<?>, ModelAdapter<?>> modelAdapters = new HashMap<>();

    DatabaseDefinition(Context context, Database database) {
        helper = new SQLiteOpenHelper(context, database.name() + ".db", null, database.version()) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Each table is made when its adapter is first used.
            }

            // Ignores version changes, where DBFlow would run the database's migrations.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public DatabaseWrapper getWritableDatabase() {
        return new DatabaseWrapper(helper.getWritableDatabase());
    }

    public void executeTransaction(ITransaction transaction) {
        SQLiteDatabase database = helper.getWritableDatabase();
        database.beginTransaction();
        try {
            transaction.execute(new DatabaseWrapper(database));
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /** The adapter is the model's generated class <model>_Table; its table is made on first use. */
    @SuppressWarnings("unchecked")
    synchronized <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        ModelAdapter<T> adapter = (ModelAdapter<T>) modelAdapters.get(table);
        if (adapter == null) {
            try {
                adapter = (ModelAdapter<T>) Class.forName(table.getName() + "_Table")
                        .getConstructor(DatabaseDefinition.class).newInstance(this);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("No adapter for " + table, e);
            }
            helper.getWritableDatabase().execSQL(adapter.getCreationQuery());
            modelAdapters.put(table, adapter);
        }
        return adapter;
    }
}
