/*
 * Callbacks that turn a JSP page into script source. The JSP compiler passes an ITransformContext
 * that collects the output text and resolves variables, types, properties and conversions. Each
 * tag is described by an ITransformTag and each attribute by an ITransformAttribute. Most methods
 * emit code at a set point in the page, such as before or after the page, the declarations, the
 * expressions, the scriptlets, the tag bodies or the try blocks, so the order in which they are
 * called shapes the code produced.
 */
package com.bea.languages.jsp;

import com.bea.compiler.ICPL;
import com.bea.compiler.IToken;
import com.bea.languages.ICompositeFileBuilder;
import com.bea.languages.jsptransition.ILangNode;
import com.bea.languages.jsptransition.schema.IQualifiedName;
import com.bea.wlw.filesystem.IFile;
import com.sun.mirror.declaration.TypeDeclaration;

import java.beans.PropertyDescriptor;
import java.net.URI;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.jsp.tagext.VariableInfo;

import javelin.jsp.JspLibrary;

/**
    Use to describe Java transformation rules.
*/
public interface IJspScriptTransform
{
	/**
	 * Integer type codes, one for each primitive, String and Object, of the kind that
	 * ITransformConversion.getTypeCode returns.
	 */
	final static int TYPE_BOOLEAN = 1;

	final static int TYPE_BYTE = 2;

	final static int TYPE_CHAR = 3;

	final static int TYPE_DOUBLE = 4;

	final static int TYPE_INT = 5;

	final static int TYPE_FLOAT = 6;

	final static int TYPE_LONG = 7;

	final static int TYPE_SHORT = 8;

	final static int TYPE_STRING = 9;

	final static int TYPE_OBJECT = 10;

	void setDirectives(IJspDirectives direc);

	/**
	 * Lets a transform mark some taglib URIs as well-known; the three addAction calls that follow
	 * take the taglib URI, the tag name and a map of attributes.
	 */
	boolean isWellKnown(URI taglib);

	/**
	 * Empty is for a tag with no body, while Before and After surround a tag that has a body.
	 */
	void addActionEmpty(URI taglib, String tagName, Map attributes);

	void addActionBefore(URI taglib, String tagName, Map attributes);

	void addActionAfter(URI taglib, String tagName, Map attributes);

	/**
	 * One attribute of a tag as the transform sees it: its parent name, its declared and
	 * introspected types, and flags for request-time values, EL, fragments and dynamic attributes.
	 */
	interface ITransformAttribute
	{
		IQualifiedName getParentName();
		
		String getName();

		boolean hasRequestTimeValue();

		String getValue();

		boolean isElementAttribute();

		Object getAttributeInstance();

		String getType();

		String getIntrospectedType();

		boolean isDynamicAttribute();

		boolean isFragment();

		boolean isELExpression();

        PropertyDescriptor getPropertyDescriptor();

	}

	/**
	 * One tag as the transform sees it: its handler class, its kind (body, try-catch, iteration,
	 * simple, empty or tag-file), whether it can be reused, its JSP ID and its alias map.
	 */
	interface ITransformTag
	{
		String getName();

		String getTagClassName();

		boolean isBody();

		boolean isTryCatch();

		boolean isIteration();

        boolean isSimple();

        boolean isEmpty();

		/*
		 * Return true if tag handler can be reused
		 */
		boolean isReusable();

		boolean isTagfileTag();

		String getJspId();

		Map getAliasMap();
	}

	/**
	 * A conversion target found by name through ITransformContext.getConversion; its type code
	 * comes from the TYPE_ constants.
	 */
	interface ITransformConversion
	{

		int getTypeCode();

		boolean isPrimitive();

		boolean isArray();

		String getTypeName();

		boolean isStringConvertible();
		
		boolean isGeneric();
	}

	/**
	 * This interface is used by the JSP compiler to customize the transformation
	 */
	public static interface ITransformContext
	{
		/**
		 * Gives access to the composite file builder that holds the transformed output.
		 */
		ICompositeFileBuilder getCompositeFileBuilder();
		
