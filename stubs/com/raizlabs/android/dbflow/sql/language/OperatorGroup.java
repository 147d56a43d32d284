// Replaces DBFlow 4, which no registry serves: conditions joined with AND.
package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.List;

public class OperatorGroup {

    private final List<Operator> operators = new ArrayList<>();

    public static OperatorGroup clause() {
        return new OperatorGroup();
    }

    public OperatorGroup and(Operator operator) {
        operators.add(operator);
        return this;
    }

    String getQuery() {
        StringBuilder query = new StringBuilder();
        for (Operator operator : operators) {
            // Only AND joins conditions here, while DBFlow's OperatorGroup also offers or().
            query.append(query.length() == 0 ? "" : " AND ").append(operator.condition);
        }
        return query.toString();
    }

    String[] getArguments() {
        String[] arguments = new String[operators.size()];
        for (int i = 0; i < arguments.length; i++) {
            Object value = operators.get(i).value;
            arguments[i] = value == null ? null : value.toString();
        }
        return arguments;
    }
}
