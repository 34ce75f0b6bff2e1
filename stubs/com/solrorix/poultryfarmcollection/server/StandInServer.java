package com.solrorix.poultryfarmcollection.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's server, which cannot be had. A small HTTP server (the JDK's
 * com.sun.net.httpserver and Gson) with the two form-encoded POST endpoints that ApiInterface
 * calls: /login and /synchronize. Its users, farmers, supervisors, traders and the four passwords
 * come from the data file stubs/server-data.json (read relative to the working directory, the
 * project root; row keys equal the app's table column names); the bills and bill items it receives
 * are kept in memory. main() listens on port 8089, the port of R.string.base_url; tests call
 * start(8089) and stop().
 */
public class StandInServer {

    public static final String DATA_FILE = "stubs/server-data.json";
    public static final int PORT = 8089;
    private static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private final Gson gson = new Gson();
    /** users, farmers, supervisors, traders (arrays of rows) and passwords (an object) */
    private final JsonObject store;
    /** received bills by bill_id, and bill items by bill_id and sl_no */
    private final Map<String, JsonObject> bills = new LinkedHashMap<>();
    private final Map<String, JsonObject> billItems = new LinkedHashMap<>();
    private HttpServer server;

    private StandInServer(JsonObject store) {
        this.store = store;
    }

    /**
     * Reads DATA_FILE and listens on 127.0.0.1 at the given port.
     */
    public static StandInServer start(int port) throws IOException {
        Reader reader = new InputStreamReader(new FileInputStream(DATA_FILE), "UTF-8");
        JsonObject store;
        try {
            store = new Gson().fromJson(reader, JsonObject.class);
        } finally {
            reader.close();
        }
        final StandInServer standIn = new StandInServer(store);
        standIn.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        standIn.server.createContext("/login", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                standIn.answer(exchange, standIn.login(readForm(exchange)));
            }
        });
        standIn.server.createContext("/synchronize", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                standIn.answer(exchange, standIn.synchronize(readForm(exchange)));
            }
        });
        standIn.server.start();
        return standIn;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        start(PORT);
        System.out.println("Stand-in server listening on http://127.0.0.1:" + PORT + "/");
    }

    /**
     * Changes one field of a farmers, supervisors or traders row and stamps its updated time, as an
     * edit on the server would.
     */
    public synchronized void updateMasterRow(String table, int id, String column, String value) {
        for (JsonElement row : store.getAsJsonArray(table)) {
            if (row.getAsJsonObject().get("id").getAsInt() == id) {
                row.getAsJsonObject().addProperty(column, value);
                row.getAsJsonObject().addProperty("updated", new SimpleDateFormat(DATE_PATTERN).format(new Date()));
            }
        }
    }

    /** The bills received so far. */
    public synchronized List<JsonObject> getBills() {
        return new ArrayList<>(bills.values());
    }

    /** The bill items received so far. */
    public synchronized List<JsonObject> getBillItems() {
        return new ArrayList<>(billItems.values());
    }

    private synchronized JsonObject login(Map<String, String> form) {
        JsonObject user = findUser("username", form.get("username"));
        if (user == null) {
            return status(401, "Unknown username");
        } else if (!user.get("password").getAsString().equals(form.get("password"))) {
            return status(401, "Wrong password");
        } else if (user.get("status").getAsInt() != 1) {
            return status(401, "This user is inactive, please contact the admin");
        }
        JsonObject loginData = new JsonObject();
        for (String key : new String[]{"id", "user_code", "username", "first_name", "last_name", "phone", "email"}) {
            loginData.add(key, user.get(key));
        }
        int maxBillId = 0;
        for (JsonObject bill : bills.values()) {
            if (bill.get("user_id").getAsInt() == user.get("id").getAsInt()) {
                String billId = bill.get("bill_id").getAsString();
                maxBillId = Math.max(maxBillId, Integer.parseInt(billId.substring(billId.lastIndexOf("_") + 1)));
            }
        }
        loginData.addProperty("max_bill_id", maxBillId);
        JsonObject rs = status(200, "Login successful");
        rs.add("data", loginData);
        return rs;
    }

    private synchronized JsonObject synchronize(Map<String, String> form) {
        JsonObject user = findUser("id", form.get("user_id"));
        if (user == null) {
            return status(402, "Unknown user");
        } else if (user.get("status").getAsInt() != 1) {
            return status(402, "This user is inactive");
        }
        int userId = user.get("id").getAsInt();
        if (form.containsKey("bills")) {
            for (JsonElement bill : gson.fromJson(form.get("bills"), JsonArray.class)) {
                bills.put(bill.getAsJsonObject().get("bill_id").getAsString(), bill.getAsJsonObject());
            }
        }
        if (form.containsKey("bill_items")) {
            for (JsonElement item : gson.fromJson(form.get("bill_items"), JsonArray.class)) {
                JsonObject row = item.getAsJsonObject();
                billItems.put(row.get("bill_id").getAsString() + "#" + row.get("sl_no").getAsInt(), row);
            }
        }
        JsonObject data = new JsonObject();
        for (String table : new String[]{"farmers", "supervisors", "traders"}) {
            data.add(table, updatedAfter(store.getAsJsonArray(table), form.get("max_date"), -1));
        }
        data.add("bills", updatedAfter(bills.values(), form.get("bill_last_date"), userId));
        data.add("bill_items", updatedAfter(billItems.values(), form.get("bill_last_date"), userId));
        for (Map.Entry<String, JsonElement> password : store.getAsJsonObject("passwords").entrySet()) {
            data.add(password.getKey(), password.getValue());
        }
        JsonObject rs = status(200, "Data synchronized successfully");
        rs.add("data", data);
        return rs;
    }

    /**
     * The rows updated later than date (all of them when date is empty), of the given user_id
     * unless it is -1. Dates are "yyyy-MM-dd HH:mm:ss" text, so they compare as strings.
     */
    private static JsonArray updatedAfter(Iterable<? extends JsonElement> rows, String date, int userId) {
        JsonArray result = new JsonArray();
        for (JsonElement element : rows) {
            JsonObject row = element.getAsJsonObject();
            boolean later = date == null || date.isEmpty()
                    || (row.has("updated") && row.get("updated").getAsString().compareTo(date) > 0);
            if (later && (userId == -1 || row.get("user_id").getAsInt() == userId)) {
                result.add(row);
            }
        }
        return result;
    }

    private JsonObject findUser(String key, String value) {
        for (JsonElement user : store.getAsJsonArray("users")) {
            if (user.getAsJsonObject().get(key).getAsString().equals(value)) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject status(int status, String message) {
        JsonObject rs = new JsonObject();
        rs.addProperty("status", status);
        rs.addProperty("status_message", message);
        return rs;
    }

    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            body.write(buffer, 0, n);
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : body.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private void answer(HttpExchange exchange, JsonObject rs) throws IOException {
        byte[] bytes = gson.toJson(rs).getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
