/*
 * Creates a servlet context supplier through a new UndertowDeploymentRecorder and publishes it
 * under proxykey59; it reads nothing from the context, so it depends on no earlier task.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.undertow.runtime.UndertowDeploymentRecorder;

public class UndertowBuildStep$servletContextBean implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("UndertowBuildStep.servletContextBean");
        // One slot is enough, since it holds only the recorder.
        deploy_0(startupContext, new Object[1]);
    }

    public void deploy_0(StartupContext context, Object[] results) {
        // inlined invocation of method: UndertowDeploymentRecorder::servletContextSupplier
        results[0] = new UndertowDeploymentRecorder();
        Object servletContextSupplier = ((UndertowDeploymentRecorder) results[0]).servletContextSupplier(); // Supplier
        context.putValue("proxykey59", servletContextSupplier);
        //end UndertowDeploymentRecorder::servletContextSupplier
    }

}
