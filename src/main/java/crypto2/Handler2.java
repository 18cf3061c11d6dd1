/*
 * Declares a handler that transforms body bytes within a SessionContext and opens a session as a
 * DocumentEvent.
 */
package crypto2;

import java.io.IOException;

import ry.CryptoException;
import ry.SessionContext;

public interface Handler2 {
    byte[] transform(SessionContext request, byte[] body) throws IOException;
    DocumentEvent openSession(SessionContext request) throws CryptoException;
}
