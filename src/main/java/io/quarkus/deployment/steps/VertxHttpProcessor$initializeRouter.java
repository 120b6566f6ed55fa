/*
 * Creates two routers from the Vert.x supplier under proxykey43, storing them under proxykey85 and
 * proxykey86. It then adds three routes to the second router: /openapi, served by the handler
 * under proxykey30 as BLOCKING, and /swagger-ui and /swagger-ui*, both served by the handler under
 * proxykey40 as NORMAL. VertxHttpProcessor$finalizeRouter later passes both routers to
 * mountFrameworkRouter with the prefix /q/.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.http.runtime.BasicRoute;
import io.quarkus.vertx.http.runtime.HandlerType;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;
import io.vertx.core.Handler;

import java.util.function.Function;
import java.util.function.Supplier;

public class VertxHttpProcessor$initializeRouter implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VertxHttpProcessor.initializeRouter");
        // Seven slots: 0 is the recorder, and each route uses one pair of slots that both
        // reference the same BasicRoute.
        deploy_0(startupContext, new Object[7]);
    }

    public void deploy_0(StartupContext context, Object[] results) {
        // inlined invocation of method: VertxHttpRecorder::initializeRouter
        results[0] = new VertxHttpRecorder();
        Object mainVertx = context.getValue("proxykey43"); // Supplier
        Object mainRouter = ((VertxHttpRecorder) results[0]).initializeRouter((Supplier) mainVertx);
        context.putValue("proxykey85", mainRouter);
        //end VertxHttpRecorder::initializeRouter

        // inlined invocation of method: VertxHttpRecorder::initializeRouter
        Object frameworkVertx = context.getValue("proxykey43"); // Supplier
        Object frameworkRouter = ((VertxHttpRecorder) results[0]).initializeRouter((Supplier) frameworkVertx);
        // All three routes below are added to this second router, read back from proxykey86 each
        // time.
        context.putValue("proxykey86", frameworkRouter);
        //end VertxHttpRecorder::initializeRouter

        // inlined invocation of method: VertxHttpRecorder::addRoute
        {
            BasicRoute openApiRoute = new BasicRoute();
            results[1] = openApiRoute;
            // The BasicRoute is passed to addRoute cast to Function, and the path set here decides
            // which requests the route takes.
            openApiRoute.setPath("/openapi");
            results[2] = openApiRoute;
        }
        Object openApiRouter = context.getValue("proxykey86"); // RuntimeValue
        Object openApiRouteFunction = results[2]; // Function
        Object openApiHandler = context.getValue("proxykey30"); // Handler
        // BLOCKING is given only to the /openapi route; the two swagger-ui routes use NORMAL.
        Object openApiHandlerType = HandlerType.valueOf("BLOCKING"); // HandlerType
        ((VertxHttpRecorder) results[0]).addRoute((RuntimeValue) openApiRouter, (Function) openApiRouteFunction,
                (Handler) openApiHandler, (HandlerType) openApiHandlerType);
        //end VertxHttpRecorder::addRoute

        // inlined invocation of method: VertxHttpRecorder::addRoute
        {
            BasicRoute swaggerUiRoute = new BasicRoute();
            results[3] = swaggerUiRoute;
            swaggerUiRoute.setPath("/swagger-ui");
            results[4] = swaggerUiRoute;
        }
        Object swaggerUiRouter = context.getValue("proxykey86"); // RuntimeValue
        Object swaggerUiRouteFunction = results[4]; // Function
        Object swaggerUiHandler = context.getValue("proxykey40"); // Handler
        Object swaggerUiHandlerType = HandlerType.valueOf("NORMAL"); // HandlerType
        ((VertxHttpRecorder) results[0]).addRoute((RuntimeValue) swaggerUiRouter, (Function) swaggerUiRouteFunction,
                (Handler) swaggerUiHandler, (HandlerType) swaggerUiHandlerType);
        //end VertxHttpRecorder::addRoute

        // inlined invocation of method: VertxHttpRecorder::addRoute
        {
            BasicRoute swaggerUiWildcardRoute = new BasicRoute();
            results[5] = swaggerUiWildcardRoute;
            // The trailing asterisk makes the route match paths starting with /swagger-ui, beyond
            // the exact path added above; both routes share the proxykey40 handler.
            swaggerUiWildcardRoute.setPath("/swagger-ui*");
            results[6] = swaggerUiWildcardRoute;
        }
        Object swaggerUiWildcardRouter = context.getValue("proxykey86"); // RuntimeValue
        Object swaggerUiWildcardRouteFunction = results[6]; // Function
        Object swaggerUiWildcardHandler = context.getValue("proxykey40"); // Handler
        Object swaggerUiWildcardHandlerType = HandlerType.valueOf("NORMAL"); // HandlerType
        ((VertxHttpRecorder) results[0]).addRoute((RuntimeValue) swaggerUiWildcardRouter, (Function) swaggerUiWildcardRouteFunction,
                (Handler) swaggerUiWildcardHandler, (HandlerType) swaggerUiWildcardHandlerType);
        //end VertxHttpRecorder::addRoute
    }
}
