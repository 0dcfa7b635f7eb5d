/*
 * Contract for turning URL text in a file into URI references and back, offering completions, and
 * recording dependencies. Named transforms are registered with a priority. A per-file context,
 * made from the CPL, the language and helper environments, the check-result map and the file,
 * carries the paths, properties, cookies and diagnostics for one check. Each transform's methods
 * take that context as their first argument, so a context must exist before a transform is used.
 */
package com.bea.languages.jsp;

import com.bea.compiler.CheckResultMap;
import com.bea.compiler.DiagnosticList;
import com.bea.compiler.ICPL;
import com.bea.compiler.IToken;
import com.bea.languages.IAnalyzer;
import com.bea.languages.IHelperEnvironment;
import com.bea.wlw.filesystem.IFile;
import com.sun.mirror.declaration.TypeDeclaration;

import java.io.File;
import java.io.FileFilter;
import java.net.URI;
import java.util.List;

/**
 * The IFileReferences interface provides a back-end for transforming
 * URLs into references, providing completions, and for recording referenced files.
 * There can be many different transforms registered at once and which transforms
 * are valid to use depends on the current context.
 * To get hold of the global IFileReferences object use:
 * <code class="prettyprint">
 * IFileReferences fileReferences = com.bea.languages.jsp.FileReferences.get();
 * </code>
 */
public interface IFileReferences
{
    /**
     * Property-name string, of the kind that the context's setProperty and getProperty methods are
     * keyed by.
     */
    String PROP_DISABLE_URL = "disable-url";

    /**
     * Priority values passed to addTransform; DEFAULT is 3, LOW is 2 and HIGH is 1.
     */
    int PRIORITY_HIGH = 1;
    int PRIORITY_LOW = 2;
    int PRIORITY_DEFAULT = 3;

    /**
     * Registers a transform under the given name with one of the priority constants, and returns
     * an IFileReferenceTransform.
     */
    public abstract IFileReferenceTransform addTransform(String name, int priority, IFileReferenceTransform transform);

    /**
     * createTransform and getTransform both take only a name and return a transform; the shown
     * code does not say whether getTransform returns null for an unknown name.
     */
    public abstract IFileReferenceTransform createTransform(String name);

    public abstract IFileReferenceTransform getTransform(String name);

    /**
     * Binds a new context to a single file and the environments of the current check; the
     * transforms and the reference recording use this context.
     */
    public abstract IFileReferenceContext createFileReferenceContext(ICPL cpl,
                                                                     IAnalyzer.ILanguageEnvironment langEnv,
                                                                     IHelperEnvironment helperEnv,
                                                                     CheckResultMap crMap,
                                                                     IFile file);

    /**
     * Per-file state for a reference check. It holds the root, file and context paths, named
     * properties, check-result cookies, the diagnostic range and the dependencies found.
     */
    public static interface IFileReferenceContext
    {
        public abstract URI getRootPath();

        public abstract URI getFilePath();

        public abstract String getContextPath();

        public abstract void setProperty(String name, Object property);

        public abstract Object getProperty(String name);

        public abstract void setCheckResultCookie(Object key, Object cookie);

        public abstract Object getCheckResultCookie(Object key);

        /**
         * The Source and Application variants come in pairs: each resolves URLs, gathers
         * completions or finds files relative to one of two bases.
         */
        public abstract URI urlToReferenceSource(String urlString);

        public abstract URI urlToReferenceApplication(String urlString);

        /**
         * Appends the matches for the prefix to the given list, keeping only the files that the
         * filter accepts.
         */
        public abstract void addCompletionsSource(String prefix, List completions, FileFilter fileFilter);

        public abstract void addCompletionsApplication(String prefix, List completions, FileFilter fileFilter);

        public abstract File getIdentifierInfoSource(String identifier);

        public abstract File getIdentifierInfoApplication(String identifier);

        /**
         * Sets the token span that the following addDiagnostic calls report against.
         */
        public abstract void setTokenRange(DiagnosticList diagnostics, IToken start, IToken end);

        public abstract void addDiagnostic(String msgKey, Object[] args);

        /**
         * Records dependencies on a directory and on referenced URIs; the flag says whether a URI
         * is a source reference.
         */
        public abstract void addDirectoryDependency(URI dirUri);

        public abstract void addReference(URI url, boolean source);

        /**
         * Reads a keyed check result stored for another file, so one file's check can depend on
         * what was found earlier.
         */
        public abstract Object getLastCheckResult(final IFile file, String key);

        public abstract TypeDeclaration getTypeDeclaration(String fqClassName);

        public abstract ICPL getCPL();
    }

    /**
     * A single named conversion, given a context: text to URI, URI back to text for a given
     * attribute, completions for a prefix, and information about an identifier.
     */
    public static interface IFileReferenceTransform
    {
        public abstract URI stringToReference(IFileReferenceContext frContext, String text);

        public abstract String referenceToString(IFileReferenceContext frContext, URI uri, String attr);

        public abstract void addCompletions(IFileReferenceContext frContext, String prefix, List completions);

        public abstract Object getIdentifierInfo(IFileReferenceContext frContext, String identifier);
    }
}
