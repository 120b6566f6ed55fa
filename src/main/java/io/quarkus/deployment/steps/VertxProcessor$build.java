/*
 * Reads the Vert.x supplier that VertxCoreProcessor$build stored under proxykey43 and hands it to
 * VertxRecorder.configureVertx with launch mode NORMAL and the shutdown context. It then passes
 * the same supplier to forceStart and publishes the result under proxykey63, so configuration
 * always precedes the start.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.runtime.VertxRecorder;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

/**
 * Startup task that configures Vert.x with empty message consumer and codec maps, then forces it to
 * start.
 */
public class VertxProcessor$build implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VertxProcessor.build");
        // Slot 0 holds the recorder, slots 1 and 2 share the consumer map, and slots 3 and 4 share
        // the codec map.
        deploy_0(startupContext, new Object[5]);
    }

    public void deploy_0(StartupContext context, Object[] results) {
        Map<Object, Object> messageConsumers = new HashMap<>();
        results[1] = messageConsumers;
        results[2] = messageConsumers;
        Map<Object, Object> customCodecs = new HashMap<>();
        results[3] = customCodecs;
        results[4] = customCodecs;

        // inlined invocation of method: VertxRecorder::configureVertx
        results[0] = new VertxRecorder();
        Object vertx = context.getValue("proxykey43"); // Supplier
        Object messageConsumerMap = results[2]; // Map
        Object launchMode = LaunchMode.valueOf("NORMAL"); // LaunchMode
        Object shutdownContext = context.getValue("io.quarkus.runtime.ShutdownContext"); // ShutdownContext
        Object codecMap = results[4]; // Map
        ((VertxRecorder) results[0]).configureVertx((Supplier) vertx, (Map) messageConsumerMap, (LaunchMode) launchMode,
                (ShutdownContext) shutdownContext,
                (Map) codecMap);
        //end VertxRecorder::configureVertx

        // inlined invocation of method: VertxRecorder::forceStart
        Object forceStartVertx = context.getValue("proxykey43"); // Supplier
        // The supplier is fetched again from proxykey43 rather than taken from the earlier local;
        // in these tasks nothing changes that key in between.
        Object startedVertx = ((VertxRecorder) results[0]).forceStart((Supplier) forceStartVertx);
        context.putValue("proxykey63", startedVertx);
        //end VertxRecorder::forceStart
    }
}
