// Stand-in for the Couchbase Lite class Database, written from this app's calls: a named local document
// database in <directory>/<name>.cblite2. Each document is a JSON file in docs/, each blob's content a file
// in blobs/, so both survive a restart. The encryption key is accepted; the files are not encrypted.
package com.couchbase.lite;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Database {
    private final String name;
    private final DatabaseConfiguration config;
    private final File dir;
    private final File docsDir;
    private final File blobsDir;
    private final Map<String, Document> documents = new LinkedHashMap<>();
    private final List<Runnable> observers = new CopyOnWriteArrayList<>();
    private long lastSequence;
    private int batchDepth;
    private boolean changedInBatch;

    public Database(String name, DatabaseConfiguration config) throws CouchbaseLiteException {
        this.name = name;
        this.config = config;
        dir = new File(config.getDirectory(), name + ".cblite2");
        docsDir = new File(dir, "docs");
        blobsDir = new File(dir, "blobs");
        if (!docsDir.isDirectory() && !docsDir.mkdirs() || !blobsDir.isDirectory() && !blobsDir.mkdirs()) {
            throw new CouchbaseLiteException("Cannot create database " + dir);
        }
        List<Document> loaded = new ArrayList<>();
        try {
            for (File file : docsDir.listFiles((folder, file) -> file.endsWith(".json"))) {
                JSONObject json = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
                loaded.add(new Document(json.getString("id"), fromJson(json.getJSONObject("body")),
                        json.getString("rev"), json.getLong("sequence")));
            }
        } catch (IOException | JSONException e) {
            throw new CouchbaseLiteException("Cannot read database " + dir, e);
        }
        loaded.sort(Comparator.comparingLong(Document::getSequence));
        for (Document document : loaded) {
            documents.put(document.id, document);
            lastSequence = document.sequence;
        }
    }

    public static boolean exists(String name, File directory) {
        return new File(directory, name + ".cblite2").exists();
    }

    public String getName() {
        return name;
    }

    public DatabaseConfiguration getConfig() {
        return config;
    }

    /** The saved document, or null when there is none with this id. */
    public synchronized Document getDocument(String id) {
        return documents.get(id);
    }

    /** Saves the document; the last write wins. */
    public void save(MutableDocument document) throws CouchbaseLiteException {
        save(document, (mine, stored) -> true);
    }

    /**
     * Saves the document. When the stored one changed since the document was read, conflictHandler decides:
     * false keeps the stored one and returns false.
     */
    public boolean save(MutableDocument document, ConflictHandler conflictHandler) throws CouchbaseLiteException {
        synchronized (this) {
            Document stored = documents.get(document.id);
            if (stored != null && !stored.revisionID.equals(document.revisionID)
                    && !conflictHandler.handle(document, stored)) {
                return false;
            }
            long sequence = lastSequence + 1;
            String generation = stored == null ? "0" : stored.revisionID.substring(0, stored.revisionID.indexOf('-'));
            String revision = (Long.parseLong(generation) + 1) + "-" + Long.toHexString(sequence);
            Map<String, Object> data;
            try {
                JSONObject body = (JSONObject) toJson(document.data);
                // Kept as read back from JSON, so values are the same before and after a restart.
                data = fromJson(new JSONObject(body.toString()));
                JSONObject json = new JSONObject().put("id", document.id).put("rev", revision)
                        .put("sequence", sequence).put("body", body);
                File file = documentFile(document.id);
                File temporary = new File(docsDir, file.getName() + ".tmp");
                Files.write(temporary.toPath(), json.toString().getBytes(StandardCharsets.UTF_8));
                Files.move(temporary.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException | JSONException e) {
                throw new CouchbaseLiteException("Cannot save document " + document.id, e);
            }
            lastSequence = sequence;
            documents.put(document.id, new Document(document.id, data, revision, sequence));
            document.revisionID = revision;
            document.sequence = sequence;
        }
        changed();
        return true;
    }

    public void delete(Document document) throws CouchbaseLiteException {
        synchronized (this) {
            // Here a deleted document is removed outright, with no new sequence or revision.
            // Couchbase Lite instead keeps a deleted revision (a tombstone) that replication can
            // pass on.
            if (documents.remove(document.id) == null) return;
            try {
                Files.deleteIfExists(documentFile(document.id).toPath());
            } catch (IOException e) {
                throw new CouchbaseLiteException("Cannot delete document " + document.id, e);
            }
        }
        changed();
    }

    /** Runs the work; the change listeners hear of its saves and deletes once, at its end. */
    public void inBatch(UnitOfWork work) throws CouchbaseLiteException {
        synchronized (this) {
            batchDepth++;
        }
        try {
            // Saves and deletes already done stay written if the work throws. Couchbase Lite runs
            // the batch as a transaction and rolls it back on an exception.
            work.run();
        } finally {
            boolean changed;
            synchronized (this) {
                changed = --batchDepth == 0 && changedInBatch;
                if (batchDepth == 0) changedInBatch = false;
            }
            if (changed) changed();
        }
    }

    /** The key is accepted and kept with the configuration; the files stay as they are. */
    public void changeEncryptionKey(EncryptionKey key) {
        config.setEncryptionKey(key);
    }

    /**
     * Only the listeners are dropped, and the database stays usable after close. Couchbase Lite
     * rejects further operations on a closed database.
     */
    public synchronized void close() {
        observers.clear();
    }

    /** Closes the database and removes its files. */
    public synchronized void delete() throws CouchbaseLiteException {
        close();
        documents.clear();
        if (!deleteRecursively(dir)) throw new CouchbaseLiteException("Cannot delete database " + dir);
    }

    synchronized List<Document> allDocuments() {
        return new ArrayList<>(documents.values());
    }

    void addObserver(Runnable observer) {
        observers.add(observer);
    }

    void removeObserver(Runnable observer) {
        observers.remove(observer);
    }

    private void changed() {
        synchronized (this) {
            if (batchDepth > 0) {
                changedInBatch = true;
                return;
            }
        }
        // Listeners run on the thread that saved or deleted, before that call returns. Couchbase
        // Lite notifies change listeners asynchronously.
        for (Runnable observer : observers) observer.run();
    }

    private File documentFile(String id) {
        return new File(docsDir, URLEncoder.encode(id, StandardCharsets.UTF_8) + ".json");
    }

    private File blobFile(String digest) {
        return new File(blobsDir, URLEncoder.encode(digest, StandardCharsets.UTF_8));
    }

    private Object toJson(Object value) throws IOException, JSONException {
        if (value instanceof Map) {
            JSONObject object = new JSONObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                object.put((String) entry.getKey(), toJson(entry.getValue()));
            }
            return object;
        }
        if (value instanceof List) {
            JSONArray array = new JSONArray();
            for (Object item : (List<?>) value) array.put(toJson(item));
            return array;
        }
        if (value instanceof Blob) {
            Blob blob = (Blob) value;
            File file = blobFile(blob.digest);
            if (!file.exists()) {
                byte[] content = blob.getContent();
                if (content == null) throw new IOException("Blob content missing: " + blob.digest);
                Files.write(file.toPath(), content);
            }
            return new JSONObject().put("@type", "blob").put("digest", blob.digest)
                    .put("content_type", blob.contentType == null ? JSONObject.NULL : blob.contentType);
        }
        return value == null ? JSONObject.NULL : value;
    }

    private Map<String, Object> fromJson(JSONObject object) throws JSONException {
        Map<String, Object> map = new LinkedHashMap<>();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, fromJsonValue(object.get(key)));
        }
        return map;
    }

    private Object fromJsonValue(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            if ("blob".equals(object.optString("@type"))) {
                String digest = object.getString("digest");
                return new Blob(object.isNull("content_type") ? null : object.getString("content_type"),
                        digest, blobFile(digest));
            }
            return fromJson(object);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) list.add(fromJsonValue(array.get(i)));
            return list;
        }
        if (value instanceof Integer) return ((Integer) value).longValue();
        return value == JSONObject.NULL ? null : value;
    }

    private static boolean deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) deleteRecursively(child);
        }
        return file.delete() || !file.exists();
    }
}
