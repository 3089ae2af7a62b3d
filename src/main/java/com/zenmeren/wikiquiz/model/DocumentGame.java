/*
 * Builds a game-result model from JSON: the id, the question counts, the qualification and the
 * total points, with end_date passed to Date.
 */
package com.zenmeren.wikiquiz.model;

import com.zenmeren.wikiquiz.base.GenericJsonParser;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class DocumentGame extends BaseDocumentGame {

    public DocumentGame() {}

    public DocumentGame(JSONObject jsonObject) throws JSONException {

        if (jsonObject == null) {
            GenericJsonParser.launchJsonException(this.getClass());
        }

        setOid(jsonObject.optLong("id"));
        setTotalQuestions(jsonObject.optLong("total_questions"));
        setAnsweredCorrectly(jsonObject.optLong("answered_correctly"));
        setQualification(jsonObject.optDouble("qualification"));
        setTotalPoints(jsonObject.optLong("total_points"));
        // end_date is read as milliseconds and a missing value gives 0, the epoch; unlike
        // created_at in Document, it is not multiplied by 1000.
        setEndDate(new Date(jsonObject.optLong("end_date")));


    }
    
}
