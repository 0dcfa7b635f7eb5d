/*
 * An interface that declares no methods for its implementers to provide.
 */
package com.bea.languages;

public interface IHelperEnvironment
{
}
