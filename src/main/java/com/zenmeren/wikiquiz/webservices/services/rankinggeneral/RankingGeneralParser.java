/*
 * Turns the raw text reply of the general ranking service into a RankingGeneralResponse. The text
 * "503" marks maintenance. Any other non-null text is read as JSON: its result.rankings array
 * becomes a list of RankingSpecific entries, and its success, logout, version_error and message
 * fields set the response flags.
 */
package com.zenmeren.wikiquiz.webservices.services.rankinggeneral;

import com.zenmeren.wikiquiz.ranking.model.RankingSpecific;
import com.zenmeren.wikiquiz.webservices.base.BaseParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RankingGeneralParser extends BaseParser<RankingGeneralResponse>
{
    @Override
    public RankingGeneralResponse parse(String response)
    {
        RankingGeneralResponse rankingGeneralResponse = new RankingGeneralResponse();

        try
        {
            // A null response matches neither branch, so the returned object keeps its constructor
            // defaults.
            if (response != null && response.equals("503"))
            {
                rankingGeneralResponse.setAppInMainteinance(true);
            }
            else if (response != null)
            {
                JSONObject json = new JSONObject(response);
                rankingGeneralResponse.setLogout(json.optBoolean("logout", false));
                rankingGeneralResponse.setVersionError(json.optBoolean("version_error", false));

                checkResponseError(json);

                JSONObject result = json.optJSONObject("result");
                if (result != null)
                {
                    JSONArray rankings = result.optJSONArray("rankings");
                    // The response's list is replaced only when a rankings array exists; otherwise
                    // it keeps its initial empty list and is marked unsuccessful.
                    if (rankings != null)
                    {
                        ArrayList<RankingSpecific> ranking = new ArrayList<RankingSpecific>();
                        for (int counter = 0; counter < rankings.length(); counter++)
                        {
                            // Entries that are not JSON objects give null here and are skipped, so
                            // the list can be shorter than the array.
                            JSONObject rawRanking = rankings.optJSONObject(counter);
                            if (rawRanking != null)
                            {
                                JSONObject rankingJson = rawRanking.optJSONObject("ranking");
                                ranking.add(new RankingSpecific(rankingJson));
                            }
                        }
                        rankingGeneralResponse.setRankingSpecifics(ranking);
                    }
                    else
                    {
                        rankingGeneralResponse.setSuccess(false);
                    }
                }
                else
                {
                    rankingGeneralResponse.setSuccess(false);
                }

                // Read last, a true success field overrides the false set above, so
                // {"success":true,"result":{}} ends successful with no rankings.
                if (json.optBoolean("success"))
                {
                    rankingGeneralResponse.setSuccess(true);
                }

                if (!json.optString("message").equals(""))
                {
                    rankingGeneralResponse.setErrorMessage(json.optString("message"));
                }
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            rankingGeneralResponse.setSuccess(false);
        }

        return rankingGeneralResponse;
    }
}
