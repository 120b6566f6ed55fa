/*
 * Configures the core Vert.x instance and publishes three suppliers: the configureVertx result
 * under proxykey43, and the mainSupplier and bossSupplier results under proxykey46 and proxykey47.
 * The router, HTTP finalize and VertxProcessor tasks read proxykey43, so this task must run before
 * them. configureVertx receives the Vert.x configuration, launch mode NORMAL, the shutdown
 * context, an empty customizer list and the executor under proxykey35.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;
import io.quarkus.vertx.core.runtime.config.VertxConfiguration;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class VertxCoreProcessor$build implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VertxCoreProcessor.build");
        deploy_0(startupContext, new Object[4]);
    }

    public void deploy_0(StartupContext context, Object[] results) {
        results[1] = Config.VertxConfiguration;
        // Slots 2 and 3 share this list, which stays empty, so configureVertx gets no customizers.
        List<Object> customizers = new ArrayList<>();
        results[2] = customizers;
        results[3] = customizers;

        // inlined invocation of method: VertxCoreRecorder::configureVertx
        results[0] = new VertxCoreRecorder();
        Object vertxConfiguration = results[1];
        Object launchMode = LaunchMode.valueOf("NORMAL");
        Object shutdownContext = context.getValue("io.quarkus.runtime.ShutdownContext");
        Object vertxCustomizers = results[3];
        Object executorService = context.getValue("proxykey35");
        Object vertxSupplier = ((VertxCoreRecorder) results[0]).configureVertx((VertxConfiguration) vertxConfiguration, (LaunchMode) launchMode, (ShutdownContext) shutdownContext, (List) vertxCustomizers, (ExecutorService) executorService);
        context.putValue("proxykey43", vertxSupplier);
        //end VertxCoreRecorder::configureVertx

        // inlined invocation of method: VertxCoreRecorder::mainSupplier
        Object mainSupplier = ((VertxCoreRecorder) results[0]).mainSupplier(); // Supplier
        // mainSupplier and bossSupplier reuse the recorder in slot 0 and take no arguments.
        context.putValue("proxykey46", mainSupplier);
        //end VertxCoreRecorder::mainSupplier

        // inlined invocation of method: VertxCoreRecorder::bossSupplier
        Object bossSupplier = ((VertxCoreRecorder) results[0]).bossSupplier(); // Supplier
        context.putValue("proxykey47", bossSupplier);
        //end VertxCoreRecorder::bossSupplier
    }
}
