/*
 * Describes a JSP tag in its own fields on top of the standard TagInfo. Attributes and variables
 * are kept in name-keyed maps, with cached arrays that are cleared on each change and rebuilt on
 * the next read. Attributes passed to the constructor are declared ones; initAttributeTypes adds
 * introspected ones found from the tag class's setters, and these appear in getAttributesEx(true)
 * but are left out of getAttributes. write and read stream a tag in one fixed field order,
 * optionally writing each attribute as an index into a table shared across tags. A string property
 * map supplies the hidden and deprecated flags.
 */
package javelin.jsp.tag;

import com.bea.compiler.client.MirrorUtils;
import com.bea.compiler.jsp.ITagLibraryFeature;
import com.sun.mirror.declaration.MethodDeclaration;
import com.sun.mirror.declaration.ParameterDeclaration;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.jsp.tagext.TagAttributeInfo;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.TagInfo;
import javax.servlet.jsp.tagext.TagVariableInfo;

import javelin.jsp.JspTagLibraryParser;

import workshop.util.ArrayMap;

/**
 * Extends TagInfo to allow support for hidden attributes.
 */
public class TagInfoEx extends TagInfo implements ITagLibraryFeature.ITagInfoEx, com.bea.compiler.jsp.taginfo.ITag {

    /**
     * Constructor
     */
    public TagInfoEx(String name, 
        String tagClassName,
        String bodycontent,
        String infoString, 
        TagLibInfoEx parent,
        TagAttrInfoEx[] attributeInfo,
        String displayName,
        String smallIcon,
        String largeIcon,
        TagVariableInfo[] variables,
        String teiClassName) {
            
        // Same as the full constructor with dynamic attributes turned off.
        this(name, tagClassName, bodycontent, infoString, parent, attributeInfo, displayName, smallIcon, largeIcon, variables, false, teiClassName);
    }

    /**
     * Constructor
     */
    public TagInfoEx(String name, 
        String tagClassName,
        String bodycontent,
        String infoString, 
        TagLibInfoEx parent,
        TagAttrInfoEx[] attributeInfo,
        String displayName,
        String smallIcon,
        String largeIcon,
        TagVariableInfo[] variables,
        boolean dynamicAttributes,
        String teiClassName) {
            
        // The TagExtraInfo passed up is null; one is attached below only if the named class can be
        // created. The fields that follow back the getters this class overrides, so TagInfo's own
        // copies are not read.
        super(name, tagClassName, bodycontent, infoString, parent, null, attributeInfo, displayName, smallIcon, largeIcon, variables, dynamicAttributes);
        
        _tagClassName = tagClassName;
        _bodyContent = bodycontent;
        _displayName = displayName;
        _smallIcon = smallIcon;
        _largeIcon = largeIcon;
        _hasDynamicAttributes = dynamicAttributes;
        _infoString = infoString;
        // Each attribute is stored through addAttribute under its name, so a later entry with the
        // same name replaces an earlier one. With no attributes the map stays null and the empty
        // cached arrays from the field initializers are returned.
        if (attributeInfo != null && attributeInfo.length > 0) {
            for (int i = 0; i < attributeInfo.length; i++) {
                addAttribute(attributeInfo[i]);
            }
        }
        
        // With no variables the map stays null and getTagVariableInfos returns the initial empty
        // array.
        if (variables != null && variables.length > 0) {
            for (int i = 0; i < variables.length; i++) {
                addVariable(variables[i]);
            }
        }
                
        // _teiRealClassName keeps the name as given, while setTagExtraInfo may later rewrite or
        // clear _teiClassName.
        _teiClassName = teiClassName;
        _teiRealClassName = teiClassName;
        
        // Uses a null class loader; if nothing is returned, no TagExtraInfo is set and
        // _teiClassName keeps the given name.
        TagExtraInfo tei = JspTagLibraryParser.createTagExtraInfo(teiClassName, null);
        
        if (tei != null) {
            setTagExtraInfo(tei);
        }
        
    }
    
    /**
     * Minimal tag with only a name: tag class "unknown", body "scriptless", no library parent and
     * no variables.
     */
    TagInfoEx(String name) {
        this(name, "unknown", "scriptless", null, null, null, null, null, null, new TagVariableInfo [0], null);
    }
    
