/*
 * Insertion-ordered map of named string values whose authentication check reads only the "DUZ"
 * entry.
 */
package org.brileto.rpc.models;

import java.util.LinkedHashMap;

public class SymbolTable extends LinkedHashMap<String, String> {

    public boolean isAuthenticated() {
        String DUZ = this.get("DUZ");
        try {
            // A missing, non-numeric, zero or negative DUZ all count as not authenticated.
            if (null == DUZ || Integer.parseInt(DUZ) <= 0) {
                return false;
            } else {
                return true;
            }

        } catch (NumberFormatException e) {
            return false;
        }
    }
}
