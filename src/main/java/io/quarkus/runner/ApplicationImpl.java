package io.quarkus.runner;

import io.quarkus.deployment.steps.*;
import io.quarkus.runtime.Application;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.runtime.logging.LoggingSetupRecorder;

/**
 * The application that Quarkus.run loads by name: it reads the configuration, then runs every
 * startup task once, in the order of the context values each reads and puts, with one
 * StartupContext. Stopping closes that context, which runs the shutdown tasks the tasks added.
 */
public class ApplicationImpl extends Application {

    private StartupContext context;

    public ApplicationImpl() {
        super(false);
    }

    @Override
    protected void doStart(String[] args) {
        // Each start gets a fresh context, so values stored during an earlier start are not seen.
        context = new StartupContext();
        context.setCommandLineArguments(args);
        try {
            // Configuration is read before any task runs, because tasks read fields such as
            // Config.HttpConfiguration.
            Config.readConfig();
            // The order is fixed because each task reads keys stored by tasks before it. For
            // example, VertxCoreProcessor$build stores proxykey43 before the router and socket
            // tasks read it.
            StartupTask[] tasks = {
                    new ThreadPoolSetup$createExecutor(),
                    new ArcProcessor$generateResources(),
                    new ArcProcessor$setupExecutor(),
                    new ConfigBuildStep$validateConfigProperties(),
                    new VertxCoreProcessor$ioThreadDetector(),
                    new VertxCoreProcessor$eventLoopCount(),
                    new BlockingOperationControlBuildStep$blockingOP(),
                    new VertxCoreProcessor$build(),
                    new VertxProcessor$build(),
                    new UndertowBuildStep$servletContextBean(),
                    new UndertowBuildStep$build(),
                    new UndertowBuildStep$boot(),
                    new VertxHttpProcessor$cors(),
                    new SmallRyeOpenApiProcessor$handler(),
                    new SwaggerUiProcessor$registerSwaggerUiHandler(),
                    new VertxHttpProcessor$initializeRouter(),
                    new VertxHttpProcessor$finalizeRouter(),
                    new VertxHttpProcessor$openSocket(),
                    new ShutdownListenerBuildStep$setupShutdown(),
            };
            for (StartupTask task : tasks) {
                task.deploy(context);
            }
        } catch (Throwable t) {
            // Nothing else installs a log handler, so the failure would not reach the console.
            LoggingSetupRecorder.handleFailedStart();
            // Rethrowing a caught Throwable compiles because nothing in the try block declares a
            // checked exception. The caller still sees the original failure.
            throw t;
        }
    }

    @Override
    protected void doStop() {
        // doStart must have run first, because context stays null until it does.
        context.close();
    }

    @Override
    public String getName() {
        return "test";
    }
}
