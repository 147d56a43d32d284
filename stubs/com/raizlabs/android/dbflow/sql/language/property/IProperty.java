// Replaces DBFlow 4, which no registry serves: a column of a model's table.
package com.raizlabs.android.dbflow.sql.language.property;

/**
 * Empty here, while DBFlow's IProperty declares getNameAlias() and more.
 */
public interface IProperty {
}
