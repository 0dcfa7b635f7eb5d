package com.bea.compiler;

/**
 * The tokens of a text, from getStartingOffset over getSize characters.
 */
public interface ITokenStream
{
    /**
     * next returns an Object, so callers cast each entry to IToken.
     */
    public interface Iterator
    {
        boolean hasNext();
        Object next();
    }

    /**
     * Iterates the tokens from the one at the given offset on, or back from it when reverse is
     * true.
     */
    Iterator getIterator(int offset, boolean reverse);
    int getStartingOffset();
    int getSize();
    ITextBuffer getTextBuffer();
    /**
     * Appends a token of the given size, type and lexeme at the end of the stream and returns it.
     */
    IToken appendAndGet(int size, int type, String lexeme);
}
