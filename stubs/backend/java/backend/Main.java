package backend;

import java.nio.file.Paths;

/**
 * Starts the backend stand-in as its own process: {@code backend.Main <port> <seed.json> [host]}.
 * The app reaches it at http://host:port/api/v2/ (host 127.0.0.1 unless given).
 */
public final class Main {

    private Main() {
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 2) {
            System.err.println("usage: backend.Main <port> <seed.json> [host]");
            System.exit(2);
        }
        BackendServer server = new BackendServer(Paths.get(args[1]));
        server.start(args.length > 2 ? args[2] : "127.0.0.1", Integer.parseInt(args[0]));
        System.out.println("[backend] stand-in for the app's backend listening at " + server.baseUrl());
    }
}
