/*
 * Node in the JSP structure tree, which keeps both an AST parent and a separate structure parent
 * with a list of structure children. Children are attached through addStructureChild, and a node's
 * last token can be set after it is made. createStructure turns the node into a structure node
 * under a given parent. FakeToken is an empty marker token fixed at one offset, for spots where a
 * position is needed but no real token exists.
 */
package com.bea.languages.jsp;

import com.bea.compiler.IAst;
import com.bea.compiler.IAstNode;
import com.bea.compiler.IToken;
import com.bea.compiler.ITokenStream;
import com.bea.compiler.client.IStructureBuilder;
import com.bea.compiler.client.IStructureNode;
import com.bea.wlw.lang.StructureCode;

import java.util.List;

/**
 *  This interface provides for the Structure type being used.
 * 
 */
public interface IStructureAstNode extends IAstNode {
    //--------------------------------------------------------------------------
    //  IStructureAstNode :  Structure API 
    //--------------------------------------------------------------------------

    // Empty marker token located at a fixed offset
    public class FakeToken implements IToken {
        /**
         * Both the starting and the ending offset return this value, so the token covers zero
         * characters.
         */
        int _offset;

        /**
         * Example: new FakeToken(42) has start 42, end 42, size 0 and an empty lexeme.
         */
        public FakeToken(int offset) {
            _offset = offset;
        }

        public int getEndingOffset() {
            return _offset;
        }

        public String getLexeme() {
            return "";
        }

        /**
         * There are no nested-language tokens, even though isNestedLanguageMarker returns true.
         */
        public ITokenStream getNestedLanguageTokens() {
            return null;
        }

        public int getSize() {
            return 0;
        }

        public int getStartingOffset() {
            return _offset;
        }

        /**
         * The type -1 sets this token apart from tokens of a real type.
         */
        public int getType() {
            return -1;
        }

        public boolean isNestedLanguageMarker() {
            return true;
        }
    }

    public abstract IAstNode getParent();

    public abstract StructureCode getStructureCode();

    public abstract List getStructureChildren();

    public abstract IStructureAstNode getStructureParent();

    // add a child to this node
    public abstract void addStructureChild(IStructureAstNode child);

    /**
     * Sets the token where this node ends, so a node's extent can be given after it is created.
     */
    public abstract void setLastToken(IToken tk);

    /**
     * DOMStructureHelper calls this on the root with a null parent; each node builds its own
     * structure subtree.
     */
    public abstract IStructureNode createStructure(IAst artifact, IStructureBuilder sb, IStructureNode parent);
}
