// Replaces DBFlow 4, which no registry serves: names the database that holds a model's table.
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Table {
    Class<?> database();
}