		/**
		 * The append calls write text, newlines and braces in the order they are called.
		 */
		public void append(String buffer);

		public void addTokens(ITransformAttribute curTransformAttribute);

		public void appendNewline();

		public void appendOpenCurlyBrace();
		public void appendCloseCurlyBrace();

		public void setEncoding(String enc);

		public VariableInfo getVariable(String  varName);

		public ITransformConversion getConversion(String convName);
		
		public void addVariableSync(int varInd);
		
		public void addElementAttributeValue(ITransformAttribute transformAttribute);
		
		public void addAttributeFragment(ITransformAttribute transformAttribute);
		
		public void addTagFragment(String tagName, Map alias);
		
		public ICPL getCPL();
		
		public IFile getFile();
		
		/**
		 * resolveType, findProperty and findProperties go from a type name to its declaration and
		 * then to its bean properties.
		 */
		public TypeDeclaration resolveType(String typeName);
		
		public JspLibrary.Property findProperty(TypeDeclaration typeDecl, String name);
		
		public Iterator findProperties(TypeDeclaration typeDecl);
		
		public void setTransformedClassName(String clName);
 
	}

	 /**
	  * inIf says whether the call is emitted inside an if block.
	  */
	 void addTagFunctionCall(ITransformTag tag
	 , ITransformTag parent
	 , boolean inIf
	 );

	void addTagFunctionBodyTail(ITransformTag tag);
	
	void addTagFunctionBodyHeader(ITransformTag tag, ITransformTag parTag);

	void addTemplateDeclare(String name);
	
	void addTemplate(String tempId);
	
	public void addTagDeclare(ITransformTag tag);

	void addTagProperty(ITransformTag tag, ITransformAttribute att);
		
	/**
	 * This overload also passes the container language in which the attribute value was written.
	 */
	void addTagProperty(ITransformTag tag, ITransformAttribute att, String containerLanguage);

	void addTagBeforeProperty(ITransformTag tag, ITransformAttribute att);

	void addTagAfterProperty(ITransformTag tag, ITransformAttribute att);

	String addTagFragment(ITransformTag tag);

	/**
	 * inIter says whether the tag is initialised inside an iteration.
	 */
	void addTagInit(ITransformTag tag, ITransformTag parTag, boolean inIter);

	void addAfterServiceElements();

	void addBeforePage();
	void addAfterPage();
	void addFragmentHelper(Map funcNameToFragment);
	   
	void addBeforeDeclarations();
	void addBeforeDeclaration();
	void addAfterDeclaration();
	void addAfterDeclarations();

	void addBeforeServiceElements();

	void addBeforeExpression();
	void addAfterExpression();

	void addBeforeScriptlet();
	void addAfterScriptlet();

	/**
	 * These token tests let the compiler ask the transform whether a tag opens or closes a scope,
	 * and whether its handler instance can be reused.
	 */
	boolean isStartScope(IToken tags);

	boolean isEndScope(IToken tags);
	
	boolean canReuseTagInstance(IToken tag);

	void addTagRelease(ITransformTag tag);
	
	/**
	 * resetTag and tagInstanceScoped are passed on to the transform, which chooses how to declare
	 * the variable.
	 */
	void addTagVariable(ITransformTag tag, String varName, String varClName
	, boolean resetTag
	, boolean tagInstanceScoped);

	/**
	 * StartTry and EndTry must be called as a pair around a tag, just as addTagBefore and
	 * addTagAfter are.
	 */
	void addTagStartTry(ITransformTag tag);
	void addTagEndTry(ITransformTag tag);

	void addTagBefore(ITransformTag tag);
	void addTagAfter(ITransformTag tag, boolean valid);

	/**
	 * Emits the evaluation of an EL attribute from its language node.
	 */
	void addELEvaluate(String cpName, ILangNode attNode, ITransformAttribute att);
}
