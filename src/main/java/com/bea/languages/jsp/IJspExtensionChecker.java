/*
 * Extra checker run during the JSP check, with a second call that runs after checking ends.
 */
package com.bea.languages.jsp;

import com.bea.languages.IAnalyzer;

public interface IJspExtensionChecker
{
	public void check(IJspCheckContext ctx, IAnalyzer.ILanguageEnvironment langEnv);
	public void afterCheck(IJspCheckContext ctx);
}
