package io.quarkus.deployment.steps;

import io.quarkus.runtime.ExecutorRecorder;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.ThreadPoolConfig;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;

import java.util.concurrent.ThreadFactory;

import org.jboss.threads.ContextHandler;

/**
 * Startup task that creates the worker executor from the thread-pool configuration, with the
 * thread factory and context handler of Vert.x, and publishes it under "proxykey35".
 */
public class ThreadPoolSetup$createExecutor implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("ThreadPoolSetup.createExecutor");
        // Three slots: the executor recorder at 0, the Vert.x recorder at 1, and the thread-pool
        // config at 2.
        deploy_0(startupContext, new Object[3]);
    }

    public void deploy_0(StartupContext context, Object[] results) {
        // inlined invocation of method: VertxCoreRecorder::createThreadFactory
        results[1] = new VertxCoreRecorder();
        // valueOf throws IllegalArgumentException for a name that is not a LaunchMode constant.
        Object threadFactory = ((VertxCoreRecorder) results[1]).createThreadFactory(LaunchMode.valueOf("NORMAL")); // ThreadFactory
        //end VertxCoreRecorder::createThreadFactory

        // inlined invocation of method: VertxCoreRecorder::executionContextHandler
        Object contextHandler = ((VertxCoreRecorder) results[1]).executionContextHandler(); // ContextHandler
        //end VertxCoreRecorder::executionContextHandler

        // inlined invocation of method: ExecutorRecorder::setupRunTime
        results[2] = Config.ThreadPoolConfig;
        results[0] = new ExecutorRecorder();
        // This is null if the shutdown context has not been put yet. The null is passed to
        // setupRunTime as is.
        Object shutdownContext = context.getValue("io.quarkus.runtime.ShutdownContext"); // ShutdownContext
        Object threadPoolConfig = results[2]; // ThreadPoolConfig
        // This gives the same enum constant as the thread-factory call above, so both parts see
        // the same mode.
        Object launchMode = LaunchMode.valueOf("NORMAL"); // LaunchMode
        Object executor = ((ExecutorRecorder) results[0]).setupRunTime((ShutdownContext) shutdownContext,
                (ThreadPoolConfig) threadPoolConfig, (LaunchMode) launchMode,
                (ThreadFactory) threadFactory, (ContextHandler) contextHandler);
        // The executor and Undertow boot tasks read this key. This task must run before them, or
        // they get null.
        context.putValue("proxykey35", executor);
        //end ExecutorRecorder::setupRunTime
    }
}
