package io.quarkus.arc.setup;

import io.quarkus.arc.Components;
import io.quarkus.arc.ComponentsProvider;
import io.quarkus.smallrye.openapi.runtime.OpenApiDocumentService;
import io.quarkus.vertx.http.runtime.CurrentVertxRequest;

import java.util.List;
import java.util.Map;

/**
 * The beans of the container, which ArC loads as the io.quarkus.arc.ComponentsProvider service: the
 * runtime classes that the servlet deployment and the OpenAPI handler look up, and no others.
 */
public class Default_ComponentsProvider implements ComponentsProvider {

    @Override
    public Components getComponents() {
        // Only CurrentVertxRequest gets a proxy function. OpenApiDocumentService passes null, so a
        // lookup of it returns the active context's instance directly. The three empty collections
        // add nothing more.
        return new Components(List.of(
                new RuntimeBean<>(CurrentVertxRequest.class, CurrentVertxRequest_ClientProxy::new),
                new RuntimeBean<>(OpenApiDocumentService.class, null)),
                List.of(), List.of(), Map.of());
    }
}
