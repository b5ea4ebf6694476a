package org.brileto.rpc.procedures.XWB;

import org.brileto.rpc.procedures.RawRemoteProcedure;

public class Disconnect extends RawRemoteProcedure {

    public Disconnect() {
        super("");
    }
}
