/*
 * Remote procedure named "XUS SIGNON SETUP", created here with no parameters.
 */
package org.brileto.rpc.procedures.XUS;

import org.brileto.rpc.procedures.RemoteProcedure;

public class SignonSetup extends RemoteProcedure{

    public SignonSetup(){
        super("XUS SIGNON SETUP");
    }
}
