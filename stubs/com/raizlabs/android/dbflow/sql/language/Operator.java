// Replaces DBFlow 4, which no registry serves: one condition, its value kept apart as a bound argument.
package com.raizlabs.android.dbflow.sql.language;

public class Operator {

    final String condition;
    final Object value;

    public Operator(String condition, Object value) {
        this.condition = condition;
        this.value = value;
    }
}
