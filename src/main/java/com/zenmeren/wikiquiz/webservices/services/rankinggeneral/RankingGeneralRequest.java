/*
 * Builds the POST request for the general ranking of one world, sending the world token both at
 * the end of the URL path and in the JSON body.
 */
package com.zenmeren.wikiquiz.webservices.services.rankinggeneral;

import com.zenmeren.wikiquiz.webservices.base.BaseRequest;
import com.zenmeren.wikiquiz.webservices.base.ServiceResources;

public class RankingGeneralRequest extends BaseRequest
{

    public RankingGeneralRequest(String worldToken)
    {
        setId("RANKING_GENERAL");
        setMethod("POST");
        setUrl(ServiceResources.Path.RANKING_GENERAL + worldToken);
        setCacheable(true);
        setTtl(120000L);

        addJSONContent("world_token", worldToken);
    }
}
