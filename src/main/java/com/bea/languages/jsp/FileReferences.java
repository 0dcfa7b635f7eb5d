package com.bea.languages.jsp;

/**
 * FileReferences is a static class which (effectively) holds a global IFileReferences object.
 * The object can be set only once; later calls to set() are ignored.
 * <p/>
 * To get hold of the global IFileReferences object use:
 * <code class="prettyprint">
 * IFileReferences fileReferences = com.bea.languages.jsp.FileReferences.get();
 * </code>
 */
public class FileReferences
{
    protected static IFileReferences instance = null;

    /**
     * Only the first call that finds instance null takes effect; passing null leaves it unset for
     * a later call.
     */
    public static synchronized void set(IFileReferences fileReferences)
    {
        if (instance == null)
        {
            instance = fileReferences;
        }
    }

    /**
     * Returns null until set has stored a value.
     */
    public static IFileReferences get()
    {
        return instance;
    }
}
