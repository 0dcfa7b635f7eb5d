/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.bea.compiler;

public class CheckResultMap
{
}
