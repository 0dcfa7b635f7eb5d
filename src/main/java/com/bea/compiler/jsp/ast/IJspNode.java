/*
 * Marker type that places JSP AST nodes under the JSP structure-node interface without adding any
 * members.
 */
package com.bea.compiler.jsp.ast;

import com.bea.languages.jsp.IStructureAstNode;

public interface IJspNode extends IStructureAstNode
{
}
