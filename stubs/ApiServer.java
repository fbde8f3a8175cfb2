// Stand-in for the API server, which can't be had here: current user, visits and device registrations.
// Start: java stubs/ApiServer.java PORT COUNTRY TOKEN=USERID ...
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.*;

public class ApiServer {

    // Each device registration received, as "EVENT BODY".
    public static final List<String> registrations = new Vector<>();

    public static HttpServer server;

    public static void main(String[] args) throws IOException {
        Map<String, String> users = new HashMap<>();
        for (int i = 2; i < args.length; i++) {
            users.put("Bearer " + args[i].split("=")[0], args[i].split("=")[1]);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/users/me", exchange -> {
            String id = users.get(exchange.getRequestHeaders().getFirst("Authorization"));
            answer(exchange, id == null ? 401 : 200, "{\"id\":" + id + "}");
        });
        server.createContext("/visits", exchange -> {
            String visitor = exchange.getRequestHeaders().getFirst("X-Visitor");
            answer(exchange, 200, "{\"hash\":\"" + UUID.randomUUID() + "\",\"visitor\":{\"hash\":\""
                    + (visitor == null ? UUID.randomUUID() : visitor) + "\"},\"country\":{\"id\":\"" + args[1] + "\"}}");
        });
        server.createContext("/devices/", exchange -> {
            String registration = exchange.getRequestURI().getPath().substring(9) + " " + new String(exchange.getRequestBody().readAllBytes());
            registrations.add(registration);
            System.out.println(registration);
            answer(exchange, 200, "{}");
        });
        server.start();
    }

    static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes();
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
