// Stand-in for LiteOrm (com.litesuits.orm, not served by any registry): only the members this app calls.
package com.litesuits.orm.db.assit;

/** A query on one entity class: a WHERE clause with "?" parameters and an optional LIMIT. */
public class QueryBuilder<T> {
    private final Class<T> claxx;
    private String where;
    private String[] whereArgs;
    private String limit;

    public QueryBuilder(Class<T> claxx) {
        this.claxx = claxx;
    }

    /** Each argument is bound as its String.valueOf. */
    public QueryBuilder<T> where(String where, Object... whereArgs) {
        String[] args = new String[whereArgs.length];
        for (int i = 0; i < args.length; i++) {
            args[i] = String.valueOf(whereArgs[i]);
        }
        this.where = where;
        this.whereArgs = args;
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
