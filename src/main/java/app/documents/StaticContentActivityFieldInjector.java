/*
 * Static setters that assign two repositories to fields of a StaticContentActivity; the second
 * takes app.couchbase's LegalDocumentRepository, a different type from the imported one.
 */
package app.documents;

import de.renmeno.mobile.navigation.documents.StaticContentActivity;

import legal.acceptance.LegalDocumentRepository;

public abstract class StaticContentActivityFieldInjector {
  public static void setLegalDocumentsManager(StaticContentActivity instance,
      LegalDocumentRepository legalDocumentsManager) {
    instance.legalDocumentsManager = legalDocumentsManager;
  }

  public static void setTranslatedFilesRepository(StaticContentActivity instance,
      app.couchbase.LegalDocumentRepository translatedFilesRepository) {
    instance.translatedFilesRepository = translatedFilesRepository;
  }
}
