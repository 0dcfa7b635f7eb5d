/*
 * Walks a tag through its life: builds a JSP 2.1 library with case sensitivity off, holding one
 * button tag with three declared attributes and one variable. It then types the attributes by
 * introspecting ButtonTag, writes the tag to an in-memory object stream, reads it back and prints
 * both copies. print lists every attribute, introspected ones included, with its type and markers,
 * and then the names that getIAttributes offers, which leave hidden attributes out.
 */
package example;

import com.bea.compiler.jsp.taginfo.IAttribute;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.servlet.jsp.tagext.TagVariableInfo;
import javax.servlet.jsp.tagext.VariableInfo;

import javelin.jsp.tag.TagAttrInfoEx;
import javelin.jsp.tag.TagInfoEx;
import javelin.jsp.tag.TagLibInfoEx;

import stubs.ReflectionLanguageEnvironment;

/**
 * Builds a tag library as a caller does, introspects its tag's handler, saves the tag and reads it
 * back, and prints the attributes of both.
 */
public class TagLibraryExample
{
    public static void main(String[] args) throws Exception
    {
        TagLibInfoEx library = new TagLibInfoEx("ui", "urn:example:ui", "2.1", false);
        TagAttrInfoEx legacyId = new TagAttrInfoEx("legacyId", false, "java.lang.String", false);
        // legacyId is marked hidden, so print leaves it off the offered list.
        legacyId.setPropertyEx("hidden", "true");
        TagAttrInfoEx[] attributes = {
            new TagAttrInfoEx("label", true, null, true),
            new TagAttrInfoEx("width", false, null, false),
            legacyId };
        TagVariableInfo[] variables = { new TagVariableInfo("clicked", null, "java.lang.Boolean", true, VariableInfo.AT_END) };
        TagInfoEx button = new TagInfoEx("button", ButtonTag.class.getName(), "empty", "A button", library, attributes,
            "Button", null, null, variables, null);
        library.setTags(new TagInfoEx[] { button });

        // label is request time, so it reports java.lang.String, and width, which declares no
        // type, takes int from setWidth; setters with no attribute, setDisabled and
        // setStyleClasses, are added as introspected attributes.
        button.initAttributeTypes(new ReflectionLanguageEnvironment(TagLibraryExample.class.getClassLoader()));

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        // A null index writes the attributes inline, so read is given null for the shared list.
        button.write(out, null);
        out.close();
        TagInfoEx readBack = TagInfoEx.read(new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())), null);

        print("read back", readBack);
        print("original", button);
    }

    private static void print(String title, TagInfoEx tag)
    {
        System.out.println(title + ": <" + tag.getTagName() + ">, variable " + tag.getTagVariableInfos()[0].getNameGiven());
        // The true argument includes the introspected attributes; the cast relies on the array
        // holding TagAttrInfoEx objects.
        for (TagAttrInfoEx attr : (TagAttrInfoEx[]) tag.getAttributesEx(true))
        {
            System.out.println("  " + attr.getName() + ": " + attr.getTypeName()
                + (attr.isIntrospected() ? " (introspected)" : "") + (attr.isHidden() ? " (hidden)" : ""));
        }
        StringBuilder offered = new StringBuilder();
        for (IAttribute attr : tag.getIAttributes())
            offered.append(' ').append(attr.getName());
        System.out.println("  offered:" + offered);
    }
}
