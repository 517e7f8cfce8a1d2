// Stand-in for Cloud Firestore's DocumentSnapshot (obfuscated form f_2): one document's fields.
package com.google.firebase.firestore;

import java.util.Map;

public class f_2 {
    final Map<String, Object> data;

    f_2(Map<String, Object> data) {
        this.data = data;
    }

    /** getBoolean: null when the field is absent. */
    public Boolean a(String field) {
        return (Boolean) data.get(field);
    }

    /** getString: null when the field is absent. */
    public String b(String field) {
        return (String) data.get(field);
    }
}
