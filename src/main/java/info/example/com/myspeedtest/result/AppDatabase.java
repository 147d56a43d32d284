/*
 * Declares the DBFlow database, named by NAME at schema VERSION, that holds Result rows.
 */
package info.example.com.myspeedtest.result;

import com.raizlabs.android.dbflow.annotation.Database;

@Database(name = AppDatabase.NAME, version = AppDatabase.VERSION)
public class AppDatabase {

    public static final String NAME = "AppDatabase";
    public static final int VERSION = 1;
}
