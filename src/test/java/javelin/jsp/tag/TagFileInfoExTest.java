/*
 * Tests TagFileInfoEx: its tag file comes from its TagFileTagInfo, it follows its library's JSP
 * version, and its archive path is given only for a jar under WEB-INF/lib. Reading it back with
 * the library restores its path and dynamic-attribute map name and finds the very same tag info
 * object.
 */
package javelin.jsp.tag;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URI;

import org.junit.jupiter.api.Test;

class TagFileInfoExTest
{
    @Test
    void tagFileIsFoundInItsArchiveAndReadBackThroughItsLibrary() throws Exception
    {
        URI file = URI.create("jar:file:/app/WEB-INF/lib/ui_1_0.jar!/META-INF/tags/box.tag");
        TagLibInfoEx lib = new TagLibInfoEx("ui", "urn:ui", "2.1", true);
        TagFileTagInfo info = new TagFileTagInfo("box", file);
        // setTagLibrary and setTags link tag and library both ways; the read below finds info
        // through lib's tags.
        info.setTagLibrary(lib);
        lib.setTags(new TagInfoEx[] { info });
        TagFileInfoEx tfi = new TagFileInfoEx("box", "/META-INF/tags/box.tag", info);
        tfi.setDynamicAttributeMapName("extra");

        assertEquals(file, tfi.getTagFile());
        // The archive path is the part from /WEB-INF/lib on: the jar /app/WEB-INF/lib/ui_1_0.jar
        // yields /WEB-INF/lib/ui_1_0.jar.
        assertEquals("/WEB-INF/lib/ui_1_0.jar", tfi.getRelativeTagFileArchivePath());
        assertTrue(tfi.isJsp2Dot1());

        TagFileInfoEx back = TagFileInfoEx.read(Streams.written(tfi::write), lib);
        assertEquals("/META-INF/tags/box.tag", back.getPath());
        assertEquals("extra", back.getDynamicAttributeMapName());
        assertSame(info, back.getTagInfoEx());
        assertEquals(file, back.getTagFile());

        // A plain file URI, a jar outside WEB-INF/lib and a tag that is no TagFileTagInfo each
        // give no archive path.
        TagFileTagInfo plain = new TagFileTagInfo("x", URI.create("file:/app/WEB-INF/tags/x.tag"));
        assertNull(new TagFileInfoEx("x", "/WEB-INF/tags/x.tag", plain).getRelativeTagFileArchivePath());

        TagFileTagInfo server = new TagFileTagInfo("y", URI.create("jar:file:/server/lib/ui.jar!/META-INF/tags/y.tag"));
        assertNull(new TagFileInfoEx("y", "/META-INF/tags/y.tag", server).getRelativeTagFileArchivePath());
        assertNull(new TagFileInfoEx("z", "/META-INF/tags/z.tag", new TagInfoEx("z")).getRelativeTagFileArchivePath());
    }
}
