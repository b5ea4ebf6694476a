/*
 * Encodes an OrderedList of key/value pairs as one broker list parameter, starting with type 2 and
 * ending with f.
 */
package org.brileto.rpc.parameters;

import org.brileto.rpc.RPCString;

public class ListParameter implements Parameter {

    public static final String BROKER_VALUE = "2";
    private OrderedList orderedList = new OrderedList();

    public void setOrderedList(OrderedList orderedList) {
        this.orderedList = orderedList;
    }

    // each pair is the packed key then the packed value, pairs joined by "t"
    @Override
    public String toParameter() {
        StringBuffer sb = new StringBuffer();
        sb.append(BROKER_VALUE);
        for (int i = 0; i < orderedList.size(); i++) {
            if (i > 0) {
                sb.append("t");
            }
            sb.append(RPCString.packString(orderedList.get(i).getKey(), PACK_STRING_LENGTH));
            sb.append(RPCString.packString(orderedList.get(i).getValue(), PACK_STRING_LENGTH));
        }
        // An empty list gives just 2f. Pairs 1 to 30 and 2 to 10 give 2001100230t001200210f when
        // PACK_STRING_LENGTH is 3, as the tests expect.
        sb.append("f");

        return sb.toString();
    }
}
