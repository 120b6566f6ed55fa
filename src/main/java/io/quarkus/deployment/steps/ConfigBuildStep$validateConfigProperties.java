/*
 * Startup task that describes seven configuration properties, each by name, type name, an empty
 * list and a default value string. It collects the descriptions in a HashSet and passes the set to
 * a new ConfigRecorder's validateConfigProperties. Slots 1 to 14 of the value array hold each
 * description twice, once as built at an odd slot and once as the reference read at the next even
 * slot when filling the set. Slot 15 is the set, slot 16 a second reference to it, and slot 0 the
 * recorder. The recorder is created only after the set is complete.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class ConfigBuildStep$validateConfigProperties implements StartupTask {

    @Override
    public void deploy(final StartupContext context)  {
        context.setCurrentBuildStepName("ConfigBuildStep.validateConfigProperties");
        deploy_0(context, new Object[17]);
    }

    public void deploy_0(final StartupContext context, Object[] inlined_values)  {
        inlined_values[15] = new java.util.HashSet();
        // Each entry gets its own empty list from Collections.emptyList, cast through the raw List
        // type to List<String>; that list is immutable, so nothing can be added to it later.
        java.lang.Object varargArrayParam2 = java.util.Collections.emptyList();
        // The default is given as a string in the form of the declared type name, for example
        // "false" for "boolean" here and "10" for "int" in the next entry.
        inlined_values[1] = new io.quarkus.arc.runtime.ConfigRecorder.ConfigValidationMetadata("kogito.jackson.fail-on-empty-bean", "boolean", (java.util.List<java.lang.String>) (java.util.List) varargArrayParam2, "false");
        inlined_values[2] = inlined_values[1];
        java.lang.Object varargArrayParam23 = java.util.Collections.emptyList();
        inlined_values[3] = new io.quarkus.arc.runtime.ConfigRecorder.ConfigValidationMetadata("kogito.quarkus.events.threads.poolSize", "int", (java.util.List<java.lang.String>) (java.util.List) varargArrayParam23, "10");
        inlined_values[4] = inlined_values[3];
        java.lang.Object varargArrayParam26 = java.util.Collections.emptyList();
        inlined_values[5] = new io.quarkus.arc.runtime.ConfigRecorder.ConfigValidationMetadata("kogito.quarkus.events.threads.queueSize", "int", (java.util.List<java.lang.String>) (java.util.List) varargArrayParam26, "1");
        inlined_values[6] = inlined_values[5];
        java.lang.Object varargArrayParam29 = java.util.Collections.emptyList();
        inlined_values[7] = new io.quarkus.arc.runtime.ConfigRecorder.ConfigValidationMetadata("mp.messaging.emitter.default-buffer-size", "int", (java.util.List<java.lang.String>) (java.util.List) varargArrayParam29, "128");
        inlined_values[8] = inlined_values[7];
        java.lang.Object varargArrayParam32 = java.util.Collections.emptyList();
        inlined_values[9] = new io.quarkus.arc.runtime.ConfigRecorder.ConfigValidationMetadata("smallrye-messaging-strict-binding", "boolean", (java.util.List<java.lang.String>) (java.util.List) varargArrayParam32, "false");
        inlined_values[10] = inlined_values[9];
        java.lang.Object varargArrayParam35 = java.util.Collections.emptyList();
        inlined_values[11] = new io.quarkus.arc.runtime.ConfigRecorder.ConfigValidationMetadata("smallrye.messaging.emitter.default-buffer-size", "int", (java.util.List<java.lang.String>) (java.util.List) varargArrayParam35, "128");
        inlined_values[12] = inlined_values[11];
        java.lang.Object varargArrayParam38 = java.util.Collections.emptyList();
        inlined_values[13] = new io.quarkus.arc.runtime.ConfigRecorder.ConfigValidationMetadata("kogito.messaging.as-cloudevents", "boolean", (java.util.List<java.lang.String>) (java.util.List) varargArrayParam38, "true");
        inlined_values[14] = inlined_values[13];
        // A HashSet keeps only one of any equal entries; whether two descriptions count as equal
        // depends on how ConfigValidationMetadata defines equals.
        Object parameter = inlined_values[15];
        // Entries are added from the even slots 2, 4 and so on up to 14, which refer to the
        // objects built at slots 1 to 13.
        Object varargArrayParam40 = inlined_values[2];
        ((java.util.Collection)parameter).add(varargArrayParam40);
        varargArrayParam40 = inlined_values[4];
        ((java.util.Collection)parameter).add(varargArrayParam40);
        varargArrayParam40 = inlined_values[6];
        ((java.util.Collection)parameter).add(varargArrayParam40);
        varargArrayParam40 = inlined_values[8];
        ((java.util.Collection)parameter).add(varargArrayParam40);
        varargArrayParam40 = inlined_values[10];
        ((java.util.Collection)parameter).add(varargArrayParam40);
        varargArrayParam40 = inlined_values[12];
        ((java.util.Collection)parameter).add(varargArrayParam40);
        varargArrayParam40 = inlined_values[14];
        ((java.util.Collection)parameter).add(varargArrayParam40);
        inlined_values[16] = parameter;
        inlined_values[0] = new io.quarkus.arc.runtime.ConfigRecorder();
        // The set reaches the recorder through slot 16 and is cast to
        // Set<ConfigValidationMetadata> via the raw Set type, which compiles only because of the
        // unchecked cast.
        parameter = inlined_values[16];
        Object localReceiver = inlined_values[0];
        ((io.quarkus.arc.runtime.ConfigRecorder) localReceiver).validateConfigProperties((java.util.Set<io.quarkus.arc.runtime.ConfigRecorder.ConfigValidationMetadata>) (java.util.Set) parameter);
    }
}
