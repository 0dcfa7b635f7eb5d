/*
 * Describes the page-level JSP node, which exposes its directives and a map of its taglibs.
 */
package com.bea.compiler.jsp.ast;

import com.bea.languages.jsp.IJspDirectives;

import java.util.Map;

public interface IJspPage extends IJspNode
{
    IJspDirectives getDirectives();
    Map getTaglibs();
}
