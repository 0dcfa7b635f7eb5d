package com.bea.languages;

/**
 * A marker interface with no methods; any class can implement it.
 */
public interface IIncludeInfo
{
}
