// Stand-in for LiteOrm (com.litesuits.orm, not served by any registry): only the members this app calls.
package com.litesuits.orm.db.assit;

import java.util.ArrayList;
import java.util.List;

/** A query on one entity class: a WHERE clause with "?" parameters and an optional LIMIT. */
public class QueryBuilder<T> {
    private final Class<T> claxx;
    private String where;
    private String[] whereArgs;
    private String limit;

    public QueryBuilder(Class<T> claxx) {
        this.claxx = claxx;
    }

    /** Array arguments are spread into single parameters. */
    public QueryBuilder<T> where(String where, Object... whereArgs) {
        List<String> args = new ArrayList<>();
        for (Object arg : whereArgs) {
            if (arg instanceof Object[]) {
                for (Object a : (Object[]) arg) {
                    args.add(String.valueOf(a));
                }
            } else {
                args.add(String.valueOf(arg));
            }
        }
        this.where = where;
        this.whereArgs = args.toArray(new String[0]);
        return this;
    }

    public QueryBuilder<T> limit(int start, int length) {
        limit = start + "," + length;
        return this;
    }

    public Class<T> getQueryClass() {
        return claxx;
    }

    public String getWhere() {
        return where;
    }

    public String[] getWhereArgs() {
        return whereArgs;
    }

    public String getLimit() {
        return limit;
    }
}
