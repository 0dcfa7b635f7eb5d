package com.bea.compiler.client;

import com.bea.wlw.lang.StructureCode;

/**
 * Builds the structure of a file from its AST and edits the source through structure nodes.
 */
public abstract class StructureHelper
{
    /**
     * What an edit changed in the source.
     */
    public static class EditInfo
    {
    }

    /**
     * A range of the source.
     */
    public static class Range
    {
    }

    public abstract IStructureNode createStructure(IStructureBuilder sb);

    public abstract EditInfo addChild(IStructureNode parent, IAuthorNode child, int indent, String newline);

    public abstract Range[] getRangeInSource(IStructureNode snode, StructureCode code);

    public abstract Object getSourceValue(IStructureNode snode, StructureCode code);

    public abstract EditInfo removeChild(IAuthorNode child);

    public abstract EditInfo replaceNode(IStructureNode oldNode, IAuthorNode newNode);

    public abstract EditInfo replaceProperty(IAuthorNode parent, StructureCode code, Object value);
}
