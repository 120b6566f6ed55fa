/*
 * Each test runs GeneratedMain in a child JVM with the test's own java binary and class path,
 * passing settings as -D options and sending all output to a temporary file that failing
 * assertions print. One test waits for the port, checks that features switched off by settings
 * answer 404 and that CORS stays off by default, then stops the process and checks its log. The
 * other gives a value that cannot convert and expects the start to fail.
 */
package io.quarkus.runner;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/**
 * The program started as its own process, the way a user starts it, and stopped with SIGTERM.
 */
class GeneratedMainTest {

    private static final HttpClient client = HttpClient.newHttpClient();

    private static Process start(File output, String... properties) throws Exception {
        List<String> command = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java", "-cp",
                System.getProperty("java.class.path")));
        // Placed before the main class name, so the java launcher takes them as system properties,
        // not program arguments.
        command.addAll(List.of(properties));
        command.add(GeneratedMain.class.getName());
        // Standard error is merged into standard output, so the file holds both.
        return new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(output).start();
    }

    private static int status(int port, String path) throws Exception {
        HttpRequest request = HttpRequest.newBuilder(URI.create("http://localhost:" + port + path)).build();
        return client.send(request, HttpResponse.BodyHandlers.discarding()).statusCode();
    }

    @Test
    void startsWithItsSettingsAndStopsOnSigterm() throws Exception {
        int port = ApplicationImplTest.freePort();
        File output = File.createTempFile("program", ".log");
        Process program = start(output, "-Dquarkus.http.port=" + port, "-Dquarkus.swagger-ui.enable=false",
                "-Dquarkus.smallrye-openapi.enable=false");
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(60);
        // Polls every 200 ms until the port accepts a connection; the loop fails early, printing
        // the log, if the process dies or 60 seconds pass.
        while (true) {
            try (Socket socket = new Socket("localhost", port)) {
                break;
            } catch (java.io.IOException notYet) {
                assertTrue(program.isAlive() && System.nanoTime() < deadline, Files.readString(output.toPath()));
                Thread.sleep(200);
            }
        }
        assertEquals(200, status(port, "/creditDispute"));
        // Swagger UI and OpenAPI are switched off by the properties above, so both paths answer
        // 404.
        assertEquals(404, status(port, "/q/swagger-ui/"));
        assertEquals(404, status(port, "/q/openapi"));
        HttpRequest preflight = HttpRequest.newBuilder(URI.create("http://localhost:" + port + "/creditDispute"))
                .method("OPTIONS", HttpRequest.BodyPublishers.noBody()).header("Origin", "http://example.org")
                .header("Access-Control-Request-Method", "POST").build();
        // quarkus.http.cors is not set here, so no allowed-origin header comes back.
        assertFalse(client.send(preflight, HttpResponse.BodyHandlers.discarding()).headers()
                .firstValue("Access-Control-Allow-Origin").isPresent());

        // The program must exit within 30 seconds and log no ERROR or Exception while shutting
        // down.
        program.destroy();
        assertTrue(program.waitFor(30, TimeUnit.SECONDS));
        String log = Files.readString(output.toPath());
        assertFalse(log.contains("ERROR") || log.contains("Exception"), log);
        // Binding the port again proves the program released it; a BindException fails the test
        // otherwise.
        new ServerSocket(port).close();
    }

    @Test
    void stopsTheStartOnAValueThatCannotConvert() throws Exception {
        File output = File.createTempFile("program", ".log");
        // The value cannot convert to the property's type, so the process must exit with a nonzero
        // status and name the property in its output.
        Process program = start(output, "-Dmp.messaging.emitter.default-buffer-size=abc");
        assertTrue(program.waitFor(60, TimeUnit.SECONDS));
        assertNotEquals(0, program.exitValue());
        assertTrue(Files.readString(output.toPath()).contains("mp.messaging.emitter.default-buffer-size"));
    }
}
