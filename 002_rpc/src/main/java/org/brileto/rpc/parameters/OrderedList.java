/*
 * A resizable list of key/value pairs kept in insertion order.
 */
package org.brileto.rpc.parameters;

import java.util.ArrayList;

public class OrderedList extends ArrayList<KeyValuePair> {
}
