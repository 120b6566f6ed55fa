package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;
import io.quarkus.vertx.core.runtime.config.VertxConfiguration;

/**
 * Startup task that publishes the supplier of the event-loop thread count under "proxykey22",
 * which the HTTP server reads when it opens its socket.
 */
public class VertxCoreProcessor$eventLoopCount implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VertxCoreProcessor.eventLoopCount");
        // Two slots are used: 0 holds the recorder and 1 the Vert.x configuration.
        deploy_0(startupContext, new Object[2]);
    }

    public void deploy_0(StartupContext context, Object[] results) {
        // inlined invocation of method: VertxCoreRecorder::calculateEventLoopThreads
        results[1] = Config.VertxConfiguration;
        results[0] = new VertxCoreRecorder();
        Object vertxConfiguration = results[1]; // VertxConfiguration
        // The supplier itself is stored. The thread count is obtained only by calling it.
        Object ioThreads = ((VertxCoreRecorder) results[0]).calculateEventLoopThreads((VertxConfiguration) vertxConfiguration); // Supplier
        // VertxHttpProcessor$openSocket reads this key, so this task must run before it.
        context.putValue("proxykey22", ioThreads);
        //end VertxCoreRecorder::calculateEventLoopThreads
    }
}
