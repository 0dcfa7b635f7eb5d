/*
 * Expression value that lists its property names and returns each named property, both looked up
 * through a helper environment.
 */
package com.bea.compiler.jsp.expressioninfo;

import com.bea.languages.IHelperEnvironment;

import java.util.Set;

public interface IExpressionObject
{
    Set getPropertyNames(IHelperEnvironment hEnv);
    IExpressionObject getProperty(IHelperEnvironment hEnv, String propertyName);
}