    /**
     * The order of writes here must match read field for field. The owning tag library is not
     * written, so read rebuilds the tag with no parent.
     */
    public void write(ObjectOutputStream out, java.util.Map attributeMap) throws IOException {
        out.writeObject(getTagName());
        out.writeObject(getTagClassName());
        out.writeObject(getBodyContent());
        out.writeObject(getInfoString());
        out.writeObject(getDisplayName());
        out.writeObject(getSmallIcon());
        out.writeObject(getLargeIcon());
        out.writeBoolean(hasDynamicAttributes());
        
        // Includes introspected attributes, so a read tag gets them back as attributes.
        TagAttrInfoEx[] attrs = (TagAttrInfoEx[])getAttributesEx(true);
        
        out.writeInt(attrs.length);
        
        for (int i = 0; i < attrs.length; i++) {
            // With a map, only the Integer index of each attribute is written, so every attribute
            // must be a key in the map and the reader must supply a list with the same indexes.
            if (attributeMap != null) {
                Integer index = (Integer) attributeMap.get(attrs[i]);
                out.writeInt(index.intValue());
            }
            else {
                attrs[i].write(out);
            }
        }
        
        TagVariableInfo[] vars = getTagVariableInfos();
        out.writeInt(vars.length);
        for (int i = 0; i < vars.length; i++) {
            TagVariableInfo var = vars[i];
            out.writeObject(var.getNameGiven());
            out.writeObject(var.getNameFromAttribute());
            out.writeObject(var.getClassName());
            out.writeBoolean(var.getDeclare());
            out.writeInt(var.getScope());
        }
        
        // Null when the attached TagExtraInfo is a TagExtraInfoEx, because setTagExtraInfo clears
        // it in that case.
        out.writeObject(_teiClassName);
                
        // The whole property map is written as one object and may be null.
        out.writeObject(_properties);
    }
    
    /**
     * Mirror of write; attributeList must be non-null exactly when write was given a map, so that,
     * for example, a stored index 3 selects the same attribute object the writer mapped to 3.
     */
    public static TagInfoEx read(ObjectInputStream in, java.util.List attributeList) throws IOException, ClassNotFoundException {
        String name = (String) in.readObject();
        String tagClass = (String) in.readObject();
        String bodyContent = (String) in.readObject();
        String description = (String) in.readObject();
        String displayName = (String) in.readObject();
        String smallIcon = (String) in.readObject();
        String largeIcon = (String) in.readObject();
        boolean hasDynamicAttributes = in.readBoolean();
        int len = in.readInt();
        TagAttrInfoEx[] attrs = new TagAttrInfoEx[len];
        for (int i = 0; i < len; i++) {
            if (attributeList != null) {
                attrs[i] = (TagAttrInfoEx) attributeList.get(in.readInt());
            }
            else {
                attrs[i] = TagAttrInfoEx.read(in);
            }
        }
        
        len = in.readInt();
        TagVariableInfo[] vars = new TagVariableInfo[len];
        for (int i = 0; i < len; i++) {
            String nameGiven = (String) in.readObject();
            String nameAttribute = (String) in.readObject();
            String variableClass = (String) in.readObject();
            boolean declare = in.readBoolean();
            int scope = in.readInt();
            vars[i] = new TagVariableInfo(nameGiven, nameAttribute, variableClass, declare, scope);
        }
        
        String teiClass = (String) in.readObject();
        
        // Going through the full constructor re-adds the attributes and variables and tries again
        // to create the TagExtraInfo from teiClass with a null loader.
        TagInfoEx tag = new TagInfoEx(name, tagClass, bodyContent, description, null, attrs, displayName, smallIcon, largeIcon, vars, hasDynamicAttributes, teiClass);
        
        tag._properties = (Map) in.readObject();
        
        return tag;
    }
        
    /**
     * Shares equal attribute objects across tags: the first instance seen goes into the map as its
     * own value, and each later equal one is replaced here by that stored instance. Equality comes
     * from TagAttrInfoEx, and attributeMap must not be null.
     */
    public void minimize(java.util.Map attributeMap) {
        // Checks that the full attribute array is cached, so attrs below is the same array
        // instance the tag holds.
        assert (getAttributesEx(true) == getAttributesEx(true));
        
        TagAttrInfoEx[] attrs = (TagAttrInfoEx[])getAttributesEx(true);
            
        for (int i = 0; i < attrs.length; i++) {
            TagAttrInfoEx attr = attrs[i];
            if (!attributeMap.containsKey(attr)) {
                attributeMap.put(attr, attr);
            }
            else {
                attr = (TagAttrInfoEx) attributeMap.get(attr);
                attrs[i] = attr;
                // Re-adding under the same name puts the shared instance into _attributes and
                // clears both caches.
                addAttribute(attr);
            }
        }
    }
    
