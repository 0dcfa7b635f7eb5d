/*
 * Builds and queries a graph of expression objects. Objects come from a class name, from a fresh
 * creation, from the globals or from a scope node, and are joined by named properties. Element
 * attribute values can also be read as expression objects. The ExpressionInfo subclasses receive
 * this context in declareProperties.
 */
package com.bea.compiler.jsp.expressioninfo;

import com.bea.compiler.jsp.ast.IJspElement;
import com.bea.compiler.jsp.ast.IJspNode;

public interface IExpressionContext
{
    public IExpressionObject resolveClass(String className);
    public IExpressionObject createObject();
    public IExpressionObject getGlobals();
    public IExpressionObject getScope(IJspNode scopeElement);
    
    public void addProperty(IExpressionObject object, String property, IExpressionObject value);
    /**
     * Unlike addProperty, this form also takes the node that the nested property is tied to.
     */
    public void addNestedProperty(IJspNode elem, IExpressionObject object, String property, IExpressionObject value);
    public IExpressionObject getProperty(IExpressionObject object, String property);
    public IExpressionObject getAttributeValue(IJspElement elem, String attributeName);
}
