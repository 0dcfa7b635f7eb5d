package com.bea.compiler;

/**
 * A token of a token stream, placed by its starting and ending offsets in the text.
 */
public interface IToken
{
    int getStartingOffset();
    int getEndingOffset();
    int getSize();
    int getType();
    String getLexeme();
    boolean isNestedLanguageMarker();
    ITokenStream getNestedLanguageTokens();
}
