/*
 * Callbacks that start a radar update from a last-update time, and start category navigation along
 * a path.
 */
package com.zenmeren.wikiquiz.docs.sockets;

import com.zenmeren.wikiquiz.model.QuestionCategory;

import java.util.ArrayList;

public interface RadarCallback {
	void startUpdateRadar(long lastUpdate);
	void startNavigateCategories(QuestionCategory category, ArrayList<QuestionCategory> path);
}
