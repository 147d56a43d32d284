// Replaces DBFlow 4, which no registry serves: finds each database by its @Database class, each model's adapter by its @Table.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.annotation.Database;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.HashMap;
import java.util.Map;

public class FlowManager {

    private static Context context;
    private static final Map<Class<?>, DatabaseDefinition> databases = new HashMap<>();

    public static synchronized void init(Context context) {
        Context application = context.getApplicationContext();
        if (application != FlowManager.context) {
            // Another application (as in each test) opens its own databases.
            databases.clear();
            FlowManager.context = application;
        }
    }

    public static synchronized DatabaseDefinition getDatabase(Class<?> databaseClass) {
        DatabaseDefinition database = databases.get(databaseClass);
        if (database == null) {
            database = new DatabaseDefinition(context, databaseClass.getAnnotation(Database.class));
            databases.put(databaseClass, database);
        }
        return database;
    }

    public static DatabaseDefinition getDatabaseForTable(Class<?> table) {
        // A class without @Table fails here with a NullPointerException, where DBFlow throws its
        // InvalidDBConfiguration.
        return getDatabase(table.getAnnotation(Table.class).database());
    }

    public static <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        return getDatabaseForTable(table).getModelAdapter(table);
    }
}
