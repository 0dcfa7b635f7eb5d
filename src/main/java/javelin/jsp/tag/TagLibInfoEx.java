package javelin.jsp.tag;

import com.bea.compiler.jsp.ITagLibraryFeature;

import javax.servlet.jsp.tagext.TagLibraryInfo;

/**
 * A tag library that knows its JSP version and whether its attribute names are case sensitive.
 */
public class TagLibInfoEx extends TagLibraryInfo implements ITagLibraryFeature.ITagLibInfoEx
{
    private final boolean _isCaseSensitive;

    public TagLibInfoEx(String prefix, String uri, String jspVersion, boolean isCaseSensitive)
    {
        super(prefix, uri);
        jspversion = jspVersion;
        _isCaseSensitive = isCaseSensitive;
    }

    /**
     * Tags are built after their library, which they take as parent, so they are set here.
     */
    public void setTags(TagInfoEx[] tags)
    {
        this.tags = tags;
    }

    /**
     * Returns the tag of that name, or null if the library has none.
     */
    public ITagLibraryFeature.ITagInfoEx getTagEx(String name)
    {
        return (ITagLibraryFeature.ITagInfoEx) getTag(name);
    }

    public boolean isCaseSensitive()
    {
        return _isCaseSensitive;
    }

    public boolean isJsp2Dot1()
    {
        return "2.1".equals(getRequiredVersion());
    }

    /**
     * A library on its own is bound to no page, so it knows of no other libraries.
     */
    @Override
    public TagLibraryInfo[] getTagLibraryInfos()
    {
        return new TagLibraryInfo[0];
    }
}
