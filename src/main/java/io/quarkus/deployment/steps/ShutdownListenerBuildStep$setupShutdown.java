package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.runtime.shutdown.ShutdownConfig;
import io.quarkus.runtime.shutdown.ShutdownRecorder;

import java.util.ArrayList;
import java.util.List;

/**
 * Startup task that hands the graceful-shutdown filter put under "proxykey88" to the shutdown
 * recorder, so that a stop waits for running requests as quarkus.shutdown.timeout allows.
 */
public class ShutdownListenerBuildStep$setupShutdown implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("ShutdownListenerBuildStep.setupShutdown");
        // Four slots: the recorder, the listener list in slots 1 and 2, and the shutdown config.
        deploy_0(startupContext, new Object[4]);
    }

    public void deploy_0(StartupContext context, Object[] results) {
        // Capacity 1 because exactly one listener is added.
        List<Object> listeners = new ArrayList<>(1);
        results[1] = listeners;
        // This is null if no task has put "proxykey88" yet. The null is then added to the list as
        // is.
        Object gracefulShutdownFilter = context.getValue("proxykey88"); // ShutdownListener
        listeners.add(gracefulShutdownFilter);
        // Slot 2 holds the same list as slot 1, already holding its one element.
        results[2] = listeners;
        // This is read from the generated config holder, not from the context, so it needs no
        // earlier task.
        results[3] = Config.ShutdownConfig;

        // inlined invocation of method: ShutdownRecorder::setListeners
        results[0] = new ShutdownRecorder();
        Object listenerList = results[2]; // List
        Object shutdownConfig = results[3]; // ShutdownConfig
        ((ShutdownRecorder) results[0]).setListeners((List) listenerList, (ShutdownConfig) shutdownConfig);
        //end ShutdownRecorder::setListeners
    }
}
