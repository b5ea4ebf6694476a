package org.brileto.rpc;

/**
 * A string as the broker packs it on the wire.
 */
public class RPCString {

    private final String value;

    public RPCString(String value) {
        this.value = value;
    }

    /**
     * @return the length of s in decimal, left-padded with zeros to n digits, then s
     */
    public static String packString(String s, int n) {
        // "LO" with n = 3 gives "002LO". A length that needs more than n digits is written in
        // full, not cut.
        return String.format("%0" + n + "d", s.length()) + s;
    }

    public String packString(int n) {
        return packString(value, n);
    }

    /**
     * @return one character whose code is the length of s, then s
     */
    public static String SPack(String s) {
        return (char) s.length() + s;
    }
}
