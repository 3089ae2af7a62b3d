/*
 * Backend stand-in (test code, not the product's server): one area of the backend (login, play,
 * social, ...). An area only registers its routes; BackendServer lists the areas.
 */
package com.zenmeren.standin;

public interface Area {

    void register(Router router);
}
