/*
 * Carries the help screens parsed by HelpParser alongside the shared BaseResponse flags; the list
 * stays null when the reply had no result or no world_help_screens array.
 */
package com.zenmeren.wikiquiz.webservices.services.help;

import com.zenmeren.wikiquiz.model.WorldHelpScreen;
import com.zenmeren.wikiquiz.webservices.base.BaseResponse;

import java.util.List;

public class HelpResponse extends BaseResponse {

    private List<WorldHelpScreen> helpScreens;

    public void setHelpScreens(List<WorldHelpScreen> helpScreens){
        this.helpScreens = helpScreens;
    }

    public List<WorldHelpScreen> getHelpScreens(){
        return helpScreens;
    }
}
