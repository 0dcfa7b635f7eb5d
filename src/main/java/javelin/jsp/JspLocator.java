package javelin.jsp;

import com.bea.languages.jsp.IJspLocator;

/**
 * Locates the parts of a JSP file.
 */
public class JspLocator implements IJspLocator
{
}
