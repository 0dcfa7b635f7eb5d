/*
 * Declares an interface with no methods, so implementing it needs nothing.
 */
package com.bea.languages;

public interface ICompositeFileBuilder
{
}