    /**
     * Get the TagLibraryInfo for this tag.
     */
    public com.bea.compiler.jsp.ITagLibraryFeature.ITagLibInfoEx getTagLibraryEx() {
        // Returns null when the tag has no parent library, as with tags built by read.
        return (com.bea.compiler.jsp.ITagLibraryFeature.ITagLibInfoEx)getTagLibrary();
    }
    
    /**
     * Get the attributes for this tag
     */
    public com.bea.compiler.jsp.ITagLibraryFeature.ITagAttrInfoEx[] getAttributesEx() {
            return (com.bea.compiler.jsp.ITagLibraryFeature.ITagAttrInfoEx[])getAttributes();
    }
    
    /**
     * With false this is getAttributes(), which drops introspected attributes. With true it
     * returns every attribute in map order, cached until addAttribute or initAttributeTypes clears
     * it. The cache is only ever null once the map exists, so the lock target is non-null.
     */
    public com.bea.compiler.jsp.ITagLibraryFeature.ITagAttrInfoEx[] getAttributesEx(boolean includeHiddenOnes) {
        if (!includeHiddenOnes)
            return (com.bea.compiler.jsp.ITagLibraryFeature.ITagAttrInfoEx[])getAttributes();
        if (_allAttrs == null) {
            synchronized(_attributes) {
                _allAttrs = (TagAttrInfoEx[])_attributes.values().toArray(new TagAttrInfoEx[_attributes.size()]);
            }

        }
        return _allAttrs;
    }
    
    /**
     * Get the id attribute for this tag
     */
    public com.bea.compiler.jsp.ITagLibraryFeature.ITagAttrInfoEx getIdAttribute() {
            // Searches only the non-introspected attributes.
            return (com.bea.compiler.jsp.ITagLibraryFeature.ITagAttrInfoEx)TagAttributeInfo.getIdAttribute(getAttributes());
    }
    
    /**
     * First counts the non-introspected attributes, then fills an array of exactly that size; for
     * example, [a, b(introspected), c] gives a count of 2 and the array [a, c]. The result is
     * cached until the next change.
     */
    public TagAttributeInfo[] getAttributes(){
        synchronized(this){
            if(_attrs == null){
                TagAttrInfoEx[] allAttrs = (TagAttrInfoEx[])getAttributesEx(true);
                int count = 0;
                for(int i = 0; i < allAttrs.length; i++){
                    if(!allAttrs[i].isIntrospected()){
                        count++;
                    }
                }
                synchronized(_attributes){
                    _attrs = new TagAttrInfoEx[count];
                    count = 0;
                    for(int i = 0; i < allAttrs.length; i++){
                        if(!allAttrs[i].isIntrospected()){
                            _attrs[count++] = allAttrs[i];
                        }
                    }
                }
            }
        }
        return _attrs;
    }
    
    /**
     * Tries an exact key first. If the library is not case-sensitive, the first key in map order
     * that matches ignoring case wins, so "Value" finds "value". That path needs a parent library.
     */
    public com.bea.compiler.jsp.ITagLibraryFeature.ITagAttrInfoEx getAttributeEx(String name) {
        if (_attributes == null)
            return null;
        synchronized(_attributes) {
            if (_attributes.containsKey(name))
                return (com.bea.compiler.jsp.ITagLibraryFeature.ITagAttrInfoEx)_attributes.get(name);
            if (!getTagLibraryEx().isCaseSensitive()) {
                for (Iterator it = _attributes.keySet().iterator(); it.hasNext();) {
                    String key = (String)it.next();
                    if (key.equalsIgnoreCase(name))
                        return (com.bea.compiler.jsp.ITagLibraryFeature.ITagAttrInfoEx)_attributes.get(key);
                }
            }
            return null;
        }
    }
    
    /**
     * Get the string representing the JSP namespace prefix
     */
    public String getPrefixString() {
        return getTagLibrary().getPrefixString();
    }
    
    /**
     * Returns a string representing how to end this tag. Could be " />" or ">"
     */
    public String getTagEnd() {
        // Returns ">" for tags of the HTML_URI library and for any body content other than
        // "empty"; only body "empty" gives " />".
        if (getTagLibrary().getURI().equals(HTML_URI)) {
            return ">";
        }
        else if (!getBodyContent().equals("empty")) {
            return ">";
        }
        return " />";
    }
    
