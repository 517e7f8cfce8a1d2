// Stand-in for Cloud Firestore's DocumentSnapshot: one document's fields.
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {
    final Map<String, Object> data;

    DocumentSnapshot(Map<String, Object> data) {
        this.data = data;
    }

    /** null when the field is absent. */
    public Boolean getBoolean(String field) {
        return (Boolean) data.get(field);
    }

    /** null when the field is absent. */
    public String getString(String field) {
        return (String) data.get(field);
    }
}
