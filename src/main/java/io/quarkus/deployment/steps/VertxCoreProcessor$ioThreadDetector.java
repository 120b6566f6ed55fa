package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;

/**
 * Startup task that publishes the detector of Vert.x event-loop threads under "proxykey16", which
 * the blocking-operation task hands on.
 */
public class VertxCoreProcessor$ioThreadDetector implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VertxCoreProcessor.ioThreadDetector");
        deploy_0(startupContext, new Object[1]);
    }

    public void deploy_0(StartupContext context, Object[] results) {
        // inlined invocation of method: VertxCoreRecorder::detector
        results[0] = new VertxCoreRecorder();
        // Each task creates its own recorder instance, and only the detector is kept from it.
        Object detector = ((VertxCoreRecorder) results[0]).detector(); // IOThreadDetector
        // BlockingOperationControlBuildStep$blockingOP comes after this task in ApplicationImpl,
        // so the detector must already be stored.
        context.putValue("proxykey16", detector);
        //end VertxCoreRecorder::detector
    }
}
