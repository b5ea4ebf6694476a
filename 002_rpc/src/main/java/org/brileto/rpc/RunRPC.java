package org.brileto.rpc;

import org.brileto.rpc.procedures.RemoteProcedure;

/**
 * Connects and logs in to the broker, greets the current user and runs a
 * single remote procedure, printing its result.
 */
public class RunRPC {

    public static void main(String... args) throws Exception {
        new RunRPC();
    }

    public RunRPC() throws Exception {

        String vHost = System.getProperty("vHost", "");
        int vPort = Integer.getInteger("vPort", 9230);
        String AccessCode = System.getProperty("AccessCode", "");
        String VerifyCode = System.getProperty("VerifyCode", "");
        //ConnectandLogin
        RPCClient c = Utilities.vConnectandLogin(vHost, vPort, AccessCode, VerifyCode);
        System.out.println("Connected: " + c.isConnected());
        // Call RPC
        RemoteProcedure r = new RemoteProcedure("XUS GET USER INFO");

        c.call(r);
        String response = r.getResponse();
        //parsing the result
        String[] token = response.split("\r\n");
        System.out.println("Hello " + token[1]);

        //Running any Remote Procedure now
        String RPC = System.getProperty("RPC", "");
        String parameters = System.getProperty("parameters", "237");
        if (parameters.contains("[")) {
            r = Utilities.rpc_list_param(RPC, parameters);
        } else {
            r = Utilities.rpc_literal_param(RPC, parameters);
        }
        c.call(r);
        response = r.getResponse();
        System.out.println("Result from RPC Execeution: \n" + response);
        c.disconnect();
        System.out.println("Connected: " + c.isConnected());


    }
}
