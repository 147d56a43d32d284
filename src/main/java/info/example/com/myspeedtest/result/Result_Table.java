/*
 * Maps Result objects to the `Result` SQLite table for DBFlow: it creates the table, binds model
 * fields into the insert, update and delete statements, and fills a model from a cursor.
 * Placeholders are filled by position, so each binder must list its values in the same column
 * order as the matching SQL string in this class. The create_date column is the primary key. It
 * drives the WHERE clauses of update and delete and the existence check in exists.
 */
package info.example.com.myspeedtest.result;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class Result_Table extends ModelAdapter<Result> {

    public static final Property<String> pingResult = new Property<String>(Result.class, "pingResult");

    public static final Property<String> downloadSpeed = new Property<String>(Result.class, "downloadSpeed");

    public static final Property<String> uploadSpeed = new Property<String>(Result.class, "uploadSpeed");

    public static final Property<String> networkMode = new Property<String>(Result.class, "networkMode");

    public static final Property<String> create_date = new Property<String>(Result.class, "create_date");

    /**
     * Keeps the same column order as the insert statement and the creation query.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{pingResult, downloadSpeed, uploadSpeed, networkMode, create_date};

    public Result_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<Result> getModelClass() {
        return Result.class;
    }

    @Override
    public final String getTableName() {
        return "`Result`";
    }

    @Override
    public final Result newInstance() {
        return new Result();
    }

    @Override
    public final Property getProperty(String name) {
        // Quoting first lets both pingResult and `pingResult` reach the same case; any unknown
        // name throws.
        final String quoted = QueryBuilder.quoteIfNeeded(name);
        switch (quoted) {
            case "`pingResult`": {
                return pingResult;
            }
            case "`downloadSpeed`": {
                return downloadSpeed;
            }
            case "`uploadSpeed`": {
                return uploadSpeed;
            }
            case "`networkMode`": {
                return networkMode;
            }
            case "`create_date`": {
                return create_date;
            }
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, Result model) {

        // Keys are backquoted names that match the creation query, and the getters supply the
        // unit-stripped values.
        values.put("`pingResult`", model.getPingResult());
        values.put("`downloadSpeed`", model.getDownloadSpeed());
        values.put("`uploadSpeed`", model.getUploadSpeed());
        values.put("`networkMode`", model.getNetworkMode());
        values.put("`create_date`", model.create_date);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, Result model, int start) {

        // start shifts every index. With start 0, pingResult fills the first ? of the insert query
        // and create_date fills the fifth.
        statement.bindStringOrNull(1 + start, model.getPingResult());
        statement.bindStringOrNull(2 + start, model.getDownloadSpeed());
        statement.bindStringOrNull(3 + start, model.getUploadSpeed());
        statement.bindStringOrNull(4 + start, model.getNetworkMode());
        statement.bindStringOrNull(5 + start, model.create_date);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, Result model) {

        // Indices 1 to 5 fill the SET list in the update query's column order.
        statement.bindStringOrNull(1, model.getPingResult());
        statement.bindStringOrNull(2, model.getDownloadSpeed());
        statement.bindStringOrNull(3, model.getUploadSpeed());
        statement.bindStringOrNull(4, model.getNetworkMode());
        statement.bindStringOrNull(5, model.create_date);
        // The sixth ? is the WHERE key, so the row is matched by its existing create_date, which
        // is also written back unchanged at index 5.
        statement.bindStringOrNull(6, model.create_date);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, Result model) {

        // Fills the single placeholder in the delete query.
        statement.bindStringOrNull(1, model.create_date);
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `Result`(`pingResult`,`downloadSpeed`,`uploadSpeed`,`networkMode`,`create_date`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `Result` SET `pingResult`=?,`downloadSpeed`=?,`uploadSpeed`=?,`networkMode`=?,`create_date`=? WHERE `create_date`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `Result` WHERE `create_date`=?";
    }

    @Override
    public final String getCreationQuery() {
        // Every column is TEXT, so ping and speeds are stored as strings rather than numbers.
        return "CREATE TABLE IF NOT EXISTS `Result`(`pingResult` TEXT, `downloadSpeed` TEXT, `uploadSpeed` TEXT, `networkMode` TEXT, `create_date` TEXT, PRIMARY KEY(`create_date`))";
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, Result model) {
        // Values pass through the setters again; the unit text was stripped before saving, so
        // replace leaves them unchanged.
        model.setPingResult(cursor.getStringOrDefault("pingResult"));
        model.setDownloadSpeed(cursor.getStringOrDefault("downloadSpeed"));
        model.setUploadSpeed(cursor.getStringOrDefault("uploadSpeed"));
        model.setNetworkMode(cursor.getStringOrDefault("networkMode"));
        // Replaces the timestamp set by the Result constructor with the stored key, so later
        // updates and deletes target this row.
        model.create_date = cursor.getStringOrDefault("create_date");
    }

    @Override
    public final boolean exists(Result model, DatabaseWrapper wrapper) {
        // Counts rows whose create_date equals the model's; any match means the row exists.
        return SQLite.selectCountOf()
        .from(Result.class)
        .where(getPrimaryConditionClause(model))
        .hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(Result model) {
        // The condition uses only create_date, matching the table's single-column primary key.
        final OperatorGroup clause = OperatorGroup.clause();
        clause.and(create_date.eq(model.create_date));
        return clause;
    }
}
