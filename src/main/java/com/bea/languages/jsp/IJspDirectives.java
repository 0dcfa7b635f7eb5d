/*
 * Read access to what a JSP page's directives declare: imports, extends, includes, page settings,
 * taglibs, tag-file data and XML mode, with setters only for omitting the XML declaration and for
 * adding mapped functions.
 */
package com.bea.languages.jsp;

import com.bea.compiler.ITokenStream;
import com.bea.compiler.jsp.ITagLibraryFeature;
import com.bea.languages.IIncludeInfo;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface IJspDirectives
{
    /**
     * One extends or import directive, giving its tokens together with the include info of the
     * file it came from.
     */
    public interface IDirectiveInfo
    {
            ITokenStream getTokenStream();
            
            IIncludeInfo getIncludeInfo(); 
    }
    
    IDirectiveInfo getExtends();
    IDirectiveInfo[] getImports();
    Set getStaticIncludes();    
    Set getReferencedTagFiles();    
    boolean isSessionAware();
    int getBufferSize();       
    boolean isAutoFlushed();
    boolean isThreadSafe();
    String getInfo();
    boolean isErrorPage();
    String getErrorPage();
    String getContentType();
    String getPageEncoding();
    Map getTagLibraries();
    /**
     * The name is used with this spelling by every caller.
     */
    List getTagAttrtibutes();
    List getTagVariables();
    boolean isTagFile();
    ITagLibraryFeature.ITagFileInfoEx getTagFileInfo();
    boolean isELIgnored();
    Map getElementAttributes();
    boolean getOmitXmlDeclaration();
    void setOmitXmlDeclaration(boolean omitXmlDecl);
    boolean isScriptingInvalid();
    boolean isXMLDocument();
    /**
     * addMappedFunctions takes a set of functions, while getMappedFunctions returns them as a
     * list.
     */
    void addMappedFunctions(Set functions); 
    List getMappedFunctions(); 
    List getOutputActions(); 
    boolean isJsp2Dot1();
    boolean containsNameFromAttributes();
}
