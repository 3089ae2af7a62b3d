/*
 * Concrete bet entity that adds nothing to what it inherits from BaseBet.
 */
package com.zenmeren.wikiquiz.model;

public class Bet extends BaseBet
{

}
