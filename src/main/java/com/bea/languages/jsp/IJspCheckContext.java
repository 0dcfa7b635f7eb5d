/*
 * Check context used for JSP files. It adds access to the file-reference context, a diagnostic
 * call that carries its own severity and resource bundle, and keyed check-result cookies.
 */
package com.bea.languages.jsp;

import com.bea.compiler.IAstNode;
import com.bea.languages.jsp.nestedlang.IOuterCheckContext;

import java.util.ResourceBundle;

/**
 * Check context used while checking a JSP file.
 */
public interface IJspCheckContext extends IOuterCheckContext
{
    IFileReferences.IFileReferenceContext getFileReferenceContext();

	/**
	 * Unlike the file-reference context's addDiagnostic, this one ties the message to an AST node
	 * and names both the severity and the bundle used to look up the message key.
	 */
	void addDiagnostic(IAstNode astNode, String msgKey, Object[] arguments, int severity, ResourceBundle bundle);
    
    public void setCheckResultCookie(Object key, Object cookie);
    public Object getCheckResultCookie(Object key);
}
