/*
 * Declares an empty interface, so implementers take on no methods at all.
 */
package com.bea.languages.jsp.nestedlang;

public interface IOuterCheckContext
{
}
