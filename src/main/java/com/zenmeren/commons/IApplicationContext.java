/*
 * Contract to load and save application context, reporting each outcome to the given listener.
 */
package com.zenmeren.commons;

public interface IApplicationContext {

    void load(IApplicationContextListener listener);

    void save(IApplicationContextListener listener);
}
