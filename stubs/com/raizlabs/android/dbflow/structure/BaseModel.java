// Replaces DBFlow 4, which no registry serves: a model that saves itself through its table's adapter.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class BaseModel {

    /** Inserts the row, or updates it when a row with the same primary key exists. */
    @SuppressWarnings("unchecked")
    public boolean save(DatabaseWrapper wrapper) {
        ModelAdapter<BaseModel> adapter = (ModelAdapter<BaseModel>) FlowManager.getModelAdapter(getClass());
        boolean exists = adapter.exists(this, wrapper);
        try (DatabaseStatement statement = wrapper.compileStatement(
                exists ? adapter.getUpdateStatementQuery() : adapter.getCompiledStatementQuery())) {
            if (exists) {
                adapter.bindToUpdateStatement(statement, this);
                return statement.executeUpdateDelete() > 0;
            }
            // Unlike DBFlow, this stub writes no new row id back to the model and sends no change
            // notice.
            adapter.bindToInsertStatement(statement, this, 0);
            return statement.executeInsert() != -1;
        }
    }
}
