/*
 * Startup task that creates an ArcRecorder and gets a container from it, using the ShutdownContext
 * held in the shared StartupContext. It publishes that container under "proxykey67", then reads it
 * back and passes it, with a new empty list, to initBeanContainer. The result is published under
 * "proxykey69". Any throwable from these calls propagates unchecked through rethrow.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class ArcProcessor$generateResources implements StartupTask {

    @Override
    public void deploy(final StartupContext context)  {
        context.setCurrentBuildStepName("ArcProcessor.generateResources");
        // The three slots hold the recorder at 0 and the same listener list at 1 and 2.
        deploy_0(context, new Object[3]);
    }

    public void deploy_0(final StartupContext context, Object[] inlined_values)  {
        try {
            inlined_values[0] = new io.quarkus.arc.runtime.ArcRecorder();
            Object parameter = context.getValue("io.quarkus.runtime.ShutdownContext");
            Object localReceiver = inlined_values[0];
            parameter = ((io.quarkus.arc.runtime.ArcRecorder) localReceiver).getContainer((io.quarkus.runtime.ShutdownContext) parameter);
            context.putValue("proxykey67", parameter);
            inlined_values[1] = new java.util.ArrayList();
            inlined_values[2] = inlined_values[1];
            // Reads the container back from the context, so initBeanContainer receives exactly the
            // object that was published.
            parameter = context.getValue("proxykey67");
            java.lang.Object listeners = inlined_values[2];
            parameter = ((io.quarkus.arc.runtime.ArcRecorder) localReceiver).initBeanContainer((io.quarkus.arc.ArcContainer) parameter, (java.util.List) listeners);
            context.putValue("proxykey69", parameter);
        } catch (Throwable t) {throw rethrow(t);}
    }

    // Rethrows any throwable unchecked, without wrapping it.
    private static <T extends java.lang.Throwable> java.lang.RuntimeException rethrow(java.lang.Throwable x) throws T {
        throw (T) x;
    }
}
