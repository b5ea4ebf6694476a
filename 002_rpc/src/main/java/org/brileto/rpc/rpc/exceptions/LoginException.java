/*
 * Checked exception for a refused sign-on, carrying the broker's message.
 */
package org.brileto.rpc.rpc.exceptions;

public class LoginException extends Exception {

    public LoginException(String message) {
        super(message);
    }
}
