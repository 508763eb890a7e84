// Stand-in for the library com.google.firebase.firestore (class CollectionReference), written for
// this project from its callers: a named collection, queried like any Query (see
// FirebaseFirestore for where its documents are fetched from).
package com.google.firebase.firestore;

import java.util.Collections;

/** A query over a whole collection, with no filters, ordering or limit yet. */
public class CollectionReference extends Query {

    CollectionReference(String collectionPath) {
        super(collectionPath, Collections.<Query.Filter>emptyList(),
                Collections.<Query.Order>emptyList(), -1);
    }
}
