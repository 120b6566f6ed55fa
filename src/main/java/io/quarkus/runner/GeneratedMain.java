package io.quarkus.runner;

import io.quarkus.runtime.Quarkus;

/**
 * The program's entry point: Quarkus.run loads ApplicationImpl and keeps it running until the
 * program is stopped.
 */
public class GeneratedMain {

    /**
     * The arguments pass to the application unchanged.
     */
    public static void main(String... args) {
        Quarkus.run(args);
    }
}
