/*
 * Prints the JSON-style conversion of one fixed four-field caret-delimited line.
 */
package org.brileto.rpc;

public class functest {
    public static void main(String[] args)
    {
        String inputstring = "8^TEN,PATIENT^2350407^666000010";
        System.out.println(Utilities.stringToJSON(inputstring));
    }
    
}
