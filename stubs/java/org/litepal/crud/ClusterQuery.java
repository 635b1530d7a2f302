// Stand-in for LitePal 1.x (org.litepal, not served by any registry): only the members this app calls.
package org.litepal.crud;

import java.util.List;

/** A query built by DataSupport.where: conditions[0] is the WHERE clause, the rest its "?" values. */
public class ClusterQuery {
    private final String[] conditions;

    ClusterQuery(String[] conditions) {
        this.conditions = conditions;
    }

    /** Matching rows in the order they were saved. */
    public <T> List<T> find(Class<T> modelClass) {
        return DataSupport.query(modelClass, conditions, "id", null);
    }

    /** The matching row saved last, or null. */
    public <T> T findLast(Class<T> modelClass) {
        List<T> list = DataSupport.query(modelClass, conditions, "id DESC", "1");
        return list.isEmpty() ? null : list.get(0);
    }
}