    /**
     * Get the IAttributes for this tag.
     */
    public com.bea.compiler.jsp.taginfo.IAttribute[] getIAttributes() {
        // Keeps the non-introspected attributes whose isHidden is false.
        return removeHiddenAttributes((TagAttrInfoEx[])getAttributes());
    }

    /*=====================================
    
    getProperty STUFF
    
    ======================================*/

    public String getPropertyEx(String prop) {
        // Null when no property was ever set, as well as for an unknown key.
        return _properties == null ? null : (String) _properties.get(prop);
    }

    public void setPropertyEx(String prop, String value) {
        // The map is created on the first set.
        if (_properties == null)
            _properties = new ArrayMap();

        _properties.put(prop, value);
    }
    
    /*=====================================
    
    REFLECTION STUFF
    
    ======================================*/
    
    public synchronized void initAttributeTypes(com.bea.languages.IAnalyzer.ILanguageEnvironment langEnv) {
        
        // Builds a fresh name-to-PropertyDescriptorInfo map. It acts only when that map is
        // non-empty and differs from the one applied last time, so repeated calls on an unchanged
        // class do nothing.
        java.util.Map typeMap = new ArrayMap();
        getSetterTypes(langEnv, typeMap);
        if ((typeMap.size() > 0) && (!typeMap.equals(_introspectedTypeMap))) {
            
            _introspectedTypeMap = typeMap;
            
            if (_attributes != null) {
                synchronized(_attributes) {
                    java.util.Iterator it = _attributes.values().iterator();
                    // Names are collected during the loop and removed afterwards, so the map is
                    // not changed while it is being iterated.
                    java.util.List attrsToRemove = null;

                    while (it.hasNext()) {
                        TagAttrInfoEx tai = (TagAttrInfoEx)it.next();
                        // Introspected attributes from an earlier run are dropped, and those still
                        // valid are rebuilt from the new map below.
                        if (tai.isIntrospected()) {
                            if (attrsToRemove == null)
                                attrsToRemove = new java.util.ArrayList();

                            attrsToRemove.add(tai.getName());
                        }
                        else {
                            // The type lookup also matches ignoring case, while the descriptor
                            // update below needs an exact key.
                            tai.setIntrospectedTypeName(getAttributeType(tai.getName(), typeMap));

                            // Update type and PropertyDescriptor
                            if (typeMap.get(tai.getName()) != null) {
                                tai.setPropertyDescriptor(((PropertyDescriptorInfo)typeMap.get(tai.getName())).pd);
                            }
                        }
                    }

                    if (attrsToRemove != null) {
                        it = attrsToRemove.iterator();
                        while (it.hasNext()) {
                            _attributes.remove(it.next());
                        }
                    }
                    // Removals and type updates change the arrays' contents, so both caches are
                    // cleared.
                    _attrs = null;
                    _allAttrs = null;
                }
            }

            String[] attrNames = (String[]) typeMap.keySet().toArray(new String [typeMap.size()]);

            for (int i = 0; i < attrNames.length; i++) {

                // getAttributeEx may match ignoring case, so in a case-insensitive library a
                // setter differing only in case does not create a second attribute.
                if (getAttributeEx(attrNames[i]) == null) {
                    PropertyDescriptorInfo pdinfo = (PropertyDescriptorInfo)typeMap.get(attrNames[i]);
                    
                    if (pdinfo != null &&
                        pdinfo.type != null) {
                        // The introspected attribute takes required and rtexprvalue from the map
                        // entry and uses the same type for both type arguments.
                        TagAttrInfoEx attr = new TagAttrInfoEx(
                            attrNames[i],  // name
                            pdinfo.required,
                            pdinfo.type,   // type
                            pdinfo.type,   // ideType
                            pdinfo.rtexprvalue,
                            null,   // description 
                            true,   // introspected
                            false,  // isFragment
                            pdinfo.pd); // PropertyDescriptor

                            assert attr.isIntrospected();
                            assert !attr.isFragment();
                            assert !attr.isDeferredValue();
                            assert !attr.isDeferredMethod();
                            addAttribute(attr);
                    }                    
                }
            }
        }
    }
    
    /**
     * Drops the first three characters and lowercases the fourth: "setFooBar" gives "fooBar".
     * Names shorter than four characters give "".
     */
    private String toAttributeName(String setterName) {
        
         if (setterName.length() < 4)
            return "";
         else
            return Character.toLowerCase(setterName.charAt(3)) + setterName.substring(4);
         
    }
    
