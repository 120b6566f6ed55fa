/*
 * create takes the next id from the counter, writes it into the received object as "id" and stores
 * it; list and get read the same map.
 */
package org.kie.kogito;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * The credit disputes, held in memory: each JSON object posted is stored under a new id. RESTEasy
 * creates this resource for each request, so the store is shared by all instances.
 */
@Path("/creditDispute")
@Consumes(MediaType.APPLICATION_JSON)
@Produces(MediaType.APPLICATION_JSON)
public class CreditDisputeResource {

    /**
     * Ids start at 1: the first post gets 1, the second 2, and concurrent posts still get distinct
     * ids.
     */
    private static final AtomicLong LAST_ID = new AtomicLong();
    /**
     * A sorted concurrent map, so requests can read and write without locking and list returns
     * disputes in ascending id order.
     */
    private static final Map<Long, ObjectNode> DISPUTES = new ConcurrentSkipListMap<>();

    @POST
    public Response create(JsonNode dispute) {
        // A missing body arrives as null; valid JSON that is not an object, such as [1], is also
        // refused with 400 before any id is taken.
        if (dispute == null || !dispute.isObject()) {
            return Response.status(Response.Status.BAD_REQUEST).build();
        }
        long id = LAST_ID.incrementAndGet();
        // put changes the received node in place and returns it, overwriting any "id" field the
        // client sent.
        ObjectNode stored = ((ObjectNode) dispute).put("id", id);
        DISPUTES.put(id, stored);
        return Response.ok(stored).build();
    }

    @GET
    public Collection<ObjectNode> list() {
        // A live view of the map, read when the response is written.
        return DISPUTES.values();
    }

    @GET
    @Path("/{id}")
    public Response get(@PathParam("id") long id) {
        ObjectNode dispute = DISPUTES.get(id);
        return dispute == null ? Response.status(Response.Status.NOT_FOUND).build() : Response.ok(dispute).build();
    }
}
