/*
 * Procedure "XWB IM HERE"; isAlive is true only when the response is exactly "1", so a null
 * response counts as false.
 */
package org.brileto.rpc.procedures.XWB;

import org.brileto.rpc.procedures.RemoteProcedure;

public class ImHere extends RemoteProcedure {

    public ImHere() {
        super("XWB IM HERE");
    }

    public boolean isAlive() {
        return "1".equals(getResponse());
    }
}
