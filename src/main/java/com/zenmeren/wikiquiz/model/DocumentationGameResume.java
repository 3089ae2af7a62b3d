/*
 * Builds a game summary from JSON: tries, qualification, points, and correct and incorrect answer
 * counts. Every key is read with an opt method, so a missing key does not throw, and an absent
 * qualification becomes NaN.
 */
package com.zenmeren.wikiquiz.model;

import com.zenmeren.wikiquiz.base.GenericJsonParser;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class DocumentationGameResume extends BaseDocumentationGameResume {

    public DocumentationGameResume() {}


    public DocumentationGameResume(JSONObject jsonObject) throws JSONException {

        if (jsonObject == null) {
            GenericJsonParser.launchJsonException(this.getClass());
        }


        setTries(jsonObject.optLong("tries"));
        setQualification(jsonObject.optDouble("qualification"));
        setTotalPoints(jsonObject.optLong("total_points"));
        setCorrectAnswers(jsonObject.optLong("correct_answers"));
        setIncorrectAnswers(jsonObject.optLong("incorrect_answers"));
        // end_date is used as milliseconds; when it is absent it defaults to 0, the epoch.
        setEndDate(new Date(jsonObject.optLong("end_date", 0L)));
    }

}
