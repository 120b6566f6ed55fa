package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.cors.CORSRecorder;

/**
 * Startup task that publishes the CORS handler under "proxykey32"; the router finalization task
 * installs it as a filter. It acts only when quarkus.http.cors is true.
 */
public class VertxHttpProcessor$cors implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VertxHttpProcessor.cors");
        deploy_0(startupContext, new Object[2]);
    }

    public void deploy_0(StartupContext context, Object[] results) {
        // inlined invocation of method: CORSRecorder::corsHandler
        results[1] = Config.HttpConfiguration;
        // Slot 0 holds the recorder and slot 1 the HTTP configuration.
        results[0] = new CORSRecorder();
        Object httpConfiguration = results[1]; // HttpConfiguration
        Object corsHandler = ((CORSRecorder) results[0]).corsHandler((HttpConfiguration) httpConfiguration); // Handler
        // finalizeRouter reads this key and wraps the handler in a filter with priority 300, so
        // this task must run first.
        context.putValue("proxykey32", corsHandler);
        //end CORSRecorder::corsHandler
    }
}
