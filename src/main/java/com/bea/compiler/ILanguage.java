/*
 * A marker interface that declares no methods for implementers to provide.
 */
package com.bea.compiler;

public interface ILanguage
{
}
