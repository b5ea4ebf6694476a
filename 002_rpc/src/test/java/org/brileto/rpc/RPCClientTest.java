/*
 * Drives RunRPC and RPCClient against one in-process BrokerStandIn shared by every test in the
 * class. The tests check the greeting and a sorted list result, a keep-alive call followed by
 * disconnect, and how an unknown procedure fails.
 */
package org.brileto.rpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import org.brileto.rpc.procedures.RemoteProcedure;
import org.brileto.rpc.procedures.XWB.ImHere;
import org.junit.BeforeClass;
import org.junit.Test;

import stubs.BrokerStandIn;

public class RPCClientTest {

    private static BrokerStandIn broker;

    @BeforeClass
    public static void startBroker() throws IOException {
        broker = new BrokerStandIn(0, "../stubs/broker-data.txt");
        broker.start();
    }

    @Test
    public void runRPCGreetsUserAndSortsList() throws Exception {
        System.setProperty("vHost", "127.0.0.1");
        System.setProperty("vPort", String.valueOf(broker.getPort()));
        System.setProperty("AccessCode", "DOC1234");
        System.setProperty("VerifyCode", "DOC1234!!");
        System.setProperty("RPC", "XWB EGCHO SORT LIST");
        // A literal HI, then three key/value pairs. BrokerStandIn sorts the values by number and
        // reverses them because the first parameter is not LO, so 25, 15, 5 are expected.
        System.setProperty("parameters", "HI#[1,5]#[2,25]#[3,15]");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        System.setOut(new PrintStream(out, true));
        try {
            new RunRPC();
        } finally {
            System.setOut(stdout);
        }
        assertTrue(out.toString().contains("Hello PROVIDER,ONE"));
        assertTrue(out.toString().contains("Result from RPC Execeution: \n25\r\n15\r\n5\r\n"));
    }

    @Test
    public void imHereThenDisconnect() throws IOException {
        RPCClient c = Utilities.vConnectandLogin("127.0.0.1", broker.getPort(), "DOC1234", "DOC1234!!");
        ImHere imHere = new ImHere();
        c.call(imHere);
        // BrokerStandIn answers XWB IM HERE with 1.
        assertTrue(imHere.isAlive());
        c.disconnect();
        assertFalse(c.isConnected());
    }

    @Test
    public void unknownRPCThrowsServerMessage() {
        RPCClient c = Utilities.vConnectandLogin("127.0.0.1", broker.getPort(), "DOC1234", "DOC1234!!");
        IOException ex = assertThrows(IOException.class, () -> c.call(new RemoteProcedure("XYZ NO SUCH RPC")));
        // BrokerStandIn puts this text in the reply's security part, and call throws it unchanged
        // as the exception message.
        assertEquals("The broker stand-in does not know XYZ NO SUCH RPC.", ex.getMessage());
        c.disconnect();
    }
}
