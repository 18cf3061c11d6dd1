/*
 * Holds a fixed four-entry table from int keys to int values and looks it up in both directions.
 * valueFor returns the mapped value, or -1 for keys outside the table: valueFor(2) gives 2, while
 * valueFor(3) and valueFor(9) both give -1.
 */
package darkmode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import kotlin.collections.MapsKt;

import kotlin.TuplesKt;
import kotlin.Pair;

public final class IntMapping {
    private final Map map;

    public IntMapping() {
        this.map = MapsKt.mapOf(new Pair[]{TuplesKt.to(3, -1), TuplesKt.to(1, 1), TuplesKt.to(2, 2), TuplesKt.to(4, -1)});
    }

    public final int valueFor(int key) {
        Integer value = (Integer) this.map.get(key);
        return value != null ? value.intValue() : -1;
    }

    public final int keyForValue(int value) {
        // Entries mapped to 4 are skipped
        ArrayList filtered = new ArrayList<>();
        for (Object element : this.map.entrySet()) {
            Map.Entry entry = (Map.Entry) element;
            if (((Number) entry.getValue()).intValue() != 4) {
                filtered.add(entry);
            }
        }
        // Iteration follows mapOf's insertion order, so a value shared by several keys resolves to
        // the earliest key: keyForValue(-1) gives 3, not 4.
        Map.Entry firstOrNull = null;
        Iterator iterator = filtered.iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            if (((Number) entry.getValue()).intValue() == value) {
                firstOrNull = entry;
                break;
            }
        }
        // A value with no matching entry falls back to key 4, so keyForValue(7) returns 4.
        return firstOrNull != null ? ((Number) firstOrNull.getKey()).intValue() : 4;
    }
}
