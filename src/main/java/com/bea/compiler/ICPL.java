/*
 * Declares an interface with no methods, so any class can implement it.
 */
package com.bea.compiler;

public interface ICPL
{
}
