/*
 * Tests TagInfoEx: attribute lookup under the library's case rule, which attributes are offered
 * and how the tag is closed, and writing and reading a tag with its attributes inline or as
 * indexes into a shared list. It also covers introspection of the handler class through
 * ReflectionLanguageEnvironment and where the TagExtraInfo comes from. Most tags are built by the
 * tag helper in LIBRARY, a case-sensitive JSP 2.1 library with the prefix ui.
 */
package javelin.jsp.tag;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.TagVariableInfo;
import javax.servlet.jsp.tagext.VariableInfo;

import org.junit.jupiter.api.Test;

import stubs.ReflectionLanguageEnvironment;

class TagInfoExTest
{
    /**
     * A TagExtraInfo class that a tag names.
     */
    public static class LinkTei extends TagExtraInfo
    {
    }

    private static final TagLibInfoEx LIBRARY = new TagLibInfoEx("ui", "urn:ui", "2.1", true);

    /**
     * Builds a tag named link with only the handler class, body content, library and attributes
     * set; every other argument stays null.
     */
    private static TagInfoEx tag(TagLibInfoEx lib, String tagClass, String body, TagAttrInfoEx... attrs)
    {
        return new TagInfoEx("link", tagClass, body, null, lib, attrs, null, null, null, null, null);
    }

    private static TagAttrInfoEx attr(String name)
    {
        // A plain attribute: not required, no declared type, not request time.
        return new TagAttrInfoEx(name, false, null, false);
    }

    @Test
    void attributesAreLookedUpByTheLibrarysCaseRule()
    {
        TagAttrInfoEx href = attr("href");
        TagInfoEx strict = tag(LIBRARY, "tags.LinkTag", "empty", href);
        // LIBRARY matches names exactly, so HREF misses there, while this 2.0 library, built with
        // case sensitivity off, finds href under HREF.
        TagInfoEx loose = tag(new TagLibInfoEx("ui", "urn:ui", "2.0", false), "tags.LinkTag", "empty", href);

        assertSame(href, strict.getAttributeEx("href"));
        assertNull(strict.getAttributeEx("HREF"));
        assertSame(href, loose.getAttributeEx("HREF"));
        assertNull(loose.getAttributeEx("src"));
    }

    @Test
    void hiddenAttributesAndTagsAndTagEnds()
    {
        TagAttrInfoEx a = attr("a"), b = attr("b"), c = attr("c"), d = attr("d");
        TagInfoEx plain = tag(LIBRARY, "tags.LinkTag", "empty", a, c);
        // With nothing hidden, getIAttributes hands back the very array that getAttributes
        // returns, not a copy.
        assertSame(plain.getAttributes(), plain.getIAttributes());

        b.setPropertyEx("hidden", "true");
        d.setPropertyEx("deprecated", "true");
        TagInfoEx tag = tag(LIBRARY, "tags.LinkTag", "JSP", a, b, c, d);
        // Both the hidden b and the deprecated d are left out, and the order of the rest is kept.
        assertArrayEquals(new TagAttrInfoEx[] { a, c }, tag.getIAttributes());

        // An empty body closes the tag with " />" and a JSP body with ">"; in the library whose
        // URI is HTML_URI even an empty tag ends with ">".
        assertEquals(" />", plain.getTagEnd());
        assertEquals(">", tag.getTagEnd());
        assertEquals(">", tag(new TagLibInfoEx("html", TagInfoEx.HTML_URI, "1.2", true), "tags.LinkTag", "empty").getTagEnd());
        // The prefix comes from the tag's library, here ui.
        assertEquals("ui", tag.getPrefixString());

        assertFalse(tag.isHidden());
        // Setting deprecated on the tag itself hides it, as it does for attributes.
        tag.setPropertyEx("deprecated", "true");
        assertTrue(tag.isHidden());
    }

    @Test
    void writtenTagsReadBackInlineOrByIndex() throws Exception
    {
        TagVariableInfo item = new TagVariableInfo("item", null, "java.lang.String", true, VariableInfo.NESTED);
        // The extra true argument turns on dynamic attributes, which the read copy must keep.
        TagInfoEx tag = new TagInfoEx("link", "tags.LinkTag", "JSP", "A link", LIBRARY, new TagAttrInfoEx[] { attr("href"), attr("title") },
            "Link", null, null, new TagVariableInfo[] { item }, true, null);
        tag.setPropertyEx("category", "Navigation");

        // A null index writes the attributes inline, and read is given null for the shared list.
        TagInfoEx back = TagInfoEx.read(Streams.written(out -> tag.write(out, null)), null);
        assertEquals("link", back.getTagName());
        assertEquals("tags.LinkTag", back.getTagClassName());
        assertEquals("JSP", back.getBodyContent());
        assertEquals("Link", back.getDisplayName());
        assertTrue(back.hasDynamicAttributes());
        // Attributes are compared by equals, since the read builds new attribute objects.
        assertEquals(Arrays.asList(tag.getAttributesEx(true)), Arrays.asList(back.getAttributesEx(true)));
        assertEquals("item", back.getTagVariableInfos()[0].getNameGiven());
        assertEquals("Navigation", back.getPropertyEx("category"));

        TagInfoEx image = tag(LIBRARY, "tags.ImageTag", "empty", attr("href"));
        Map shared = new HashMap();
        // minimize gathers equal attributes into shared, so after both calls the two tags hold one
        // and the same href instance.
        tag.minimize(shared);
        image.minimize(shared);
        assertSame(tag.getAttributeEx("href"), image.getAttributeEx("href"));

        // The shared attributes are numbered by their position in this list; write takes each
        // attribute's number from index and read resolves it through the same list, so the read
        // tag holds the very shared instance.
        List attributes = new ArrayList(shared.keySet());
        Map index = new HashMap();
        for (int i = 0; i < attributes.size(); i++)
            index.put(attributes.get(i), i);
        back = TagInfoEx.read(Streams.written(out -> image.write(out, index)), attributes);
        assertSame(tag.getAttributeEx("href"), back.getAttributeEx("href"));
    }

