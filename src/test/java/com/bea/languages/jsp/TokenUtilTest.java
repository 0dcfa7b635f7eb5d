/*
 * Tests TokenUtil against an in-memory token stream: getLastToken gives null on an empty stream
 * and the last appended token otherwise, and addNextToken appends a token of the given type and
 * size whose lexeme is the text found at the stream's end.
 */
package com.bea.languages.jsp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.bea.compiler.ITextBuffer;
import com.bea.compiler.IToken;
import com.bea.compiler.ITokenStream;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class TokenUtilTest
{
    /**
     * The record components carry IToken's getter names, so they implement those getters directly;
     * the ending offset is start plus size, for example 10 + 8 = 18.
     */
    record Token(int getStartingOffset, int getSize, int getType, String getLexeme) implements IToken
    {
        public int getEndingOffset()
        {
            return getStartingOffset + getSize;
        }

        public boolean isNestedLanguageMarker()
        {
            return false;
        }

        public ITokenStream getNestedLanguageTokens()
        {
            return null;
        }
    }

    /**
     * The tokens of a text from offset 10 on; its iterator runs forward from the token at the
     * offset.
     */
    static class Stream implements ITokenStream
    {
        private final String _text;
        private final List<IToken> _tokens = new ArrayList<IToken>();

        Stream(String text)
        {
            _text = text;
        }

        public Iterator getIterator(int offset, boolean reverse)
        {
            // Tokens that end at or before offset are skipped, so a token containing offset comes
            // first; reverse is ignored, so this iterator always runs forward.
            java.util.Iterator<IToken> it = _tokens.stream().filter(t -> t.getEndingOffset() > offset).iterator();
            return new Iterator()
            {
                public boolean hasNext()
                {
                    return it.hasNext();
                }

                public Object next()
                {
                    return it.next();
                }
            };
        }

        public int getStartingOffset()
        {
            return 10;
        }

        public int getSize()
        {
            // The size runs from offset 10 to the end of the last token: after tokens of 8 and 4
            // characters it is 22 - 10 = 12.
            return _tokens.isEmpty() ? 0 : _tokens.get(_tokens.size() - 1).getEndingOffset() - 10;
        }

        public ITextBuffer getTextBuffer()
        {
            // Offsets are positions in the whole text, so the first ten characters lie before the
            // stream.
            return (offset, length) -> _text.substring(offset, offset + length);
        }

        public IToken appendAndGet(int size, int type, String lexeme)
        {
            // Each new token starts where the last one ends, or at 10 on an empty stream.
            IToken token = new Token(getStartingOffset() + getSize(), size, type, lexeme);
            _tokens.add(token);
            return token;
        }
    }

    @Test
    void lastTokenAndNextToken()
    {
        Stream stream = new Stream("0123456789<a href>text</a>");
        assertNull(TokenUtil.getLastToken(stream));

        // The first token starts at offset 10, so its eight characters are "<a href>".
        IToken open = TokenUtil.addNextToken(stream, 1, 8);
        assertEquals("<a href>", open.getLexeme());
        IToken text = TokenUtil.addNextToken(stream, 2, 4);
        // 18 is 10 + 8, the end of the first token.
        assertEquals(18, text.getStartingOffset());
        assertEquals("text", text.getLexeme());
        assertEquals(2, text.getType());
        assertSame(text, TokenUtil.getLastToken(stream));
    }
}
