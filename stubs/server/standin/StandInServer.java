/*
 * Stand-in for the two servers the app names, which can't be had here:
 * http://quizhost.example/toeictest/ (getquestion, data/) and http://files.example/toeictest/data/.
 * One small HTTP server does their work from its own data: GET /toeictest/getquestion answers the
 * questions of stubs/server/bank.json newer than the ids sent, GET /toeictest/data/<name> serves
 * stubs/server/files/<name> (404 when it has none). The app keeps its URLs; the JVM's proxy
 * setting (http.proxyHost / http.proxyPort) sends its requests here.
 * Alone: java -cp <gson.jar> stubs/server/standin/StandInServer.java [port]   (default 8088)
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class StandInServer {
    private final HttpServer server;
    private final JsonObject bank;
    private final File files;

    /**
     * home is the folder holding bank.json and files/; port 0 takes a free port.
     */
    public StandInServer(File home, int port) throws IOException {
        bank = JsonParser.parseString(new String(Files.readAllBytes(new File(home, "bank.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("data");
        files = new File(home, "files").getCanonicalFile();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/toeictest/getquestion", this::questions);
        server.createContext("/toeictest/data/", this::file);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * For each part, the bank's questions whose id is greater than the one sent (0 when missing);
     * qpart7 carries the questions of the part 7 passages returned.
     */
    private void questions(HttpExchange exchange) throws IOException {
        Map<String, Integer> lastIds = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2 && kv[1].matches("-?\\d+")) {
                lastIds.put(kv[0], Integer.parseInt(kv[1]));
            }
        }
        JsonObject data = new JsonObject();
        Set<Integer> passages = new HashSet<>();
        for (int part = 1; part <= 7; part++) {
            JsonArray newer = new JsonArray();
            for (JsonElement question : bank.getAsJsonArray("part" + part)) {
                int id = question.getAsJsonObject().get("id").getAsInt();
                if (id > lastIds.getOrDefault("part" + part, 0)) {
                    newer.add(question);
                    if (part == 7) {
                        passages.add(id);
                    }
                }
            }
            data.add("part" + part, newer);
        }
        JsonArray qpart7 = new JsonArray();
        for (JsonElement question : bank.getAsJsonArray("qpart7")) {
            if (passages.contains(question.getAsJsonObject().get("id_convertation").getAsInt())) {
                qpart7.add(question);
            }
        }
        data.add("qpart7", qpart7);
        JsonObject body = new JsonObject();
        body.addProperty("error_code", 0);
        body.addProperty("message", "success");
        body.add("data", data);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(exchange, 200, body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void file(HttpExchange exchange) throws IOException {
        String name = URLDecoder.decode(exchange.getRequestURI().getRawPath().substring("/toeictest/data/".length()), "UTF-8");
        File file = new File(files, name).getCanonicalFile();
        if (!file.getPath().startsWith(files.getPath() + File.separator) || !file.isFile()) {
            send(exchange, 404, "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, Files.readAllBytes(file.toPath()));
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8088;
        StandInServer server = new StandInServer(new File("stubs/server"), port);
        System.out.println("stand-in server on 127.0.0.1:" + server.getPort()
                + " (start the app with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + server.getPort() + ")");
    }
}
