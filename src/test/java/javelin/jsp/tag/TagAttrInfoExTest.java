/*
 * Tests how TagAttrInfoEx derives its type name, attribute kind and expected method signature from
 * the request-time and deferred flags, how an introspected type fills in only a missing declared
 * type, how the hidden and deprecated properties are read, and that an attribute survives a write
 * and read. The attr helper fixes the name "a" and declared type "int" and varies only the
 * request-time, deferred-value and deferred-method flags and the signature.
 */
package javelin.jsp.tag;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;


import org.junit.jupiter.api.Test;

class TagAttrInfoExTest
{
    private static TagAttrInfoEx attr(boolean reqTime, boolean defValue, boolean defMethod, String signature)
    {
        return new TagAttrInfoEx("a", false, "int", null, reqTime, false, null, defValue, defMethod, null, signature);
    }

    @Test
    void typeNameAndKindFollowTheRequestTimeAndDeferredFlags()
    {
        // The parameter list has a space before its comma, and the expected parameter types come
        // back trimmed.
        TagAttrInfoEx method = attr(false, false, true, "java.lang.String doIt(int , java.lang.Object)");

        // With no flag set the declared type stands and the kind is 1; request time alone gives 2,
        // a deferred value 3 and a deferred method 4.
        assertEquals("int", attr(false, false, false, null).getTypeName());
        assertEquals(1, attr(false, false, false, null).getAttributeType());
        // A request-time attribute with no declared type and no introspected type has an empty
        // type name.
        assertEquals("", new TagAttrInfoEx("a", false, null, true).getTypeName());
        assertEquals(2, attr(true, false, false, null).getAttributeType());
        assertEquals("javax.el.ValueExpression", attr(false, true, false, null).getTypeName());
        assertEquals(3, attr(false, true, false, null).getAttributeType());
        assertEquals("javax.el.MethodExpression", method.getTypeName());
        assertEquals(4, method.getAttributeType());
        // Request time together with a deferred value widens the type to java.lang.Object; request
        // time with a deferred method gives kind 5.
        assertEquals("java.lang.Object", attr(true, true, false, null).getTypeName());
        assertEquals(5, attr(true, false, true, null).getAttributeType());

        assertEquals("java.lang.String", method.getExpectedReturnType());
        assertArrayEquals(new String[] { "int", "java.lang.Object" }, method.getExpectedParamTypes());
    }

    @Test
    void malformedMethodSignaturesKeepWhatWasParsedBeforeTheFault()
    {
        // A signature with no space yields neither a return type nor parameters, even though its
        // parentheses are complete.
        TagAttrInfoEx noSpace = attr(false, false, true, "doIt()");
        assertNull(noSpace.getExpectedReturnType());
        assertArrayEquals(new String[0], noSpace.getExpectedParamTypes());

        // The word before the space is kept as the return type even when the opening parenthesis
        // is missing.
        TagAttrInfoEx noOpening = attr(false, false, true, "void doIt");
        assertEquals("void", noOpening.getExpectedReturnType());
        assertArrayEquals(new String[0], noOpening.getExpectedParamTypes());

        // An unclosed parameter list drops the parameters but keeps the return type.
        TagAttrInfoEx noClosing = attr(false, false, true, "void doIt(int");
        assertEquals("void", noClosing.getExpectedReturnType());
        assertArrayEquals(new String[0], noClosing.getExpectedParamTypes());

        // Without a signature the parameter types are an empty array, not null.
        TagAttrInfoEx none = attr(false, false, false, null);
        assertNull(none.getExpectedReturnType());
        assertArrayEquals(new String[0], none.getExpectedParamTypes());
    }

    @Test
    void introspectedTypeFillsOnlyAMissingDeclaredType()
    {
        // An attribute with neither a declared type nor request time takes the introspected type.
        TagAttrInfoEx untyped = new TagAttrInfoEx("a", false, null, false);
        untyped.setIntrospectedTypeName("int");
        assertEquals("int", untyped.getTypeName());
        assertEquals("int", untyped.getIntrospectedTypeName());

        // A request-time attribute ignores the introspected type and reports java.lang.String.
        TagAttrInfoEx requestTime = new TagAttrInfoEx("a", false, null, true);
        requestTime.setIntrospectedTypeName("int");
        assertEquals("java.lang.String", requestTime.getTypeName());

        // A null introspected type leaves the default java.lang.String.
        TagAttrInfoEx unknown = new TagAttrInfoEx("a", false, null, false);
        unknown.setIntrospectedTypeName(null);
        assertEquals("java.lang.String", unknown.getTypeName());

        // A declared type outranks the introspected one.
        TagAttrInfoEx declared = new TagAttrInfoEx("a", false, "long", false);
        declared.setIntrospectedTypeName("int");
        assertEquals("long", declared.getTypeName());
    }

    @Test
    void hiddenAndDeprecatedProperties()
    {
        TagAttrInfoEx attr = new TagAttrInfoEx("a", false, null, false);
        // The hidden value is compared to true ignoring case: "yes" leaves the attribute visible,
        // "TRUE" hides it.
        attr.setPropertyEx("hidden", "yes");
        assertFalse(attr.isHidden());
        attr.setPropertyEx("hidden", "TRUE");
        assertTrue(attr.isHidden());
        assertFalse(attr.isDeprecated());

        TagAttrInfoEx deprecated = new TagAttrInfoEx("a", false, null, false);
        // A deprecated attribute also reports itself hidden.
        deprecated.setPropertyEx("deprecated", "true");
        assertTrue(deprecated.isDeprecated());
        assertTrue(deprecated.isHidden());
    }

    @Test
    void writtenAttributeReadsBackEqual() throws Exception
    {
        // Properties set after construction must survive the round trip too, including one whose
        // value is false.
        TagAttrInfoEx attr = new TagAttrInfoEx("href", true, "java.lang.String", "java.lang.String", true, "Link target");
        attr.setPropertyEx("category", "Navigation");
        attr.setPropertyEx("hidden", "false");

        // The read copy must equal the original and hash alike, so equals and hashCode agree
        // across a write and read.
        TagAttrInfoEx back = TagAttrInfoEx.read(Streams.written(attr::write));

        assertEquals(attr, back);
        assertEquals(attr.hashCode(), back.hashCode());
        assertEquals("Navigation", back.getPropertyEx("category"));
    }
}
