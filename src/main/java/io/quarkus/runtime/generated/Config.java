package io.quarkus.runtime.generated;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.LiveReloadConfig;
import io.quarkus.runtime.ThreadPoolConfig;
import io.quarkus.runtime.configuration.ConfigInstantiator;
import io.quarkus.runtime.configuration.ConfigUtils;
import io.quarkus.runtime.configuration.QuarkusConfigFactory;
import io.quarkus.runtime.shutdown.ShutdownConfig;
import io.quarkus.smallrye.openapi.runtime.OpenApiRuntimeConfig;
import io.quarkus.swaggerui.runtime.SwaggerUiRuntimeConfig;
import io.quarkus.undertow.runtime.ServletRuntimeConfig;
import io.quarkus.vertx.core.runtime.config.VertxConfiguration;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.smallrye.config.SmallRyeConfig;

import java.lang.reflect.Method;

/**
 * The configuration roots the startup tasks read. readConfig builds the program's configuration
 * (application.properties, system properties, environment), makes it the one ConfigProvider
 * returns, and fills each root from the keys of its own @ConfigRoot name, with the defaults its
 * annotations give.
 */
public final class Config {

    /**
     * These stay null until readConfig has run.
     */
    public static HttpConfiguration HttpConfiguration;
    public static ServletRuntimeConfig ServletRuntimeConfig;
    public static VertxConfiguration VertxConfiguration;
    public static LiveReloadConfig LiveReloadConfig;
    public static ShutdownConfig ShutdownConfig;
    public static HttpBuildTimeConfig HttpBuildTimeConfig;
    public static ThreadPoolConfig ThreadPoolConfig;
    public static OpenApiRuntimeConfig OpenApiRuntimeConfig;
    public static SwaggerUiRuntimeConfig SwaggerUiRuntimeConfig;

    private Config() {
    }

    public static void readConfig() {
        // NORMAL is the production launch mode, so keys under other profiles are not applied.
        SmallRyeConfig config = ConfigUtils.configBuilder(true, LaunchMode.NORMAL).build();
        // This is set before any root is filled, so startup code that calls ConfigProvider sees
        // this same configuration.
        QuarkusConfigFactory.setConfig(config);
        HttpConfiguration = fill("quarkus.http", new HttpConfiguration(), config);
        ServletRuntimeConfig = fill("quarkus.servlet", new ServletRuntimeConfig(), config);
        VertxConfiguration = fill("quarkus.vertx", new VertxConfiguration(), config);
        LiveReloadConfig = fill("quarkus.live-reload", new LiveReloadConfig(), config);
        ShutdownConfig = fill("quarkus.shutdown", new ShutdownConfig(), config);
        // This shares the quarkus.http prefix with HttpConfiguration; each root reads only the
        // keys its own fields name.
        HttpBuildTimeConfig = fill("quarkus.http", new HttpBuildTimeConfig(), config);
        ThreadPoolConfig = fill("quarkus.thread-pool", new ThreadPoolConfig(), config);
        OpenApiRuntimeConfig = fill("quarkus.smallrye-openapi", new OpenApiRuntimeConfig(), config);
        SwaggerUiRuntimeConfig = fill("quarkus.swagger-ui", new SwaggerUiRuntimeConfig(), config);
    }

    // The public ConfigInstantiator.handleObject derives the prefix from the class name, which is
    // wrong for several roots; its overload that takes the prefix does the same filling.
    private static <T> T fill(String prefix, T root, SmallRyeConfig config) {
        try {
            Method handleObject = ConfigInstantiator.class.getDeclaredMethod("handleObject", String.class, Object.class,
                    SmallRyeConfig.class);
            // handleObject is not public, so invoke would throw IllegalAccessException without
            // this.
            handleObject.setAccessible(true);
            handleObject.invoke(null, prefix, root, config);
            return root;
        } catch (ReflectiveOperationException e) {
            // InvocationTargetException wraps the real failure, such as a value that cannot
            // convert, so its cause is passed on instead.
            throw new IllegalStateException("Cannot read the configuration under " + prefix, e.getCause() == null ? e : e.getCause());
        }
    }
}
