// Replaces DBFlow 4, which no registry serves: marks a column; the model's _Table adapter maps it.
package com.raizlabs.android.dbflow.annotation;

public @interface Column {
}
