/*
 * An interface with no methods; implementing it adds no obligations to classes.
 */
package com.bea.languages.jsptransition;

public interface ILangNode
{
}
