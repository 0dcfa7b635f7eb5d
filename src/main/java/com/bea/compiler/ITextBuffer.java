package com.bea.compiler;

/**
 * The text that a token stream was read from.
 */
public interface ITextBuffer
{
    String getText(int offset, int length);
}
