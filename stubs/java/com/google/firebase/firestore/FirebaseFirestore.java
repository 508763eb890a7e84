// Stand-in for the library com.google.firebase.firestore (class FirebaseFirestore), written for
// this project from its callers: screens call FirebaseFirestore.getInstance().collection(name)
// and run queries on the collection.
//
// Where the documents come from: the real Firestore is a remote service. This stand-in is a
// client for a local replacement served over HTTP. Its base URL is read from the system property
// "firestore.url" (a URL ending in '/'), and a query on collection <Name> fetches
//     GET <firestore.url>firestore/<Name>
// which must answer {"documents":[{...fields...}, {...fields...}, ...]}: an object whose
// "documents" array holds one flat JSON object of fields per document. whereEqualTo, orderBy and
// limit are then applied here, on the client.
package com.google.firebase.firestore;

/** Entry point: hands out collection references. */
public class FirebaseFirestore {

    /** System property holding the base URL (ending in '/') of the document service. */
    static final String URL_PROPERTY = "firestore.url";

    private static FirebaseFirestore instance;

    private FirebaseFirestore() {
    }

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(collectionPath);
    }
}
