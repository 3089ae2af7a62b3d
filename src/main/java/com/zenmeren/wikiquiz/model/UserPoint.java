/*
 * Empty subclass of BaseUserPoint; it defines nothing of its own.
 */
package com.zenmeren.wikiquiz.model;

public class UserPoint extends BaseUserPoint {
}
