/*
 * Holds a DSA domain parameter set: the BigInteger values p, q and g plus a bit length, all fixed
 * at construction and read through getters.
 */
package crypto2;

import java.math.BigInteger;

public class DsaParams {
    private final BigInteger p;
    private final BigInteger g;
    private final BigInteger q;
    private final int bitLength;

    /**
     * Arguments come in p, q, g order, which differs from the field order, so callers must not
     * swap q and g.
     */
    public DsaParams(BigInteger p, BigInteger q, BigInteger g, int bitLength) {
        this.p = p;
        this.g = g;
        this.q = q;
        this.bitLength = bitLength;
    }

    // Getters
    public BigInteger getG() {
        return g;
    }

    public int getBitLength() {
        return bitLength;
    }

    public BigInteger getP() {
        return p;
    }

    public BigInteger getQ() {
        return q;
    }

}