    /**
     * Prefix of the parser's package; tag classes whose names start with it, subpackages included,
     * are not introspected.
     */
    private static final String PACKAGE_NAME = JspTagLibraryParser.class.getPackage().getName();

    /**
     * Fills typeMap in two stages. Bean introspection runs first, and after it every one-parameter
     * method whose name starts with "set", in any case, adds its parameter type under the derived
     * attribute name, with no descriptor, not required and runtime expressions allowed. Any
     * Throwable stops the work, and entries added before it stay in the map.
     */
    private void getSetterTypes(
        com.bea.languages.IAnalyzer.ILanguageEnvironment env,
        java.util.Map typeMap) {
            
        if (env != null) {
            String clazz = getTagClassName();

            if (clazz == null)
                return;

            // Skip tag classes from our own package
            if (clazz.startsWith(PACKAGE_NAME))
                return;

            try {
                com.sun.mirror.declaration.TypeDeclaration type = javelin.jsp.JspLibrary.getClassInfo(clazz, env);
                if (type != null) {
                    // Runs first so that bean descriptors win over the raw setter scan, which
                    // skips names already present.
                    getPropertyDescriptorSetterTypes(env, typeMap);

                    Collection<MethodDeclaration> methods = MirrorUtils.Type.getAllMethods(type);
                    for (MethodDeclaration method : methods) {

                        if (method.getParameters().size() != 1)
                            continue;

                        String name = method.getSimpleName().toLowerCase();
                        if (!name.startsWith("set"))
                            continue;

                        String attrName = toAttributeName(method.getSimpleName());

                        if (typeMap.containsKey(attrName))
                            continue;

                        ParameterDeclaration arg = method.getParameters().iterator().next();
                        typeMap.put(attrName, new PropertyDescriptorInfo(MirrorUtils.Type.getFullyQualifiedDisplayName(arg.getType()), null, false, true));
                    }
                }
            }
            catch (Throwable e) {
            }
        }
    }

	// Returns full class name with multi dimensional array support
    public static String decodeClassName(Class type) {
        // Class.getName gives a coded form for arrays, so dimensions are unwrapped first:
        // String[][] counts 2 and becomes "java.lang.String[][]", and int[] becomes "int[]".
        int arrayCount = 0;
        while (type.isArray()) {
            ++arrayCount;
            type = type.getComponentType();
        }

        StringBuffer sb = new StringBuffer(type.getName());
	    for (int i = 0; i < arrayCount; i++)
		    sb.append("[]");

        return sb.toString();
    }
    
    private void getPropertyDescriptorSetterTypes(
        com.bea.languages.IAnalyzer.ILanguageEnvironment env,
        java.util.Map typeMap) {
            
        // Add PD for setters
            Class clazz = null;
            
            try
            {
                // Uses Class.forName when the environment has no loader. Only
                // ClassNotFoundException is handled here; other loading errors propagate to
                // getSetterTypes, which swallows them.
                if (env.getClassLoader() == null)
                {
                    clazz = Class.forName(getTagClassName());
                }
                else
                {
                    clazz = env.getClassLoader().loadClass(getTagClassName());
                }
                
            }
            catch (ClassNotFoundException cnfe)
            {
                return;
            }
            
            try
            {
                // Object is the stop class, so properties from Object such as "class" are not
                // listed.
                BeanInfo beanInfo = Introspector.getBeanInfo(clazz, Object.class);
        
                // First pass, declared attributes: each one with a matching property that has a
                // one-parameter writer records that type under the attribute's own name and keeps
                // its declared required and runtime-expression flags.
                java.util.Iterator it = _attributes == null ? java.util.Collections.EMPTY_LIST.iterator() : _attributes.values().iterator();
                while (it.hasNext()) {
                    TagAttrInfoEx attr = (TagAttrInfoEx)it.next();
    
                    String name = attr.getName();
                    boolean required = attr.isRequired();
                    boolean reqTime = attr.canBeRequestTime();
    
                    PropertyDescriptor pd = getPD(beanInfo, name);
                    
                    if (pd != null && pd.getWriteMethod() != null) {
                        Class[] paramTypes = pd.getWriteMethod().getParameterTypes();
                        if (paramTypes != null && paramTypes.length == 1) {
                            // Extra changes for arrays
                            String type = decodeClassName(paramTypes[0]);
                            typeMap.put(name, new PropertyDescriptorInfo(type, pd, required, reqTime));
                        }
                    }
                }
                
                // Add remaining properties that don't correspond to setters
                PropertyDescriptor[] pds = beanInfo.getPropertyDescriptors();
                
                // Second pass: writable bean properties with no declared attribute of exactly that
                // name are added as not required and allowing runtime expressions.
                for (int i=0; pds != null && i < pds.length; i++) {
                    String name = pds[i].getName();
                    if ((_attributes == null || _attributes.get(name) == null) &&
                        pds[i].getWriteMethod() != null &&
                        !typeMap.containsKey(pds[i].getWriteMethod())) {
                        Class[] paramTypes = pds[i].getWriteMethod().getParameterTypes();
    
                        if (paramTypes != null && paramTypes.length == 1) {
                            String type = decodeClassName(paramTypes[0]);
                            typeMap.put(name, new PropertyDescriptorInfo(type, pds[i], false, true));
                        }
                    }
                }
            }
            catch (Throwable t) {
                // Don't really care if this fails
            }
    }
    
