/*
 * Runs stringToJSON on a fixed input and relies on its printed output.
 */
package org.brileto.rpc;

public class functest {

    public static void main(String[] args){
        String inputstring = "";
        Utilities.stringToJSON(inputstring);
    }
}
