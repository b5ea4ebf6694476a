/*
 * Renders a parameter with no value: type code "4", then an empty string packed by RPCString with
 * PACK_STRING_LENGTH, then "f".
 */
package org.brileto.rpc.parameters;

import org.brileto.rpc.RPCString;

public class EmptyParameter implements Parameter {

    public static final String BROKER_VALUE = "4";

    @Override
    public String toParameter() {
        StringBuffer sb = new StringBuffer();
        sb.append(BROKER_VALUE);
        sb.append(RPCString.packString("", PACK_STRING_LENGTH));
        sb.append("f");

        return sb.toString();
    }
}
