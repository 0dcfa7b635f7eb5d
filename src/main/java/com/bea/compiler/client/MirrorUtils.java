package com.bea.compiler.client;

import com.sun.mirror.declaration.ClassDeclaration;
import com.sun.mirror.declaration.MethodDeclaration;
import com.sun.mirror.declaration.TypeDeclaration;
import com.sun.mirror.type.ClassType;
import com.sun.mirror.type.TypeMirror;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Helpers over the mirror API's declarations and types.
 */
public class MirrorUtils
{
    public static class Type
    {
        /**
         * Returns the methods that the type declares, followed by those of each of its
         * superclasses in turn.
         */
        public static Collection<MethodDeclaration> getAllMethods(TypeDeclaration type)
        {
            Collection<MethodDeclaration> methods = new ArrayList<MethodDeclaration>();
            while (type != null)
            {
                methods.addAll(type.getMethods());
                ClassType superclass = type instanceof ClassDeclaration ? ((ClassDeclaration) type).getSuperclass() : null;
                type = superclass == null ? null : superclass.getDeclaration();
            }
            return methods;
        }

        /**
         * Returns the type as source writes it with qualified names, such as "int" or
         * "java.lang.String[]".
         */
        public static String getFullyQualifiedDisplayName(TypeMirror type)
        {
            return type.toString();
        }
    }
}
