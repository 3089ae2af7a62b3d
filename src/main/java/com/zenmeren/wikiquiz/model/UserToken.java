/*
 * Empty subclass of BaseUserToken that adds no members of its own.
 */
package com.zenmeren.wikiquiz.model;

public class UserToken extends BaseUserToken {

}
