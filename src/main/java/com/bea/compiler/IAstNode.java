/*
 * An interface with no methods, returned as the root of an IAst.
 */
package com.bea.compiler;

public interface IAstNode
{
}
