/*
 * Stand-in for the app's backend, which can't be had here: a small HTTP server on 127.0.0.1 that
 * answers the calls of the API contract (form POSTs, JSON answers) from data held in memory,
 * loaded at start from a seed JSON file (doctors with their attached labs and lab cases; labs).
 * Run: java backend.BackendStub [seed.json] [port]; it prints each OTP it makes, as the SMS would.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BackendStub {
    /** The last OTP made for each mobile. */
    public final Map<String, String> otps = new ConcurrentHashMap<>();
    /** Each register_device call's fields, in order. */
    public final List<Map<String, String>> devices = new CopyOnWriteArrayList<>();

    private final JsonArray doctors;
    private final JsonArray labs;
    private final JsonArray references = new JsonArray();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;
    private int lastReferenceId;

    /** Loads the seed and binds 127.0.0.1:port (0 for a free one); start() starts serving. */
    public BackendStub(Reader seed, int port) throws IOException {
        JsonObject data = JsonParser.parseReader(seed).getAsJsonObject();
        doctors = data.getAsJsonArray("doctors");
        labs = data.getAsJsonArray("labs");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        String seed = args.length > 0 ? args[0] : "stubs/seed.json";
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
        try (Reader reader = new FileReader(seed, StandardCharsets.UTF_8)) {
            BackendStub stub = new BackendStub(reader, port);
            stub.start();
            System.out.println("Backend stand-in on http://127.0.0.1:" + stub.port() + "/");
        }
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            if (!"POST".equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(405, -1);
                return;
            }
            JsonObject answer = answer(path, readForm(exchange.getRequestBody()));
            if (answer == null) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } finally {
            exchange.close();
        }
    }

    private static Map<String, String> readForm(InputStream in) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    /** The JSON answer of the call at path, or null for an unknown path. */
    private JsonObject answer(String path, Map<String, String> form) {
        switch (path) {
            case "login": {
                String mobile = form.get("mobile");
                if (find(doctors, "contact", mobile) == null) {
                    return status(404, "Mobile number is not registered");
                }
                String otp = String.format("%04d", random.nextInt(10000));
                otps.put(mobile, otp);
                System.out.println("OTP for " + mobile + ": " + otp);
                JsonObject data = new JsonObject();
                data.addProperty("mobile_nu", mobile);
                return answer("OTP sent", data);
            }
            case "verify_otp": {
                String mobile = form.get("mobile");
                JsonObject doctor = find(doctors, "contact", mobile);
                if (doctor == null || form.get("otp") == null || !form.get("otp").equals(otps.get(mobile))) {
                    return status(401, "Invalid OTP");
                }
                return answer("OTP verified", profile(doctor));
            }
            case "register_device": {
                if (find(doctors, "contact", form.get("id")) == null) {
                    return status(404, "Doctor not found");
                }
                devices.add(form);
                return status(200, "Device registered");
            }
            case "lab_cases": {
                JsonObject doctor = find(doctors, "ref_id", form.get("ref_id"));
                return doctor == null ? status(404, "Doctor not found") : answer("Success", doctor.get("cases"));
            }
            case "labs": {
                JsonObject doctor = find(doctors, "contact", form.get("mobile"));
                if (doctor == null) {
                    return status(404, "Doctor not found");
                }
                JsonArray attached = new JsonArray();
                for (JsonElement labId : doctor.getAsJsonArray("labs")) {
                    attached.add(find(labs, "labId", labId.getAsString()));
                }
                return answer("Success", attached);
            }
            case "referrals": {
                JsonObject doctor = find(doctors, "contact", form.get("mobile"));
                if (doctor == null) {
                    return status(404, "Doctor not found");
                }
                JsonArray sent = new JsonArray();
                for (JsonElement reference : references) {
                    if (reference.getAsJsonObject().get("ref_id").equals(doctor.get("ref_id"))) {
                        sent.add(reference);
                    }
                }
                return answer("Success", sent);
            }
            case "send_reference": {
                JsonObject lab = find(labs, "labId", form.get("lab_id"));
                if (lab == null) {
                    return status(404, "Lab not found");
                }
                JsonObject reference = new JsonObject();
                reference.addProperty("id", String.valueOf(++lastReferenceId));
                reference.addProperty("ref_id", form.get("ref_id"));
                reference.addProperty("name", form.get("patientname"));
                reference.addProperty("mobile", form.get("patientmobile"));
                reference.addProperty("lab_name", lab.get("lab_name").getAsString());
                reference.addProperty("tests", form.get("test"));
                reference.addProperty("patient_status", "Pending");
                reference.addProperty("referTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
                references.add(reference);
                return status(200, "Reference sent");
            }
            case "delete_reference": {
                JsonObject reference = find(references, "id", form.get("id"));
                JsonObject doctor = find(doctors, "contact", form.get("mobile"));
                if (reference == null || doctor == null || !reference.get("ref_id").equals(doctor.get("ref_id"))) {
                    return status(404, "Reference not found");
                }
                references.remove(reference);
                return status(200, "Reference deleted");
            }
            case "update_profile": {
                JsonObject doctor = find(doctors, "ref_id", form.get("ref_id"));
                if (doctor == null) {
                    return status(404, "Doctor not found");
                }
                doctor.addProperty("name", form.get("name"));
                doctor.addProperty("contact", form.get("contact"));
                doctor.addProperty("address", form.get("address"));
                doctor.addProperty("email_id", form.get("email"));
                return answer("Profile updated", profile(doctor));
            }
            default:
                return null;
        }
    }

    /** The first object of list whose key holds value, or null. */
    private static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement element : list) {
            JsonElement field = element.getAsJsonObject().get(key);
            if (field != null && field.getAsString().equals(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject profile(JsonObject doctor) {
        JsonObject profile = new JsonObject();
        for (String key : new String[] {"ref_id", "name", "degree", "contact", "address", "email_id"}) {
            profile.add(key, doctor.get(key));
        }
        return profile;
    }

    private static JsonObject status(int code, String message) {
        JsonObject status = new JsonObject();
        status.addProperty("Responsecode", code);
        status.addProperty("Message", message);
        return status;
    }

    private static JsonObject answer(String message, JsonElement data) {
        JsonObject answer = status(200, message);
        answer.add("Data", data);
        return answer;
    }
}
