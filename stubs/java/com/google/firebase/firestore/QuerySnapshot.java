// Stand-in for the library com.google.firebase.firestore (class QuerySnapshot), written for this
// project from its callers: the result of Query.get(), checked with isEmpty() and walked with
// getDocuments().
package com.google.firebase.firestore;

import java.util.Collections;
import java.util.List;

/** The documents a query returned, in the query's order. */
public class QuerySnapshot {

    private final List<DocumentSnapshot> documents;

    QuerySnapshot(List<DocumentSnapshot> documents) {
        this.documents = Collections.unmodifiableList(documents);
    }

    public boolean isEmpty() {
        return documents.isEmpty();
    }

    public List<DocumentSnapshot> getDocuments() {
        return documents;
    }
}
