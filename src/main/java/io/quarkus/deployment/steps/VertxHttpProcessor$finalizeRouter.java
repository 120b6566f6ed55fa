/*
 * Completes HTTP routing once the routers exist. It creates a graceful shutdown handler under
 * proxykey88 and passes the routers under proxykey85 and proxykey86 to mountFrameworkRouter with
 * prefix /q/. It wraps the handler that UndertowBuildStep$boot stored under proxykey83 in a
 * HandlerConsumer. It builds a one-element filter list around the handler under proxykey32 at
 * priority 300. finalizeRouter then gets these with the Vert.x supplier, configuration objects and
 * executor, so VertxHttpProcessor$initializeRouter, UndertowBuildStep$boot and
 * VertxCoreProcessor$build must have stored their values first.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.BeanContainer;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.LiveReloadConfig;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.runtime.shutdown.ShutdownConfig;
import io.quarkus.vertx.http.runtime.HandlerConsumer;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;
import io.quarkus.vertx.http.runtime.filters.Filters;
import io.quarkus.vertx.http.runtime.filters.GracefulShutdownFilter;
import io.vertx.core.Handler;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.Executor;
import java.util.function.Consumer;
import java.util.function.Supplier;

public class VertxHttpProcessor$finalizeRouter implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VertxHttpProcessor.finalizeRouter");
        // Eleven slots: 0 is the recorder, 1 and 2 the handler consumer, 3 and 4 the filter, 5 and
        // 6 the filter list, and 7 to 10 the configuration values and the empty Optional.
        deploy_0(startupContext, new Object[11]);
    }

    public void deploy_0(StartupContext context, Object[] results) {
        // inlined invocation of method: VertxHttpRecorder::createGracefulShutdownHandler
        results[0] = new VertxHttpRecorder();
        Object gracefulShutdownHandler = ((VertxHttpRecorder) results[0]).createGracefulShutdownHandler();
        // The handler is stored under a key because finalizeRouter reads it back from proxykey88
        // at the end of this method.
        context.putValue("proxykey88", gracefulShutdownHandler);
        //end VertxHttpRecorder::createGracefulShutdownHandler

        // inlined invocation of method: VertxHttpRecorder::mountFrameworkRouter
        Object mainRouter = context.getValue("proxykey85");
        // Both routers come from VertxHttpProcessor$initializeRouter, so that task has to run
        // before this lookup.
        Object frameworkRouter = context.getValue("proxykey86");
        ((VertxHttpRecorder) results[0]).mountFrameworkRouter((RuntimeValue) mainRouter, (RuntimeValue) frameworkRouter, ("/q/"));
        //end VertxHttpRecorder::mountFrameworkRouter

        results[1] = new HandlerConsumer();
        Object handlerConsumer = results[1]; // HandlerConsumer
        // The handler from proxykey83 reaches finalizeRouter only through this consumer, as its
        // Consumer argument.
        Object undertowHandler = context.getValue("proxykey83"); // Handler
        ((HandlerConsumer) handlerConsumer).setHandler((Handler) undertowHandler);
        results[2] = handlerConsumer;

        // A capacity of 1 matches the single filter added below.
        List<Object> filters = new ArrayList<>(1);
        results[5] = filters;
        Filters.SimpleFilter simpleFilter = new Filters.SimpleFilter();
        results[3] = simpleFilter;
        Object filterHandler = context.getValue("proxykey32"); // Handler
        simpleFilter.setHandler((Handler) filterHandler);
        Object priority = 300; // int
        simpleFilter.setPriority((Integer) priority);
        Object filter = simpleFilter;
        results[4] = filter;
        filters.add(filter);
        results[6] = filters;

        // inlined invocation of method: VertxHttpRecorder::finalizeRouter
        results[7] = Config.LiveReloadConfig;
        // An empty Optional passes no separate main router, since the HTTP root path is "/".
        results[8] = Optional.empty();
        results[9] = Config.HttpConfiguration;
        results[10] = Config.ShutdownConfig;
        // The bean container comes from proxykey69, the same key the Undertow build task reads.
        Object beanContainer = context.getValue("proxykey69"); // BeanContainer
        Object defaultRouteHandler = results[2]; // Consumer
        Object filterList = results[6]; // List
        Object vertx = context.getValue("proxykey43"); // Supplier
        Object liveReloadConfig = results[7]; // LiveReloadConfig
        Object separateMainRouter = results[8]; // Optional
        Object router = context.getValue("proxykey85"); // RuntimeValue
        Object launchMode = LaunchMode.valueOf("NORMAL"); // LaunchMode
        // No body handler is required, so none is passed after this flag.
        Object requireBodyHandler = false; // boolean
        Object httpConfiguration = results[9]; // HttpConfiguration
        Object gracefulShutdownFilter = context.getValue("proxykey88"); // GracefulShutdownFilter
        Object shutdownConfig = results[10]; // ShutdownConfig
        // This is the executor under proxykey35 that configureVertx and startUndertow also
        // receive.
        Object executor = context.getValue("proxykey35"); // Executor
        ((VertxHttpRecorder) results[0]).finalizeRouter((BeanContainer) beanContainer, (Consumer) defaultRouteHandler,
                (List) filterList, (Supplier) vertx,
                (LiveReloadConfig) liveReloadConfig,
                (Optional) separateMainRouter, (RuntimeValue) router,
                ("/"),
                (LaunchMode) launchMode, (Boolean) requireBodyHandler, null,
                (HttpConfiguration) httpConfiguration,
                (GracefulShutdownFilter) gracefulShutdownFilter,
                (ShutdownConfig) shutdownConfig,
                (Executor) executor);
        //end VertxHttpRecorder::finalizeRouter
    }

}
