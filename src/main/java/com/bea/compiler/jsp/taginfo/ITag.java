package com.bea.compiler.jsp.taginfo;

public interface ITag
{
    /**
     * Prefix, name and end are each returned as separate strings.
     */
    public String getPrefixString();
    
    public String getTagName();

    public String getTagEnd();

    /**
     * Returns the attributes of this tag.
     */
    public IAttribute[] getIAttributes();
}
