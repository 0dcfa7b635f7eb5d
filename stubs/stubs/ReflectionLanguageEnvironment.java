/*
 * Stand-in, for the tests and the example only: the IDE that uses this library hands it a
 * language environment backed by its own type system, and no registry serves one. This one
 * answers from Java reflection, with just the mirror members that the library calls.
 */
package stubs;

import com.bea.languages.IAnalyzer;
import com.sun.mirror.declaration.ClassDeclaration;
import com.sun.mirror.declaration.MethodDeclaration;
import com.sun.mirror.declaration.ParameterDeclaration;
import com.sun.mirror.declaration.TypeDeclaration;
import com.sun.mirror.type.ClassType;
import com.sun.mirror.type.TypeMirror;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * A language environment that loads classes through a ClassLoader and describes them by
 * reflection.
 */
public class ReflectionLanguageEnvironment implements IAnalyzer.ILanguageEnvironment
{
    private final ClassLoader _loader;

    public ReflectionLanguageEnvironment(ClassLoader loader)
    {
        _loader = loader;
    }

    public ClassLoader getClassLoader()
    {
        return _loader;
    }

    /**
     * Returns null for a class that the loader cannot load.
     */
    public TypeDeclaration getTypeDeclaration(String fqClassName)
    {
        try
        {
            return classDeclaration(Class.forName(fqClassName, false, _loader));
        }
        catch (ClassNotFoundException e)
        {
            return null;
        }
    }

    private static ClassDeclaration classDeclaration(Class<?> type)
    {
        return mirror(ClassDeclaration.class, member -> switch (member)
        {
            case "getQualifiedName" -> type.getCanonicalName();
            case "getMethods" -> methodDeclarations(type);
            case "getSuperclass" -> type.getSuperclass() == null ? null : mirror(ClassType.class, m -> only(m, "getDeclaration", classDeclaration(type.getSuperclass())));
            default -> throw new UnsupportedOperationException(member);
        });
    }

    private static List<MethodDeclaration> methodDeclarations(Class<?> type)
    {
        List<MethodDeclaration> methods = new ArrayList<MethodDeclaration>();
        for (Method method : type.getDeclaredMethods())
        {
            methods.add(mirror(MethodDeclaration.class, member -> switch (member)
            {
                case "getSimpleName" -> method.getName();
                case "getParameters" -> parameterDeclarations(method);
                default -> throw new UnsupportedOperationException(member);
            }));
        }
        return methods;
    }

    private static List<ParameterDeclaration> parameterDeclarations(Method method)
    {
        List<ParameterDeclaration> parameters = new ArrayList<ParameterDeclaration>();
        for (Class<?> parameterType : method.getParameterTypes())
        {
            TypeMirror typeMirror = mirror(TypeMirror.class, m -> only(m, "toString", parameterType.getCanonicalName()));
            parameters.add(mirror(ParameterDeclaration.class, m -> only(m, "getType", typeMirror)));
        }
        return parameters;
    }

    private static Object only(String member, String name, Object value)
    {
        if (!member.equals(name))
            throw new UnsupportedOperationException(member);
        return value;
    }

    /**
     * Makes an instance of the interface whose every method answers what members gives for the
     * method's name.
     */
    private static <T> T mirror(Class<T> type, Function<String, Object> members)
    {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type },
            (proxy, method, args) -> members.apply(method.getName())));
    }
}
