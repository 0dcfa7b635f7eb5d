package com.bea.languages.jsp;

import com.bea.compiler.IToken;
import com.bea.compiler.ITokenStream;

public class TokenUtil {
    // Returns the last token of the stream, or null if there is none
    public static IToken getLastToken(ITokenStream stream)
    {
        // Begins at the stream's last offset, start + size - 1 (start 10, size 5 gives 14); the
        // loop keeps whichever token comes last, or null if none.
        ITokenStream.Iterator it = stream.getIterator(stream.getStartingOffset() + stream.getSize() - 1, false);
        IToken tkLast = null;
        while (it.hasNext())
        {
            tkLast = (IToken) it.next();
        }
        return tkLast;
    }


    // Appends a token of the given type and size right after the end of the stream
    public static IToken addNextToken(ITokenStream stream, int type, int size)
    {
        // The new token begins just past the stream's end (start 10, size 5 gives 15), and its
        // lexeme is read from the text buffer, not passed in.
        int startingOffset = stream.getStartingOffset() + stream.getSize();
        String strLexeme = stream.getTextBuffer().getText(startingOffset, size);
        IToken ret = stream.appendAndGet(size, type, strLexeme);
        // Checks that appendAndGet placed the token at the computed offset; this runs only with
        // assertions enabled.
        assert ret.getStartingOffset() == startingOffset;
        return ret;
    }
}
