/*
 * Contract for values that render themselves as broker parameter text; all implementations share
 * PACK_STRING_LENGTH.
 */
package org.brileto.rpc.parameters;

public interface Parameter {

    public static final int PACK_STRING_LENGTH = 3;

    public String toParameter();

}
