package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/**
 * Startup task that starts the HTTP server last, using the Vert.x supplier and the IO thread count
 * supplier from "proxykey22".
 */
public class VertxHttpProcessor$openSocket implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VertxHttpProcessor.openSocket");
        // Five slots are used: 0 holds the recorder, 1 and 2 the configurations, and 3 and 4 the
        // sub-protocol list.
        deploy_0(startupContext, new Object[5]);
    }

    public void deploy_0(StartupContext context, Object[] results) {
        // This try block lets any throwable from startServer, checked or not, leave deploy_0
        // without a throws clause.
        try {
            results[1] = Config.HttpBuildTimeConfig;
            results[2] = Config.HttpConfiguration;
            // The WebSocket sub-protocol list is shared by slots 3 and 4 and starts empty, so the
            // server offers no sub-protocols.
            List<Object> websocketSubProtocols = new ArrayList<>();
            results[3] = websocketSubProtocols;
            results[4] = websocketSubProtocols;

            // inlined invocation of method: VertxHttpRecorder::startServer
            results[0] = new VertxHttpRecorder();
            // The server gets the same Vert.x supplier that the router tasks used.
            Object vertx = context.getValue("proxykey43"); // Supplier
            Object shutdownContext = context.getValue("io.quarkus.runtime.ShutdownContext"); // ShutdownContext
            Object httpBuildTimeConfig = results[1]; // HttpBuildTimeConfig
            Object httpConfiguration = results[2]; // HttpConfiguration
            Object launchMode = LaunchMode.valueOf("NORMAL"); // LaunchMode
            // The three flags are passed by position; keep their order in line with startServer's
            // signature, since swapping two booleans still compiles.
            Object startVirtual = false; // boolean
            Object startSocket = true; // boolean
            // VertxCoreProcessor$eventLoopCount stores this value earlier in the task order.
            Object ioThreads = context.getValue("proxykey22"); // Supplier
            Object subProtocols = results[4]; // List
            Object auxiliaryApplication = false; // boolean
            ((VertxHttpRecorder) results[0]).startServer((Supplier) vertx, (ShutdownContext) shutdownContext,
                    (HttpBuildTimeConfig) httpBuildTimeConfig, (HttpConfiguration) httpConfiguration,
                    (LaunchMode) launchMode,
                    (Boolean) startVirtual, (Boolean) startSocket,
                    (Supplier) ioThreads,
                    (List) subProtocols,
                    (Boolean) auxiliaryApplication);
            //end VertxHttpRecorder::startServer
        } catch (Throwable e) {
            // Failures such as a port that cannot be bound leave unwrapped through the sneaky
            // rethrow.
            throw rethrow(e);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable exception) throws T {
        // The cast to T is erased, so the original throwable is thrown unchanged. The declared
        // RuntimeException return is never reached; it only lets callers write "throw rethrow(e)".
        throw (T) exception;
    }

}
