package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.swaggerui.runtime.SwaggerUiRecorder;
import io.quarkus.swaggerui.runtime.SwaggerUiRuntimeConfig;

/**
 * Startup task that publishes the Swagger UI handler under "proxykey40". It serves the page kept
 * in "META-INF/swagger-ui" on the class path at "/q/swagger-ui".
 */
public class SwaggerUiProcessor$registerSwaggerUiHandler implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("SwaggerUiProcessor.registerSwaggerUiHandler");
        // Two slots: the recorder and the runtime config.
        deploy_0(startupContext, new Object[2]);
    }

    public void deploy_0(StartupContext context, Object[] results) {
        // inlined invocation of method: SwaggerUiRecorder::handler
        results[1] = Config.SwaggerUiRuntimeConfig;
        results[0] = new SwaggerUiRecorder();
        Object swaggerUiRuntimeConfig = results[1]; // SwaggerUiRuntimeConfig
        // The resource directory and the path are fixed strings. Only the runtime config can vary.
        Object handler = ((SwaggerUiRecorder) results[0]).handler(("META-INF/swagger-ui"), ("/q/swagger-ui"),
                (SwaggerUiRuntimeConfig) swaggerUiRuntimeConfig); // Handler
        // Readers of the handler look it up by this exact key.
        context.putValue("proxykey40", handler);
        //end SwaggerUiRecorder::handler
    }
}
