/*
 * Lets a CSS AST node report its structure code and build the matching structure node under a
 * given parent.
 */
package com.bea.languages.css;

import com.bea.compiler.IAst;
import com.bea.compiler.IAstNode;
import com.bea.compiler.client.IStructureBuilder;
import com.bea.compiler.client.IStructureNode;
import com.bea.wlw.lang.StructureCode;

/**
 *  This interface provides for the Structure type being used.
 * 
 */
public interface IStructureAstNode extends IAstNode 
{
    //--------------------------------------------------------------------------
    //  IStructureAstNode :  Structure API 
    //--------------------------------------------------------------------------
    StructureCode       getStructureCode();              
    /**
     * Takes the owning AST and the builder so that the node can build its subtree with the parent
     * passed in.
     */
    IStructureNode      createStructure(IAst ast, IStructureBuilder sb, IStructureNode parent);
}
