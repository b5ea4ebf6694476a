package org.brileto.rpc.parameters;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.brileto.rpc.rpc.exceptions.NotImplementedException;

/**
 * Declares broker type code "5"; toParameter logs a NotImplementedException at SEVERE level and
 * returns null instead of parameter text.
 */
public class StreamParameter implements Parameter {

    public static final String BROKER_VALUE = "5";

    @Override
    public String toParameter() {
        try {
            throw new NotImplementedException();
        } catch (NotImplementedException ex) {
            Logger.getLogger(StreamParameter.class.getName()).log(Level.SEVERE, null, ex);
        }
        return null;
    }
}
