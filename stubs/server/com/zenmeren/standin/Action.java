/*
 * Backend stand-in (test code, not the product's server): what answers one route.
 * Runs holding the Store's lock.
 */
package com.zenmeren.standin;

public interface Action {

    Reply handle(Call call) throws Exception;
}
