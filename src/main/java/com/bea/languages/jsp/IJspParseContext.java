/*
 * Parse argument for the JSP outer language, adding XML-document mode and include info.
 */
package com.bea.languages.jsp;

import com.bea.languages.IAnalyzer;
import com.bea.languages.IIncludeInfo;

public interface IJspParseContext extends IAnalyzer.IOuterLangParseArgument 
{
	public boolean isXMLDocument();
	
	public IIncludeInfo getIncludeInfo();
}
