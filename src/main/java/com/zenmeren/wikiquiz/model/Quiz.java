package com.zenmeren.wikiquiz.model;

import com.zenmeren.wikiquiz.utils.ColorUtils;

/**
 * Quiz model
 */
public class Quiz extends BaseQuiz {


    /**
     * The oid comes from the token's hash code, so equal tokens give the same oid; a null token
     * throws.
     */
    public static Quiz build(Theme theme, World world, String username, String password, String token){

        Quiz quiz = new Quiz();
        quiz.setName(world.getName());
        quiz.setIcon(theme.getToolbarIcon());
        quiz.setColor(theme.getColor1());
        quiz.setToken(token);
        quiz.setUsername(username);
        quiz.setPassword(password);
        quiz.setOid((long) token.hashCode());
        return quiz;
    }

    /**
     * Expects a hex color string stored without the leading "#".
     */
    public int getColorInt () {

        return ColorUtils.parseColor("#"+ super.getColor());
    }



}
