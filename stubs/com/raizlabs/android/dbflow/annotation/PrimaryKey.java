// Replaces DBFlow 4, which no registry serves: marks the primary key; the model's _Table adapter maps it.
package com.raizlabs.android.dbflow.annotation;

public @interface PrimaryKey {
}
