package javelin.jsp;

import javax.servlet.jsp.tagext.TagExtraInfo;

/**
 * Builds the parts of a tag library that its TLD names by class.
 */
public class JspTagLibraryParser
{
    /**
     * Returns a new instance of the named TagExtraInfo class, loaded through loader, or through
     * this class's own loader when it is null. Returns null when the name is null or the class
     * cannot be loaded or made.
     */
    public static TagExtraInfo createTagExtraInfo(String className, ClassLoader loader)
    {
        if (className == null)
            return null;
        if (loader == null)
            loader = JspTagLibraryParser.class.getClassLoader();
        try
        {
            return (TagExtraInfo) Class.forName(className, true, loader).getDeclaredConstructor().newInstance();
        }
        catch (Exception | LinkageError e)
        {
            return null;
        }
    }
}
