/*
 * A method-less interface whose instances StructureHelper's edits take as new nodes.
 */
package com.bea.compiler.client;

public interface IAuthorNode
{
}