    @Test
    void introspectionTypesDeclaredAttributesAndAddsTheOtherSetters()
    {
        TagAttrInfoEx href = attr("href");
        // Only the mirror finds a setter for this one, and under the name "target".
        TagAttrInfoEx upper = attr("TARGET");
        TagInfoEx tag = tag(LIBRARY, "tags.LinkTag", "empty", href, upper);
        // Types are set in place on the declared attribute objects, so href itself is checked
        // after the call.
        tag.initAttributeTypes(new ReflectionLanguageEnvironment(getClass().getClassLoader()));

        assertEquals("java.lang.String", href.getTypeName());
        assertEquals("href", href.getPropertyDescriptor().getName());
        assertEquals("java.lang.Object[]", upper.getIntrospectedTypeName());

        // Setters with no declared attribute become new attributes marked introspected;
        // getAttributesEx(true) includes them, while getAttributes keeps to the declared ones.
        TagAttrInfoEx count = (TagAttrInfoEx) tag.getAttributeEx("count");
        assertTrue(count.isIntrospected());
        assertEquals("int", count.getTypeName());
        assertEquals("count", count.getPropertyDescriptor().getName());
        assertTrue(Arrays.asList(tag.getAttributesEx(true)).contains(count));
        assertFalse(Arrays.asList(tag.getAttributes()).contains(count));

        // A protected setter of the superclass is no bean property; its type comes from the mirror.
        TagAttrInfoEx target = (TagAttrInfoEx) tag.getAttributeEx("target");
        assertEquals("java.lang.Object[]", target.getTypeName());
        assertNull(target.getPropertyDescriptor());

        // TagLibInfoEx has the setter setTags, but lies in the javelin.jsp package.
        TagInfoEx own = tag(LIBRARY, TagLibInfoEx.class.getName(), "empty", attr("href"));
        own.initAttributeTypes(new ReflectionLanguageEnvironment(getClass().getClassLoader()));
        assertNull(own.getAttributeEx("tags"));
        assertNull(((TagAttrInfoEx) own.getAttributeEx("href")).getIntrospectedTypeName());
    }

    @Test
    void tagExtraInfoComesFromItsClassOrFromTheVariables()
    {
        // The last argument names the TagExtraInfo class; it is made at construction and linked
        // back to this tag.
        TagInfoEx named = new TagInfoEx("link", "tags.LinkTag", "empty", null, LIBRARY, null, null, null, null, null, LinkTei.class.getName());
        assertTrue(named.getTagExtraInfo() instanceof LinkTei);
        assertSame(named, named.getTagExtraInfo().getTagInfo());

        TagVariableInfo[] variables = {
            new TagVariableInfo("row", null, "java.lang.Integer", true, VariableInfo.NESTED),
            new TagVariableInfo(null, "var", "java.lang.String", false, VariableInfo.AT_END) };
        // An unknown class name leaves no TagExtraInfo until createTagExtraInfo with null falls
        // back to one built from the variables.
        TagInfoEx tag = new TagInfoEx("link", "tags.LinkTag", "empty", null, LIBRARY, null, null, null, null, variables, "no.such.Tei");
        assertNull(tag.getTagExtraInfo());
        tag.createTagExtraInfo(null);
        assertTrue(tag.getTagExtraInfo() instanceof TagExtraInfoEx);

        // The first variable has a given name, row; the second takes its name from the tag's var
        // attribute, so the TagData value item names it, and its declare flag and scope come from
        // its TagVariableInfo.
        VariableInfo[] infos = tag.getVariableInfo(new TagData(new Object[][] { { "var", "item" } }));
        assertEquals("row", infos[0].getVarName());
        assertEquals("java.lang.Integer", infos[0].getClassName());
        assertEquals("item", infos[1].getVarName());
        assertFalse(infos[1].getDeclare());
        assertEquals(VariableInfo.AT_END, infos[1].getScope());
    }
}