    /**
     * An exact name match is preferred over a match ignoring case, so with properties "maxLength"
     * and "maxlength", asking for "maxlength" returns the second.
     */
    private PropertyDescriptor getPD(BeanInfo bi, String propName) {
        PropertyDescriptor[] pds = bi.getPropertyDescriptors();
        for (int i = 0; i < pds.length; i++)
            if (propName.equals(pds[i].getName()))
                return pds[i];

        for (int i = 0; i < pds.length; i++)
            if (propName.equalsIgnoreCase(pds[i].getName()))
                return pds[i];

        return null;
    }

    private String getAttributeType(final String name, final java.util.Map attributeTypeMap) {
        // An empty name yields null without looking anything up.
        if (name.length() == 0)
            return null;

        // An exact attribute-name key returns its recorded type, else the first key that differs
        // only in case.
        if (attributeTypeMap.containsKey(name))
            return ((PropertyDescriptorInfo)attributeTypeMap.get(name)).type;
        
        // Keys are scanned in map order, so the first one that matches ignoring case decides the
        // type.
        String[] attrNames = (String[])attributeTypeMap.keySet().toArray(new String [attributeTypeMap.size()]);

        for (int i = 0; i < attrNames.length; i++)
        {
            if (attrNames[i].equalsIgnoreCase(name))
                return ((PropertyDescriptorInfo)attributeTypeMap.get(attrNames[i])).type;
        }

        return null;
    }
    
    /*=====================================
    
    TAGINFO STUFF
    
    ======================================*/
    
    public String getBodyContent()
    {
        // Reads this class's field rather than TagInfo's, so setBodyContent changes what getTagEnd
        // and write see.
        return _bodyContent;
    }

    public void setBodyContent(String bodyContent)
    {
        this._bodyContent = bodyContent;
    }

    public String getDisplayName()
    {
        return _displayName;
    }

    public void setDisplayName(String displayName)
    {
        this._displayName = displayName;
    }

    public String getSmallIcon()
    {
        return _smallIcon;
    }

    public void setSmallIcon(String smallIcon)
    {
        this._smallIcon = smallIcon;
    }

    public String getLargeIcon()
    {
        return _largeIcon;
    }

    public void setLargeIcon(String largeIcon)
    {
        this._largeIcon = largeIcon;
    }

    public String getTagClassName()
    {
        return _tagClassName;
    }

    public void setTagClassName(String tagClassName)
    {
        // Does not clear the attribute caches; the new class is introspected only on the next
        // initAttributeTypes.
        this._tagClassName = tagClassName;
    }

    public boolean hasDynamicAttributes()
    {
        return _hasDynamicAttributes;
    }

    public void setHasDynamicAttributes(boolean hasDynamicAttributes)
    {
        this._hasDynamicAttributes = hasDynamicAttributes;
    }

    public String getInfoString()
    {
        return _infoString;
    }

    public void setInfoString(String infoString)
    {
        this._infoString = infoString;
    }

    
    public boolean isJsp2Dot1() {
        // Delegates to the owning library, which must be set.
        return getTagLibraryEx().isJsp2Dot1();
    }
    
    /**
     * Creates the map lazily under the tag's lock, then stores under the map's lock. A same-named
     * attribute is replaced, and both caches are cleared so the next read rebuilds them.
     */
    public void addAttribute(com.bea.compiler.jsp.ITagLibraryFeature.ITagAttrInfoEx attr) {
        synchronized(this) {
            if (_attributes == null) {
                _attributes = new ArrayMap();
            }
        }

        synchronized(_attributes) {
            _attributes.put(attr.getName(), attr);
            _attrs = null;
            _allAttrs = null;
        }
    }

