package com.zenmeren.wikiquiz.model;

import com.zenmeren.wikiquiz.utils.ColorUtils;

/**
 * Quiz model
 */
public class Quiz extends BaseQuiz {


    /**
     * The oid is the world id, the key the login answer's tokens are stored under, so one stored
     * quiz exists per world.
     */
    public static Quiz build(Theme theme, World world, String username, String password, String token){

        Quiz quiz = new Quiz();
        quiz.setName(world.getName());
        quiz.setIcon(theme.getToolbarIcon());
        quiz.setColor(theme.getColor1());
        quiz.setToken(token);
        quiz.setUsername(username);
        quiz.setPassword(password);
        quiz.setOid(world.getWorldId());
        return quiz;
    }

    /**
     * Expects a hex color string stored without the leading "#".
     */
    public int getColorInt () {

        return ColorUtils.parseColor("#"+ super.getColor());
    }



}
