/*
 * Starts the Undertow servlet container. It reads the shutdown context, the executor stored under
 * proxykey35 and the deployment manager that UndertowBuildStep$build stores under proxykey81. It
 * passes these, with the HTTP and servlet runtime configuration, to startUndertow. The result goes
 * under proxykey83, where VertxHttpProcessor$finalizeRouter wraps it as the default route handler.
 * The build task must therefore have run before this one.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.undertow.runtime.ServletRuntimeConfig;
import io.quarkus.undertow.runtime.UndertowDeploymentRecorder;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.undertow.servlet.api.DeploymentManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class UndertowBuildStep$boot implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("UndertowBuildStep.boot");
        // Five slots: slot 0 holds the recorder, slots 1 and 2 the same handler-wrapper list, and
        // slots 3 and 4 the two configuration objects.
        deploy_0(startupContext, new Object[5]);
    }

    public void deploy_0(StartupContext context, Object[] results) {
        try {
            // Nothing is ever added to this list, so startUndertow receives an empty list of
            // handler wrappers.
            List<Object> httpRootDeploymentHandlerWrappers = new ArrayList<>();
            results[1] = httpRootDeploymentHandlerWrappers;
            results[2] = httpRootDeploymentHandlerWrappers;
            results[3] = Config.HttpConfiguration;
            results[4] = Config.ServletRuntimeConfig;
            // inlined invocation of method: UndertowDeploymentRecorder::startUndertow
            results[0] = new UndertowDeploymentRecorder();
            Object shutdownContext = context.getValue("io.quarkus.runtime.ShutdownContext");
            // The executor is looked up by key, not created here; VertxCoreProcessor$build and
            // finalizeRouter read the same key.
            Object executorService = context.getValue("proxykey35");
            Object deploymentManager = context.getValue("proxykey81");
            Object handlerWrappers = results[2];
            Object httpConfiguration = results[3];
            Object servletRuntimeConfig = results[4];
            context.putValue("proxykey83", (((UndertowDeploymentRecorder) results[0]).startUndertow((ShutdownContext) shutdownContext,
                    (ExecutorService) executorService,
                    (DeploymentManager) deploymentManager,
                    (List) handlerWrappers,
                    (HttpConfiguration) httpConfiguration,
                    (ServletRuntimeConfig) servletRuntimeConfig)));
            //end UndertowDeploymentRecorder::startUndertow
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable exception) throws T {
        throw (T) exception;
    }
}
