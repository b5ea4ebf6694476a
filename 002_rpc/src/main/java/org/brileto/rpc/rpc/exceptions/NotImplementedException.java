/*
 * A checked exception with only the implicit no-argument constructor.
 */
package org.brileto.rpc.rpc.exceptions;

public class NotImplementedException extends Exception {
}
