/*
 * The components provider registers one of these per class. The constructor finds the scope once.
 * get either builds a client proxy through the given function or asks ClientProxies for the
 * context's instance, and create builds the instance a context holds.
 */
package io.quarkus.arc.setup;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.impl.ClientProxies;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Set;
import java.util.function.Function;

import javax.annotation.PostConstruct;
import javax.enterprise.context.NormalScope;
import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.CreationException;

/**
 * A bean of a class with a no-argument constructor, in the normal scope its class declares. An
 * instance is created by that constructor and its @PostConstruct methods are run. A lookup gets the
 * client proxy when one is given, else the instance of the active context.
 */
final class RuntimeBean<T> implements InjectableBean<T> {

    private final Class<T> beanClass;
    private final Class<? extends Annotation> scope;
    private final Function<InjectableBean<T>, T> clientProxy;

    RuntimeBean(Class<T> beanClass, Function<InjectableBean<T>, T> clientProxy) {
        this.beanClass = beanClass;
        // Takes the first class annotation whose type is itself meta-annotated @NormalScope, so a
        // @RequestScoped class yields RequestScoped.class. A class with no such annotation makes
        // orElseThrow fail, and the bean is never built.
        this.scope = Arrays.stream(beanClass.getAnnotations()).map(Annotation::annotationType)
                .filter(type -> type.isAnnotationPresent(NormalScope.class)).findFirst().orElseThrow();
        this.clientProxy = clientProxy;
    }

    @Override
    public String getIdentifier() {
        return beanClass.getName();
    }

    @Override
    public Class<? extends Annotation> getScope() {
        return scope;
    }

    @Override
    public Set<Type> getTypes() {
        return Set.of(beanClass, Object.class);
    }

    @Override
    public Class<?> getBeanClass() {
        return beanClass;
    }

    @Override
    public T get(CreationalContext<T> creationalContext) {
        // With no proxy function, the caller gets the active context's instance directly;
        // otherwise the function is called with this bean on each get.
        return clientProxy == null ? ClientProxies.getDelegate(this) : clientProxy.apply(this);
    }

    @Override
    public T create(CreationalContext<T> creationalContext) {
        try {
            // getConstructor finds only a public no-argument constructor; without one the
            // NoSuchMethodException ends up wrapped at the last catch.
            T instance = beanClass.getConstructor().newInstance();
            // getDeclaredMethods covers this class only, not its superclasses, and returns methods
            // in no set order, so several @PostConstruct methods run in no defined sequence.
            for (Method method : beanClass.getDeclaredMethods()) {
                if (method.isAnnotationPresent(PostConstruct.class)) {
                    // Lets non-public @PostConstruct methods be invoked.
                    method.setAccessible(true);
                    method.invoke(instance);
                }
            }
            return instance;
        } catch (InvocationTargetException e) {
            // Unwraps so the CreationException carries what the constructor or @PostConstruct
            // method itself threw.
            throw new CreationException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new CreationException(e);
        }
    }
}
