/*
 * Raw procedure whose fixed text places "#BYE#" between control characters 5 and 4, after the
 * "[XWB]" header.
 */
package org.brileto.rpc.procedures.XWB;

import org.brileto.rpc.procedures.RawRemoteProcedure;

public class Disconnect extends RawRemoteProcedure {

    public Disconnect() {
        super("[XWB]10304" + (char) 5 + "#BYE#" + (char) 4);
    }
}
