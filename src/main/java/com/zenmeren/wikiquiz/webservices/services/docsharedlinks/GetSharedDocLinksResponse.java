/*
 * Holds the shared links list produced by GetSharedDocLinksParser. It stays null when the reply
 * had no result array, so callers must check before use.
 */
package com.zenmeren.wikiquiz.webservices.services.docsharedlinks;

import com.zenmeren.wikiquiz.model.SharedDocLink;
import com.zenmeren.wikiquiz.webservices.base.BaseResponse;

import java.util.ArrayList;

public class GetSharedDocLinksResponse extends BaseResponse {
	
	ArrayList<SharedDocLink> sharedLinksList;

	public GetSharedDocLinksResponse() {
		super();
	}
	public void setSharedLinksList(ArrayList simpleL){
		this.sharedLinksList = simpleL;
	}
	
	public ArrayList<SharedDocLink> getSharedLinksList(){
		return this.sharedLinksList;	
	}



}
