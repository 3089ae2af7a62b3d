/*
 * Builds the uncached POST that uploads the answers of a finished challenge game together with the
 * wildcards used. The world token is always added. The game object and the wildcards object are
 * added only when their arguments are non-null, and a JSONException while building them leaves
 * only the parts already added.
 */
package com.zenmeren.wikiquiz.webservices.services.sendchallengegameresult;

import com.zenmeren.wikiquiz.model.Answer;
import com.zenmeren.wikiquiz.webservices.base.BaseRequest;
import com.zenmeren.wikiquiz.webservices.base.ServiceResources;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SendChallengeGameResultsRequest extends BaseRequest
{
    public SendChallengeGameResultsRequest(String worldToken, List<Answer> answers, long gameId, Map<String, Integer> wildcards)
    {
        setId("SEND_CHALLENGE_GAME");
        setMethod("POST");
        setUrl(ServiceResources.Path.SEND_CHALLENGE_GAME);
        setCacheable(false);

        addJSONContent("world_token", worldToken);

        try
        {
            if (answers != null)
            {
                JSONArray answersJson = new JSONArray();
                // Each answer is serialized with toJson(false) at its own index, so the array
                // keeps the list order; an empty list still sends a game with an empty questions
                // array.
                for (int i = 0; i < answers.size(); i++)
                {
                    answersJson.put(i, answers.get(i).toJson(false));
                }

                JSONObject game = new JSONObject();
                game.put("questions", answersJson);
                game.put("game_id", gameId);
                game.put("buffer", "abc");

                addJSONContent("game", game);
            }

            if (wildcards != null)
            {
                boolean wildcardsFound = false;

                JSONObject wildcardsObject = new JSONObject();
                // Only these three keys are copied; for example {"wildcard_simplify":1,"other":2}
                // becomes {"wildcard_simplify":1,"buff":"abc"}.
                if (wildcards.containsKey("wildcard_time_extra"))
                {
                    wildcardsObject.put("wildcard_time_extra", wildcards.get("wildcard_time_extra"));
                    wildcardsFound = true;
                }

                if (wildcards.containsKey("wildcard_simplify"))
                {
                    wildcardsObject.put("wildcard_simplify", wildcards.get("wildcard_simplify"));
                    wildcardsFound = true;
                }

                if (wildcards.containsKey("wildcard_resolve"))
                {
                    wildcardsObject.put("wildcard_resolve", wildcards.get("wildcard_resolve"));
                    wildcardsFound = true;
                }

                // An empty map, or one with none of the three keys, adds no wildcards object at
                // all.
                if (wildcardsFound)
                {
                    wildcardsObject.put("buff", "abc");
                    addJSONContent("wildcards", wildcardsObject);
                }
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
}
