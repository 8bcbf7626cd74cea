/*
 * Stand-in for the app's backend, which can't be had here: the Azure App Service (its tables and
 * /.auth/me), the version API and the sign-in service's token issue. A small HTTP server on
 * 127.0.0.1 that keeps the rows of one JSON data file in memory.
 *
 *   java backend.BackendStandIn <port> <data file>      (port 0: any free port)
 *
 *   GET   /tables/{table}?{field}={value}   rows where the field equals the value
 *   POST  /tables/{table}                   inserts the row with a new id
 *   PATCH /tables/{table}/{id}              updates the row with that id (unknown id refused)
 *   GET   /.auth/me                         [{"user_id": email}] for the X-ZUMO-AUTH token
 *   POST  /.auth/login                      {"email"} gives {"userId", "authenticationToken"}
 *   GET   /api/versionPlay                  {"versionPlay", "versionCode", "force"}
 *
 * Its own rules: a LogsV2 row whose email and route already have a row on the same day is
 * refused with {"error":"KO01"}, and a DaysLeft row whose email already has one is refused with
 * {"error":"duplicate email"}.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

public class BackendStandIn {

    private final HttpServer server;
    /** The tables by name, and "version". */
    public JsonObject data;
    private final Map<String, String> emailsByToken = new HashMap<>();

    public BackendStandIn(int port, String dataFile) throws IOException {
        load(dataFile);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        System.out.println("Backend stand-in on " + new BackendStandIn(Integer.parseInt(args[0]), args[1]).url());
    }

    /** Puts the data back as the file has it. */
    public synchronized void load(String dataFile) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public synchronized JsonArray table(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String[] path = exchange.getRequestURI().getPath().split("/");
        JsonElement body = method.equals("GET") ? null : JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
        String route = exchange.getRequestURI().getPath();
        if (route.equals("/api/versionPlay")) {
            answer(exchange, 200, data.get("version"));
        } else if (route.equals("/.auth/login") && method.equals("POST")) {
            String token = UUID.randomUUID().toString();
            String email = body.getAsJsonObject().get("email").getAsString();
            emailsByToken.put(token, email);
            JsonObject user = new JsonObject();
            user.addProperty("userId", "sid:" + email);
            user.addProperty("authenticationToken", token);
            answer(exchange, 200, user);
        } else if (route.equals("/.auth/me")) {
            String email = emailsByToken.get(exchange.getRequestHeaders().getFirst("X-ZUMO-AUTH"));
            if (email == null) {
                answer(exchange, 401, error("unknown token"));
                return;
            }
            // Only user_id is given, unlike App Service's /.auth/me, which also lists the
            // provider, its tokens and the user's claims.
            JsonObject identity = new JsonObject();
            identity.addProperty("user_id", email);
            JsonArray identities = new JsonArray();
            identities.add(identity);
            answer(exchange, 200, identities);
        } else if (path.length >= 3 && path[1].equals("tables")) {
            JsonArray rows = table(path[2]);
            if (method.equals("GET")) {
                // Only one field=value pair is read and compared as text, unlike Azure Mobile Apps
                // tables, which take OData $filter queries.
                answer(exchange, 200, where(rows, URLDecoder.decode(exchange.getRequestURI().getRawQuery(), "UTF-8")));
            } else if (method.equals("POST")) {
                insert(exchange, path[2], rows, body.getAsJsonObject());
            } else if (method.equals("PATCH") && path.length == 4) {
                update(exchange, rows, path[3], body.getAsJsonObject());
            } else {
                answer(exchange, 405, error("method not allowed"));
            }
        } else {
            answer(exchange, 404, error("not found"));
        }
    }

    private JsonArray where(JsonArray rows, String query) {
        String field = query.substring(0, query.indexOf('='));
        String value = query.substring(query.indexOf('=') + 1);
        JsonArray found = new JsonArray();
        for (JsonElement row : rows) {
            JsonElement cell = row.getAsJsonObject().get(field);
            if (cell != null && !cell.isJsonNull() && cell.getAsString().equals(value)) {
                found.add(row);
            }
        }
        return found;
    }

    private void insert(HttpExchange exchange, String table, JsonArray rows, JsonObject row) throws IOException {
        if (table.equals("LogsV2")) {
            for (JsonElement element : rows) {
                JsonObject other = element.getAsJsonObject();
                if (Objects.equals(text(other, "email"), text(row, "email")) && Objects.equals(text(other, "route"), text(row, "route"))
                        && Objects.equals(day(other), day(row))) {
                    answer(exchange, 400, error("KO01"));
                    return;
                }
            }
        }
        if (table.equals("DaysLeft") && where(rows, "email=" + text(row, "email")).size() > 0) {
            answer(exchange, 400, error("duplicate email"));
            return;
        }
        // Every insert gets a fresh id, replacing any id the row brings; Azure Mobile Apps keeps
        // an id the client supplies.
        row.addProperty("id", UUID.randomUUID().toString());
        rows.add(row);
        answer(exchange, 201, row);
    }

    private void update(HttpExchange exchange, JsonArray rows, String id, JsonObject changes) throws IOException {
        for (JsonElement element : rows) {
            JsonObject row = element.getAsJsonObject();
            if (id.equals(text(row, "id"))) {
                for (Map.Entry<String, JsonElement> change : changes.entrySet()) {
                    row.add(change.getKey(), change.getValue());
                }
                answer(exchange, 200, row);
                return;
            }
        }
        answer(exchange, 404, error("no row with id " + id));
    }

    private static String text(JsonObject row, String field) {
        JsonElement cell = row.get(field);
        return cell == null || cell.isJsonNull() ? null : cell.getAsString();
    }

    /** The day of a log's checkTime ("dd/MM/yyyy HH:mm"). */
    private static String day(JsonObject row) {
        String checkTime = text(row, "checkTime");
        return checkTime == null ? null : checkTime.split(" ")[0];
    }

    private static JsonObject error(String code) {
        JsonObject error = new JsonObject();
        error.addProperty("error", code);
        return error;
    }

    private static void answer(HttpExchange exchange, int status, JsonElement body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
