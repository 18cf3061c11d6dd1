/*
 * Static setters that each store one repository reference into a field of the given
 * StaticContentActivity, so the caller decides which objects that activity holds.
 */
package app.bridge;

import de.renmeno.coreui.StaticContentActivity;

import app.couchbase.LegalDocumentRepository;
import app.couchbase.CouchbaseRepository;

// Assigns injected dependencies to StaticContentActivity fields
public abstract class ContentActivityBinder {
    /**
     * A later call replaces the value stored by an earlier one, and a null activity throws
     * NullPointerException on the field write.
     */
    public static void setCouchbaseWrapper(StaticContentActivity activity, CouchbaseRepository couchbaseWrapper) {
        activity.couchbaseWrapper = couchbaseWrapper;
    }

    public static void setTranslatedFilesRepository(StaticContentActivity activity, LegalDocumentRepository translatedFilesRepository) {
        activity.translatedFilesRepository = translatedFilesRepository;
    }
}
