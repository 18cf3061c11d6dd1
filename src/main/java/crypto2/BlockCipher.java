/*
 * Declares a block cipher contract. The init, update and wrap methods return a BlockCipher, so
 * calls can be chained, while process, finish and decrypt yield bytes.
 */
package crypto2;

import java.io.IOException;

import ry.CryptoException;

public interface BlockCipher {
    BlockCipher init(int version, String suite, byte[] key, int mode);

    boolean isReady();

    byte[] process(int length, byte[] b, int opt, int flag) throws IOException;

    BlockCipher update(int length, byte[] b, int offset);

    void destroy();

    BlockCipher wrap(int length, BlockCipher old);

    byte[] finish();

    byte[] decrypt(KeyMaterial secret) throws CryptoException;
}
