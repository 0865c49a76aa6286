/*
 * Declares an empty class with no fields or methods.
 */
package com.lanbevio.imdevil.game;

public class HU2DF
{
}
