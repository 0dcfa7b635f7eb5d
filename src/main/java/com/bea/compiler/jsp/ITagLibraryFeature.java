package com.bea.compiler.jsp;

/**
 * The extended views of a tag library and of its tags, attributes and tag files.
 */
public interface ITagLibraryFeature
{
    public interface ITagLibInfoEx
    {
        /**
         * Attribute names of the library's tags match exactly only when this is true.
         */
        boolean isCaseSensitive();
        boolean isJsp2Dot1();
    }

    public interface ITagInfoEx
    {
        boolean isJsp2Dot1();
    }

    public interface ITagAttrInfoEx
    {
        String getName();
    }

    public interface ITagFileInfoEx
    {
    }
}
