/*
 * Startup task that hands the value stored in the shared context under "proxykey35" to a new
 * ArcRecorder's initExecutor.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class ArcProcessor$setupExecutor implements StartupTask {

    @Override
    public void deploy(final StartupContext context)  {
        context.setCurrentBuildStepName("ArcProcessor.setupExecutor");
        deploy_0(context, new Object[1]);
    }

    public void deploy_0(final StartupContext context, Object[] inlined_values)  {
        inlined_values[0] = new io.quarkus.arc.runtime.ArcRecorder();
        // The value is cast to ExecutorService, so any other type in that slot fails with
        // ClassCastException, while a null passes the cast unchanged.
        Object parameter = context.getValue("proxykey35");
        Object localReceiver = inlined_values[0];
        ((io.quarkus.arc.runtime.ArcRecorder) localReceiver).initExecutor((java.util.concurrent.ExecutorService) parameter);
    }
}
