/*
 * Describes an attribute node on a JSP element: its owning element, its name and raw value, the
 * extended tag-library attribute info, and a type resolved through a locator.
 */
package com.bea.compiler.jsp.ast;

import com.bea.compiler.jsp.ITagLibraryFeature;
import com.bea.languages.jsp.IJspLocator;
import com.sun.mirror.type.TypeMirror;

public interface IJspAttribute extends IJspNode
{
    IJspElement getOwnerElement();
    String getName();
    String getValue();
    ITagLibraryFeature.ITagAttrInfoEx getTagAttributeInfoEx();
    TypeMirror getType(IJspLocator locator);
}
