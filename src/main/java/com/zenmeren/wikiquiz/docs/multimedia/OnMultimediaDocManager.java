/*
 * Declares four no-argument callbacks: load, init, complete and error.
 */
package com.zenmeren.wikiquiz.docs.multimedia;

public interface OnMultimediaDocManager {
	void load();
	void init();
	void complete();
	void error();
}
