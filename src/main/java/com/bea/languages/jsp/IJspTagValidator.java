/*
 * Contract for validating the tags of a tag library. A validator returns a grammar for each tag,
 * given a context that exposes the tag name, the visible variables, the directives, the taglib
 * prefixes, the outer tags, a locator and the diagnostic list. The grammar is told where the tag
 * begins and ends, records attribute values, and reports the scripting variables the tag defines.
 */
package com.bea.languages.jsp;

import com.bea.compiler.DiagnosticList;
import com.bea.compiler.IToken;
import com.bea.compiler.jsp.ITagLibraryFeature;
import com.bea.languages.IAnalyzer;
import com.bea.languages.jsptransition.schema.IQualifiedName;

import java.util.List;

import javax.servlet.jsp.tagext.VariableInfo;

import javelin.jsp.JspLocator;

public interface IJspTagValidator {

    /**
     * Per-tag validation state. recordValue stores each attribute value together with its token,
     * and getVariableInfo reports the variables that follow from those values.
     */
    public static interface ITagGrammar {
        void recordValue(IQualifiedName attr, Object value, IToken value_node);

        VariableInfo[] getVariableInfo();

        /**
         * Lets a grammar be copied, so each use can have its own state.
         */
        Object clone();

        /**
         * The boolean results report whether the begin and end tokens were accepted.
         */
        boolean begin(IToken beginToken, IToken nextToken);
        boolean end(IToken startToken, IToken endToken);
    }

    /**
     * Read-only view of the tag being checked and what surrounds it, including the outer tags and
     * the diagnostic list to report into.
     */
    public static interface IValidatorContext {
        public IQualifiedName getTagName();

        public VariableInfo getVariable(String name);

        public IJspDirectives getDirectives();

        public boolean isTagLibraryPrefix(String prefix, String uri);

        public ITagLibraryFeature.ITagLibInfoEx getTagLibraryFromPrefix(String prefix);

        public List getOuterTags();

        public JspLocator getLocator();

        public DiagnosticList getDiagnosticList();

        public IAnalyzer.ILanguageEnvironment getLangEnv();
    }

    // Constants:
    static final String BODY_CONTENT_NO_TEMPLATE = "body-content-no-template";

    /**
     * Called with the context of the tag being checked; returns that tag's grammar.
     */
    public ITagGrammar getTagGrammar(IValidatorContext ctx);
}
