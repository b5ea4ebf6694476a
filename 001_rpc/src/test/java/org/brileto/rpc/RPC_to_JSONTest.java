/*
 * Runs RPC_to_JSON.main and Utilities.vConnectandLogin against an in-process BrokerStandIn fed
 * from a data file. The tests check the printed vitals, their JSON form and the outcome of a
 * refused login.
 */
package org.brileto.rpc;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import org.brileto.rpc.procedures.RemoteProcedure;
import org.junit.BeforeClass;
import org.junit.Test;

import stubs.BrokerStandIn;

public class RPC_to_JSONTest {

    private static BrokerStandIn broker;

    @BeforeClass
    public static void startBroker() throws IOException {
        // Port 0 lets the system pick a free port, which the tests read back through getPort; the
        // data file path is resolved against the working directory.
        broker = new BrokerStandIn(0, "../stubs/broker-data.txt");
        broker.start();
    }

    @Test
    public void printsVitalsAndTheirJSON() {
        System.setProperty("vHost", "127.0.0.1");
        System.setProperty("vPort", String.valueOf(broker.getPort()));
        System.setProperty("AccessCode", "DOC1234");
        System.setProperty("VerifyCode", "DOC1234!!");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        // Captures standard output so main's printed text can be checked; the finally block
        // restores it even when main throws.
        System.setOut(new PrintStream(out, true));
        try {
            RPC_to_JSON.main(new String[0]);
        } finally {
            System.setOut(stdout);
        }
        String printed = out.toString();
        assertTrue(printed.contains("1001^T^98.6^3261201.0930\r\n1002^P^72^3261201.0930\r\n"));
        assertTrue(printed.contains("{\"field0\":\"1001\",\"field1\":\"T\",\"field2\":\"98.6\",\"field3\":\"3261201.0930\"},"
                + "{\"field0\":\"1002\""));
        assertTrue(printed.endsWith("Connected: false" + System.lineSeparator()));
    }

    @Test
    public void refusedLoginLeavesClientNotConnected() {
        RPCClient c = Utilities.vConnectandLogin("127.0.0.1", broker.getPort(), "DOC1234", "WRONG");
        assertFalse(c.isConnected());
        // The client is not connected, so call throws its Not connected IOException before writing
        // anything.
        assertThrows(IOException.class, () -> c.call(new RemoteProcedure("XWB IM HERE")));
    }
}
