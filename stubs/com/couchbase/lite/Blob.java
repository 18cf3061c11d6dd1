// Stand-in for the Couchbase Lite class Blob, written from this app's calls: binary content with a content
// type and a digest. Database.save keeps its content in a file beside the document.
package com.couchbase.lite;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

public final class Blob {
    final String contentType;
    final String digest;
    private byte[] content;
    private final File file;

    public Blob(String contentType, byte[] content) {
        this.contentType = contentType;
        this.content = content.clone();
        this.digest = digestOf(content);
        this.file = null;
    }

    public Blob(String contentType, InputStream stream) {
        this(contentType, readAll(stream));
    }

    /** A saved blob whose content stays in its file until it is read. */
    Blob(String contentType, String digest, File file) {
        this.contentType = contentType;
        this.digest = digest;
        this.file = file;
    }

    /** Null when the content of a saved blob can't be read. */
    public synchronized byte[] getContent() {
        if (content == null) {
            try {
                content = Files.readAllBytes(file.toPath());
            } catch (IOException e) {
                return null;
            }
        }
        return content.clone();
    }

    public InputStream getContentStream() {
        byte[] bytes = getContent();
        return bytes == null ? null : new ByteArrayInputStream(bytes);
    }

    public String digest() {
        return digest;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Blob && digest.equals(((Blob) other).digest);
    }

    @Override
    public int hashCode() {
        return digest.hashCode();
    }

    @Override
    public String toString() {
        return "Blob(" + contentType + ", " + digest + ")";
    }

    private static byte[] readAll(InputStream stream) {
        try (InputStream in = stream) {
            return in.readAllBytes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String digestOf(byte[] content) {
        try {
            return "sha1-" + Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest(content));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
