/*
 * Startup task that wraps the value stored under "proxykey16" in a one-element list and passes
 * that list to a new BlockingOperationRecorder's control method.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class BlockingOperationControlBuildStep$blockingOP implements StartupTask {

    @Override
    public void deploy(final StartupContext context)  {
        context.setCurrentBuildStepName("BlockingOperationControlBuildStep.blockingOP");
        deploy_0(context, new Object[3]);
    }

    public void deploy_0(final StartupContext context, Object[] inlined_values)  {
        // Capacity 1 matches the single element added below; slot 0 gets the recorder only after
        // the list is built.
        inlined_values[1] = new java.util.ArrayList(1);
        Object p = inlined_values[1];
        Object parameter = context.getValue("proxykey16");
        ((java.util.Collection)p).add(parameter);
        // Slot 2 holds the same list object as slot 1, not a copy.
        inlined_values[2] = p;
        inlined_values[0] = new io.quarkus.runtime.BlockingOperationRecorder();
        p = inlined_values[2];
        Object localReceiver = inlined_values[0];
        ((io.quarkus.runtime.BlockingOperationRecorder) localReceiver).control((java.util.List) p);
    }
}