    public void addVariable(TagVariableInfo var) {
        // Keyed by the given name, or else the name taken from an attribute; a later variable with
        // the same key replaces an earlier one.
        String name = var.getNameGiven() != null ? var.getNameGiven() : var.getNameFromAttribute();

        synchronized(this) {
            if (_variables == null) {
                _variables = new ArrayMap();
            }
        }

        synchronized(_variables) {
            _variables.put(name, var);
            _tagVariables = null;
        }
    }

    public TagVariableInfo[] getTagVariableInfos() {
        synchronized(this) {
            if (_tagVariables == null) {
                // _variables is non-null here because the cache starts as an empty array and only
                // addVariable, after creating the map, sets it to null.
                _tagVariables = (TagVariableInfo[])_variables.values().toArray(new TagVariableInfo[_variables.size()]);
            }
        }

        return _tagVariables;
    }
    
    public synchronized void createTagExtraInfo(ClassLoader loader) {

        // Tries the stored class name with the given loader and otherwise falls back to a
        // TagExtraInfoEx built from this tag's variables.
        TagExtraInfo tei = JspTagLibraryParser.createTagExtraInfo(_teiClassName, loader);
        
        if (tei == null) {
            // Create a new one with our own VariableInfos
            tei = new TagExtraInfoEx(getTagVariableInfos());
        }
            
        setTagExtraInfo(tei);
    }
    
    public synchronized void setTagExtraInfo(TagExtraInfo tei) {
        super.setTagExtraInfo(tei);
        // Clears the name first so that a null or TagExtraInfoEx argument leaves no class name for
        // write; _teiRealClassName is left as it was.
        _teiClassName = null;
        if (tei != null) {
            // Links the extra info back to this tag.
            tei.setTagInfo(this);
            
            // We know how to create TagExtraInfoEx, so no need to store its class name
            if (!(tei instanceof TagExtraInfoEx))
                _teiClassName = tei.getClass().getName();
        }
    }

    /**
     * Synchronized like the setter, so a reader never overlaps a replacement.
     */
    public synchronized TagExtraInfo getTagExtraInfo() {
        return super.getTagExtraInfo();
    }
    
    /**
     * The name given at construction, unaffected by later setTagExtraInfo calls.
     */
    public String getTeiRealClassName() {
        return _teiRealClassName;
    }
    
    /**
     * Tags from the library with this URI always end with ">" in getTagEnd.
     */
    static final String HTML_URI = "http://www.bea.com/workshop/jsp-tags-html-1.0";  // prefix: html    

    /**
     * Returns true if this is tag is hidden
     */
    public boolean isHidden() {
        
        // Boolean.valueOf is true only for "true" in any case, so "TRUE" hides the tag and "yes"
        // does not. Deprecated tags count as hidden too.
        String propHidden = getPropertyEx("hidden");
        boolean hidden = false;
        if(propHidden != null)
        	hidden = Boolean.valueOf(propHidden).booleanValue();

        return hidden || isDeprecated();
    }

    /**
     * Returns true if this is tag is deprecated
     */
    public boolean isDeprecated() {
    	// Parsed the same way as "hidden"; a missing property means not deprecated.
    	String propDeprecated = getPropertyEx("deprecated");
    	if(propDeprecated == null)
    		return false;
    	
    	return Boolean.valueOf(propDeprecated).booleanValue();
    }

    /**
     * One introspection result per attribute name. pd is null for entries from the raw setter
     * scan. Entries are compared through equals when initAttributeTypes checks whether the type
     * map has changed.
     */
    private class PropertyDescriptorInfo {
        String type;
        PropertyDescriptor pd;
        boolean required;
        boolean rtexprvalue;

        PropertyDescriptorInfo(String type, PropertyDescriptor pd, boolean required, boolean rtexprvalue) {
            this.type = type;
            this.pd = pd;
            this.required = required;
            this.rtexprvalue = rtexprvalue;
        }

        /**
         * Two entries are equal when both flags, the type name and the descriptor all match, with
         * nulls compared through safeCompare.
         */
        public boolean equals(Object o) {
            if (o == this)
                return true;

            if (!(o instanceof PropertyDescriptorInfo))
                return false;

            PropertyDescriptorInfo t = (PropertyDescriptorInfo)o;

            if (required != t.required)
                return false;

            if (rtexprvalue != t.rtexprvalue)
                return false;

            if (!safeCompare(type, t.type))
                return false;

            if (!safeCompare(pd, t.pd))
                return false;

            return true;
        }
    }

