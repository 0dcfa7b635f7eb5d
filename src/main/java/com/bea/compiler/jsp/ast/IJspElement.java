/*
 * Describes a JSP element node: its tag name, its attributes by name or as a collection, the
 * extended tag-library info, and the scripting variables it declares, resolved through a locator.
 */
package com.bea.compiler.jsp.ast;

import com.bea.compiler.jsp.ITagLibraryFeature;
import com.bea.languages.jsp.IJspLocator;

import java.util.Collection;

import javax.servlet.jsp.tagext.VariableInfo;

public interface IJspElement extends IJspNode
{
    String getTagName();
    IJspAttribute getAttribute(String name);
    Collection getAttributes();
    ITagLibraryFeature.ITagInfoEx getTagInfoEx();
    VariableInfo[] getVariableInfo(IJspLocator locator);
}
