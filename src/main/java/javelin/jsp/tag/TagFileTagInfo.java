package javelin.jsp.tag;

import java.net.URI;

/**
 * The tag info of a .tag file.
 */
public class TagFileTagInfo extends TagInfoEx
{
    // the tag file info of this tag, set by TagFileInfoEx
    TagFileInfoEx _tfi;

    // the .tag file that implements this tag
    private final URI _tagFile;

    public TagFileTagInfo(String name, URI tagFile)
    {
        super(name);
        _tagFile = tagFile;
    }

    public URI getTagFileImpl()
    {
        return _tagFile;
    }
}
