/*
 * Extension point for registering attribute languages by ID and adding extension checkers.
 */
package com.bea.languages.jsp;

import com.bea.compiler.ILanguage;

public interface IJspLanguage {
	
	public void registerAttributeLanguage(String languageID, ILanguage attributeLanguage);
	
	public void addExtensionChecker (IJspExtensionChecker checker);
}
