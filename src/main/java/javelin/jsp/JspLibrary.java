package javelin.jsp;

import com.bea.languages.IAnalyzer;
import com.sun.mirror.declaration.TypeDeclaration;

/**
 * Looks up the classes that JSP pages and tags name.
 */
public class JspLibrary
{
    /**
     * A bean property of a class.
     */
    public static class Property
    {
    }

    /**
     * Returns the environment's declaration of the named class, or null if it has none.
     */
    public static TypeDeclaration getClassInfo(String className, IAnalyzer.ILanguageEnvironment env)
    {
        return env.getTypeDeclaration(className);
    }
}
