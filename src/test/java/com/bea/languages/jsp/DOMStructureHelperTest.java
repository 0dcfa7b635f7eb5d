/*
 * Checks that DOMStructureHelper builds its structure by passing its AST, the builder and null to
 * the AST's root node, returns null for an AST with no root, and refuses edits with
 * UnsupportedOperationException.
 */
package com.bea.languages.jsp;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.bea.compiler.IAst;
import com.bea.compiler.client.IStructureBuilder;
import com.bea.compiler.client.IStructureNode;

import java.lang.reflect.Proxy;

import org.junit.jupiter.api.Test;

class DOMStructureHelperTest
{
    @Test
    void structureIsBuiltByTheRootAndEditsAreRefused()
    {
        IStructureBuilder builder = new IStructureBuilder() { };
        IStructureNode node = new IStructureNode() { };
        // The one-slot array lets the handler compare against the IAst, which is only made after
        // the proxy because its getRoot returns that proxy.
        IAst[] ast = new IAst[1];
        // Any call gets node back only when its arguments are this AST, this builder and null, so
        // the first assertion fails if createStructure passes anything else.
        IStructureAstNode root = (IStructureAstNode) Proxy.newProxyInstance(IStructureAstNode.class.getClassLoader(),
            new Class<?>[] { IStructureAstNode.class },
            (proxy, method, args) -> args[0] == ast[0] && args[1] == builder && args[2] == null ? node : null);
        ast[0] = () -> root;
        DOMStructureHelper helper = new DOMStructureHelper(ast[0]);

        assertSame(node, helper.createStructure(builder));
        assertNull(new DOMStructureHelper(() -> null).createStructure(builder));
        assertThrows(UnsupportedOperationException.class, () -> helper.addChild(node, null, 0, "\n"));
        assertThrows(UnsupportedOperationException.class, () -> helper.getSourceValue(node, null));
        assertThrows(UnsupportedOperationException.class, () -> helper.removeChild(null));
        assertThrows(UnsupportedOperationException.class, () -> helper.replaceNode(node, null));
        assertThrows(UnsupportedOperationException.class, () -> helper.replaceProperty(null, null, null));
    }
}
