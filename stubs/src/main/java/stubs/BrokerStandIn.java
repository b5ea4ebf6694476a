/*
 * A stand-in for the VistA RPC Broker, the host program that these machines lack. It speaks the
 * broker's wire format on loopback and answers a few remote procedures from a small data file:
 *   java -cp stubs/target/classes stubs.BrokerStandIn [port, default 9230] [data file, default stubs/broker-data.txt]
 */
package stubs;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class BrokerStandIn {

    private static final List<String> OPEN_RPCS = List.of("XUS SIGNON SETUP", "XUS AV CODE", "XWB IM HERE");
    private final ServerSocket server;
    private final Map<String, String[]> users = new HashMap<>();
    private final Map<String, String> vitals = new HashMap<>();

    public BrokerStandIn(int port, String dataFile) throws IOException {
        for (String line : Files.readAllLines(Paths.get(dataFile))) {
            String[] f = line.split("\\^");
            if (f[0].equals("USER")) {
                users.put(f[1] + ";" + f[2], new String[] {f[3], f[4]});
            } else if (f[0].equals("VITAL")) {
                vitals.merge(f[1], lines(f[2] + "^" + f[3] + "^" + f[4] + "^" + f[5]), String::concat);
            }
        }
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    public static void main(String[] args) throws IOException {
        BrokerStandIn broker = new BrokerStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 9230,
                args.length > 1 ? args[1] : "stubs/broker-data.txt");
        System.out.println("Broker stand-in listening on 127.0.0.1:" + broker.getPort());
        broker.serve();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    // serves on a daemon thread, for tests that start the stand-in in-process
    public void start() {
        Thread thread = new Thread(this::serve);
        thread.setDaemon(true);
        thread.start();
    }

    public void serve() {
        while (true) {
            try {
                Socket socket = server.accept();
                new Thread(() -> handle(socket)).start();
            } catch (IOException ex) {
                Logger.getLogger(BrokerStandIn.class.getName()).log(Level.SEVERE, null, ex);
                return;
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void handle(Socket socket) {
        String[] user = null;
        try (socket) {
            InputStream in = new BufferedInputStream(socket.getInputStream());
            for (int first = in.read(); first >= 0; first = in.read()) {
                if (!((char) first + read(in, 4)).equals("[XWB]")) {
                    return;
                }
                read(in, 4);
                String name = "";
                boolean command = false;
                List<Object> params = new ArrayList<>();
                for (int chunk = read(in); chunk != 4; chunk = read(in)) {
                    if (chunk == '5') {
                        params = readParameters(in);
                        break;
                    }
                    if (chunk == '2') {
                        read(in, read(in));
                    }
                    command = chunk == '4';
                    name = read(in, read(in));
                }

                String security = "";
                String error = "";
                String data = "";
                try {
                    if (!command && user == null && !OPEN_RPCS.contains(name)) {
                        security = "The broker stand-in runs " + name + " only for a signed-on user.";
                    } else {
                        switch (name) {
                            case "TCPConnect" -> data = "accept";
                            case "#BYE#" -> data = "#BYE#";
                            case "XUS SIGNON SETUP" -> data = lines("BROKER STAND-IN", "ROU", "VAH", "/dev/null", "5", "0");
                            case "XUS AV CODE" -> {
                                // equal marks around the value make the client's cipher the identity
                                String codes = (String) params.get(0);
                                int last = codes.length() - 1;
                                user = last > 0 && codes.charAt(0) == codes.charAt(last)
                                        ? users.get(codes.substring(1, last)) : null;
                                data = user == null
                                        ? lines("0", "0", "0", "Not a valid ACCESS CODE/VERIFY CODE pair.", "0", "0")
                                        : lines(user[0], "0", "0", "Signed on to the broker stand-in.", "0", "0");
                            }
                            case "XUS GET USER INFO" -> data = lines(user[0], user[1], "500^STAND-IN DIVISION^500", "300");
                            case "XWB IM HERE" -> data = "1";
                            case "ORQQVI VITALS" -> data = vitals.getOrDefault((String) params.get(0), "");
                            case "XWB EGCHO SORT LIST" -> {
                                List<String> values = new ArrayList<>(((Map<String, String>) params.get(1)).values());
                                values.sort(Comparator.comparing(Double::valueOf));
                                if (!params.get(0).equals("LO")) {
                                    Collections.reverse(values);
                                }
                                data = lines(values.toArray(new String[0]));
                            }
                            default -> security = "The broker stand-in does not know " + name + ".";
                        }
                    }
                } catch (RuntimeException ex) {
                    error = ex.toString();
                }
                socket.getOutputStream().write(((char) security.length() + security + (char) error.length() + error
                        + data + (char) 4).getBytes(StandardCharsets.ISO_8859_1));
                if (name.equals("#BYE#")) {
                    return;
                }
            }
        } catch (IOException ex) {
            Logger.getLogger(BrokerStandIn.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    // a type character, its value, then a continuation character: "t" another key and value of
    // the same list, "f" the next parameter's type, (char) 4 the end, any other the same type again
    private static List<Object> readParameters(InputStream in) throws IOException {
        List<Object> params = new ArrayList<>();
        Map<String, String> list = null;
        int next = 'f';
        int type = read(in);
        while (type != 4) {
            if (type == '0') {
                params.add(readCounted(in));
            } else if (type == '2') {
                if (next != 't') {
                    list = new LinkedHashMap<>();
                    params.add(list);
                }
                list.put(readCounted(in), readCounted(in));
            }
            next = read(in);
            if (next == 4) {
                type = 4;
            } else if (next == 'f') {
                type = read(in);
            }
        }
        return params;
    }

    private static String lines(String... lines) {
        return lines.length == 0 ? "" : String.join("\r\n", lines) + "\r\n";
    }

    private static String readCounted(InputStream in) throws IOException {
        return read(in, Integer.parseInt(read(in, 3)));
    }

    private static String read(InputStream in, int n) throws IOException {
        byte[] bytes = in.readNBytes(n);
        if (bytes.length < n) {
            throw new EOFException();
        }
        return new String(bytes, StandardCharsets.ISO_8859_1);
    }

    private static int read(InputStream in) throws IOException {
        int c = in.read();
        if (c < 0) {
            throw new EOFException();
        }
        return c;
    }
}
