// Stand-in for the Couchbase Lite class Query, written from this app's calls: runs over the documents of its
// database, and tells its change listeners when a save or delete changes its rows.
package com.couchbase.lite;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class Query {
    Database database;
    SelectResult[] select;
    Expression where;
    Expression[] groupBy;
    private final Map<ListenerToken, Runnable> observers = new HashMap<>();

    public ResultSet execute() {
        List<Result> rows = new ArrayList<>();
        Set<List<Object>> groups = new HashSet<>();
        for (Document document : database.allDocuments()) {
            if (where != null && !Expression.isTrue(where.evaluate(document))) continue;
            if (groupBy != null) {
                List<Object> group = new ArrayList<>();
                for (Expression expression : groupBy) group.add(expression.evaluate(document));
                if (!groups.add(group)) continue;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            for (int i = 0; i < select.length; i++) {
                Expression expression = select[i].expression;
                if (expression == null) {
                    row.put(database.getName(), Dictionary.copyMap(document.data));
                } else {
                    row.put(expression.name != null ? expression.name : "$" + (i + 1),
                            Dictionary.copy(expression.evaluate(document)));
                }
            }
            rows.add(new Result(row));
        }
        return new ResultSet(rows);
    }

    public synchronized ListenerToken addChangeListener(QueryChangeListener listener) {
        ListenerToken token = new ListenerToken();
        Runnable observer = new Runnable() {
            // The rows at registration are only remembered here, not delivered. Couchbase Lite
            // calls a new query listener once with the current results.
            private List<Map<String, Object>> last = rowsOf(execute());

            @Override
            public void run() {
                ResultSet results = execute();
                List<Map<String, Object>> rows = rowsOf(results);
                synchronized (this) {
                    if (rows.equals(last)) return;
                    last = rows;
                }
                listener.changed(new QueryChange(results));
            }
        };
        observers.put(token, observer);
        database.addObserver(observer);
        return token;
    }

    public synchronized void removeChangeListener(ListenerToken token) {
        Runnable observer = observers.remove(token);
        if (observer != null) database.removeObserver(observer);
    }

    private static List<Map<String, Object>> rowsOf(ResultSet results) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Result result : results.allResults()) rows.add(result.toMap());
        return rows;
    }
}
