package com.bea.compiler;

/**
 * A parsed file; its root node is null while nothing has been parsed.
 */
public interface IAst
{
    IAstNode getRoot();
}
