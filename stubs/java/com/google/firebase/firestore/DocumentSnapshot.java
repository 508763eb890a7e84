// Stand-in for the library com.google.firebase.firestore (class DocumentSnapshot), written for
// this project from its callers: fields are read with getString(name) and getLong(name).
package com.google.firebase.firestore;

import java.util.Map;

/** One document's fields, as served by the document service (see FirebaseFirestore). */
public class DocumentSnapshot {

    final Map<String, Object> fields;

    DocumentSnapshot(Map<String, Object> fields) {
        this.fields = fields;
    }

    /**
     * The field's string, or null when the field is missing or null. As in Firestore, a field
     * holding another type is an error: it throws RuntimeException.
     */
    public String getString(String field) {
        Object v = fields.get(field);
        if (v == null || v instanceof String) return (String) v;
        throw new RuntimeException("Field '" + field + "' is not a java.lang.String");
    }

    /**
     * The field's number as a Long, or null when the field is missing or null. A field holding a
     * non-number throws RuntimeException.
     */
    public Long getLong(String field) {
        Object v = fields.get(field);
        if (v == null) return null;
        if (v instanceof Number) return ((Number) v).longValue();
        throw new RuntimeException("Field '" + field + "' is not a java.lang.Number");
    }
}
