// Stand-in for Cloud Firestore's Query: equality filters and one ordering over a kept collection.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Query {
    final FirebaseFirestore db;
    final String collection;
    private final List<Object[]> equalities;
    private final String orderField;

    Query(FirebaseFirestore db, String collection, List<Object[]> equalities, String orderField) {
        this.db = db;
        this.collection = collection;
        this.equalities = equalities;
        this.orderField = orderField;
    }

    public Query whereEqualTo(String field, Object value) {
        List<Object[]> more = new ArrayList<>(equalities);
        more.add(new Object[]{field, value});
        return new Query(db, collection, more, orderField);
    }

    /** Ascending; documents without the field drop out, as in Firestore. */
    public Query orderBy(String field) {
        return new Query(db, collection, equalities, field);
    }

    public Task<QuerySnapshot> get() {
        if (db.unavailable) {
            return Tasks.forException(new IllegalStateException("Failed to get documents from server: the service is unavailable"));
        }
        List<QueryDocumentSnapshot> rows = new ArrayList<>();
        synchronized (db) {
            for (Map<String, Object> data : db.documents(collection).values()) {
                boolean keep = orderField == null || data.containsKey(orderField);
                for (Object[] eq : equalities) {
                    keep &= data.containsKey((String) eq[0]) && compare(data.get((String) eq[0]), eq[1]) == 0;
                }
                if (keep) rows.add(new QueryDocumentSnapshot(data));
            }
        }
        if (orderField != null) {
            rows.sort((x, y) -> compare(x.data.get(orderField), y.data.get(orderField)));
        }
        return Tasks.forResult(new QuerySnapshot(rows));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object x, Object y) {
        if (x instanceof Number && y instanceof Number) {
            return Double.compare(((Number) x).doubleValue(), ((Number) y).doubleValue());
        }
        if (x instanceof Comparable && y != null && x.getClass() == y.getClass()) {
            return ((Comparable) x).compareTo(y);
        }
        // Values that are not both numbers and not of one Comparable class are compared by their
        // string forms, so the string "1" equals the number 1 here, while Firestore orders values
        // by type first and never counts values of different types equal.
        return Objects.equals(x, y) ? 0 : String.valueOf(x).compareTo(String.valueOf(y));
    }
}
