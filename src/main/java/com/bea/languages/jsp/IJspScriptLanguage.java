/*
 * Produces a script transform for a transform context.
 */
package com.bea.languages.jsp;

/**
@see IJspScriptTransform
*/
public interface IJspScriptLanguage 
{
	IJspScriptTransform getTransform(IJspScriptTransform.ITransformContext transformContext);
}
