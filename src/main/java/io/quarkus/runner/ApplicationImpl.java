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
        context = new StartupContext();
        context.setCommandLineArguments(args);
        try {
            Config.readConfig();
            StartupTask[] tasks = {
                    new ThreadPoolSetup$createExecutor(),
                    new ArcProcessor$generateResources_1025303321(),
                    new ArcProcessor$setupExecutor_1831044820(),
                    new ConfigBuildStep$validateConfigProperties1249763973(),
                    new VertxCoreProcessor$ioThreadDetector(),
                    new VertxCoreProcessor$eventLoopCount(),
                    new BlockingOperationControlBuildStep$blockingOP558072755(),
                    new VertxCoreProcessor$build_1776260624(),
                    new VertxProcessor$build609260703(),
                    new UndertowBuildStep$servletContextBean_1962634234(),
                    new UndertowBuildStep$build_649634386(),
                    new UndertowBuildStep$boot_1508904132(),
                    new VertxHttpProcessor$cors(),
                    new SmallRyeOpenApiProcessor$handler(),
                    new SwaggerUiProcessor$registerSwaggerUiHandler(),
                    new VertxHttpProcessor$initializeRouter_2005395277(),
                    new VertxHttpProcessor$finalizeRouter_617594651(),
                    new VertxHttpProcessor$openSocket_2064782366(),
                    new ShutdownListenerBuildStep$setupShutdown(),
            };
            for (StartupTask task : tasks) {
                task.deploy(context);
            }
        } catch (Throwable t) {
            // Nothing else installs a log handler, so the failure would not reach the console.
            LoggingSetupRecorder.handleFailedStart();
            throw t;
        }
    }

    @Override
    protected void doStop() {
        context.close();
    }

    @Override
    public String getName() {
        return "test";
    }
}
