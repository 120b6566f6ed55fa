/*
 * One application is started before all tests and shared, along with the resource's store and
 * counter, so the tests must not rely on exact ids or on running in a given order. Each test sends
 * requests with the JDK HTTP client and checks status codes, headers or bodies. The final stop
 * also fails if any SEVERE record is logged while shutting down.
 */
package io.quarkus.runner;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.quarkus.runtime.BlockingOperationControl;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The program started in this JVM as the runtime starts it, with CORS on, and called over HTTP.
 */
class ApplicationImplTest {

    private static final ApplicationImpl application = new ApplicationImpl();
    private static final HttpClient client = HttpClient.newHttpClient();
    private static String base;

    @BeforeAll
    static void start() throws IOException {
        int port = freePort();
        // Set before start because Config.readConfig reads system properties while the application
        // starts.
        System.setProperty("quarkus.http.port", String.valueOf(port));
        System.setProperty("quarkus.http.cors", "true");
        application.start(new String[0]);
        base = "http://localhost:" + port;
    }

    // Stopping runs the shutdown listeners and tasks; a failure among them is only logged.
    @AfterAll
    static void stop() {
        // Copy-on-write list, since records may be published from other threads during shutdown.
        List<LogRecord> errors = new CopyOnWriteArrayList<>();
        // Attached to the root logger, so it sees records that propagate up from any logger.
        Logger.getLogger("").addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                // Compares level values, so SEVERE and anything above it is kept while WARNING is
                // not.
                if (record.getLevel().intValue() >= Level.SEVERE.intValue()) {
                    errors.add(record);
                }
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        application.stop();
        // The message supplier runs only on failure and reports the first error logged.
        assertTrue(errors.isEmpty(), () -> errors.get(0).getMessage());
        // Cleared so later test classes in the same JVM do not inherit the port and the CORS
        // setting.
        System.clearProperty("quarkus.http.port");
        System.clearProperty("quarkus.http.cors");
    }

    /**
     * Binds port 0 so the system picks an unused port, then closes the socket and returns that
     * port.
     */
    static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    private static HttpResponse<String> send(String method, String path, String json) throws Exception {
        // A null json sends no body, which is how the empty POST case is produced; the JSON
        // content type is sent even on GET.
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(base + path)).header("Content-Type", "application/json")
                .method(method, json == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(json));
        return client.send(request.build(), HttpResponse.BodyHandlers.ofString());
    }

    @Test
    void storesCreditDisputesUnderNewIds() throws Exception {
        HttpResponse<String> first = send("POST", "/creditDispute", "{\"customer\":\"first\"}");
        HttpResponse<String> second = send("POST", "/creditDispute", "{\"customer\":\"second\"}");
        assertEquals(200, first.statusCode());
        // Replaces the whole body with the digits after "id":, so {"customer":"first","id":7}
        // gives "7".
        String firstId = first.body().replaceAll(".*\"id\":(\\d+).*", "$1");
        String secondId = second.body().replaceAll(".*\"id\":(\\d+).*", "$1");
        // Only distinctness is checked, because earlier posts in this JVM may already have
        // advanced the shared counter.
        assertFalse(firstId.equals(secondId));
        // A stored dispute reads back exactly as create returned it.
        assertEquals(first.body(), send("GET", "/creditDispute/" + firstId, null).body());
        assertEquals(second.body(), send("GET", "/creditDispute/" + secondId, null).body());
        String all = send("GET", "/creditDispute", null).body();
        assertTrue(all.contains(first.body()) && all.contains(second.body()), all);
    }

    @Test
    void rejectsUnknownIdsAndBodiesThatAreNotObjects() throws Exception {
        // An id far above the number of posts these tests make, so none is stored under it.
        assertEquals(404, send("GET", "/creditDispute/999999", null).statusCode());
        assertEquals(400, send("POST", "/creditDispute", null).statusCode());
        assertEquals(400, send("POST", "/creditDispute", "[1]").statusCode());
    }

    @Test
    void servesStaticFilesThroughTheServletDeployment() throws Exception {
        // Both pages come from the servlet deployment, and each must load as HTML.
        for (String path : new String[] { "/openapi-ui/index.html", "/template/index.html" }) {
            HttpResponse<String> response = send("GET", path, null);
            assertEquals(200, response.statusCode(), path);
            assertTrue(response.headers().firstValue("Content-Type").orElse("").startsWith("text/html"), path);
        }
    }

    @Test
    void answersCorsPreflight() throws Exception {
        HttpRequest preflight = HttpRequest.newBuilder(URI.create(base + "/creditDispute"))
                .method("OPTIONS", HttpRequest.BodyPublishers.noBody()).header("Origin", "http://example.org")
                .header("Access-Control-Request-Method", "POST").build();
        HttpResponse<String> response = client.send(preflight, HttpResponse.BodyHandlers.ofString());
        // With quarkus.http.cors true, the preflight answer echoes the request's Origin as the
        // allowed origin.
        assertEquals("http://example.org", response.headers().firstValue("Access-Control-Allow-Origin").orElse(null));
    }

    @Test
    void forbidsBlockingOnTheEventLoopOnly() throws Exception {
        CompletableFuture<Boolean> onEventLoop = new CompletableFuture<>();
        // runOnContext from a plain test thread runs the check on a Vert.x event-loop thread,
        // where blocking must be refused; the test thread itself must still be allowed to block.
        VertxCoreRecorder.getVertx().get().runOnContext(ignored -> onEventLoop.complete(BlockingOperationControl.isBlockingAllowed()));
        // The ten-second bound stops a callback that never runs from hanging the test.
        assertFalse(onEventLoop.get(10, TimeUnit.SECONDS));
        assertTrue(BlockingOperationControl.isBlockingAllowed());
    }

    @Test
    void servesTheOpenApiDocumentAsYamlAndJson() throws Exception {
        HttpResponse<String> yaml = send("GET", "/q/openapi", null);
        assertEquals(200, yaml.statusCode());
        // The default format is YAML, where path keys end in a colon; format=json gives quoted
        // keys instead.
        assertTrue(yaml.body().contains("/creditDispute:") && yaml.body().contains("/creditDispute/{id}:"), yaml.body());
        HttpResponse<String> json = send("GET", "/q/openapi?format=json", null);
        assertTrue(json.body().contains("\"/creditDispute\"") && json.body().contains("\"/creditDispute/{id}\""), json.body());
    }

    @Test
    void servesTheSwaggerUiPageWithItsFiles() throws Exception {
        HttpResponse<String> redirect = send("GET", "/q/swagger-ui", null);
        // The address without a trailing slash is redirected to the one with it.
        assertEquals(302, redirect.statusCode());
        assertEquals("/q/swagger-ui/", redirect.headers().firstValue("Location").orElse(null));
        String page = send("GET", "/q/swagger-ui/", null).body();
        // The page must point the UI at the OpenAPI document path.
        assertTrue(page.contains("'/q/openapi'"), page);
        // Collects every src and href value and requires each to load; each value is appended to
        // base, so this holds only for absolute paths.
        java.util.regex.Matcher files = java.util.regex.Pattern.compile("(?:src|href)=\"([^\"]+)\"").matcher(page);
        while (files.find()) {
            assertEquals(200, send("GET", files.group(1), null).statusCode(), files.group(1));
        }
    }
}