    /** Filter out the hidden attributes from the given TagAttributeInfo[].
     *  If there are none to filter out, the given array is returned.
     */
    protected TagAttrInfoEx[] removeHiddenAttributes(TagAttrInfoEx rgattr[]) {
        // Finds the first hidden attribute; if there is none, the same array is returned without
        // copying.
        int iAttr = 0;
        for (; iAttr < rgattr.length && !rgattr[iAttr].isHidden(); ++iAttr)
        {
        }

        // If all are not hidden, return the original array
        if (iAttr == rgattr.length)
            return rgattr;

        // At least one element is being removed, so length - 1 is enough room. For [a, h, b, h2]
        // the first hidden index is 1: a is copied, h is skipped, b is kept and h2 is dropped,
        // giving [a, b].
        List ret = new ArrayList(rgattr.length - 1);
        int i = 0;
        for (i = 0; i < iAttr; ++i)
        {
            assert !rgattr[i].isHidden();
            ret.add(rgattr[i]);
        }

        assert rgattr[iAttr].isHidden();
        ++i; // skip the one we found
        for (; i < rgattr.length; ++i)
        {
            if (!rgattr[i].isHidden())
                ret.add(rgattr[i]);
        }

        return (TagAttrInfoEx[])ret.toArray(new TagAttrInfoEx[ret.size()]);
    }

    /**
     * Two nulls are equal, and one null against a non-null value is not.
     */
    private boolean safeCompare(Object o1, Object o2) {
        if (o1 == null || o2 == null)
            return o1 == o2;
        else
            return o1.equals(o2);
    }
    
    /**
     * The maps are assigned by reference, so this tag and the source share the same attribute,
     * property and variable map objects. _teiRealClassName is not copied, and _teiClassName is set
     * only through setTagExtraInfo.
     */
    protected void copy(TagInfoEx tag) {
        _attributes = tag._attributes;
        _properties = tag._properties;
        _variables = tag._variables;
        _tagVariables = tag._tagVariables;
        _bodyContent = tag._bodyContent;
        _displayName = tag._displayName;
        _infoString = tag._infoString;
        _smallIcon = tag._smallIcon;
        _largeIcon = tag._largeIcon;
        _tagClassName = tag._tagClassName;
        _hasDynamicAttributes = tag._hasDynamicAttributes;
        _introspectedTypeMap = tag._introspectedTypeMap;
        
        // Also re-links the shared extra info so that its tag info is this tag.
        setTagExtraInfo(tag.getTagExtraInfo());
        
        // With no map the caches become empty arrays; otherwise they are nulled so they are
        // rebuilt from the shared map.
        _attrs = _attributes == null ? new TagAttrInfoEx[0] : null;
        _allAttrs = _attributes == null ? new TagAttrInfoEx[0] : null;
    }
    
    /**
     * Includes introspected attributes; null until the first addAttribute.
     */
    protected Map _attributes;  // Map<String, TagAttrInfoEx>
    /**
     * Cache of the non-introspected attributes; null means it must be rebuilt.
     */
    protected TagAttrInfoEx[] _attrs = new TagAttrInfoEx[0];
    /**
     * Cache of all attributes in map order; null means it must be rebuilt.
     */
    protected TagAttrInfoEx[] _allAttrs = new TagAttrInfoEx[0];

    /**
     * Null until setPropertyEx or read supplies a map.
     */
    protected Map _properties; // Map<String, String>

    protected Map _variables; // Map<String, TagVariableInfo>
    /**
     * Cache of the variable map's values; null means it must be rebuilt.
     */
    protected TagVariableInfo[] _tagVariables = new TagVariableInfo[0];

    protected String _bodyContent;
    protected String _displayName;
    protected String _infoString;
    protected String _smallIcon;
    protected String _largeIcon;
    protected String _tagClassName;
    protected boolean _hasDynamicAttributes;

    /**
     * The class name that write stores; null when there is no extra info or it is a
     * TagExtraInfoEx.
     */
    protected String _teiClassName;
    protected String _teiRealClassName;
    
    /**
     * The last type map applied by initAttributeTypes, kept so an unchanged map is not applied
     * again.
     */
    protected Map _introspectedTypeMap;
}
