/*
 * Holds one socket to a broker, which login opens and every call then shares until disconnect
 * closes it. login runs a fixed sequence on it: a raw TCPConnect message that must be answered
 * accept, the sign-on setup procedure, then XUS AV CODE, whose first reply line is stored as DUZ.
 * call writes a procedure's message, reads the reply up to byte 4 and splits it into counted
 * security and error parts and the data.
 */
package org.brileto.rpc;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.brileto.rpc.models.SymbolTable;
import org.brileto.rpc.parameters.EncryptedParameter;
import org.brileto.rpc.parameters.LiteralParameter;
import org.brileto.rpc.procedures.RawRemoteProcedure;
import org.brileto.rpc.procedures.RemoteProcedure;
import org.brileto.rpc.procedures.XUS.SignonSetup;
import org.brileto.rpc.procedures.XWB.Disconnect;
import org.brileto.rpc.rpc.exceptions.LoginException;

/**
 * A connection to a VistA RPC Broker: logs in, calls remote procedures and disconnects.
 */
public class RPCClient {

    private final String host;
    private final int port;
    private final SymbolTable symbolTable = new SymbolTable();
    private Socket socket;

    public RPCClient(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public void login(String accessCode, String verifyCode) throws LoginException, IOException {
        socket = new Socket(host, port);
        try {
            // Built by hand rather than through RemoteProcedure.getMessage: a different header,
            // then the local address, 0 and the local host name as literal parameters.
            RemoteProcedure connect = new RawRemoteProcedure("[XWB]10304" + RPCString.SPack("TCPConnect") + "5"
                    + new LiteralParameter(socket.getLocalAddress().getHostAddress()).toParameter()
                    + new LiteralParameter("0").toParameter()
                    + new LiteralParameter(InetAddress.getLocalHost().getHostName()).toParameter() + (char) 4);
            call(connect);
            if (!"accept".equals(connect.getResponse())) {
                throw new IOException("The broker did not accept the connection: " + connect.getResponse());
            }
            call(new SignonSetup());
            RemoteProcedure avCode = new RemoteProcedure("XUS AV CODE");
            avCode.addParameter(new EncryptedParameter(accessCode + ";" + verifyCode));
            call(avCode);
            // The first reply line becomes DUZ, and the fourth is the message carried by
            // LoginException when that DUZ does not authenticate.
            String[] lines = avCode.getResponse().split("\r\n");
            symbolTable.put("DUZ", lines[0]);
            if (!symbolTable.isAuthenticated()) {
                throw new LoginException(lines[3]);
            }
        } catch (LoginException | IOException ex) {
            socket.close();
            throw ex;
        }
    }

    /**
     * Sends the procedure's message and sets its response to the data of the reply.
     *
     * @throws IOException when not connected, or when the reply holds a security or error message
     */
    public void call(RemoteProcedure procedure) throws IOException {
        if (!isConnected()) {
            throw new IOException("Not connected");
        }
        socket.getOutputStream().write(procedure.getMessage().getBytes(StandardCharsets.ISO_8859_1));
        InputStream in = socket.getInputStream();
        StringBuffer reply = new StringBuffer();
        // Byte 4 ends the reply and is not kept; a stream that ends before it throws EOFException.
        for (int b = in.read(); b != 4; b = in.read()) {
            if (b < 0) {
                throw new EOFException("The broker closed the connection");
            }
            reply.append((char) b);
        }
        // The reply starts with a char holding the security text's length, then that text, then a
        // char with the error text's length and the error text; the rest is data. For two zero
        // chars followed by accept, errorStart is 1, dataStart is 2 and the data is accept.
        int errorStart = reply.charAt(0) + 1;
        int dataStart = errorStart + reply.charAt(errorStart) + 1;
        String security = reply.substring(1, errorStart);
        String error = reply.substring(errorStart + 1, dataStart);
        if (!security.isEmpty()) {
            throw new IOException(security);
        }
        if (!error.isEmpty()) {
            throw new IOException(error);
        }
        // Set only after both checks pass, so a failed call keeps the earlier response.
        procedure.setResponse(reply.substring(dataStart));
    }

    public boolean isConnected() {
        return socket != null && !socket.isClosed();
    }

    public void disconnect() {
        if (isConnected()) {
            // Try-with-resources closes the socket even when the Disconnect call fails; that
            // failure is logged, not thrown.
            try (Socket closing = socket) {
                call(new Disconnect());
            } catch (IOException ex) {
                Logger.getLogger(RPCClient.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
}
