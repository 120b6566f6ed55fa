/*
 * Builds and boots the Undertow servlet deployment. It collects the known static files and
 * directories and creates the deployment, stored under proxykey76. It registers a filter named
 * javax.ws.rs.core.Application and maps it to the servlet named default for REQUEST, FORWARD and
 * INCLUDE dispatches. It then sets the RESTEasy servlet init parameters, registers a session
 * listener and boots the container. Each later step reads the deployment back from proxykey76
 * rather than from a local variable. The deployment manager goes to proxykey81, which
 * UndertowBuildStep$boot reads, so this task must run first.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.BeanContainer;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.undertow.runtime.UndertowDeploymentRecorder;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import javax.servlet.DispatcherType;

public class UndertowBuildStep$build implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("UndertowBuildStep.build");
        // Slot 0 holds the recorder, slots 1 and 2 the same static-file set, and slots 3 and 4 the
        // same static-directory set.
        deploy_0(startupContext, new Object[5]);
    }

    public void deploy_0(StartupContext context, Object[] results) {
        try {
            // Paths are relative, with no leading slash; a HashSet keeps each path once, so adding
            // a repeated path would change nothing.
            Set<String> staticResources = new HashSet<>();
            results[1] = staticResources;
            ((Collection) staticResources).add("openapi-ui/style.css");
            ((Collection) staticResources).add("openapi-ui/favicon.ico");
            ((Collection) staticResources).add("openapi-ui/logo.png");
            ((Collection) staticResources).add("openapi-ui/theme-newspaper.css");
            ((Collection) staticResources).add("openapi-ui/theme-feeling-blue.css");
            ((Collection) staticResources).add("openapi-ui/oauth2-redirect.html");
            ((Collection) staticResources).add("openapi-ui/swagger-ui-standalone-preset.js.map");
            ((Collection) staticResources).add("openapi-ui/theme-monokai.css");
            ((Collection) staticResources).add("openapi-ui/swagger-ui-bundle.js");
            ((Collection) staticResources).add("openapi-ui/theme-material.css");
            ((Collection) staticResources).add("openapi-ui/swagger-ui.css.map");
            ((Collection) staticResources).add("openapi-ui/swagger-ui-bundle.js.map");
            ((Collection) staticResources).add("openapi-ui/swagger-ui-standalone-preset.js");
            ((Collection) staticResources).add("openapi-ui/swagger-ui.css");
            ((Collection) staticResources).add("openapi-ui/index.html");
            ((Collection) staticResources).add("template/index.html");
            ((Collection) staticResources).add("openapi-ui/theme-flattop.css");
            ((Collection) staticResources).add("openapi-ui/theme-muted.css");
            ((Collection) staticResources).add("openapi-ui/theme-outline.css");
            results[2] = staticResources;
            // Each directory that contains a listed file is added, such as openapi-ui for the UI
            // assets and template for template/index.html.
            Set<String> staticDirectories = new HashSet<>();
            results[3] = staticDirectories;
            ((Collection) staticDirectories).add("");
            ((Collection) staticDirectories).add("template");
            ((Collection) staticDirectories).add("openapi-ui");
            results[4] = staticDirectories;

            // inlined invocation of method: UndertowDeploymentRecorder::createDeployment
            results[0] = new UndertowDeploymentRecorder();
            // Slots 2 and 4 are read instead of the locals, but they reference the same two sets
            // built above.
            Object knownFiles = results[2];
            Object knownDirectories = results[4];
            // The launch mode is resolved by enum name; a name that matches no constant makes
            // valueOf throw IllegalArgumentException, which the catch block rethrows.
            Object launchMode = LaunchMode.valueOf("NORMAL");
            Object shutdownContext = context.getValue("io.quarkus.runtime.ShutdownContext");
            Object proactiveAuth = true;
            // Positional arguments: deployment name test, the known files and directories, launch
            // mode, shutdown context, two path arguments both set to /, UTF-8 encoding and
            // proactive authentication on; the three null arguments supply no value for those
            // parameters.
            Object deployment = ((UndertowDeploymentRecorder) results[0]).createDeployment("test", (Set) knownFiles, (Set) knownDirectories, (LaunchMode) launchMode, (ShutdownContext) shutdownContext, ("/"), ("/"), ("UTF-8"), null, null, (Boolean) proactiveAuth, null);
            // Every following step fetches the deployment back from proxykey76, so this put must
            // come before all of them.
            context.putValue("proxykey76", deployment);
            //end UndertowDeploymentRecorder::createDeployment

            // inlined invocation of method: UndertowDeploymentRecorder::registerFilter
            Object filterDeployment = context.getValue("proxykey76");
            // The filter class is loaded and initialized through the current thread's context
            // class loader; if it cannot be found, ClassNotFoundException leaves through rethrow
            // and startup stops.
            Class filterClass = Class.forName("io.quarkus.resteasy.runtime.ResteasyFilter", true,
                    Thread.currentThread().getContextClassLoader());
            Object asyncSupported = true;
            // The bean container under proxykey69 also goes to registerListener and
            // bootServletContainer below.
            Object filterBeanContainer = context.getValue("proxykey69");
            // The filter name passed here is the one the three dispatcher mappings below refer to,
            // so renaming it means changing all four calls.
            Object filter = ((UndertowDeploymentRecorder) results[0]).registerFilter((RuntimeValue) filterDeployment, ("javax.ws.rs.core.Application"), filterClass, (Boolean) asyncSupported, (BeanContainer) filterBeanContainer, null);
            // After the filter is published, the deployment gets one mapping per dispatcher type
            // to the servlet named default. It then gets six RESTEasy init parameters: the
            // injector factory, an explicit comma-separated provider list, the scanned resource
            // class, resteasy.use.builtin.providers set to false, mapping prefix / and one
            // unwrapped exception type.
            context.putValue("proxykey78", filter);
            //end UndertowDeploymentRecorder::registerFilter

            // inlined invocation of method: UndertowDeploymentRecorder::addFilterServletNameMapping
            Object requestMappingDeployment = context.getValue("proxykey76");
            ((UndertowDeploymentRecorder) results[0]).addFilterServletNameMapping((RuntimeValue) requestMappingDeployment,
                    ("javax.ws.rs.core.Application"), ("default"), DispatcherType.valueOf("REQUEST"));
            //end UndertowDeploymentRecorder::addFilterServletNameMapping

            // inlined invocation of method: UndertowDeploymentRecorder::addFilterServletNameMapping
            Object forwardMappingDeployment = context.getValue("proxykey76");
            ((UndertowDeploymentRecorder) results[0]).addFilterServletNameMapping((RuntimeValue) forwardMappingDeployment,
                    ("javax.ws.rs.core.Application"), ("default"), DispatcherType.valueOf("FORWARD"));
            //end UndertowDeploymentRecorder::addFilterServletNameMapping

            // inlined invocation of method: UndertowDeploymentRecorder::addFilterServletNameMapping
            Object includeMappingDeployment = context.getValue("proxykey76");
            ((UndertowDeploymentRecorder) results[0]).addFilterServletNameMapping((RuntimeValue) includeMappingDeployment,
                    ("javax.ws.rs.core.Application"), ("default"), DispatcherType.valueOf("INCLUDE"));
            //end UndertowDeploymentRecorder::addFilterServletNameMapping

            // inlined invocation of method: UndertowDeploymentRecorder::addServletInitParameter
            Object injectorFactoryDeployment = context.getValue("proxykey76");
            ((UndertowDeploymentRecorder) results[0]).addServletInitParameter((RuntimeValue) injectorFactoryDeployment,
                    ("resteasy.injector.factory"), ("io.quarkus.resteasy.common.runtime.QuarkusInjectorFactory"));
            //end UndertowDeploymentRecorder::addServletInitParameter

            // inlined invocation of method: UndertowDeploymentRecorder::addServletInitParameter
            Object providersDeployment = context.getValue("proxykey76");
            ((UndertowDeploymentRecorder) results[0]).addServletInitParameter((RuntimeValue) providersDeployment,
                    ("resteasy.providers"),
                    ("io.quarkus.resteasy.common.runtime.jackson.QuarkusObjectMapperContextResolver,org.jboss.resteasy.plugins.providers.DefaultTextPlain,io.quarkus.resteasy.runtime.vertx.JsonObjectWriter,org.jboss.resteasy.plugins.providers.ReactiveStreamProvider,org.jboss.resteasy.plugins.interceptors.CacheControlFeature,org.jboss.resteasy.plugins.interceptors.ServerContentEncodingAnnotationFeature,org.jboss.resteasy.plugins.providers.CompletionStageProvider,org.jboss.resteasy.plugins.interceptors.ClientContentEncodingAnnotationFeature,io.quarkus.resteasy.runtime.AuthenticationCompletionExceptionMapper,org.jboss.resteasy.plugins.providers.jackson.ResteasyJackson2Provider,org.jboss.resteasy.plugins.providers.jackson.UnrecognizedPropertyExceptionHandler,io.quarkus.resteasy.common.runtime.jackson.QuarkusJacksonSerializer,io.quarkus.resteasy.runtime.vertx.JsonArrayReader,io.quarkus.resteasy.runtime.vertx.JsonObjectReader,org.jboss.resteasy.plugins.providers.FileProvider,io.quarkus.resteasy.runtime.ForbiddenExceptionMapper,io.quarkus.resteasy.runtime.CompositeExceptionMapper,org.jboss.resteasy.plugins.interceptors.MessageSanitizerContainerResponseFilter,org.jboss.resteasy.plugins.providers.jackson.PatchMethodFilter,io.quarkus.resteasy.runtime.AuthenticationRedirectExceptionMapper,org.jboss.resteasy.plugins.providers.MultiValuedParamConverterProvider,org.jboss.resteasy.plugins.providers.ByteArrayProvider,org.jboss.resteasy.plugins.providers.StringTextStar,io.quarkus.resteasy.runtime.UnauthorizedExceptionMapper,io.quarkus.resteasy.runtime.vertx.JsonArrayWriter,io.quarkus.resteasy.runtime.AuthenticationFailedExceptionMapper,org.jboss.resteasy.plugins.providers.StreamingOutputProvider,org.jboss.resteasy.plugins.providers.ReaderProvider,org.jboss.resteasy.plugins.providers.sse.SseEventSinkInterceptor,org.jboss.resteasy.plugins.providers.DataSourceProvider,org.jboss.resteasy.plugins.providers.AsyncStreamingOutputProvider,org.jboss.resteasy.plugins.providers.FileRangeWriter,org.jboss.resteasy.plugins.providers.InputStreamProvider"));
            //end UndertowDeploymentRecorder::addServletInitParameter

            // inlined invocation of method: UndertowDeploymentRecorder::addServletInitParameter
            Object scannedResourcesDeployment = context.getValue("proxykey76");
            ((UndertowDeploymentRecorder) results[0]).addServletInitParameter((RuntimeValue) scannedResourcesDeployment,
                    ("resteasy.scanned.resources"), ("org.kie.kogito.CreditDisputeResource"));
            //end UndertowDeploymentRecorder::addServletInitParameter

            // inlined invocation of method: UndertowDeploymentRecorder::addServletInitParameter
            Object builtinProvidersDeployment = context.getValue("proxykey76");
            ((UndertowDeploymentRecorder) results[0]).addServletInitParameter((RuntimeValue) builtinProvidersDeployment,
                    ("resteasy.use.builtin.providers"), ("false"));
            //end UndertowDeploymentRecorder::addServletInitParameter

            // inlined invocation of method: UndertowDeploymentRecorder::addServletInitParameter
            Object mappingPrefixDeployment = context.getValue("proxykey76");
            ((UndertowDeploymentRecorder) results[0]).addServletInitParameter((RuntimeValue) mappingPrefixDeployment,
                    ("resteasy.servlet.mapping.prefix"), ("/"));
            //end UndertowDeploymentRecorder::addServletInitParameter

            // inlined invocation of method: UndertowDeploymentRecorder::addServletInitParameter
            Object unwrappedExceptionsDeployment = context.getValue("proxykey76");
            ((UndertowDeploymentRecorder) results[0]).addServletInitParameter((RuntimeValue) unwrappedExceptionsDeployment,
                    ("resteasy.unwrapped.exceptions"), ("io.quarkus.arc.ArcUndeclaredThrowableException"));
            //end UndertowDeploymentRecorder::addServletInitParameter

            // inlined invocation of method: UndertowDeploymentRecorder::registerListener
            Object listenerDeployment = context.getValue("proxykey76");
            // The listener class is loaded the same way as the filter class, so a missing class
            // aborts startup before the container boots.
            Class listenerClass = Class.forName("io.quarkus.undertow.runtime.HttpSessionContext", true,
                    Thread.currentThread().getContextClassLoader());
            Object listenerBeanContainer = context.getValue("proxykey69");
            ((UndertowDeploymentRecorder) results[0]).registerListener((RuntimeValue) listenerDeployment,
                    listenerClass, (BeanContainer) listenerBeanContainer);
            //end UndertowDeploymentRecorder::registerListener

            // inlined invocation of method: UndertowDeploymentRecorder::bootServletContainer
            Object bootDeployment = context.getValue("proxykey76");
            // Booting reads the deployment again only after the filter, mappings, init parameters
            // and listener were added, so this must stay the last step.
            Object bootBeanContainer = context.getValue("proxykey69");
            Object bootLaunchMode = LaunchMode.valueOf("NORMAL");
            Object bootShutdownContext = context.getValue("io.quarkus.runtime.ShutdownContext");
            Object deploymentManager = ((UndertowDeploymentRecorder) results[0]).bootServletContainer((RuntimeValue) bootDeployment,
                    (BeanContainer) bootBeanContainer, (LaunchMode) bootLaunchMode, (ShutdownContext) bootShutdownContext);
            // UndertowBuildStep$boot reads this deployment manager from proxykey81 and passes it
            // to startUndertow.
            context.putValue("proxykey81", deploymentManager);
            //end UndertowDeploymentRecorder::bootServletContainer
        } catch (Throwable e) {
            // Whatever the recorder calls throw leaves this method unchanged, whether checked or
            // not.
            throw rethrow(e);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable exception) throws T {
        // The cast to T is unchecked and erased, so no cast happens at runtime; the
        // RuntimeException return type only lets callers write throw rethrow(e).
        throw (T) exception;
    }
}
