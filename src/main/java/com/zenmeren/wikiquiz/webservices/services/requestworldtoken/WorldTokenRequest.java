/*
 * Builds an uncached POST to the world token path whose JSON body carries only the given email;
 * the id "WORLD_TOKEN" names this call.
 */
package com.zenmeren.wikiquiz.webservices.services.requestworldtoken;

import com.zenmeren.wikiquiz.webservices.base.BaseRequest;
import com.zenmeren.wikiquiz.webservices.base.ServiceResources;

public class WorldTokenRequest extends BaseRequest
{
    public WorldTokenRequest(String email)
    {
        setId("WORLD_TOKEN");
        setMethod("POST");
        setUrl(ServiceResources.Path.WORLD_TOKEN);
        setCacheable(false);

        addJSONContent("email", email);
    }
}
