// Replaces DBFlow 4, which no registry serves: names a database class's SQLite file and version.
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Database {
    String name();

    int version();
}
