/*
 * Checks that FileReferences keeps the first non-null instance it is given: get returns null
 * before that, and set ignores null and any later instance.
 */
package com.bea.languages.jsp;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.lang.reflect.Proxy;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class FileReferencesTest
{
    private static IFileReferences references()
    {
        // A proxy that answers every method with null; only its identity matters here.
        return (IFileReferences) Proxy.newProxyInstance(IFileReferences.class.getClassLoader(),
            new Class<?>[] { IFileReferences.class }, (proxy, method, args) -> null);
    }

    @AfterEach
    void unset()
    {
        // Clears the static instance after each test so a value set here does not carry into other
        // tests.
        FileReferences.instance = null;
    }

    @Test
    void firstNonNullSetWins()
    {
        assertNull(FileReferences.get());
        FileReferences.set(null);
        IFileReferences first = references();
        FileReferences.set(first);
        FileReferences.set(references());
        assertSame(first, FileReferences.get());
    }
}
