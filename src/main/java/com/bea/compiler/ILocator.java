/*
 * An interface without methods; implementing it requires nothing of a class.
 */
package com.bea.compiler;

public interface ILocator
{
}
