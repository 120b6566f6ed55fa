package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.smallrye.openapi.runtime.OpenApiRecorder;
import io.quarkus.smallrye.openapi.runtime.OpenApiRuntimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;

/**
 * Startup task that publishes the OpenAPI document handler under "proxykey30", which the router
 * initialization task routes at "/openapi" on the framework router.
 */
public class SmallRyeOpenApiProcessor$handler implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("SmallRyeOpenApiProcessor.handler");
        // Three slots: the recorder and the two configs.
        deploy_0(startupContext, new Object[3]);
    }

    public void deploy_0(StartupContext context, Object[] results) {
        // inlined invocation of method: OpenApiRecorder::handler
        results[1] = Config.OpenApiRuntimeConfig;
        // Both configs come from the generated config holder, so no context value has to be put
        // before this task.
        results[2] = Config.HttpConfiguration;
        results[0] = new OpenApiRecorder();
        Object openApiRuntimeConfig = results[1]; // OpenApiRuntimeConfig
        Object httpConfiguration = results[2]; // HttpConfiguration
        Object handler = ((OpenApiRecorder) results[0]).handler((OpenApiRuntimeConfig) openApiRuntimeConfig,
                (HttpConfiguration) httpConfiguration); // Handler
        // Other tasks find the handler only by this key. Renaming it here breaks their lookup.
        context.putValue("proxykey30", handler);
        //end OpenApiRecorder::handler
    }
}
