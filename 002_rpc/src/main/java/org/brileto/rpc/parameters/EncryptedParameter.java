/*
 * Builds parameter text with type code "0" from a value wrapped in a "1" on each side, packed with
 * PACK_STRING_LENGTH and followed by "f".
 */
package org.brileto.rpc.parameters;

import org.brileto.rpc.RPCString;

public class EncryptedParameter implements Parameter {

    public static final String BROKER_VALUE = "0";
    private RPCString rpcString;

    public EncryptedParameter(String unencryptedValue) {
        // The wrapping happens once, here in the constructor, so "abc" is stored as "1abc1".
        rpcString = new RPCString("1"+unencryptedValue+"1");
    }

    // the value is sent without being encrypted
    @Override
    public String toParameter() {
        StringBuffer sb = new StringBuffer();
        sb.append(BROKER_VALUE);
        sb.append(rpcString.packString(PACK_STRING_LENGTH));
        sb.append("f");

        return sb.toString();
    }
}
