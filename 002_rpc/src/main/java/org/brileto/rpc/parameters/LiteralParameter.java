/*
 * Encodes one string as a literal broker parameter: type 0, the count-prefixed string, then f, so
 * LO becomes 0002LOf with a three-digit count.
 */
package org.brileto.rpc.parameters;

import org.brileto.rpc.RPCString;

public class LiteralParameter implements Parameter {

    public static final String BROKER_VALUE = "0";
    private RPCString rpcString;

    public LiteralParameter(String value) {
        rpcString = new RPCString(value);
    }

    @Override
    public String toParameter() {
        StringBuffer sb = new StringBuffer();
        sb.append(BROKER_VALUE);
        sb.append(rpcString.packString(PACK_STRING_LENGTH));
        sb.append("f");

        return sb.toString();
    }
}
