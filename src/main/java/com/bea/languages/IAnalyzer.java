package com.bea.languages;

import com.sun.mirror.declaration.TypeDeclaration;

/**
 * Analyzes a language's files.
 */
public interface IAnalyzer
{
    /**
     * The types and classes that the analyzed code can see; its caller hands it in.
     */
    public interface ILanguageEnvironment
    {
        /**
         * The loader of the project's classes, or null for this library's own.
         */
        ClassLoader getClassLoader();

        /**
         * Returns the declaration of the class with this fully qualified name, or null if it is
         * unknown.
         */
        TypeDeclaration getTypeDeclaration(String fqClassName);
    }

    public interface IOuterLangParseArgument
    {
    }
}
