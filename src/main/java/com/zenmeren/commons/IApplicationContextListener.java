/*
 * Callbacks for the outcome of an IApplicationContext load or save, with one method per success or
 * error.
 */
package com.zenmeren.commons;

public interface IApplicationContextListener {

    void onApplicationContextLoadFinished();

    void onApplicationContextLoadError();

    void onApplicationContextSaveFinished();

    void onApplicationContextSaveError();

}
