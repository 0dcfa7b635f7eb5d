/*
 * Structure helper that builds a read-only outline from an AST. createStructure starts at the root
 * node with no parent and lets each node build its own subtree. Every edit operation throws
 * UnsupportedOperationException, and getRangeInSource gives no ranges.
 */
package com.bea.languages.jsp;

import com.bea.compiler.IAst;
import com.bea.compiler.client.IAuthorNode;
import com.bea.compiler.client.IStructureBuilder;
import com.bea.compiler.client.IStructureNode;
import com.bea.compiler.client.StructureHelper;
import com.bea.wlw.lang.StructureCode;

public class DOMStructureHelper extends StructureHelper
{
    /**
     * The AST whose root is read on each createStructure call; it is fixed at construction.
     */
    private final IAst _ast;

    public DOMStructureHelper(IAst ast)
    {
        _ast = ast;
    }

    @Override
    public IStructureNode createStructure(IStructureBuilder sb)
    {
        // An AST without a root yields no structure at all, rather than an empty one.
        if (_ast.getRoot() == null) return null;
        // The root must implement the JSP IStructureAstNode, or this cast throws
        // ClassCastException; null marks the root as having no parent.
        return ((IStructureAstNode) _ast.getRoot()).createStructure(_ast, sb, null);
    }

    @Override
    public StructureHelper.EditInfo addChild(IStructureNode parent, IAuthorNode child, int indent, String newline)
    {
        // The outline is read-only, so adding, removing or replacing nodes and properties all
        // throw this exception.
        throw new UnsupportedOperationException();
    }

    @Override
    public StructureHelper.Range[] getRangeInSource(IStructureNode snode, StructureCode code)
    {
        // Callers must handle a null result, because no source ranges are mapped for any node or
        // code.
        return null;
    }

    @Override
    public Object getSourceValue(IStructureNode snode, StructureCode code)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public StructureHelper.EditInfo removeChild(IAuthorNode child)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public StructureHelper.EditInfo replaceNode(IStructureNode oldNode, IAuthorNode newNode)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public StructureHelper.EditInfo replaceProperty(IAuthorNode parent, StructureCode code, Object value)
    {
        throw new UnsupportedOperationException();
    }
}
