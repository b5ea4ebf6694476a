/*
 * Reads connection, credential and procedure settings from system properties, then logs in through
 * Utilities and builds one remote procedure from the parameter string. It calls that procedure and
 * prints the raw response and its JSON-style conversion before disconnecting. The client returned
 * by login is shared by the call and the disconnect, so the call must come between them.
 */
package org.brileto.rpc;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.brileto.rpc.procedures.RemoteProcedure;

public class RPC_to_JSON {

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {
        
        
        // Each setting can be overridden with a -D option, and Integer.getInteger also falls back
        // to 9230 when vPort is absent or not an integer.
        String vHost = System.getProperty("vHost", "203.0.113.10");
        int vPort = Integer.getInteger("vPort", 9230);
        String AccessCode = System.getProperty("AccessCode", "ACCESS_CODE_PLACEHOLDER");
        String VerifyCode = System.getProperty("VerifyCode", "VERIFY_CODE_PLACEHOLDER");
        
        
        RPCClient c = Utilities.vConnectandLogin(vHost, vPort, AccessCode, VerifyCode);
        System.out.println("Connected: " + c.isConnected());
        
        //execute RPC here
        
        String RPC = System.getProperty("RPC", "ORQQVI VITALS");
        String parameters = System.getProperty("parameters", "237");
        RemoteProcedure r;
        
        // A "[" anywhere in the string sends it to the list builder, which handles both bracketed
        // key/value segments and plain literals.
        if(parameters.contains("["))
            r = Utilities.rpc_list_param(RPC, parameters);
        else
            r = Utilities.rpc_literal_param(RPC, parameters);        
        try {
            c.call(r);
            
        } catch (IOException ex) {
            // A failed call is only logged, and execution continues to read and print the
            // response.
            Logger.getLogger(RPC_to_JSON.class.getName()).log(Level.SEVERE, null, ex);
        }
      
        String response = r.getResponse();
        
        System.out.println("Result from RPC Execeution: \n" + response);
        System.out.println(Utilities.stringToJSON(response));
        
        //disconnect and end
        c.disconnect();
        System.out.println("Connected: " + c.isConnected());
        
        
    }
    
}
